/*
 * Builds the top-level category pages for the classify screen from a fixed two-item list and
 * passes them, with their titles, to the view. Each item maps to a ClassifySecondFragment kept in
 * fragmentHashMap for reuse on later loads. New beans are built on every call, so a cache hit
 * depends on LevelOneDataBean's equals and hashCode.
 */
package com.velletra.qbnoveldq.presentation.classify;

import android.support.v4.app.Fragment;

import com.reading.common.entity.LevelOneBean;
import com.velletra.qbnoveldq.base.BaseRxPresenter;
import com.velletra.qbnoveldq.presentation.classifysecond.ClassifySecondFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClassifyPresenter extends BaseRxPresenter<ClassifyContract.View> implements ClassifyContract.Presenter {

    private boolean isReBind = false;
    private HashMap<LevelOneBean.LevelOneDataBean, Fragment> fragmentHashMap = new HashMap<>();

    @Override
    public void start() {
        super.start();
        isReBind = true;
    }

    @Override
    public void loadData() {
        getView().showLoading();

        // Page order follows this list: the bean with id "1" becomes page 0 and the bean with id
        // "2" becomes page 1.
        List<LevelOneBean.LevelOneDataBean> levelOneBeans=new ArrayList<>();
        levelOneBeans.add(new LevelOneBean.LevelOneDataBean("1","男生"));
        levelOneBeans.add(new LevelOneBean.LevelOneDataBean("2","女生"));
        if(levelOneBeans.size() > 0){
            Fragment[] fragmentPages = null;
            String[] categoryTitles = null;

            if(levelOneBeans.size() > 0){
                fragmentPages = new Fragment[levelOneBeans.size()];
                categoryTitles = new String[levelOneBeans.size()];

                for (int i = 0; i < levelOneBeans.size(); i++) {
                    LevelOneBean.LevelOneDataBean categoriesBean = levelOneBeans.get(i);
                    Fragment fragment = fragmentHashMap.get(categoriesBean);
                    if(fragment == null){
                        // A new page gets the bean's name as its title and the bean's id, and is
                        // cached under that bean.
                        fragment = ClassifySecondFragment.newInstance(categoriesBean.getpName(), categoriesBean.getpId());
                        fragmentPages[i] = fragment;
                        fragmentHashMap.put(categoriesBean,fragment);
                    }else{
                        fragmentPages[i] = fragment;
                    }
                    // The titles come from the same beans, so titles[i] always labels
                    // fragmentPages[i].
                    categoryTitles[i] = categoriesBean.getpName();
                }
            }
            // The pages are built and cached even when no view is attached, but they reach the
            // view only while one is.
            if(isViewAttached()){
                if(fragmentPages != null){
                    getView().setTabContent(fragmentPages, categoryTitles);
                }
                getView().showContent();
            }
        }
    }
}
