/*
 * Loads the second-level categories under one parent id and opens the category list screen for a
 * tapped entry. doLoadData and doLoadMoreData both call getLevelTwo(pId) without page values, so
 * each load asks for the same full list. The mapping returns the response list as is and records
 * its size in count, which getCount returns. Work runs on the io scheduler, and results arrive on
 * the main thread.
 */
package com.velletra.qbnoveldq.presentation.classifysecond;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.reading.common.entity.ClassifySecondBean;
import com.reading.common.entity.ClassifySecondDataBean;
import com.reading.common.https.HttpDataManager;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.base.BaseListContract;
import com.velletra.qbnoveldq.base.BaseListPresenter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ClassifySecondPresenter extends BaseListPresenter<BaseListContract.View, ClassifySecondDataBean> {
    /**
     * Parent id from the fragment's arguments, sent with every request.
     */
    private String pId;
    private int count;
    public ClassifySecondPresenter( String pId){
        this.pId=pId;

    }

    @Override
    public void start() {
        super.start();
        if (isViewAttached()) {
            getView().addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped entry is handed whole to the next screen, the same object the
                    // adapter shows.
                    AppRouter.showClassifyLevelActivity(view.getContext(),
                            (ClassifySecondDataBean) adapter.getItem(position));
                }
            });
        }
    }

    @Override
    protected Observable<List<ClassifySecondDataBean>> doLoadData(boolean isRefresh, int page, int pageSize) {
        return HttpDataManager.getInstance().getLevelTwo(pId)
                .map(new Func1<ClassifySecondBean, List<ClassifySecondDataBean>>() {
                    @Override
                    public List<ClassifySecondDataBean> call(ClassifySecondBean bean) {

                        // The data list is returned directly without copying; a null list throws
                        // at size() and reaches the subscriber as an error.
                        List<ClassifySecondDataBean> list = bean.getData();
                        // count is the whole list size, so 12 categories give 12.
                        count=list.size();
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected Observable<List<ClassifySecondDataBean>> doLoadMoreData(int page, int pageSize) {
        // page and pageSize are not passed on, so loading more fetches the same list again.
        return HttpDataManager.getInstance().getLevelTwo(pId)
                .map(new Func1<ClassifySecondBean, List<ClassifySecondDataBean>>() {
                    @Override
                    public List<ClassifySecondDataBean> call(ClassifySecondBean bean) {

                        List<ClassifySecondDataBean> list = bean.getData();
                        count=list.size();
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<ClassifySecondDataBean> list) {
        return new ClassifySecondAdapter(list);
    }

    @Override
    protected int getPageSize() {
        // Page size of 15 reported to the base class, although the request itself takes no size.
        return 15;
    }

    @Override
    protected long getCount() {
        return count;
    }
}
