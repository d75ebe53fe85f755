/*
 * Declares the two sides of a tabbed screen: the view receives tab fragments paired with titles
 * and gets or sets the selected tab by tag name, and the presenter loads the data.
 */
package com.velletra.qbnoveldq.presentation.bookstoreslevel;

import android.support.v4.app.Fragment;

import com.velletra.qbnoveldq.base.BaseLceView;
import com.velletra.qbnoveldq.mvp.MvpPresenter;

public class BookStoresLevelContract {
    interface View extends BaseLceView {
        void setTabContent(Fragment[] fragments, String[] titles);

        void setSelectedTab(String bookTagName);

        String getSelectedTab();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();
    }
}
