/*
 * Hosts three shop sections, MachineFragment, HandFragment and LeaseFragment, in a pager steered
 * by a header of three text tabs, each with an ImageButton underline. changeTab is the one place
 * that moves the pager and restyles the header. It is reached from tab clicks, from pager page
 * changes and from a homeToMallEvent whose key picks the section. The fragment, text and line
 * lists are filled in the same order, so index i means the same section in all three. Event-bus
 * registration in initView is undone in onDestroyView.
 */
package com.valdafen.wm.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.event.Event;
import com.valdafen.wm.widget.NoSlipViewPager;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 商城home fragment
 */

public class ShopFragment extends JRFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    // item 文字及其下方栏
    private TextView tvMachine, tvHand, tvLease;
    private ImageButton btMachine, btHand, btLease;
    private NoSlipViewPager fragmentPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ShopHomeFragmentAdapter adapter;
    private ArrayList<TextView> textList;
    private ArrayList<ImageButton> lineList;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_shop, null);
        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Sticky registration means an event posted as sticky before this fragment registered is
        // still delivered to onEventMainThread.
        EventBus.getDefault().registerSticky(this);
        fragmentPager = (NoSlipViewPager) view.findViewById(R.id.shop_home_list);
        fragmentPager.setOnPageChangeListener(this);
        fragmentPager.setScanScroll(false);
        tvMachine = (TextView) view.findViewById(R.id.tv_machine);
        tvMachine.setOnClickListener(this);
        btMachine = (ImageButton) view.findViewById(R.id.btn_machine);
        tvHand = (TextView) view.findViewById(R.id.tv_hand);
        tvHand.setOnClickListener(this);
        btHand = (ImageButton) view.findViewById(R.id.btn_hand);
        tvLease = (TextView) view.findViewById(R.id.tv_lease);
        tvLease.setOnClickListener(this);
        btLease = (ImageButton) view.findViewById(R.id.btn_lease);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A limit of 2 keeps both other pages alive whichever of the three is shown, so switching
        // sections does not rebuild them.
        fragmentPager.setOffscreenPageLimit(2);
        fragmentPager.setEnabled(false);
        fragmentList = new ArrayList<>();
        textList = new ArrayList<>();
        lineList = new ArrayList<>();
        fragmentList.add(new MachineFragment());
        fragmentList.add(new HandFragment());
        fragmentList.add(new LeaseFragment());

        textList.add(tvMachine);
        textList.add(tvHand);
        textList.add(tvLease);
        lineList.add(btMachine);
        lineList.add(btHand);
        lineList.add(btLease);
        //为当前选中的Item设置样式
        changeTab(0);
        // The child fragment manager is used because the section pages are nested inside this
        // fragment.
        adapter = new ShopHomeFragmentAdapter(getChildFragmentManager(), fragmentList);
        fragmentPager.setAdapter(adapter);
    }

    /**
     * 设置pageViewer当前显示的fragment,以及头部item样式
     */
    private void changeTab(int index) {
        fragmentPager.setCurrentItem(index);
        // Loops over fragmentList's size and uses the same index into textList and lineList, so
        // all three lists must be the same length; the chosen tab's text is selected and its
        // underline enabled, while the others are cleared.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i == index) {
                textList.get(i).setSelected(true);
                lineList.get(i).setEnabled(true);
            } else {
                textList.get(i).setSelected(false);
                lineList.get(i).setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_machine:
                changeTab(0);
                break;
            case R.id.tv_hand:
                changeTab(1);
                break;
            case R.id.tv_lease:
                changeTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the header in step when the pager's page changes.
        changeTab(arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    class ShopHomeFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Holds the list the fragment built, so page i is fragmentList.get(i).
         */
        private ArrayList<Fragment> fragmentList = null;

        public ShopHomeFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.fragmentList = list;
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

    @Subscriber
    private void onEventMainThread(Event.homeToMallEvent event) {
        // The key find maps to tab 0, secondhand to tab 1 and lease to tab 2; any other key falls
        // back to the first tab.
        String key = event.getKey();
        if (key.equals("find")) {
            changeTab(0);
        } else if (key.equals("secondhand")) {
            changeTab(1);
        } else if (key.equals("lease")) {
            changeTab(2);
        } else {
            changeTab(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
