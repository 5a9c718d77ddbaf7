/*
 * Covers the 我的 tab and the phone binding its credit mall asks for. The tests start MainActivity,
 * choose the tab, and check three things: texts filled from the user-centre and score replies, the
 * screen each row starts as a guest and when signed in, and the bind flow. freshLaunch is called
 * mid-test to reset the app's singletons, so a later read shows what was saved rather than held in
 * memory.
 */
package com.valdafen.wm.account;

import android.app.Activity;
import android.view.View;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.common.JRContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the 我的 tab, NewMineFragment, and BindPhoneActivity that its mall asks for. */
public class MineTest extends AccountTest {

    @Test
    public void headerShowsMyAccount() {
        // As a guest, the header shows 请登录 and a dash for counts.
        View guest = mineTab(start(MainActivity.class));
        assertEquals("请登录", text(guest, R.id.tv_name));
        assertEquals("-", text(guest, R.id.tv_fans_count));
        signIn();
        View mine = mineTab(start(MainActivity.class));
        waitForRequest("/u/userCenter");
        settle();
        // Only the user-centre request is waited for. The score request is also checked to carry
        // the signed-in user's id, 1001.
        assertEquals("1001", StandInServer.lastRequest("/api/score/getUserScore").get("userId"));
        assertEquals("张工", text(mine, R.id.tv_name));
        assertEquals("1280", text(mine, R.id.tv_score));
        assertEquals("12", text(mine, R.id.tv_focus_count));
        assertEquals("3", text(mine, R.id.tv_fans_count));
    }

    @Test
    public void rowsOpenMySectionsOrSignIn() {
        // The controller is kept so that, after signing in, pause and resume make the same tab
        // refresh to the signed-in state. As a guest, 我的关注 opens login while settings opens
        // directly.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        View mine = mineTab(main);
        mine.findViewById(R.id.layout_my_focus).performClick();
        assertEquals("NewLoginActivity", next(main));
        mine.findViewById(R.id.layout_my_setting).performClick();
        assertEquals("SystemSettingActivity", next(main));
        signIn();
        shown.pause().resume();
        int[] rows = {R.id.iv_avatar, R.id.layout_my_center, R.id.layout_my_focus, R.id.layout_my_msg,
                R.id.layout_my_collection, R.id.layout_my_task_center, R.id.layout_my_credit_mall, R.id.layout_record};
        String[] opened = {"UserCenterActivity", "UserCenterActivity", "MyFocusActivity", "MyNewsActivity",
                "MyFavouriteActivity", "TaskCenterActivity", "ScoreMallActivity", "AboutCreditActivity"};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            assertEquals(opened[i], next(main));
        }
        // The avatar passes the signed-in user's id.
        mine.findViewById(R.id.iv_avatar).performClick();
        assertEquals(1001L, shadowOf(main).getNextStartedActivity().getLongExtra("user_id", 0));
    }

    @Test
    public void mallAsksToBindAPhone() throws Exception {
        // The login reply carries no phone, so the credit mall row shows a dialog instead of
        // opening the mall. Its 确定 opens the bind screen.
        StandInServer.answer("/api/u/loginAn", "{\"success\":true,\"data\":{\"id\":1001,\"name\":\"张工\",\"msg\":\"登录成功\"}}");
        signIn();
        MainActivity main = start(MainActivity.class);
        View mine = mineTab(main);
        mine.findViewById(R.id.layout_my_credit_mall).performClick();
        tap("确定");
        Activity bind = follow(main);
        type(bind, R.id.et_phone, "13800000002");
        click(bind, R.id.get_code);
        waitForRequest("/api/u/regVerifyCode");
        assertEquals("bind", StandInServer.lastRequest("/api/u/regVerifyCode").get("regType"));
        assertToast("验证码已发送");
        type(bind, R.id.et_code, "1234");
        click(bind, R.id.submit);
        waitForRequest("/u/bindUserPhone");
        assertEquals("1001", StandInServer.lastRequest("/u/bindUserPhone").get("user_id"));
        assertToast("绑定成功！");
        assertTrue(bind.isFinishing());
        // With a phone now bound, the same row opens the mall directly.
        mine.findViewById(R.id.layout_my_credit_mall).performClick();
        assertEquals("ScoreMallActivity", next(main));
        // After the singletons are rebuilt, the bound number is still read back, so binding saved
        // it.
        freshLaunch();
        assertEquals("13800000002", JRContext.getInstance().getCurrentUserInfo().getPhone());
    }

    @Test
    public void bindPhoneChecksAndRefusal() {
        signIn();
        // A reply whose data is 0 counts as a refusal: a toast asks to retry and the screen stays
        // open.
        StandInServer.answer("/u/bindUserPhone", "{\"success\":true,\"data\":0}");
        Activity bind = start(com.valdafen.wm.activity.BindPhoneActivity.class);
        type(bind, R.id.et_phone, "13800000002");
        click(bind, R.id.submit);
        assertToast("请输入手机获取的验证码");
        type(bind, R.id.et_code, "1234");
        click(bind, R.id.submit);
        waitForRequest("/u/bindUserPhone");
        assertToast("绑定失败，请重试！");
        assertFalse(bind.isFinishing());
    }
}
