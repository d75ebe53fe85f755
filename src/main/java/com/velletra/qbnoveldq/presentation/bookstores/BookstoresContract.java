/*
 * Declares the bookstore screen's MVP contract: the presenter loads tabs, and the view receives
 * tab fragments with their titles and selects tabs by title.
 */
package com.velletra.qbnoveldq.presentation.bookstores;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.velletra.qbnoveldq.base.BaseLceView;
import com.velletra.qbnoveldq.mvp.MvpPresenter;

public interface BookstoresContract {

    interface View extends BaseLceView {
        /**
         * The two arrays are parallel: title i labels fragment i.
         */
        void setTabContent(Fragment[] frgArr, String[] tabTitleArr);

        String getSelectedTab();

        void setSelectedTab(String tabTitle);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();

        void openBookTypeSelection(Context context);
    }
}
