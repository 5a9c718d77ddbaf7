/*
 * Feeds a view pager with a list of fragments and takes each page title from the channel at the
 * same index. Null lists are replaced with empty ones, so a null fragment list gives zero pages.
 */
package com.valdafen.wm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valdafen.wm.base.BaseFragment;
import com.valdafen.wm.entity.Channel;

import java.util.ArrayList;
import java.util.List;

public class FocusPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mFragments;

    private List<Channel> mChannels;

    public FocusPagerAdapter(List<BaseFragment> fragments, List<Channel> channels, FragmentManager fm) {
        super(fm);
        mFragments = fragments == null ? new ArrayList<BaseFragment>() : fragments;
        mChannels = channels == null ? new ArrayList<Channel>() : channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Channels need at least as many entries as fragments, because the page count comes from
        // the fragments alone.
        return mChannels.get(position).title;
    }

    //important for fragment refresh
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all its fragments on a data change
        // instead of keeping the old ones.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

}
