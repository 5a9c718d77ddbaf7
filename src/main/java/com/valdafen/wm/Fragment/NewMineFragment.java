/*
 * Shows the user's profile page: name, avatar, certification badge, score, focus and fan counts,
 * with rows that open other screens. initView finds the views and registers this fragment as their
 * click listener, and initData creates the MinePresenter that onResume later uses. Each onResume
 * rereads the login state from JRContext. When logged in, it fills the header from the stored
 * UserInfo and requests credit data from the presenter and head counts from UserCenterBiz;
 * otherwise it resets the header to placeholders. The presenter answers through getCreditData, and
 * every row except settings and the record row sends logged-out users to the login screen.
 */
package com.valdafen.wm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jereibaselibrary.image.JRSetImage;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDensityUtil;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AboutCreditActivity;
import com.valdafen.wm.activity.BindPhoneActivity;
import com.valdafen.wm.activity.MyFavouriteActivity;
import com.valdafen.wm.activity.MyFocusActivity;
import com.valdafen.wm.activity.MyNewsActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.ScoreMallActivity;
import com.valdafen.wm.activity.SystemSettingActivity;
import com.valdafen.wm.activity.TaskCenterActivity;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.base.JRFragment;
import com.valdafen.wm.biz.UserCenterBiz;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.CreditData;
import com.valdafen.wm.entity.UserCenterHead;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.MinePresenter;
import com.valdafen.wm.utils.JRScoreUtils;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.valdafen.wm.view.MineView;
import com.jruilibrary.widget.dialog.widget.MaterialDialog;

public class NewMineFragment extends JRFragment implements View.OnClickListener, MineView {

    private ImageView ivAvatar;
    private TextView tvName;
    private LinearLayout layoutMyCollection;
    private LinearLayout layoutMyCenter;
    private LinearLayout layoutMyFocus;
    private LinearLayout layoutMyMessage;
    private LinearLayout layoutMyScoreMall;
    private LinearLayout layoutMyTaskCenter;
    private LinearLayout layoutMySetting;
    private MinePresenter mPresenter;
    private ImageView ivCert;
    /**
     * Created on the first credit-mall tap by a user without a phone, then reused on later taps.
     */
    private MaterialDialog materialDialog;
    private TextView tvScore, tvFocusCount, tvFansCount;
    /**
     * Copied from the current UserInfo in onResume and sent as the "user_id" extra; it stays 0
     * until a logged-in onResume finds a UserInfo, and logging out does not reset it.
     */
    private long userId = 0;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated with a null parent, so no container is attached here and the root's layout
        // params are not resolved against one.
        return inflater.inflate(R.layout.fragment_new_mine, null);
    }

    /**
     * Overrides a base-class hook; item clicks are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ivCert = (ImageView) rootView.findViewById(R.id.iv_cert);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
        ivAvatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
        ivAvatar.setOnClickListener(this);
        tvScore = (TextView) rootView.findViewById(R.id.tv_score);
        layoutMyCollection = (LinearLayout) rootView.findViewById(R.id.layout_my_collection);
        layoutMyCollection.setOnClickListener(this);
        layoutMyCenter = (LinearLayout) rootView.findViewById(R.id.layout_my_center);
        layoutMyCenter.setOnClickListener(this);
        layoutMyFocus = (LinearLayout) rootView.findViewById(R.id.layout_my_focus);
        layoutMyFocus.setOnClickListener(this);
        layoutMyMessage = (LinearLayout) rootView.findViewById(R.id.layout_my_msg);
        layoutMyMessage.setOnClickListener(this);
        layoutMyTaskCenter = (LinearLayout) rootView.findViewById(R.id.layout_my_task_center);
        layoutMyTaskCenter.setOnClickListener(this);
        layoutMyScoreMall = (LinearLayout) rootView.findViewById(R.id.layout_my_credit_mall);
        layoutMyScoreMall.setOnClickListener(this);
        layoutMySetting = (LinearLayout) rootView.findViewById(R.id.layout_my_setting);
        layoutMySetting.setOnClickListener(this);
        tvFocusCount = (TextView) rootView.findViewById(R.id.tv_focus_count);
        tvFansCount = (TextView) rootView.findViewById(R.id.tv_fans_count);
        // The record row opens the credit info screen with no login check, unlike most other rows.
        rootView.findViewById(R.id.layout_record).setOnClickListener(view -> startActivity(new Intent(getActivity(), AboutCreditActivity.class)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter gets this fragment as its MineView, so its credit result comes back
        // through getCreditData; onResume dereferences mPresenter, so it relies on this having run
        // first.
        mPresenter = new MinePresenter(this);
    }

    @Override
    public void onResume() {
        // 如果登陆了展示头像  否则展示默认
        if (JRContext.getInstance().isLogin()) {
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            if (userInfo != null) {
                tvName.setText(userInfo.getName());
                // Kept in a field so the click handlers can pass it to UserCenterActivity without
                // rereading JRContext.
                userId = JRContext.getInstance().getCurrentUserInfo().getUserId();
                JRSetImage.setNetWorkImageWithRoundCorners(context, userInfo.getUser_avatar(), ivAvatar,
                        R.mipmap.login_out, JRDensityUtil.dip2px(getContext(), 30), 0);
                // 根据认证状态请求积分数据
                if (userInfo.getIsCert() == 0) {
                    // The badge is not hidden here for uncertified users; getCreditData sets it
                    // once the server answers.
                    mPresenter.getCreditData(userInfo.getUserId(), 0);
                } else {
                    // Any non-zero cert value shows the badge before the request returns and sends
                    // flag 1; for example, a stored value of 2 still sends 1.
                    ivCert.setVisibility(View.VISIBLE);
                    mPresenter.getCreditData(userInfo.getUserId(), 1);
                }
            } else {
                // A logged-in state with no stored UserInfo only resets the avatar, so the name,
                // score and counts keep their previous text.
                ivAvatar.setImageResource(R.mipmap.login_out);
            }

            if (JRContext.getInstance().isLogin() && userInfo != null) {
                // Requests the user's own header, so the same id is passed as both the viewed user
                // and the current user.
                getUserCenterHead(userInfo.getUserId(), userInfo.getUserId());
            }
        } else {
            // Clears every header field so a logged-out screen shows none of the previous user's
            // data.
            tvName.setText("请登录");
            tvScore.setText("0");
            ivCert.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.mipmap.login_out);
            tvFocusCount.setText("-");
            tvFansCount.setText("-");
        }
        // The base onResume runs after the views are updated.
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                if (!JRContext.getInstance().isLogin()) {
                    startActivity(NewLoginActivity.getStartIntent(getContext()));
                    return;
                }
                // If the last onResume found no UserInfo, this sends 0 or an id left over from an
                // earlier session.
                startActivity(new Intent(getContext(), UserCenterActivity.class).putExtra("user_id", userId));
                break;
            case R.id.tv_name:
                if (!JRContext.getInstance().isLogin()) {
                    startActivity(NewLoginActivity.getStartIntent(getContext()));
                    return;
                }
                // 姓名点击跳转ucenter
                startActivity(new Intent(getContext(), UserCenterActivity.class).putExtra("user_id", userId));
                break;
            //我的关注
            case R.id.layout_my_focus:
                startActivity(JRContext.getInstance().isLogin() ? MyFocusActivity.getStartIntent(getActivity()) : NewLoginActivity.getStartIntent(getActivity()));
                break;
            //消息
            case R.id.layout_my_msg:
                startActivity(JRContext.getInstance().isLogin() ? MyNewsActivity.getStartIntent(getActivity()) : NewLoginActivity.getStartIntent(getActivity()));
                break;
            //我的收藏
            case R.id.layout_my_collection:
                if (JRContext.getInstance().isLogin()) {
                    startActivity(new Intent(context, MyFavouriteActivity.class));
                } else {
                    startActivity(NewLoginActivity.getStartIntent(getActivity()));
                }
                break;
            //个人中心
            case R.id.layout_my_center:
                // Opens the same user center as the avatar, but builds the intent here instead of
                // calling a getStartIntent helper.
                Intent intent = null;
                if (JRContext.getInstance().isLogin()) {
                    intent = new Intent(context, com.valdafen.wm.activity.UserCenterActivity.class);
                    intent.putExtra("user_id", userId);
                } else {
                    intent = new Intent(context, NewLoginActivity.class);
                }
                startActivity(intent);
                break;
            //积分商城
            case R.id.layout_my_credit_mall:
                if (!JRContext.getInstance().isLogin()) {
                    startActivity(NewLoginActivity.getStartIntent(getActivity()));
                    return;
                }
                //判断用户是否绑定了手机  没有绑定展示弹框
                if (JRContext.getInstance().isLogin() && TextUtils.isEmpty(JRContext.getInstance().getCurrentUserInfo().getPhone())) {
                    // Listeners are attached only when the dialog is first built: the first button
                    // dismisses it and opens BindPhoneActivity, and the second only dismisses it.
                    if (null == materialDialog) {
                        materialDialog = new MaterialDialog(context);
                        materialDialog.isTitleShow(true)
                                .btnNum(2)
                                .title("进入商城需要绑定手机号")
                                .content("是否立即绑定手机")
                                .btnText("确定", "取消")
                                .show();
                        materialDialog.setOnBtnClickL(v1 -> {
                            materialDialog.dismiss();
                            startActivity(new Intent(context, BindPhoneActivity.class));
                        }, v1 -> materialDialog.dismiss());
                    }
                    materialDialog.show();
                } else if (JRContext.getInstance().isLogin() && !TextUtils.isEmpty(JRContext.getInstance().getCurrentUserInfo().getPhone())) {
                    //进入商城
                    startActivity(new Intent(getActivity(), ScoreMallActivity.class));
                }
                break;
            //任务中心
            case R.id.layout_my_task_center:
                if (!JRContext.getInstance().isLogin()) {
                    startActivity(NewLoginActivity.getStartIntent(getContext()));
                } else {
                    startActivity(new Intent(getContext(), TaskCenterActivity.class));
                }
                break;
            //系统设置
            case R.id.layout_my_setting:
                //去系统设置
                startActivity(new Intent(getContext(), SystemSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Called by the presenter with the credit response; the score text comes from
     * JRScoreUtils.getScore.
     */
    @Override
    public void getCreditData(CreditData creditData) {
        tvScore.setText(JRScoreUtils.getScore(creditData.getData().getScore()));
        // The server's cert value overrides the badge set in onResume, so a zero hides it even if
        // the stored flag was non-zero.
        if (creditData.getData().getIsCert() == 0) {
            ivCert.setVisibility(View.GONE);
        } else {
            ivCert.setVisibility(View.VISIBLE);
            // 更新shareprefence信息
            UserInfo userInfo = JRContext.getInstance().getCurrentUserInfo();
            // Only an upgrade to certified is saved, in both JRContext and the "user_info"
            // preference, so the next onResume sends flag 1 and shows the badge at once; a zero
            // from the server never clears the stored flag.
            userInfo.setIsCert(1);
            JRContext.getInstance().setCurrentUserInfo(userInfo);
            SharePreferenceUtils.saveObject(context, "user_info", userInfo);
        }
    }

    /**
     * Fills the focus and fan counts asynchronously from UserCenterBiz.
     */
    private void getUserCenterHead(long userId, long currentId) {
        UserCenterBiz.getInstance().getUserCenterHead(userId, currentId, new RequestCall<UserCenterHead>() {
            @Override
            public void success(UserCenterHead data) {
                // A response without data leaves both counts unchanged.
                if (data.getData() != null) {
                    tvFocusCount.setText(String.valueOf(data.getData().getFocusNum()));
                    tvFansCount.setText(String.valueOf(data.getData().getFansNum()));
                }
            }

            // Failures are ignored, so the counts keep whatever text they had, which is "-" after
            // a logout.
            @Override
            public void failed(String errorMsg, int errorCode) {
            }
        });
    }
}
