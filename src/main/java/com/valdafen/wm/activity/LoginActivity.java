/*
 * Hosts the login and register fragments in a pager and runs QQ or WeChat login through the
 * LoginManager singleton, which reports back through the OauthCallBack methods registered in
 * initView. The overlay freshPic is shown when authorization starts and hidden on error, on cancel
 * or after the server login. A completed authorization passes the platform profile to the
 * presenter. The presenter's login callback stores the user in JRContext and in shared
 * preferences, then closes the screen. onActivityResult hands the platform's authorization result
 * to LoginManager.
 */
package com.valdafen.wm.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdafen.wm.Fragment.LoginFragment;
import com.valdafen.wm.Fragment.RegisterFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.base.JRActivity;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.LoginResult;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.presenter.LoginOauthPresenter;
import com.valdafen.wm.tools.LoginManager;
import com.valdafen.wm.utils.SharePreferenceUtils;
import com.valdafen.wm.view.LoginOauthView;
import com.valdafen.wm.widget.NoSlipViewPager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Description 登录界面
 */
public class LoginActivity extends JRActivity implements View.OnClickListener, LoginManager.OauthCallBack,
        LoginOauthView, CancelAdapt {
    private NoSlipViewPager loginPage;

    private MyFragmentAdapter adapter;      //认证适配器
    /**
     * The adapter keeps this same list object, so fragments added in initData appear only after
     * notifyDataSetChanged.
     */
    private List<Fragment> fragmentList = new ArrayList<>(); //认证页面集合
    /**
     * Indexed by page position: the login page at 0 labels the button "注册" and the register page
     * at 1 labels it "登录", so the button always names the other page.
     */
    private final String[] titles = new String[]{"注册", "登录"};   //认证标题文本

    private ImageButton back;
    private ImageButton qqLogin;
    private ImageButton wxLogin;
    private ImageButton phoneLogin;
    private RelativeLayout freshPic;

    private LoginOauthPresenter presenter;

    private TextView register;

    private LoginFragment loginFragment;

    private RegisterFragment registerFragment;

    /**
     * Counts toggles without bound; only its value mod 2 chooses the page.
     */
    private int cusPos = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        loginPage = (NoSlipViewPager) findViewById(R.id.login_page);
        adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
        back = (ImageButton) findViewById(R.id.login_back);
        back.setOnClickListener(this);
        register = (TextView) findViewById(R.id.register);
        register.setOnClickListener(this);
        loginPage.setScanScroll(false);
        loginPage.setAdapter(adapter);
        // Runs before initData adds the fragments; here it only sets the button label for page 0.
        setCurrentPage(cusPos);
        qqLogin = (ImageButton) findViewById(R.id.qq_login);
        qqLogin.setOnClickListener(this);
        wxLogin = (ImageButton) findViewById(R.id.wx_login);
        wxLogin.setOnClickListener(this);
        phoneLogin = (ImageButton) findViewById(R.id.phone_login);
        phoneLogin.setOnClickListener(this);
        freshPic = (RelativeLayout) findViewById(R.id.ll_launcher);
        // Makes this activity the receiver of the singleton's authorization callbacks.
        LoginManager.getInstance().setCallBack(this);
    }

    @Override
    protected void initData() {
        loginFragment = new LoginFragment();
        fragmentList.add(loginFragment);
        registerFragment = new RegisterFragment();
        fragmentList.add(registerFragment);
        adapter.notifyDataSetChanged();

        presenter = new LoginOauthPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    private void showFresh() {
        freshPic.setVisibility(View.VISIBLE);
    }

    private void hideFrsh() {
        freshPic.setVisibility(View.GONE);
    }


    public void setCurrentPage(int position) {
        loginPage.setCurrentItem(position);
        // The position must be 0 or 1, or the array read throws.
        register.setText(titles[position]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back://返回
                finish();
                break;
            case R.id.register://注册
                // E.g. cusPos 0 becomes 1 and shows the register page; the next tap makes it 2,
                // which shows login again.
                cusPos++;
                setCurrentPage(cusPos % 2);
                break;
            case R.id.qq_login:
                // Authorization is attempted only if the platform app is installed; otherwise the
                // user gets a toast.
                if (LoginManager.getInstance().isInstall(this, SHARE_MEDIA.QQ)) {
                    LoginManager.getInstance().getPlatInfo(this, SHARE_MEDIA.QQ);
                } else {
                    Toast.makeText(this, "请先安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wx_login:
                if (LoginManager.getInstance().isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    LoginManager.getInstance().getPlatInfo(this, SHARE_MEDIA.WEIXIN);
                } else {
                    Toast.makeText(this, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA shareMedia) {
        showFresh();
    }

    @Override
    public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> map) {
        // Map.get gives null for any key the platform did not return, and that null is passed on
        // as it is.
        String userId = map.get("openid");
        String userName = map.get("name");
        String gender = map.get("gender");
        String iconUrl = map.get("iconurl");
        String unionid = map.get("unionid");
        // Stays empty for any platform other than WeChat or QQ.
        String loginType = "";
        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            loginType = "weixin";
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            loginType = "qq";
        }
        presenter.login(loginType, userId, unionid, userName, iconUrl, gender);
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        hideFrsh();
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia, int action) {
        Toast.makeText(this, "授权取消", Toast.LENGTH_SHORT).show();
        hideFrsh();
    }

    @Override
    public void submitSuccess(Object object) {

    }

    @Override
    public void submitfailed(String s) {

    }

    @Override
    public void login(LoginResult loginResult) {
        if (loginResult != null && loginResult.getData() != null) {
            Toast.makeText(this, loginResult.getData().getMsg(), Toast.LENGTH_SHORT).show();
        }
        // The user object is built only when the result has data. loginSuccess still runs below,
        // so the screen closes even if nothing was stored.
        UserInfo user = null;
        if (loginResult != null && loginResult.getData() != null) {
            long id = loginResult.getData().getId();
            String userName = loginResult.getData().getName();
            String userImg = loginResult.getData().getUser_avatar();
            String userSign = loginResult.getData().getUserSign();
            String tel = (String) loginResult.getData().getTel();
            String email = (String) loginResult.getData().getEmail();
            user = new UserInfo(id, userName, userImg, userSign, tel, email);
            JRContext.getInstance().setCurrentUserInfo(user);
            // Saved under the key "user_info" in addition to the in-memory JRContext copy.
            SharePreferenceUtils.saveObject(this, "user_info", user);
        }
        loginSuccess();
    }

    /**
     * Hides the overlay before closing so it is not left visible.
     */
    public void loginSuccess() {
        hideFrsh();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * A non-static inner adapter whose pages come from the activity's shared fragment list, in
     * insertion order: login first, then register.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        final List<Fragment> fragmentList;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragmentList = list;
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
