/*
 * Pager adapter over two parallel arrays set after construction; both start empty, so the count is
 * 0 until setFragmentPages is called.
 */
package com.velletra.qbnoveldq.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager 的页面和标题，两者下标一一对应
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private Fragment[] fragmentPages = new Fragment[0];
    private String[] pageTitles = new String[0];

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentPages(Fragment[] fragmentPages) {
        this.fragmentPages = fragmentPages;
    }

    public void setPageTitles(String[] pageTitles) {
        this.pageTitles = pageTitles;
    }

    public String[] getPageTitles() {
        return pageTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentPages[position];
    }

    @Override
    public int getCount() {
        // The count comes only from the fragments, so pageTitles must be at least as long or
        // getPageTitle throws ArrayIndexOutOfBoundsException.
        return fragmentPages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
