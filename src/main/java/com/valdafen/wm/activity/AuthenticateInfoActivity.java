/*
 * Hosts two authentication forms, one personal and one for an organization, as fragments in a
 * ViewPager linked to a TabLayout. initData fills the pager adapter and attaches the tabs to it.
 * After layout it posts setIndicator, which reaches into TabLayout's private views by reflection.
 * There it shrinks each tab to the width of its text and gives it fixed side margins, so the
 * indicator spans only the text.
 */
package com.valdafen.wm.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.Fragment.AuthenticateCompanyFragment;
import com.valdafen.wm.Fragment.AuthenticateUserFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class AuthenticateInfoActivity extends JRActivity implements CancelAdapt {
    private TabLayout tabs;
    private ViewPager vpNews;
    private MyFragmentAdapter adapter;
    /**
     * In order, these titles label the fragments added in initViewPager: index 0 is the user
     * fragment and 1 is the company fragment.
     */
    private final String [] channelNames = {"个人","机构"};
    private ImageButton iBack;

    @Override
    protected void initView() {
        vpNews = (ViewPager) findViewById(R.id.vpNews);
        tabs = (TabLayout) findViewById(R.id.tabs);
        iBack = (ImageButton) findViewById(R.id.edit_back);
        iBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        initViewPager();
    }
    private void initViewPager(){
        adapter=new MyFragmentAdapter(getSupportFragmentManager());
        AuthenticateUserFragment authenticateUserFragment = new AuthenticateUserFragment();
        AuthenticateCompanyFragment authenticateCompanyFragment = new AuthenticateCompanyFragment();
        adapter.addFragment(authenticateUserFragment,channelNames[0]);
        adapter.addFragment(authenticateCompanyFragment,channelNames[1]);
        vpNews.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter's page titles, so the adapter must
        // be filled before this call.
        tabs.setupWithViewPager(vpNews);
        adapter.notifyDataSetChanged();
        // Posted so it runs after the tabs exist and have been laid out; setIndicator posts once
        // more, which adds another frame of delay.
        tabs.post(() -> setIndicator(tabs));
    }

    /**
     * 代码修改TabLayout的indicator长度 设置左右有间距
     * @param tabs
     */
    private void setIndicator(TabLayout tabs) {
        tabs.post(() -> {
                try {
                    // mTabStrip and mTextView are private fields read by reflection; if either is
                    // absent, NoSuchFieldException is caught and printed and the tabs keep their
                    // default layout.
                    Field tabStrip = tabs.getClass().getDeclaredField("mTabStrip");
                    tabStrip.setAccessible(true);
                    LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabs);
                    // 10dp converted to pixels, used as both the left and the right margin of
                    // every tab.
                    int left = JRDensityUtil.dip2px(tabs.getContext(), 10);
                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        //需要挑出TabView
                        Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        //得到TextView
                        TextView mTextView = (TextView) mTextViewField.get(child);
                        // Padding is cleared so the tab's width equals its text width.
                        child.setPadding(0, 0, 0, 0);
                        //得到该TabView中文字的宽度
                        int width = mTextView.getWidth();
                        //初始化。如width=0,初始化child
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, which gives the text's
                            // natural width when the view has not been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();

                        }
                        //初始化后重置child宽度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // The indicator follows the tab view's width: for example, text 120px wide
                        // gives a 120px tab with 10dp on each side.
                        params.width = width;
                        params.leftMargin = left;
                        params.rightMargin = left;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_authenticate_info;
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills together, so index i
     * in one matches index i in the other.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }
        public void addFragment(Fragment fragment,String title) {
            fragmentList.add(fragment);
            titles.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
        @Override
        public Fragment getItem(int position) {
            // 得到每个页面
            return fragmentList.get(position);
        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
