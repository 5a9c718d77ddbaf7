/*
 * Hosts two tabbed pages of CirclePageFragment, one per channel name, in a ViewPager tied to a
 * TabLayout, plus a publish button and a search row. Publishing opens the publish screen for a
 * logged-in user and otherwise shows a login prompt dialog that is created once and reused. The
 * search row opens the friend list. After the tabs exist, setIndicator uses reflection on
 * TabLayout's private fields to size each tab to its text width, with 10dp side margins.
 */
package com.valdafen.wm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.CirclePublishActivity;
import com.valdafen.wm.activity.FriendListActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.common.JRContext;
import com.jruilibrary.anim.BaseAnimatorSet;
import com.jruilibrary.anim.BounceEnter.BounceTopEnter;
import com.jruilibrary.anim.SlideExit.SlideBottomExit;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CircleFragment extends JRFragment {


    private NewsFragmentAdapter adapter;
    private ViewPager vpNews;
    private TabLayout tabs;

    private FloatingActionButton fabPublish;
    private LinearLayout llSearch;

    /**
     * Built on the first tap by a logged-out user and kept afterwards, so later taps only show it
     * again.
     */
    private MaterialDialog dialog;
    /**
     * Enter and exit animations for the login prompt, created in initView before any click can
     * need them.
     */
    private BaseAnimatorSet bas_in;

    private BaseAnimatorSet bas_out;

    /**
     * The order here sets the tab order. Each name serves both as the tab title and as the
     * argument to CirclePageFragment.newInstance.
     */
    private final String[] channelNames = {"最新", "热门"};

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_circle, null);
        return rootView;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();

        vpNews = ((ViewPager) rootView.findViewById(R.id.vpNews));
        tabs = ((TabLayout) rootView.findViewById(R.id.tabs));
        fabPublish = (FloatingActionButton) rootView.findViewById(R.id.publish);
        fabPublish.setOnClickListener((view) -> {
            if (JRContext.getInstance().isLogin()) {
                CircleFragment.this.startActivity(new Intent(CircleFragment.this.getActivity(), CirclePublishActivity.class));
            } else {
                if (dialog == null) {
                    dialog = new MaterialDialog(context);
                    dialog.isTitleShow(false)
                            .btnNum(3)
                            .content("该功能登录后才能使用，确认登录吗？")
                            .btnText("确定", "取消", "知道了")
                            .showAnim(bas_in)
                            .dismissAnim(bas_out)
                            .show();
                    // The handlers follow the btnText order: the first closes the dialog and opens
                    // the login screen, while the other two only close it.
                    dialog.setOnBtnClickL(
                            (arg) -> {
                                dialog.dismiss();
                                startActivity(new Intent(context, NewLoginActivity.class));
                            },
                            (arg) -> {
                                dialog.dismiss();
                            },
                            (arg) -> {
                                dialog.dismiss();
                            }
                    );
                }
                dialog.show();
            }

        });

        llSearch = (LinearLayout) rootView.findViewById(R.id.search);
        llSearch.setOnClickListener((view) -> {
            startActivity(new Intent(getActivity(), FriendListActivity.class));
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViewPager();
    }

    /**
     * Pages go to the child fragment manager because they live inside this fragment. All pages are
     * added before the adapter is set, and setupWithViewPager then builds one tab per page title.
     */
    private void initViewPager() {
        adapter = new NewsFragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < channelNames.length; i++) {
            CirclePageFragment pageFragment = CirclePageFragment.newInstance(channelNames[i]);
            adapter.addFragment(pageFragment, channelNames[i]);
        }
        // The post runs after this method returns, so setupWithViewPager below has already created
        // the tab views that setIndicator walks.
        tabs.post(() -> {
                    setIndicator(tabs);
                }
        );
        vpNews.setAdapter(adapter);
        tabs.setupWithViewPager(vpNews);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the private mTabStrip field of TabLayout and the mTextView field of each tab view. If
     * either field is missing or cannot be read, the exception is printed and the tabs keep their
     * default layout.
     */
    private void setIndicator(TabLayout tabs) {
        tabs.post(() -> {
            try {

                //拿到tabLayout的mTabStrip属性
                Field mTabStripField = tabs.getClass().getDeclaredField("mTabStrip");
                mTabStripField.setAccessible(true);

                LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabs);

                int dp10 = JRDensityUtil.dip2px(tabs.getContext(), 10);

                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);

                    //拿到tabView的mTextView属性
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);

                    TextView mTextView = (TextView) mTextViewField.get(tabView);

                    tabView.setPadding(0, 0, 0, 0);

                    //测量mTextView的宽度
                    int width = mTextView.getWidth();
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }

                    //设置tab宽度为文字宽度，左右间距为10dp
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // For example, a title 120px wide gets a tab exactly 120px wide, with dp10 on
                    // each side instead of the tab's own padding, which was cleared above.
                    params.width = width;
                    params.leftMargin = dp10;
                    params.rightMargin = dp10;
                    tabView.setLayoutParams(params);

                    tabView.invalidate();
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i of titles names fragment i.
     * getCount follows fragmentList, so every fragment needs a title added with it through
     * addFragment.
     */
    class NewsFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public NewsFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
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
}
