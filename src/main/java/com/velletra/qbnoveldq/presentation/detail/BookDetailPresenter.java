/*
 * Drives the book detail screen: it fetches the detail from the server, adds the book to the
 * shelf, opens the reader and downloads the book package. Each request runs on the io scheduler,
 * delivers on the main thread and is registered with addSubscription2Destroy. The callbacks check
 * isViewAttached before they touch the view. The book field starts as the Book passed in and is
 * replaced by the server's copy after a successful load, so later shelf, read and download calls
 * use that record.
 */
package com.velletra.qbnoveldq.presentation.detail;

import android.content.Context;

import com.reading.common.entity.Book;
import com.reading.common.entity.BookDetail;
import com.reading.common.entity.ResultBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.https.LocalBookManager;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.base.BaseRxPresenter;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.rx.SimpleSubscriber;
import com.velletra.qbnoveldq.util.ConstantsAttr;
import com.velletra.qbnoveldq.util.DataConvertUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 书籍详情：详情、加入书架、开始阅读、下载文包
 */
public class BookDetailPresenter extends BaseRxPresenter<BookDetailContract.View> implements BookDetailContract.Presenter {

    /**
     * Replaced in loadData by bookDetail.getBook(). Until then, the constructor's Book supplies
     * the id for every request.
     */
    private Book book;
    /**
     * Null until loadData succeeds, so addBookShelf only marks the detail as shelved when it has
     * been loaded.
     */
    private BookDetail bookDetail;

    public BookDetailPresenter(Book book) {
        this.book = book;
    }

    @Override
    public void loadData() {
        if (!isViewAttached()) return;
        getView().showLoading();
        addSubscription2Destroy(HttpDataManager.getInstance().getBookDetail(book.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ResultBean<BookDetail>>() {
                    @Override
                    public void onNext(ResultBean<BookDetail> resultBean) {
                        if (!isViewAttached()) return;
                        // code 2: 书籍已下架
                        if ("2".equals(resultBean.getCode())) {
                            getView().showUndercarriageDialog();
                            return;
                        }
                        // Any code other than "0", or a "0" reply with no data, counts as a
                        // failure and shows the server's message. Code "2" has already been
                        // handled above.
                        if (!"0".equals(resultBean.getCode()) || resultBean.getData() == null) {
                            getView().showError(resultBean.getMsg());
                            return;
                        }
                        // From here on, the server's detail and its Book are the source for the
                        // shelf, read and download calls.
                        bookDetail = resultBean.getData();
                        book = bookDetail.getBook();
                        getView().setData(bookDetail);
                        getView().setRecommendBooks(bookDetail);
                        getView().showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) getView().showError("加载失败，请检查网络");
                    }
                }));
    }

    @Override
    public void addBookShelf() {
        // Uses book.getId(), which is the server copy's id only if loadData has already succeeded.
        addSubscription2Destroy(HttpDataManager.getInstance().addBookShelf(book.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<ResultBean>() {
                    @Override
                    public void onNext(ResultBean resultBean) {
                        if (!"0".equals(resultBean.getCode())) {
                            if (isViewAttached()) getView().showError(resultBean.getMsg());
                            return;
                        }
                        if (bookDetail != null) bookDetail.setAddShelf(true);
                        // The stored row for this id, possibly null, is handed to book2BookTb
                        // together with the Book, and the result is saved. This runs only after
                        // the server has replied with code "0".
                        DBManger.getInstance().saveBookTb(DataConvertUtil.book2BookTb(book,
                                DBManger.getInstance().loadBookTbById(book.getId())));
                        if (isViewAttached()) getView().addBookShelfSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) getView().showError("加入书架失败，请检查网络");
                    }
                }));
    }

    /**
     * openRead passes null instead of the stored row, unlike addBookShelf and download, so the
     * BookTb it builds comes from the Book alone.
     */
    @Override
    public void openRead(Context context) {
        // 阅读进度由阅读页从数据库取
        AppRouter.showReadActivity(context, DataConvertUtil.book2BookTb(book, null), false);
    }

    @Override
    public void download(final String url, final String id, final boolean isAddShelf) {
        // Progress values are forwarded as download(progress, 1), completion as download(100, 2)
        // and failure as download(0, 0).
        addSubscription2Destroy(LocalBookManager.download(url, ConstantsAttr.DOWNLOAD_PATH, id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer progress) {
                        if (isViewAttached()) getView().download(progress, 1);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // 记下已下载，书架离线时也能读
                        BookTb bookTb = DataConvertUtil.book2BookTb(book, DBManger.getInstance().loadBookTbById(id));
                        // The download flag is saved before addBookShelf is called, so the row
                        // that addBookShelf loads later already carries it.
                        bookTb.setIsDownload(true);
                        DBManger.getInstance().saveBookTb(bookTb);
                        // If the book was not already on the shelf, a finished download also adds
                        // it, using the same request and messages as the shelf button.
                        if (!isAddShelf) addBookShelf();
                        if (isViewAttached()) getView().download(100, 2);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().download(0, 0);
                            getView().showError("下载失败，稍后重试");
                        }
                    }
                }));
    }
}
