package com.valdafen.wm.Fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jereibaselibrary.tools.JRDensityUtil;
import com.jruilibrary.widget.colortrackview.ColorTrackTabLayout;
import com.valdafen.wm.R;
import com.valdafen.wm.adapter.ChannelPagerAdapter;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.event.Event;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the recommend page and the news channels, one page each.
 */
public class HomeFragment extends JRFragment {

    /**
     * Titles pair by index with the pages added in initData.
     */
    private final String[] channelNames = {"推荐", "资讯", "数据", "直播", "市场", "视频", "人物", "产品", "项目", "趋势"};
    private ColorTrackTabLayout tabChannel;
    private ViewPager vpChannel;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        tabChannel = view.findViewById(R.id.tab_channel);
        vpChannel = view.findViewById(R.id.vp_channel);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Made again with the view (the main pager drops it when its tab is far away); the child
        // fragment manager then hands back the pages it already holds.
        List<JRFragment> fragments = new ArrayList<>();
        fragments.add(new NewRecommendFragment());
        fragments.add(new BusinessFragment());
        fragments.add(new DataFragment());
        fragments.add(new LiveFragment());
        fragments.add(new MarketFragment());
        fragments.add(new MediaFragment());
        fragments.add(new PeopleFragment());
        fragments.add(new ProductFragment());
        fragments.add(new ProjectFragment());
        fragments.add(new TrendFragment());
        vpChannel.setAdapter(new ChannelPagerAdapter(getChildFragmentManager(), fragments, channelNames));
        vpChannel.setOffscreenPageLimit(1);
        tabChannel.setTabPaddingLeftAndRight(JRDensityUtil.dip2px(getContext(), 10), JRDensityUtil.dip2px(getContext(), 10));
        tabChannel.setupWithViewPager(vpChannel);
    }

    /**
     * A page asks for another channel of the home tab.
     */
    @Subscriber
    private void onEventMainThread(Event.chooseMainTabEvent event) {
        vpChannel.setCurrentItem(event.getIndex());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
