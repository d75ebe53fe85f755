/*
 * Loads a paged list of books for a category screen and opens a book's detail screen when a row is
 * tapped. doLoadData and doLoadMoreData, overrides of the base list presenter, send the same
 * search request. Each maps every response entry into a Book on the io scheduler and delivers the
 * list on the main thread. Each mapping also stores the size of the latest page in count, which
 * getCount reports to the base class, and getPageSize fixes the page size at 15.
 */
package com.velletra.qbnoveldq.presentation.classifylevel;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.reading.common.bean.ChannelDetailBean;
import com.reading.common.entity.Book;
import com.reading.common.entity.ClassifySecondDataBean;
import com.reading.common.https.HttpDataManager;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.adapter.CommonAdapter;
import com.velletra.qbnoveldq.base.BaseListContract;
import com.velletra.qbnoveldq.base.BaseListPresenter;
import com.velletra.qbnoveldq.presentation.book.BookAdapter;
import com.velletra.qbnoveldq.util.ConstantsAttr;
import com.velletra.qbnoveldq.util.FormatTime;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ClassifyLevelPresenter extends BaseListPresenter<BaseListContract.View, Book> {
    /**
     * Holds the number of entries in the most recently mapped response, overwritten by every load;
     * it stays 0 until a first response arrives.
     */
    private int count;
    /**
     * The category entry passed to the constructor, kept as given.
     */
    private ClassifySecondDataBean classifySecondDataBean;

    public ClassifyLevelPresenter(ClassifySecondDataBean classifySecondDataBean) {
        this.classifySecondDataBean = classifySecondDataBean;

    }

    @Override
    public void start() {
        // The click listener is registered only when a view is attached; otherwise start does
        // nothing beyond the base class.
        super.start();
        if (isViewAttached()){
            getView().addOnItemTouchListener(new OnItemClickListener(){

                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The adapter's items are the Book objects built by the load methods, because
                    // createAdapter wraps that list in a BookAdapter, so the cast matches the
                    // tapped row.
                    AppRouter.showBookDetailActivity(view.getContext(), (Book) adapter.getItem(position));
                }
            });
        }
    }

    @Override
    protected Observable<List<Book>> doLoadData(boolean isRefresh, int page, int pageSize) {

        // The search filters come from ConstantsAttr.categoryId, categoryTypeId and bookStatus, not
        // from the constructor's bean. Page and page size go straight through, and the other
        // filters stay null.
        return HttpDataManager.getInstance().getSearchBook(ConstantsAttr.categoryId, ConstantsAttr.categoryTypeId, null,
                page, pageSize, ConstantsAttr.bookStatus, null, null)
                .map(new Func1<ChannelDetailBean, List<Book>>() {
                    @Override
                    public List<Book> call(ChannelDetailBean channelDetailBean) {
                        // getData() and getList() are used without checks, so a response without
                        // data or list throws inside map and reaches the subscriber as an error
                        // instead of a list.
                        List<ChannelDetailBean.DataBean.ListBean> list = channelDetailBean.getData().getList();
                        // This is the size of this page only, not a running total: a full page
                        // gives 15, a last page of 7 gives 7, and an empty response gives 0.
                        count = list.size();

                        List<Book> bookList = new LinkedList<>();
                        // Entries are converted in response order, so position i of the result is
                        // entry i of the response.
                        for (int i = 0; i < list.size(); i++) {
                            Book book = new Book();
                            // The numeric book id is stored as text, so 1024 becomes "1024".
                            book.setId(String.valueOf(list.get(i).getBookId()));
                            book.setName(list.get(i).getBookName());
                            book.setAuthor(list.get(i).getBookAutor());
                            book.setBookTypeId(list.get(i).getBookTypeId());
                            book.setBookTypeName(list.get(i).getCategoryName());
                            book.setDescribe(list.get(i).getBookIntro());
                            book.setCoverUrl(list.get(i).getBookImg());
                            book.setBookWordNum(list.get(i).getWordCount());
                            book.setChapterCount(list.get(i).getChapterCount());
                            book.setClickNum(list.get(i).getClickNum());
                            book.setCollectionNum(list.get(i).getCollectionNum());
                            // The raw creation time is converted by FormatTime.secondToDate before
                            // it is stored on the book.
                            book.setCreateDateTime(FormatTime.secondToDate(list.get(i).getCreateTime()));
                            // The response's status value is stored directly as the book's
                            // finished flag, with no conversion.
                            book.setFinished(list.get(i).getBookStatus());
                            book.setRecommendNum(list.get(i).getRecommendNum());

                            bookList.add(book);
                        }
                        return bookList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<List<Book>> doLoadMoreData(int page, int pageSize) {
        // Same request, filters and field mapping as doLoadData; only page and pageSize change
        // between calls, so any change to the mapping has to be made in both methods.
        return HttpDataManager.getInstance().getSearchBook(ConstantsAttr.categoryId, ConstantsAttr.categoryTypeId, null,
                page, pageSize, ConstantsAttr.bookStatus, null, null)
                .map(new Func1<ChannelDetailBean, List<Book>>() {
                    @Override
                    public List<Book> call(ChannelDetailBean channelDetailBean) {
                        List<ChannelDetailBean.DataBean.ListBean> list = channelDetailBean.getData().getList();
                        count = list.size();

                        List<Book> bookList = new LinkedList<>();
                        for (int i = 0; i < list.size(); i++) {
                            Book book = new Book();
                            book.setId(String.valueOf(list.get(i).getBookId()));
                            book.setName(list.get(i).getBookName());
                            book.setAuthor(list.get(i).getBookAutor());
                            book.setBookTypeId(list.get(i).getBookTypeId());
                            book.setBookTypeName(list.get(i).getCategoryName());
                            book.setDescribe(list.get(i).getBookIntro());
                            book.setCoverUrl(list.get(i).getBookImg());
                            book.setBookWordNum(list.get(i).getWordCount());
                            book.setChapterCount(list.get(i).getChapterCount());
                            book.setClickNum(list.get(i).getClickNum());
                            book.setCollectionNum(list.get(i).getCollectionNum());
                            book.setCreateDateTime(FormatTime.secondToDate(list.get(i).getCreateTime()));
                            book.setFinished(list.get(i).getBookStatus());
                            book.setRecommendNum(list.get(i).getRecommendNum());

                            bookList.add(book);
                        }
                        return bookList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected CommonAdapter<Book> createAdapter(List<Book> list) {
        // BookAdapter renders the Book objects produced by the load methods.
        return new BookAdapter(list);
    }

    @Override
    protected int getPageSize() {
        // Page size of 15 items reported to the base list presenter.
        return 15;
    }

    @Override
    protected long getCount() {
        // Returns the size of the last mapped page: after pages of 15 and then 4 it returns 4, and
        // 0 before any response.
        return count;
    }
}
