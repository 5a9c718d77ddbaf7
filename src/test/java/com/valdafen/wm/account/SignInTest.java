/*
 * Checks the login screen: a phone sign-in whose user survives both a switch of screens and
 * freshLaunch, field checks that stop before any request, a refused sign-in that leaves the screen
 * open, QQ and WeChat buttons that need their apps, and links that open the reset and registration
 * screens. User state is read back through JRContext and through the name shown on MainActivity's
 * mine tab.
 */
package com.valdafen.wm.account;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.common.JRContext;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** NewLoginActivity, and the signed-in user kept across screens and launches. */
public class SignInTest extends AccountTest {

    @Test
    public void signInByPhoneLastsAcrossScreensAndLaunches() throws Exception {
        signIn();
        // signIn submits 13800000001 as tel to /api/u/loginAn.
        assertEquals("13800000001", StandInServer.lastRequest("/api/u/loginAn").get("tel"));
        assertEquals("张工", text(mineTab(start(MainActivity.class)), R.id.tv_name));
        // After freshLaunch the user is still id 1001 with the same name, so the sign-in was
        // stored rather than kept only in memory.
        freshLaunch();
        assertEquals(1001, JRContext.getInstance().getCurrentUserInfo().getUserId());
        assertEquals("张工", text(mineTab(start(MainActivity.class)), R.id.tv_name));
    }

    @Test
    public void signInChecksPhoneAndPassword() {
        NewLoginActivity login = start(NewLoginActivity.class);
        // Seven digits fail the phone check.
        type(login, R.id.et_phone, "1380000");
        click(login, R.id.tv_login);
        assertToast("请输入正确的手机号");
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_login);
        assertToast("请输入您的密码");
        // Neither refused tap reached /api/u/loginAn.
        assertNull(StandInServer.lastRequest("/api/u/loginAn"));
    }

    @Test
    public void refusedSignInKeepsTheScreen() {
        // An id of 0 in the reply is a refusal, and its msg is shown as the toast.
        StandInServer.answer("/api/u/loginAn", "{\"success\":true,\"data\":{\"id\":0,\"msg\":\"密码错误\"}}");
        NewLoginActivity login = start(NewLoginActivity.class);
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "bad");
        click(login, R.id.tv_login);
        waitForRequest("/api/u/loginAn");
        assertToast("密码错误");
        assertFalse(JRContext.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqAndWeChatNeedTheirApps() {
        NewLoginActivity login = start(NewLoginActivity.class);
        click(login, R.id.iv_qq);
        assertToast("请先安装QQ客户端");
        click(login, R.id.iv_weixin);
        assertToast("请先安装微信客户端");
    }

    @Test
    public void linksOpenPasswordResetAndRegistration() {
        NewLoginActivity login = start(NewLoginActivity.class);
        click(login, R.id.tv_forgot);
        assertEquals("FindPasswordActivity", next(login));
        click(login, R.id.tv_register);
        assertEquals("NewRegisterActivity", next(login));
        // isFinishing is only checked after the registration link, which closes the login screen.
        assertTrue(login.isFinishing());
    }
}
