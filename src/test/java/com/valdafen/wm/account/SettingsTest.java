/*
 * Exercises the settings, about, profile-edit and tag-edit screens by tapping rows and confirming
 * dialogs, then checks toasts, recorded request fields and the stored user. Tests that need a user
 * call signIn first, because rows behave differently when nobody is signed in. pickAvatar answers
 * the gallery pick with a copy of a stub PNG and waits for its upload. submit keeps tapping save
 * until the upload-in-progress toast stops appearing. Upload and save replies come from
 * StandInServer, with answers overridden per test to reach failure paths.
 */
package com.valdafen.wm.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.AskQuestionActivity;
import com.valdafen.wm.activity.PersonalInfoEditActivity;
import com.valdafen.wm.activity.SystemSettingActivity;
import com.valdafen.wm.common.JRContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SystemSettingActivity, AboutMeActivity, PersonalInfoEditActivity, EditLabelActivity. */
public class SettingsTest extends AccountTest {

    @Test
    public void rowsOpenProfileAndAbout() {
        SystemSettingActivity settings = start(SystemSettingActivity.class);
        // Before signIn the sign-out button is disabled.
        assertFalse(settings.findViewById(R.id.btn_out).isEnabled());
        click(settings, R.id.layout_edit);
        // While signed out the edit row opens the login screen; after the signIn below, the same
        // row opens the profile editor, so the order of these steps matters.
        assertEquals("NewLoginActivity", next(settings));
        click(settings, R.id.layout_about);
        Activity about = follow(settings);
        // text reads a view found under the about screen's decor view; the name and "版本 1.0" come
        // from the app itself, not from a server reply.
        assertEquals("工程机械", text(about.getWindow().getDecorView(), R.id.about_me_name));
        assertEquals("版本 1.0", text(about.getWindow().getDecorView(), R.id.about_me_version));
        signIn();
        click(settings, R.id.layout_edit);
        assertEquals("PersonalInfoEditActivity", next(settings));
    }

    @Test
    public void clearTheCacheAndCheckForUpdates() throws Exception {
        SystemSettingActivity settings = start(SystemSettingActivity.class);
        assertEquals("1.0", text(settings.getWindow().getDecorView(), R.id.tv_code));
        // The file sits under okhttp_cache in the external cache, which is what the clear action
        // must remove; mkdirs runs first because createNewFile fails without its parent directory.
        File cached = new File(settings.getExternalCacheDir(), "okhttp_cache/page");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(settings, R.id.layout_clear);
        // Confirming the clear dialog deletes the file at once, but the cleared toast is read only
        // after later(1600) has advanced the clock.
        tap("确定");
        assertFalse(cached.exists());
        later(1600);
        assertEquals("缓存已清除", lastToast());
        // The reply offers version 2.0 against the 1.0 shown in tv_code, so the update check must
        // open a dialog.
        StandInServer.answer("/api/u/updatesVersion", "{\"success\":true,\"data\":{\"version\":\"2.0\",\"url\":\"http://dl.example/wm.apk\"}}");
        click(settings, R.id.layout_code);
        waitForRequest("/api/u/updatesVersion");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void signOutForgetsTheUser() throws Exception {
        signIn();
        SystemSettingActivity settings = start(SystemSettingActivity.class);
        click(settings, R.id.btn_out);
        tap("确定");
        // Signing out clears the in-memory login, and the check after freshLaunch shows nothing
        // persisted brings it back.
        assertFalse(JRContext.getInstance().isLogin());
        assertTrue(settings.isFinishing());
        freshLaunch();
        assertFalse(JRContext.getInstance().isLogin());
    }

    @Test
    public void editMyProfileWithANewAvatar() throws Exception {
        signIn();
        PersonalInfoEditActivity profile = start(PersonalInfoEditActivity.class);
        // Tapping the nickname row opens an input that keyIn fills; the name is then checked
        // against /u/checkUserName, and the reply decides the toast.
        click(profile, R.id.nick_name);
        keyIn(profile, "张工二号");
        waitForRequest("/u/checkUserName");
        assertToast("昵称可以使用");
        click(profile, R.id.email);
        keyIn(profile, "not-an-address");
        assertToast("邮箱格式错误");
        pickAvatar(profile);
        submit(profile);
        waitForRequest("/api/u/updateUser");
        Map<String, String> sent = StandInServer.lastRequest("/api/u/updateUser");
        assertEquals("张工二号", sent.get("userName"));
        assertEquals("zhanggong@example.com", sent.get("userEmail"));
        // userAvatar is the URL the upload reply returned, not the local file's URI.
        assertEquals("http://img.example/upload1.png", sent.get("userAvatar"));
        assertToast("修改成功");
        assertTrue(profile.isFinishing());
        assertEquals("张工二号", JRContext.getInstance().getCurrentUserInfo().getName());
    }

    private static void pickAvatar(PersonalInfoEditActivity profile) throws Exception {
        click(profile, R.id.riv_user_avatar);
        tap("相册");
        File picture = File.createTempFile("avatar", ".png");
        // The stub PNG is copied over the temp file so the upload has image bytes;
        // REPLACE_EXISTING is needed because createTempFile already created the file.
        Files.copy(Paths.get("stubs/data/placeholder.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Choosing the album starts a pick-for-result; answering it with RESULT_OK and the file
        // URI is what starts the upload.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitForRequest("/toutiaoUpload.ToutiaoUploadServlet");
        settle();
    }

    /** Taps submit; while the avatar is still uploading the screen says so, and the user taps again. */
    private static void submit(PersonalInfoEditActivity profile) {
        // waitFor repeats the lambda until it returns true; the toasts are reset on each round, so
        // lastToast only sees the toast from that round's tap.
        waitFor(() -> {
            ShadowToast.reset();
            click(profile, R.id.btn_submit);
            return !"图片正在上传，请稍后...".equals(lastToast());
        });
    }

    @Test
    public void aFailedAvatarUploadKeepsTheOldAvatar() throws Exception {
        signIn();
        // The upload answers HTTP 500, so the picked picture must not replace the avatar.
        StandInServer.answer("/toutiaoUpload.ToutiaoUploadServlet", 500, "busy");
        PersonalInfoEditActivity profile = start(PersonalInfoEditActivity.class);
        pickAvatar(profile);
        // Waiting for the failure toast before saving makes sure the save sends the old avatar,
        // u1001.png.
        waitFor(() -> "上传失败，请重试".equals(lastToast()));
        click(profile, R.id.btn_submit);
        waitForRequest("/api/u/updateUser");
        assertEquals("http://img.example/u1001.png", StandInServer.lastRequest("/api/u/updateUser").get("userAvatar"));
    }

    @Test
    public void takenNameAndRefusedSave() {
        signIn();
        // A checkUserName reply with data 1 marks the name as taken, so tv_user_name keeps 张工.
        StandInServer.answer("/u/checkUserName", "{\"success\":true,\"data\":1}");
        // An updateUser reply with data false makes saving fail: a failure toast appears and the
        // screen stays open.
        StandInServer.answer("/api/u/updateUser", "{\"success\":true,\"data\":false}");
        PersonalInfoEditActivity profile = start(PersonalInfoEditActivity.class);
        click(profile, R.id.nick_name);
        keyIn(profile, "李师傅");
        waitForRequest("/u/checkUserName");
        assertToast("昵称已被占用");
        assertEquals("张工", text(profile.getWindow().getDecorView(), R.id.tv_user_name));
        click(profile, R.id.btn_submit);
        waitForRequest("/api/u/updateUser");
        assertToast("修改失败");
        assertFalse(profile.isFinishing());
    }

    @Test
    public void bindAPhoneFromTheProfile() {
        StandInServer.answer("/api/u/loginAn", "{\"success\":true,\"data\":{\"id\":1001,\"name\":\"张工\",\"msg\":\"登录成功\"}}");
        signIn();
        PersonalInfoEditActivity profile = start(PersonalInfoEditActivity.class);
        click(profile, R.id.phone);
        // The bind screen that the profile started for a result is launched by hand with the same
        // intent, so the profile can later be handed its result.
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        Activity bind = start(com.valdafen.wm.activity.BindPhoneActivity.class, started.intent);
        type(bind, R.id.et_phone, "13800000002");
        type(bind, R.id.et_code, "1234");
        click(bind, R.id.submit);
        waitForRequest("/u/bindUserPhone");
        settle();
        // Passing the bind screen's result code back to the profile is what makes it show the new
        // number in tv_phone.
        shadowOf(profile).receiveResult(started.intent, shadowOf(bind).getResultCode(), null);
        assertEquals("13800000002", text(profile.getWindow().getDecorView(), R.id.tv_phone));
    }

    @Test
    public void editQuestionTags() {
        signIn();
        AskQuestionActivity ask = start(AskQuestionActivity.class);
        click(ask, R.id.tv_label);
        FragmentActivity label = (FragmentActivity) follow(ask);
        click(label, R.id.btn_label);
        assertToast("标签不能为空");
        // Nine characters is over the eight-character limit.
        type(label, R.id.et_label, "一二三四五六七八九");
        click(label, R.id.btn_label);
        assertToast("标签最多8个字");
        // Four tags are entered, and the fourth is refused with the three-tag toast, leaving 挖掘机,
        // 液压 and 保养.
        for (String tag : new String[]{"挖掘机", "液压", "保养", "维修"}) {
            type(label, R.id.et_label, tag);
            click(label, R.id.btn_label);
        }
        assertToast("最多添加3个标签");
        // The first tv_label in the flow layout is the first tag; tapping it removes 挖掘机, as the
        // result array shows.
        label.findViewById(R.id.id_flowLayout).findViewById(R.id.tv_label).performClick();
        click(label, R.id.tv_complete);
        // Tapping complete finishes with result code 4 and the remaining tags in the "Label"
        // extra, in their order.
        assertEquals(4, shadowOf(label).getResultCode());
        assertArrayEquals(new String[]{"液压", "保养"}, shadowOf(label).getResultIntent().getStringArrayExtra("Label"));
    }
}
