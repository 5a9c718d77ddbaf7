/*
 * Shows a two-tab screen whose pages are a user fragment and a media fragment, paged by a
 * ViewPager under a color-tracking tab strip. The base activity's hooks drive it: getContentView
 * supplies the layout, initView wires the back button, and initData builds the fragment and
 * channel lists, wraps them in a FocusPagerAdapter and hands that to the pager. The two lists are
 * passed side by side to the adapter, so they should keep the same order and length.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import butterknife.BindView;

import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.Fragment.MyFocusMediaFragment;
import com.valdafen.wm.Fragment.MyFocusUserFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.FocusPagerAdapter;
import com.valdafen.wm.base.BaseFragment;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.entity.Channel;
import com.jruilibrary.widget.colortrackview.ColorTrackTabLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class MyFocusActivity extends JRActivity implements CancelAdapt {

    @BindView(R.id.tab_channel)
    ColorTrackTabLayout mTabChannel;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    @BindView(R.id.focus_back)
    ImageButton iBack;

    /**
     * Filled by initChannelFragments before the channels are added, so this list already holds
     * both fragments when the adapter is built.
     */
    private List<BaseFragment> mFrgamentList = new ArrayList<>();
    private List<Channel> mChannelList = new ArrayList<>();

    private FocusPagerAdapter mPageAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_focus;
    }

    @Override
    protected void initView() {
        iBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        initChannelFragments();
        mChannelList.add(new Channel("关注的人", "0"));
        mChannelList.add(new Channel("自媒体", "1"));
        mPageAdapter = new FocusPagerAdapter(mFrgamentList, mChannelList, getSupportFragmentManager());
        mVpContent.setAdapter(mPageAdapter);
        // The limit equals the channel count, 2, so both pages stay alive once created instead of
        // being rebuilt when the user swipes.
        mVpContent.setOffscreenPageLimit(mChannelList.size());

    }

    private void initChannelFragments() {
        mFrgamentList.add(new MyFocusUserFragment());
        mFrgamentList.add(new MyFocusMediaFragment());
        // 10 dp of horizontal padding on each side of a tab, converted to pixels for the current
        // screen density.
        mTabChannel.setTabPaddingLeftAndRight(JRDensityUtil.dip2px(getApplicationContext(), 10), JRDensityUtil.dip2px(getApplicationContext(), 10));
        // Runs before initData sets an adapter on the pager.
        mTabChannel.setupWithViewPager(mVpContent);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MyFocusActivity.class);
    }
}
