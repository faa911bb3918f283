/*
 * Supplies a ViewPager with the fragments of a given list: page n is the list's element n, and the
 * page count is the list's size.
 */
package com.dalnoria.florajacky.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 fragment 頁面, in list order
 */

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is stored as handed in, not copied, so a caller that changes it changes the pages
     * too.
     */
    private List<Fragment> fragmentList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
