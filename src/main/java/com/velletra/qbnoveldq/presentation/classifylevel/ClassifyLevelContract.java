/*
 * Declares how the category level screen's presenter and view talk: the presenter loads data, and
 * the view sets tab pages and titles and selects a tab by title.
 */
package com.velletra.qbnoveldq.presentation.classifylevel;

import android.support.v4.app.Fragment;

import com.velletra.qbnoveldq.base.BaseLceView;
import com.velletra.qbnoveldq.mvp.MvpPresenter;

public interface ClassifyLevelContract {

    interface Presenter extends MvpPresenter<View> {
        void loadData();
    }

    interface View extends BaseLceView {

        String getSelectedTab();

        void setSelectedTab(String tab);

        void setTabContent(Fragment[] fragments, String[] tabTitles);

    }

}
