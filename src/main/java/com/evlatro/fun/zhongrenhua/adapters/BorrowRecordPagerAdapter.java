/*
 * Supplies a ViewPager with its pages directly from a list of fragments the caller passes in, so
 * the list's order and size decide the pages.
 */
package com.evlatro.fun.zhongrenhua.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 借款记录的四个分页
 */
public class BorrowRecordPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, not copied, so later changes to the caller's list show up in getItem and
     * getCount.
     */
    private final List<Fragment> mFragments;

    public BorrowRecordPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
