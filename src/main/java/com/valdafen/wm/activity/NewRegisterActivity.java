/*
 * Shows a phone registration form with an SMS code, plus the same QQ and WeChat sign-in as the
 * login page. Getting a code checks the phone, starts the countdown on the code button, disables
 * it and asks RegisterPresenter for a code with purpose "reg". Submitting checks all four fields
 * and that both passwords match, shows the overlay, sends the request, and closes the page when
 * the returned id is positive. Third-party sign-in runs through the LoginManager singleton; this
 * activity receives its callbacks, is handed activity results, and on destroy clears the callback
 * and cancels the countdown.
 */
package com.valdafen.wm.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.LoginResult;
import com.valdafen.wm.entity.RegisterCode;
import com.valdafen.wm.entity.RegisterResult;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.LoginOauthPresenter;
import com.valdafen.wm.presenter.RegisterPresenter;
import com.valdafen.wm.tools.LoginManager;
import com.valdafen.wm.tools.PushManager;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.valdafen.wm.view.LoginOauthView;
import com.valdafen.wm.view.RegisterDetailView;
import com.valdafen.wm.widget.MyCountTimer;
import com.jruilibrary.form.check.RoutineVerification;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Description：新版注册页面
 */
public class NewRegisterActivity extends JRActivity implements View.OnClickListener, RegisterDetailView, LoginManager.OauthCallBack, LoginOauthView, CancelAdapt {

    private ImageView ivBack;
    /**
     * Loading overlay, shown during registration or third-party authorization.
     */
    private RelativeLayout freshPic;
    private EditText etPhone, etCode, etPassword, etPasswordConfirm;
    private TextView tvGetCode, tvRegister;
    private ImageView ivQQ, ivWeixin;
    private LoginOauthPresenter loginOauthPresenter;
    private RegisterPresenter presenter;
    /**
     * Counts down on the get-code button between code requests.
     */
    private MyCountTimer countTimer; // 倒计时
    private View rootView;

    @Override
    protected int getContentView() {
        return R.layout.activity_new_register;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        freshPic = (RelativeLayout) findViewById(R.id.ll_launcher);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordConfirm = (EditText) findViewById(R.id.et_password_confirm);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);
        ivQQ = (ImageView) findViewById(R.id.iv_qq);
        ivQQ.setOnClickListener(this);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        ivWeixin.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        // The timer is given the code button and two colour resources to draw the countdown on
        // that button.
        countTimer = new MyCountTimer(tvGetCode, getResources().getColor(R.color.color_2b73fa), getResources().getColor(R.color.color_999999));
        // Registered here and set back to null in onDestroy, so the singleton stops calling this
        // activity once it is destroyed.
        LoginManager.getInstance().setCallBack(this);
    }

    @Override
    protected void initData() {
        loginOauthPresenter = new LoginOauthPresenter(this);
        presenter = new RegisterPresenter(this);
    }

    /**
     * 显示刷新图
     */
    private void showFresh() {
        freshPic.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏刷新图
     */
    private void hideFrsh() {
        freshPic.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            // QQ登录
            case R.id.iv_qq:
                if (LoginManager.getInstance().isInstall(this, SHARE_MEDIA.QQ)) {
                    LoginManager.getInstance().getPlatInfo(this, SHARE_MEDIA.QQ);
                } else {
                    Toast.makeText(this, "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            // 微信登录
            case R.id.iv_weixin:
                if (LoginManager.getInstance().isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    LoginManager.getInstance().getPlatInfo(this, SHARE_MEDIA.WEIXIN);
                } else {
                    Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            // 获取验证码
            case R.id.tv_get_code:
                getCode();
                break;
            // Register button.
            case R.id.tv_register:
                submitRegister();
                break;
        }
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        String phone = etPhone.getText().toString();
        // Checks run in order and the first one to fail shows its toast and returns. For example,
        // a valid phone, code "1234", password "abc" and confirm "abd" get as far as the match
        // check and send no request.
        if (TextUtils.isEmpty(phone) || !RoutineVerification.isPhoneNum(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入手机获取的验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        String confirm = etPasswordConfirm.getText().toString();
        if (TextUtils.isEmpty(confirm)) {
            Toast.makeText(this, "请输入您的确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.equals(confirm)) {
            Toast.makeText(this, "您输入的密码两次不一致，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        showFresh();
        // The confirmation is sent along with the password even though they have already been
        // checked as equal.
        presenter.submitRegister(phone, code, password, confirm);
    }

    /**
     * 获取用户验证码
     */
    private void getCode() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || !RoutineVerification.isPhoneNum(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts and the button is disabled before the request is sent, so repeated
        // taps cannot send more code requests. Nothing in this class enables the button again.
        countTimer.start(); // 开始倒计时
        tvGetCode.setEnabled(false);
        // "reg" marks the code as being for registration.
        presenter.getCode(phone, "reg"); // 获取验证码
    }

    /**
     * 获取验证码回调
     */
    @Override
    public void getCode(RegisterCode result) {
        // Only shows the server's message; the countdown keeps running whatever the result.
        if (null != result && null != result.getData()) {
            Toast.makeText(this, result.getData().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注册回调
     */
    @Override
    public void submitRegister(RegisterResult result) {
        if (null != result && null != result.getData()) {
            Toast.makeText(this, result.getData().getMsg(), Toast.LENGTH_SHORT).show();
        }
        // The overlay is hidden before the result is checked, so it clears even for a null result.
        hideFrsh();

        // A null result or missing data counts as id 0; only an id greater than 0 closes the page,
        // and registration itself stores no user data.
        if ((result != null && result.getData() != null ? result.getData().getId() : 0) > 0) {
            finish();
        }
    }

    @Override
    public void submitSuccess(Object data) {

    }

    @Override
    public void submitfailed(String error) {

    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        showFresh();
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int action, Map<String, String> map) {
        //获取openid
        String openId = map.get("openid");

        //获取用户昵称
        String alias = map.get("name");

        //获取性别
        String sex = map.get("gender");

        //获取用户头像
        String userIcon = map.get("iconurl");

        String unionId = map.get("unionid");

        String typeName = "";
        if (media == SHARE_MEDIA.WEIXIN) {
            typeName = "weixin";
        } else if (media == SHARE_MEDIA.QQ) {
            typeName = "qq";
        }
        // Same mapping as the login page: only WEIXIN and QQ get a type name, and the overlay
        // stays up while LoginOauthPresenter works.
        loginOauthPresenter.login(typeName, openId, unionId, alias, userIcon, sex);
    }

    @Override
    public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
        // Authorization failed, so the overlay is removed and the form can be used again.
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        hideFrsh();
    }

    @Override
    public void onCancel(SHARE_MEDIA media, int action) {
        Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
        hideFrsh();
    }

    @Override
    public void login(LoginResult result) {
        if (null != result && null != result.getData()) {
            Toast.makeText(this, result.getData().getMsg(), Toast.LENGTH_SHORT).show();
        }
        hideFrsh();
        if (result != null && result.getData() != null) {
            long userId = result.getData().getId();
            // As on the login page, the push alias is set before checking whether the id is 0.
            PushManager.newInstance().addAlias(userId);
            // A non-zero id logs the user in: the user is kept in JRContext and in preferences
            // under "user_info", and the page closes.
            if (userId != 0) {
                // 存储用户信息
                String named = result.getData().getName();
                String avatar = result.getData().getUser_avatar();
                String sign = result.getData().getUserSign();
                // A non-String tel or email value would throw ClassCastException at these casts.
                String phone = (String) result.getData().getTel();
                String emil = (String) result.getData().getEmail();
                UserInfo mInfo = new UserInfo(userId, named, avatar, sign, phone, emil);
                // 添加认证状态
                mInfo.setIsCert(result.getData().getIsCert());
                JRContext.getInstance().setCurrentUserInfo(mInfo);
                // 用户信息保存
                SharePreferenceUtils.saveObject(this, "user_info", mInfo);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the callback keeps the singleton from calling a destroyed activity, and
        // cancelling the timer stops further updates to the button.
        LoginManager.getInstance().setCallBack(null);
        countTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends results back to LoginManager so a sign-in started here through getPlatInfo can
        // finish.
        LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
