/*
 * Builds the bookstore's four fixed tabs (热门, 男生, 女生, 出版), each with a page code from AppConstant,
 * and turns them into a fragment array plus a parallel title array for the view's setTabContent.
 * Tab fragments are created on demand and kept in a map for later loadData calls, and the ad list
 * given at construction goes to each new fragment.
 */
package com.velletra.qbnoveldq.presentation.bookstores;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.reading.common.constants.AppConstant;
import com.reading.common.entity.LevelOneBean;
import com.velletra.qbnoveldq.base.BaseRxPresenter;
import com.velletra.qbnoveldq.presentation.bookstoressecond.BookStoresSecondFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookstoresPresenter extends BaseRxPresenter<BookstoresContract.View>
        implements BookstoresContract.Presenter {

    /**
     * Ad views handed on to each BookStoresSecondFragment this presenter creates.
     */
    private List<NativeExpressADView> unifiedADData = new ArrayList<>();
    /**
     * Keyed by tab bean. A later loadData reuses a fragment only when its freshly built bean
     * matches a stored key under LevelOneDataBean's equals and hashCode.
     */
    private HashMap<LevelOneBean.LevelOneDataBean, Fragment> fragmentHashMap = new HashMap<>();

    public BookstoresPresenter(List<NativeExpressADView> unifiedADData) {
        this.unifiedADData = unifiedADData;
    }

    @Override
    public void loadData() {
        // showLoading runs before the tabs are built, and showContent runs after they are pushed.
        getView().showLoading();
        List<LevelOneBean.LevelOneDataBean> levelOneDataBeanList = new ArrayList<LevelOneBean.LevelOneDataBean>();
        LevelOneBean.LevelOneDataBean hotBean = new LevelOneBean.LevelOneDataBean(AppConstant.PAGE_CODE_SHUCHENG,
                "热门");
        LevelOneBean.LevelOneDataBean maleBean = new LevelOneBean.LevelOneDataBean(AppConstant.PAGE_CODE_BOY,
                "男生");
        LevelOneBean.LevelOneDataBean femaleBean = new LevelOneBean.LevelOneDataBean(AppConstant.PAGE_CODE_GIRL,
                "女生");
        LevelOneBean.LevelOneDataBean publishedBean = new LevelOneBean.LevelOneDataBean(AppConstant.PAGE_CODE_PUBLISH,
                "出版");
        // The add order is the tab order; the fragment's page listener and gender selection rely
        // on indexes 0 hot, 1 male, 2 female, 3 published.
        levelOneDataBeanList.add(hotBean);
        levelOneDataBeanList.add(maleBean);
        levelOneDataBeanList.add(femaleBean);
        levelOneDataBeanList.add(publishedBean);

        if (levelOneDataBeanList.size() > 0) {
            Fragment[] frgArr = null;
            String[] tabTitleArr = null;
            if (levelOneDataBeanList.size() > 0) {
                frgArr = new Fragment[levelOneDataBeanList.size()];
                tabTitleArr = new String[levelOneDataBeanList.size()];
                for (int i = 0; i < levelOneDataBeanList.size(); i++) {
                    LevelOneBean.LevelOneDataBean data = levelOneDataBeanList.get(i);
                    // 复用已创建的fragment
                    Fragment frg = fragmentHashMap.get(data);
                    if (frg == null) {
                        // The loop index is passed in as the new fragment's position, so each
                        // fragment receives its own tab index.
                        frgArr[i] = BookStoresSecondFragment.newInstance(
                                data.getpName(),
                                data.getpId(),
                                unifiedADData,
                                i
                        );
                        fragmentHashMap.put(data, frgArr[i]);
                    } else {
                        frgArr[i] = frg;
                    }
                    tabTitleArr[i] = data.getpName();
                }
            }

            // Skipped when no view is attached; the fragments built here stay in the map for the
            // next call.
            if (isViewAttached()) {
                if (frgArr != null) {
                    getView().setTabContent(frgArr, tabTitleArr);
                }
                getView().showContent();
            }
        }
    }

    @Override
    public void openBookTypeSelection(Context context) {

    }
}
