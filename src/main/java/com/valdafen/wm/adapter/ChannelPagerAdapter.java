/*
 * Serves a list of page fragments to a ViewPager through FragmentPagerAdapter. The page count
 * comes from the list, and each title comes from the array at the same index.
 */
package com.valdafen.wm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valdafen.wm.base.JRFragment;

import java.util.List;

/**
 * Channel pages with their titles, paired by index.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {

    private List<JRFragment> mFragments;

    private String[] mTitles;

    public ChannelPagerAdapter(FragmentManager fm, List<JRFragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list; FragmentPagerAdapter asks for it only when its
        // fragment manager has no page for that position yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must be at least as long as the fragment list, or a title lookup past
        // its end throws.
        return mTitles[position];
    }
}
