/*
 * Builds the first screen of a store tab from one recommend request keyed by pId and tab position,
 * and inserts local placeholder rows that carry no server data. Tab 1 or 2 gets an ad row at the
 * top, and tab 0 gets a row asking for reading preferences while none are set. count records the
 * server list size before any insertion. The ad views, position and parent fragment are handed on
 * to BookStoresSecondAdapter.
 */
package com.velletra.qbnoveldq.presentation.bookstoressecond;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.reading.common.entity.BookStoresSecondBean;
import com.reading.common.entity.BookStoresSecondListBean;
import com.reading.common.https.HttpDataManager;
import com.reading.common.util.GenderUtil;
import com.velletra.qbnoveldq.base.BaseListContract;
import com.velletra.qbnoveldq.base.BaseListPresenter;
import com.velletra.qbnoveldq.presentation.bookstores.BookstoresFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BookStoresSecondPresenter extends BaseListPresenter<BaseListContract.View, BookStoresSecondListBean> {
    private String pId;
    private int count;
    private List<NativeExpressADView> unifiedADData = new ArrayList<>();
    private int position;
    private BookstoresFragment bookstoresFragment;

    public BookStoresSecondPresenter(String pId, List<NativeExpressADView> unifiedADData, int position, BookstoresFragment bookstoresFragment) {
        this.pId = pId;
        this.unifiedADData = unifiedADData;
        this.position = position;
        this.bookstoresFragment = bookstoresFragment;
    }

    @Override
    public void start() {
        super.start();

        isViewAttached();
    }


    @Override
    protected Observable<List<BookStoresSecondListBean>> doLoadData(boolean pullToRefresh, int page, int pageSize) {

        return HttpDataManager.getInstance().getRecommendTypeTwo(this.pId, this.position)
                .map(
                        new Func1<BookStoresSecondBean, List<BookStoresSecondListBean>>() {
                            @Override
                            public List<BookStoresSecondListBean> call(BookStoresSecondBean bookStoresSecondBean) {
                                // A response without data maps to null rather than an empty list,
                                // and count keeps its previous value.
                                if (bookStoresSecondBean.getData() == null) return null;
                                List<BookStoresSecondListBean> data = bookStoresSecondBean.getData().getList();
                                // Counted before insertions: a server list of 5 on tab 0 with no
                                // preference set gives a count of 5 and 6 rows.
                                count = data.size();
                                if (position == 1 || position == 2) {
                                    BookStoresSecondListBean ad = new BookStoresSecondListBean();
                                    // Style type 21 on tab 1 and 22 on tab 2; it is inserted at
                                    // index 0, so it becomes the first row.
                                    ad.setStyleType(20 + position);
                                    data.add(0, ad);
                                }
                                if (position == 0) {//是第一页判断是否设置了用户喜好,要展示则添加一个类型到列表中
                                    if (!GenderUtil.isSetUserLike()) {
                                        BookStoresSecondListBean setLoveType = new BookStoresSecondListBean();
                                        // Style type 40 marks the preference row; once GenderUtil
                                        // reports a preference, later loads leave it out.
                                        setLoveType.setStyleType(40);
                                        // Inserted at index 2, or at the end of a shorter
                                        // server list.
                                        data.add(Math.min(2, data.size()), setLoveType);
                                    }
                                }
                                return data;
                            }
                        }

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<List<BookStoresSecondListBean>> doLoadMoreData(int page, int pageSize) {
        // page and pageSize are not used. Every load-more sends the same request as the first load,
        // and no placeholders are added.
        return HttpDataManager.getInstance().getRecommendTypeTwo(this.pId, this.position)
                .map(
                        new Func1<BookStoresSecondBean, List<BookStoresSecondListBean>>() {
                            @Override
                            public List<BookStoresSecondListBean> call(BookStoresSecondBean bookStoresSecondBean) {
                                if (bookStoresSecondBean.getData() == null) return null;
                                List<BookStoresSecondListBean> data = bookStoresSecondBean.getData().getList();
                                count = data.size();
                                return data;
                            }
                        }

                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    protected BaseQuickAdapter createAdapter(List<BookStoresSecondListBean> data) {
        // The adapter receives the same ad list and position as this presenter.
        return new BookStoresSecondAdapter(data, pId, unifiedADData, position, bookstoresFragment);
    }

    @Override
    protected long getCount() {
        return count;
    }

    @Override
    protected int getPageSize() {
        return 15;
    }
}
