/*
 * Maps a paged shelf-list response into Book objects for a list whose base class drives paging.
 * The first load and each load-more call send the same request with the page number the base class
 * supplies. Both convert every entry the same way, run the request on the IO scheduler and deliver
 * results on the main thread. The size of the most recent page is kept in count and handed back
 * through getCount.
 */
package com.velletra.qbnoveldq.presentation.bookstoreslevel;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.reading.common.entity.Book;
import com.reading.common.entity.ResultBean;
import com.reading.common.entity.bean.PageBookshelfListBean;
import com.reading.common.entity.bean.ReadListBean;
import com.reading.common.https.HttpDataManager;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.adapter.CommonAdapter;
import com.velletra.qbnoveldq.base.BaseListContract;
import com.velletra.qbnoveldq.base.BaseListPresenter;
import com.velletra.qbnoveldq.presentation.book.BookAdapter;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads a paged book list for one store category (definedId, resourceId) and opens the book
 * detail screen when an item is tapped.
 */
public class BookStoresLevelPresenter extends BaseListPresenter<BaseListContract.View, Book> {
    private String definedId;
    private String resourceId;
    /**
     * Number of entries in the last page received, not the total: a final page of 7 gives 7, and a
     * full page gives 15.
     */
    private int count;

    public BookStoresLevelPresenter(String definedId,String resourceId) {
        this.definedId = definedId;
        this.resourceId = resourceId;
    }

    @Override
    public void start() {
        super.start();

        // The click listener is added only while a view is attached; if start runs without one,
        // this call adds no listener.
        if (isViewAttached()) {
            getView().addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped item is cast to Book, which holds because createAdapter returns a
                    // BookAdapter, a CommonAdapter over Book items.
                    AppRouter.showBookDetailActivity(view.getContext(), (Book) adapter.getItem(position));
                }
            });
        }
    }

    @Override
    protected Observable<List<Book>> doLoadData(boolean pullToRefresh, int page, int pageSize) {

        // resourceId is parsed with Integer.parseInt on every request, so a null or non-numeric
        // value throws NumberFormatException and no request is sent. The pullToRefresh flag does
        // not change the request.
        return HttpDataManager.getInstance().getBookShopList(this.definedId,Integer.parseInt(resourceId),page,pageSize)
                .map(
                        new Func1<ResultBean<ReadListBean>, List<Book>> () {
                            @Override
                            public List<Book> call(ResultBean<ReadListBean> resultBean) {
                                List<PageBookshelfListBean> data = resultBean.getData().getDatalist();
                                // Written on the IO thread inside map and read later through
                                // getCount.
                                count = data.size();
                                List<Book> bookList = new LinkedList<>();

                                for (int i = 0; i < data.size(); i++) {
                                    // Each server entry becomes one Book; the numeric id, category
                                    // id and serialize status are turned into their decimal text
                                    // with String.valueOf before they are stored.
                                    Book book = new Book();
                                    book.setId(String.valueOf(data.get(i).getId()));
                                    book.setName(data.get(i).getName());
                                    book.setAuthor(data.get(i).getAuthor());
                                    book.setBookTypeId(String.valueOf(data.get(i).getCategoryId()));
                                    book.setBookTypeName(data.get(i).getCategoryName());
                                    book.setDescribe(data.get(i).getIntroduction());
                                    book.setCoverUrl(data.get(i).getIcon());
                                    book.setBookWordNum(data.get(i).getWordCount());
                                    book.setChapterCount(data.get(i).getChapterCount());
                                    book.setFinished(String.valueOf(data.get(i).getSerializeStatus()));
                                    bookList.add(book);
                                }

                                return bookList;
                            }
                        }

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<List<Book>> doLoadMoreData(int page, int pageSize) {
        // Identical to doLoadData apart from the missing refresh flag, so a change to the field
        // mapping has to be made in both places.
        return HttpDataManager.getInstance().getBookShopList(this.definedId,Integer.parseInt(resourceId),page,pageSize)
                .map(
                        new Func1<ResultBean<ReadListBean>, List<Book>> () {
                            @Override
                            public List<Book> call(ResultBean<ReadListBean> resultBean) {
                                List<PageBookshelfListBean> data = resultBean.getData().getDatalist();
                                count = data.size();
                                List<Book> bookList = new LinkedList<>();

                                for (int i = 0; i < data.size(); i++) {
                                    Book book = new Book();
                                    book.setId(String.valueOf(data.get(i).getId()));
                                    book.setName(data.get(i).getName());
                                    book.setAuthor(data.get(i).getAuthor());
                                    book.setBookTypeId(String.valueOf(data.get(i).getCategoryId()));
                                    book.setBookTypeName(data.get(i).getCategoryName());
                                    book.setDescribe(data.get(i).getIntroduction());
                                    book.setCoverUrl(data.get(i).getIcon());
                                    book.setBookWordNum(data.get(i).getWordCount());
                                    book.setChapterCount(data.get(i).getChapterCount());
                                    book.setFinished(String.valueOf(data.get(i).getSerializeStatus()));
                                    bookList.add(book);
                                }

                                return bookList;
                            }
                        }

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    protected CommonAdapter<Book> createAdapter(List<Book> data) {
        return new BookAdapter(data);
    }

    @Override
    protected long getCount() {
        return count;
    }

    @Override
    protected int getPageSize() {
        // Fifteen entries are requested per page, the same size BookStoresSecondFragment sends for
        // its own load-more.
        return 15;
    }
}
