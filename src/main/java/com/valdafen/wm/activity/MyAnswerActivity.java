/*
 * Shows the logged-in user's Q&A profile. The header shows the name, the avatar and statistics
 * fetched through MyAnswerPresenter. Below it, five tabs drive a ViewPager of
 * MyAnswerGeneralFragment pages, and each page receives a type number equal to its position plus
 * one. Once the tabs are built, setIndicator uses reflection to size each tab to its text width
 * with fixed side margins. The presenter is released in onDestroy.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.Fragment.MyAnswerGeneralFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.QuestionAnswerEntity;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.entity.UserQaInfo;
import com.valdafen.wm.presenter.MyAnswerPresenter;
import com.valdafen.wm.view.MyAnswerView;
import com.jruilibrary.widget.CircleImageView;

import java.lang.reflect.Field;

import me.jessyan.autosize.internal.CancelAdapt;

public class MyAnswerActivity extends JRActivity implements MyAnswerView, CancelAdapt {

    private ImageButton back;
    private CircleImageView userAvatar;
    private TextView userName, levelName, answerCount, readCount, zanCount;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private Context context;

    /**
     * The order of these titles matches the type numbers 1 to 5 given to the fragments.
     * getPageTitle indexes this array, so it needs at least FRAGMENT_COUNT entries.
     */
    private final String[] tabs = new String[]{"已回答","已提问","已收藏","草稿","受邀回答"};
    private MyFragmentAdapter pagerAdapter;
    private MyAnswerPresenter presenter;

    @Override
    protected void initView() {
        context = this;
        back = (ImageButton) findViewById(R.id.about_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userAvatar = findViewById(R.id.user_avatar);
        userName = findViewById(R.id.user_name);
        levelName = findViewById(R.id.level_name);
        answerCount = findViewById(R.id.answer_count);
        readCount = findViewById(R.id.read_count);
        zanCount = findViewById(R.id.zan_count);
        mTabLayout = findViewById(R.id.tab);
        mViewPager = findViewById(R.id.vp_me);
        // Three pages on each side of the current one are kept, so from the middle tab all five
        // pages stay alive.
        mViewPager.setOffscreenPageLimit(3);
        pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager(), tabs);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates tabs from the adapter titles; initTabLayout then clears and
        // rebuilds them.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        initTabLayout();
    }

    @Override
    protected void initData() {
        presenter = new MyAnswerPresenter(this);
        // When logged out, only a placeholder avatar is shown, no statistics are requested, and
        // the count texts keep their layout defaults.
        if(JRContext.getInstance().isLogin()){
            UserInfo user = JRContext.getInstance().getCurrentUserInfo();
            if(user != null) {
                userName.setText(user.getName());
                JRSetImage.setNetWorkImage(context,user.getUser_avatar(),userAvatar,R.drawable.hold_place);
                // The result comes back through getUserQaInfo.
                presenter.getUserQaInfo(user.getUserId());
            }
        }else {
            userAvatar.setImageResource(R.mipmap.login_out);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    private void initTabLayout(){
        // Clearing first keeps each title from appearing twice next to the tabs created by
        // setupWithViewPager.
        mTabLayout.removeAllTabs();
        for (int i = 0; i<tabs.length; i++){
            mTabLayout.addTab(mTabLayout.newTab().setText(tabs[i]));
        }
        // Posted so that it runs after the tabs are laid out; setIndicator posts once more, which
        // pushes the resize past a further layout pass.
        mTabLayout.post(() -> {
            setIndicator(mTabLayout);
        });
    }

    @Override
    public void getUserQaInfo(UserQaInfo info) {
        // With no info or no data, all three counts show 0 and the level name is left unchanged.
        if(info != null && info.getData() != null) {
            levelName.setText(info.getData().getLevelName());
            // Each string resource is a format template that takes the count as its argument.
            answerCount.setText(String.format(getString(R.string.answer_count_mine), info.getData().getAnswerCount()));
            readCount.setText(String.format(getString(R.string.read_count_mine), info.getData().getReadCount()));
            zanCount.setText(String.format(getString(R.string.dianzan_count_mine), info.getData().getZanCount()));
        }else {
            answerCount.setText(String.format(getString(R.string.answer_count_mine), 0));
            readCount.setText(String.format(getString(R.string.read_count_mine), 0));
            zanCount.setText(String.format(getString(R.string.dianzan_count_mine), 0));
        }
    }

    @Override
    public void getUserQaQuestionList(QuestionAnswerEntity info) {

    }

    @Override
    public void submitSuccess(Object obj) {

    }

    @Override
    public void submitfailed(String msg) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super.onDestroy and the reference is cleared so that
        // it is not used afterwards.
        if (presenter != null){
            presenter.destroy();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a fresh fragment for each position. FragmentPagerAdapter calls getItem only when no
     * fragment exists yet for that position in the manager.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        public static final String CHANNEL_TYPE = "type";
        /**
         * Fixed at five, independent of the length of the titles array.
         */
        private static final int FRAGMENT_COUNT = 5;
        private final String[] mTabTitles;

        public MyFragmentAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.mTabTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            fragment = new MyAnswerGeneralFragment();
            Bundle bundle = new Bundle();
            // The type is one-based: position 0 gets 1, and position 4 gets 5.
            bundle.putInt(CHANNEL_TYPE, position + 1);
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @Override
        public int getCount() {
            return FRAGMENT_COUNT;
        }
    }

    /**
     * 通过反射获得tabStrip变量与它的子控件，
     * 把每个tab的宽度设为文字的宽度，再设置leftMargin,RightMargin，
     * 让tab之间的间隔被拉开
     */
    private void setIndicator(TabLayout tabs) {
        //拿到tabLayout的mTabStrip属性  获取tab的容器
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Field tabStrip = null;
                try {
                    // Reads the private tab container of the support TabLayout. If the field is
                    // missing, the exception is caught and the tabs keep their default sizes.
                    tabStrip = tabs.getClass().getDeclaredField("mTabStrip");
                    tabStrip.setAccessible(true);
                    LinearLayout llTab = (LinearLayout) tabStrip.get(tabs);
                    int left = JRDensityUtil.dip2px(tabs.getContext(),10);
                    int right = JRDensityUtil.dip2px(tabs.getContext(),10);

                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        View child = llTab.getChildAt(i);
                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextView = child.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView mTextView1 = (TextView) mTextView.get(child);
                        // Padding is cleared so that the tab width equals the text width alone.
                        child.setPadding(0,0,0,0);
                        int width = 0;
                        width = mTextView1.getWidth();
                        // A width of 0 means the text view has not been laid out yet; measure with
                        // unspecified specs (0) gives its natural width.
                        if (width == 0) {
                            mTextView1.measure(0, 0);
                            width = mTextView1.getMeasuredWidth();
                        }
                        //设置tab左右间距  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // For example, text 120px wide at density 3 gets 30px margins on each
                        // side, so each tab takes 180px.
                        params.width = width;
                        params.leftMargin = left;
                        params.rightMargin = right;
                        child.setLayoutParams(params);
                        child.invalidate();

                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_answer;
    }
}
