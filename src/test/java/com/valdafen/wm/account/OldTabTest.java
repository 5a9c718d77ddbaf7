/*
 * Covers the older 我的 tab, MineFragment, shown in a plain host screen, and the older login screen.
 * As a guest, some rows lead to LoginActivity while others open directly. Signed in, clearing the
 * cache deletes files under the external cache, and signing out clears the login state. The login
 * screen switches between its login and register pages with one button, whose text names the other
 * page.
 */
package com.valdafen.wm.account;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdafen.wm.Fragment.MineFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.LoginActivity;
import com.valdafen.wm.common.JRContext;

import org.junit.Test;

import java.io.File;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older 我的 tab, MineFragment, and the older login screen it opens, LoginActivity with
 * LoginFragment and RegisterFragment; nothing in the running app hosts the tab. */
public class OldTabTest extends AccountTest {

    @Test
    public void asAGuestRowsAskToSignIn() {
        FragmentActivity host = host(new MineFragment());
        assertEquals("请登录", text(host.getWindow().getDecorView(), R.id.user_name));
        // As a guest, the sign-out row is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.ll_login_out).getVisibility());
        click(host, R.id.my_publish);
        assertEquals("LoginActivity", next(host));
        click(host, R.id.my_news);
        assertEquals("LoginActivity", next(host));
        click(host, R.id.my_collection);
        assertEquals("MyFavouriteActivity", next(host));
        click(host, R.id.about_mine);
        assertEquals("AboutMeActivity", next(host));
    }

    @Test
    public void signedInClearCacheAndSignOut() throws Exception {
        signIn();
        FragmentActivity host = host(new MineFragment());
        assertEquals("张工", text(host.getWindow().getDecorView(), R.id.user_name));
        click(host, R.id.my_focus);
        assertEquals("MyFocusActivity", next(host));
        // A file placed where the okhttp cache lives lets the test see clear cache remove it once
        // 确定 is tapped.
        File cached = new File(host.getExternalCacheDir(), "okhttp_cache/page");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(host, R.id.clear_cache);
        tap("确定");
        assertFalse(cached.exists());
        click(host, R.id.login_out);
        tap("确定");
        assertFalse(JRContext.getInstance().isLogin());
        assertEquals("LoginActivity", next(host));
        // The signed-out state holds after the singletons are rebuilt, so signing out was saved.
        freshLaunch();
        assertFalse(JRContext.getInstance().isLogin());
    }

    @Test
    public void oldLoginSwitchesPagesAndSignsIn() {
        LoginActivity login = start(LoginActivity.class);
        // On the login page the button reads 注册; on the register page it reads 登录. The second
        // click returns to the login page.
        assertEquals("注册", text(login.getWindow().getDecorView(), R.id.register));
        click(login, R.id.register);
        assertEquals("登录", text(login.getWindow().getDecorView(), R.id.register));
        click(login, R.id.register);
        click(login, R.id.qq_login);
        assertToast("请先安装QQ客户端");
        click(login, R.id.login_forget);
        assertEquals("FindPasswordActivity", next(login));
        // Tapping login with no phone typed is refused with a phone toast.
        click(login, R.id.login_in);
        assertToast("请输入正确的手机号");
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_pwd, "123456");
        click(login, R.id.login_in);
        waitForRequest("/api/u/loginAn");
        assertToast("登录成功");
        assertEquals(1001, JRContext.getInstance().getCurrentUserInfo().getUserId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void oldRegisterPageRegisters() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.register);
        type(login, R.id.register_phone, "13800000009");
        click(login, R.id.get_code);
        waitForRequest("/api/u/regVerifyCode");
        assertToast("验证码已发送");
        type(login, R.id.register_code, "123456");
        type(login, R.id.register_password, "secret");
        // A mismatched confirmation is refused with a toast. Once fixed, the request carries the
        // confirmation as pwd2, and success returns to the login page.
        type(login, R.id.register_password_confirm, "secret2");
        click(login, R.id.register_submit);
        assertToast("您输入的密码两次不一致，请重新输入");
        type(login, R.id.register_password_confirm, "secret");
        click(login, R.id.register_submit);
        waitForRequest("/api/u/reg");
        assertEquals("secret", StandInServer.lastRequest("/api/u/reg").get("pwd2"));
        assertToast("注册成功");
        assertEquals("注册", text(login.getWindow().getDecorView(), R.id.register));
    }
}
