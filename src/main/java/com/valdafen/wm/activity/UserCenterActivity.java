/*
 * Shows the profile page of the user whose id arrives in the "user_id" extra, and compares that id
 * with the logged-in user's id to decide whether the page is the viewer's own. initData sets that
 * ownership flag, sizes the header background and requests the header data from UserCenterBiz. The
 * success callback fills the name, signature and counts, sets the follow button and rebuilds the
 * tabs. The follow button toggles through focusOn and focusOff on CircleBiz, while the fans and
 * follows counts open list screens for the same user id.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.Fragment.UserComFragment;
import com.valdafen.wm.Fragment.UserGqFragment;
import com.valdafen.wm.Fragment.UserKbFragment;
import com.valdafen.wm.Fragment.UserQuesFragment;
import com.valdafen.wm.Fragment.UserQzFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.biz.CircleBiz;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.entity.UserCenterHead;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class UserCenterActivity extends JRActivity implements CancelAdapt{

    /**
     * Id of the profile being shown, read from the intent; it stays 0 when the extra is missing.
     */
    private long userId = 0;
    private long ownId = 0;//当前id
    private ImageButton ibBack;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private UserCenterFragmentAdapter mAdapter;
    private List<String> mTitles = new ArrayList<>();
    private TextView tvZanCount,tvFansCount,tvFocusCount,tvName,tvSign;
    private ImageView ivAvatar,ivBg;
    private TextView tvFocus;
    private LinearLayout layoutFoucus;
    private LinearLayout layoutHead,layoutFansCount,layoutFocusCount;
    private View notDataView;

    /**
     * Mirrors what the follow button currently shows, which can run ahead of the server while a
     * follow request is pending.
     */
    private boolean isFocus = false; //是否关注了本人
    private boolean isOwn = false;//是否本人

    @Override
    protected int getContentView() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initView() {
        ibBack = findViewById(R.id.ib_back);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvSign = findViewById(R.id.tv_sign);
        tvFocusCount = findViewById(R.id.tv_focus_count);
        tvFansCount = findViewById(R.id.tv_fans_count);
        tvZanCount = findViewById(R.id.tv_zan_count);
        mTabLayout = findViewById(R.id.tab_channel);
        mViewPager = findViewById(R.id.vp_channel);
        layoutFoucus = findViewById(R.id.layout_focus);
        ivBg = findViewById(R.id.iv_bg);
        tvFocus = findViewById(R.id.tv_focus);
        // Viewers who are not logged in are sent to the login screen instead of toggling the
        // follow state.
        layoutFoucus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(JRContext.getInstance().isLogin()){
                    if(!isFocus){
                        // The button state flips before the request is sent. focusOn and focusOff
                        // restore the previous state if the request fails.
                        resetFocuStatus(true);
                        focusOn(ownId,userId);
                    }else {
                        resetFocuStatus(false);
                        focusOff(ownId,userId);
                    }
                }else {
                    Intent intent = new Intent(UserCenterActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        layoutHead = findViewById(R.id.layout_head);
        layoutFansCount = findViewById(R.id.layout_fans_count);
        // Passes the profile's id, not the viewer's, so the list shows that user's fans; the
        // follows list below does the same.
        layoutFansCount.setOnClickListener((v) -> {
            Intent intent = new Intent(UserCenterActivity.this, MyFansActivity.class);
            intent.putExtra("user_id", userId);
            startActivity(intent);
        });
        layoutFocusCount = findViewById(R.id.layout_focus_count);
        layoutFocusCount.setOnClickListener((v) -> {
            Intent intent = new Intent(UserCenterActivity.this, MyFocusActivity.class);
            intent.putExtra("user_id", userId);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // Keeps the default 0 when the caller supplied no user id.
        userId = getIntent().getLongExtra("user_id",userId);

        // Without a login, ownId stays 0.
        if(JRContext.getInstance().isLogin()){
            ownId = JRContext.getInstance().getCurrentUserInfo().getUserId();
        }
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        // Equal ids mean the viewer is on their own page: the follow button is hidden and the
        // background is 230dp tall instead of 286dp. When nobody is logged in and no id was
        // passed, both ids are 0 and the page counts as the viewer's own.
        if(ownId == userId){
            isOwn = true;
            layoutFoucus.setVisibility(View.GONE);
            layoutParams.height = JRDensityUtil.dip2px(getApplicationContext(),230);
        }else {
            isOwn = false;
            layoutFoucus.setVisibility(View.VISIBLE);
            layoutParams.height = JRDensityUtil.dip2px(getApplicationContext(),286);
        }
        ivBg.setLayoutParams(layoutParams);
        getUserCenterHead(userId,ownId);
    }

    /**
     * Rebuilds the tabs from scratch on each call. A section gets a tab only when its count is
     * above zero, and the 口碑 and 评论 sections only on the viewer's own page. For example, counts of
     * 2 for 圈子, 0 for 供求 and 5 for 问答 on someone else's page give two pages: 圈子 at position 0 and
     * 问答 at position 1.
     */
    private void resetTabLayout(UserCenterHead.DataBean dataBean){
        mTitles.clear();
        mTabLayout.removeAllTabs();
        // Raw list of fragments, added in the same order as mTitles so that each position index
        // refers to the same page in both.
        List fragmentList = new ArrayList();
        if(dataBean.getQzCount() > 0){
            mTabLayout.addTab(mTabLayout.newTab().setText("圈子"));
            mTitles.add("圈子");
            fragmentList.add(new UserQzFragment());
        }
        if(dataBean.getGqCount() > 0){
            mTabLayout.addTab(mTabLayout.newTab().setText("供求"));
            mTitles.add("供求");
            fragmentList.add(new UserGqFragment());
        }
        if(dataBean.getKbCount() > 0 && isOwn){
            mTabLayout.addTab(mTabLayout.newTab().setText("口碑"));
            mTitles.add("口碑");
            fragmentList.add(new UserKbFragment());
        }
        if(dataBean.getComCount() > 0 && isOwn){
            mTabLayout.addTab(mTabLayout.newTab().setText("评论"));
            mTitles.add("评论");
            fragmentList.add(new UserComFragment());
        }
        if(dataBean.getQuesCount() > 0){
            mTabLayout.addTab(mTabLayout.newTab().setText("问答"));
            mTitles.add("问答");
            fragmentList.add(new UserQuesFragment());
        }
        mAdapter = new UserCenterFragmentAdapter(getSupportFragmentManager(),fragmentList);
        // Up to three pages on each side of the current one stay created while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        // Links the tabs to the pager, whose titles come from the adapter's getPageTitle and
        // therefore from mTitles.
        mTabLayout.setupWithViewPager(mViewPager);
        // A zero height hides the selected-tab underline.
        mTabLayout.setSelectedTabIndicatorHeight(0);
    }

    private void getUserCenterHead(long userId,long ownId){
        // Sends both the profile id and the viewer's id; the response's isFocus field then sets
        // the follow button.
        UserCenterBiz.getInstance().getUserCenterHead(userId, ownId, new RequestCall<UserCenterHead>() {
            @Override
            public void success(UserCenterHead result) {
                // A response without data leaves the header and tabs unchanged.
                if(result.getData() != null){
                    JRSetImage.setNetWorkImage(getApplicationContext(),result.getData().getUserAvatar(),ivAvatar,R.drawable.hold_place);
                    tvName.setText(result.getData().getName());
                    if(TextUtils.isEmpty(result.getData().getUserSign())){
                        tvSign.setText("暂无签名");
                    }else {
                        tvSign.setText(result.getData().getUserSign());
                    }
                    tvFocusCount.setText(String.valueOf(result.getData().getFocusNum()));
                    tvFansCount.setText(String.valueOf(result.getData().getFansNum()));
                    tvZanCount.setText(String.valueOf(result.getData().getDigNum()));
                    // Any non-zero isFocus value counts as already followed.
                    resetFocuStatus(!(result.getData().getIsFocus() == 0));
                    layoutHead.setVisibility(View.VISIBLE);
                    resetTabLayout(result.getData());
                }
            }

            @Override
            public void failed(String message, int code) {

            }
        });
    }

    /**
     * Stores the flag and restyles the button: a blue background with a white "+" label when not
     * followed, and a white background with a blue label when followed.
     */
    private void resetFocuStatus(boolean isFocus){
        this.isFocus = isFocus;
        if(!isFocus){
            tvFocus.setText("+"+getString(R.string.not_focus));
            layoutFoucus.setBackgroundResource(R.color.color_3489fe);
            tvFocus.setTextColor(getResources().getColor(R.color.white));
        }else {
            tvFocus.setText(getString(R.string.has_focus));
            layoutFoucus.setBackgroundResource(R.color.white);
            tvFocus.setTextColor(getResources().getColor(R.color.color_3489fe));
        }
    }
    /**
     * Pages come from the list built in resetTabLayout and titles from the activity's mTitles, so
     * both must have the same length and order.
     */
    class UserCenterFragmentAdapter extends FragmentPagerAdapter {
        private List fragmentList = null;
        public UserCenterFragmentAdapter(FragmentManager fm, List fragmentList) {
            super(fm);
            this.fragmentList=fragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    /**
     * The first argument is the follower and the second the user being followed. A null response,
     * a false data flag or a failed request puts the button back to not followed, while a success
     * leaves the state already shown in place.
     */
    public void focusOn(long userId, long focusId) {
        CircleBiz.getInstance().focusOn(userId, focusId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity result) {
                if (result == null || !result.isData()) {
                    resetFocuStatus(false);
                }
            }

            @Override
            public void failed(String message, int code) {
                resetFocuStatus(false);
            }
        });
    }

    /**
     * Works like focusOn in reverse: on a null response, a false data flag or a failed request,
     * the button returns to followed.
     */
    public void focusOff(long userId, long focusId) {
        CircleBiz.getInstance().focusOff(userId, focusId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity result) {
                if (result == null || !result.isData()) {
                    resetFocuStatus(true);
                }
            }

            @Override
            public void failed(String message, int code) {
                resetFocuStatus(true);
            }
        });
    }

    /**
     * Exposes the shown profile's id to any code that holds this activity; getOwnId and isOwn
     * below do the same for the viewer's id and the ownership flag.
     */
    public long getUserId_2() {
        return userId;
    }

    public long getOwnId() {
        return ownId;
    }

    public boolean isOwn() {
        return isOwn;
    }
}
