/*
 * Drives the registration and password-reset screens through their buttons, then checks the toasts
 * shown and the request fields StandInServer recorded. Each test either starts at NewLoginActivity
 * and follows the screen a link launched, or starts the target screen directly. Within a test the
 * order of steps matters, because each field check only fires once the fields before it are
 * filled. The validation tests show the server was never reached by finding no recorded request
 * for the path.
 */
package com.valdafen.wm.account;

import android.app.Activity;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.FindPasswordActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.NewRegisterActivity;

import org.junit.Test;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** NewRegisterActivity and FindPasswordActivity, as reached from the login screen. */
public class RegisterTest extends AccountTest {

    @Test
    public void registerWithACode() {
        NewLoginActivity login = start(NewLoginActivity.class);
        click(login, R.id.tv_register);
        // follow returns the screen the tv_register tap started, so every later step acts on the
        // registration screen rather than the login screen.
        Activity register = follow(login);
        type(register, R.id.et_phone, "13800000009");
        click(register, R.id.tv_get_code);
        waitForRequest("/api/u/regVerifyCode");
        assertEquals("reg", StandInServer.lastRequest("/api/u/regVerifyCode").get("regType"));
        assertToast("验证码已发送");
        // Once a code has been sent, the get-code button is disabled, so a second tap cannot send
        // another request at once.
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());
        type(register, R.id.et_code, "123456");
        type(register, R.id.et_password, "secret");
        type(register, R.id.et_password_confirm, "secret");
        click(register, R.id.tv_register);
        waitForRequest("/api/u/reg");
        Map<String, String> sent = StandInServer.lastRequest("/api/u/reg");
        assertEquals("13800000009", sent.get("tel"));
        assertEquals("123456", sent.get("code"));
        assertToast("注册成功");
        // A successful registration closes the screen, which isFinishing reports.
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerChecksItsFields() {
        NewRegisterActivity register = start(NewRegisterActivity.class);
        // With the phone field still empty, the get-code tap stops at the phone check and no
        // request is made.
        click(register, R.id.tv_get_code);
        assertToast("请输入正确的手机号");
        type(register, R.id.et_phone, "13800000009");
        click(register, R.id.tv_register);
        assertToast("请输入手机获取的验证码");
        type(register, R.id.et_code, "123456");
        type(register, R.id.et_password, "secret");
        // The confirmation differs only in case ("Secret" against "secret"), so the refusal shows
        // that the comparison is case-sensitive.
        type(register, R.id.et_password_confirm, "Secret");
        click(register, R.id.tv_register);
        assertToast("您输入的密码两次不一致，请重新输入");
        // None of the refused submissions above reached /api/u/reg.
        assertNull(StandInServer.lastRequest("/api/u/reg"));
        click(register, R.id.iv_weixin);
        assertToast("请先安装微信客户端");
    }

    @Test
    public void resetThePassword() {
        NewLoginActivity login = start(NewLoginActivity.class);
        click(login, R.id.tv_forgot);
        Activity find = follow(login);
        type(find, R.id.find_phone, "13800000001");
        click(find, R.id.get_code);
        waitForRequest("/api/u/resetPwdVerifyCode");
        assertToast("验证码已发送");
        type(find, R.id.find_code, "654321");
        type(find, R.id.find_password, "newpass");
        click(find, R.id.find_commit);
        waitForRequest("/api/u/resetPwd");
        assertEquals("newpass", StandInServer.lastRequest("/api/u/resetPwd").get("pwd"));
        assertToast("提交新密码成功");
        assertTrue(find.isFinishing());
    }

    @Test
    public void resetChecksItsFieldsAndStaysOnRefusal() {
        // A reply with success true but data false is a refusal: the request goes out, but the
        // screen must stay open.
        StandInServer.answer("/api/u/resetPwd", "{\"success\":true,\"data\":false}");
        FindPasswordActivity find = start(FindPasswordActivity.class);
        // "1380" has only four digits, so the phone check rejects it before the empty password is
        // looked at.
        type(find, R.id.find_phone, "1380");
        click(find, R.id.find_commit);
        assertToast("请输入正确的手机号码");
        type(find, R.id.find_phone, "13800000001");
        type(find, R.id.find_code, "654321");
        click(find, R.id.find_commit);
        assertToast("请输入您的密码");
        type(find, R.id.find_password, "newpass");
        click(find, R.id.find_commit);
        waitForRequest("/api/u/resetPwd");
        // settle lets the refusal be handled before checking that the screen did not close.
        settle();
        assertFalse(find.isFinishing());
    }
}
