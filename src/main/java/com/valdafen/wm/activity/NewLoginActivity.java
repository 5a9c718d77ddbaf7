/*
 * Shows a phone-and-password login form with QQ and WeChat sign-in as alternatives. A password
 * login is checked locally, then the loading overlay is shown and the request goes to
 * LoginPresenter; the outcome arrives in login(LoginResult). Third-party sign-in goes through the
 * LoginManager singleton, which receives this activity as its callback in initView and is handed
 * every activity result. onStart shows the overlay, onComplete passes the platform's user fields
 * to LoginOauthPresenter, and onError and onCancel hide the overlay again. A successful
 * login(LoginResult) keeps the user in JRContext and in preferences, then closes the page.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.LoginResult;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.LoginOauthPresenter;
import com.valdafen.wm.presenter.LoginPresenter;
import com.valdafen.wm.tools.LoginManager;
import com.valdafen.wm.tools.PushManager;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.valdafen.wm.view.LoginDetailView;
import com.valdafen.wm.view.LoginOauthView;
import com.jruilibrary.form.check.RoutineVerification;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Description：新版登录页面
 */
public class NewLoginActivity extends JRActivity implements View.OnClickListener, LoginDetailView, LoginManager.OauthCallBack, LoginOauthView, CancelAdapt {

    private ImageView ivBack;
    /**
     * Loading overlay, shown while a login request or third-party authorization is running and
     * hidden when a result, error or cancel arrives.
     */
    private RelativeLayout freshPic;
    private EditText etPhoneNum, etPassword;
    private TextView tvLogin, tvRegister, tvForgot;
    private LoginPresenter loginPresenter;
    private LoginOauthPresenter loginOauthPresenter;
    private ImageView ivQQ, ivWeixin;
    /**
     * Only its window token is used, to close the soft keyboard.
     */
    private View rootView; // 只为隐藏键盘

    @Override
    protected int getContentView() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        freshPic = (RelativeLayout) findViewById(R.id.ll_launcher);

        rootView = findViewById(R.id.layout_root);
        etPhoneNum = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);
        tvForgot = (TextView) findViewById(R.id.tv_forgot);
        tvForgot.setOnClickListener(this);
        ivQQ = (ImageView) findViewById(R.id.iv_qq);
        ivQQ.setOnClickListener(this);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        ivWeixin.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        // Makes this activity the receiver of LoginManager's authorization callbacks: onStart,
        // onComplete, onError and onCancel.
        LoginManager.getInstance().setCallBack(this);
    }

    @Override
    protected void initData() {
        loginPresenter = new LoginPresenter(this);
        // Both presenters are created here rather than in initView, so they exist only once
        // initData has run.
        loginOauthPresenter = new LoginOauthPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to LoginManager with this activity, so a sign-in started
        // through getPlatInfo can be completed there.
        LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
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
                // Checks that the client app is installed before starting authorization; if it is
                // missing, only a toast is shown and the overlay stays hidden.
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
            // 忘记密码
            case R.id.tv_forgot:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            // 登录
            case R.id.tv_login:
                toLogin();
                break;
            // 去注册
            case R.id.tv_register:
                // Going to registration also finishes this page, so Back from the register page
                // does not return here.
                startActivity(new Intent(this, NewRegisterActivity.class));
                finish();
                break;
        }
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

    /**
     * 登录
     */
    private void toLogin() {
        // The keyboard is closed first so it does not hide the toast or the overlay.
        hideSoftInput();
        String phone = etPhoneNum.getText().toString();
        // The phone must be non-empty and pass RoutineVerification.isPhoneNum; the password is
        // only checked for emptiness. The overlay appears only after both checks pass.
        if (TextUtils.isEmpty(phone) || !RoutineVerification.isPhoneNum(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        showFresh();
        loginPresenter.login(phone, password);
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no root view found in the layout, the keyboard is simply left open.
        if (rootView != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0); // 隐藏键盘
        }
    }

    /**
     * 启动方法
     */
    public static Intent getStartIntent(Context context) {
        // Helper for other screens to build the launch intent.
        return new Intent(context, NewLoginActivity.class);
    }

    /**
     * Generic submit callbacks from the view interface are ignored; results come through
     * login(LoginResult).
     */
    @Override
    public void submitSuccess(Object data) {

    }

    @Override
    public void submitfailed(String error) {

    }

    @Override
    public void login(LoginResult result) {
        // The server's message is shown for any result that carries data, whether or not it is a
        // success.
        if (null != result && null != result.getData()) {
            Toast.makeText(this, result.getData().getMsg(), Toast.LENGTH_SHORT).show();
        }
        // The overlay is hidden before the result is checked, so it also clears for a null result
        // or one without data.
        hideFrsh();
        if (result != null && result.getData() != null) {
            long userId = result.getData().getId();
            // The push alias is set before the id check, so it also runs when the returned id is
            // 0.
            PushManager.newInstance().addAlias(userId);
            // An id of 0 counts as a failed login: nothing is stored and the page stays open.
            if (userId != 0) {
                // 存储用户信息
                String named = result.getData().getName();
                String avatar = result.getData().getUser_avatar();
                String sign = result.getData().getUserSign();
                // Tel and email are cast to String, so a non-String value there would throw
                // ClassCastException.
                String phone = (String) result.getData().getTel();
                String emil = (String) result.getData().getEmail();
                UserInfo mInfo = new UserInfo(userId, named, avatar, sign, phone, emil);
                // 添加认证状态
                mInfo.setIsCert(result.getData().getIsCert());
                // The user is kept both in memory (JRContext) and in preferences under
                // "user_info", so later reads can use either.
                JRContext.getInstance().setCurrentUserInfo(mInfo);
                // 用户信息保存
                SharePreferenceUtils.saveObject(this, "user_info", mInfo);
                finish();
            }
        }
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        // Authorization has begun, so the overlay covers the page until an outcome arrives.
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

        // Only WEIXIN and QQ are mapped to a type name; any other platform leaves it as the empty
        // string.
        String typeName = "";
        if (media == SHARE_MEDIA.WEIXIN) {
            typeName = "weixin";
        } else if (media == SHARE_MEDIA.QQ) {
            typeName = "qq";
        }
        // The overlay shown in onStart is not hidden here; it stays up while LoginOauthPresenter
        // handles the request.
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
}
