/*
 * Covers getting verified from the profile, and the invite-code screen. verify answers
 * /u/userCertInfo with the record given and returns the screen the authenticate button led to: the
 * application form when the record is null, the status screen when a record exists. page finds a
 * fragment's view by its simple class name, fill taps a row and keys in text, and addPhoto answers
 * the gallery pick that the add tile starts. The tests fill the form, check which missing field
 * each submit reports, and read back what /u/applyCert received.
 */
package com.valdafen.wm.account;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.InviteCodeActivity;
import com.valdafen.wm.activity.PersonalInfoEditActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Getting verified from the profile: AuthenticateInfoActivity with AuthenticateUserFragment
 * and AuthenticateCompanyFragment, AuthenticateStatusActivity; and InviteCodeActivity. */
public class VerifyTest extends AccountTest {

    /** The screen the profile's 实名认证 button opens, with the server's record as given. */
    static Activity verify(String record) {
        // record is spliced raw into the data field, so the caller passes either "null" or a JSON
        // object.
        StandInServer.answer("/u/userCertInfo", "{\"success\":true,\"data\":" + record + "}");
        PersonalInfoEditActivity profile = start(PersonalInfoEditActivity.class);
        click(profile, R.id.authenticate);
        waitForRequest("/u/userCertInfo");
        settle();
        // The first settle lets the reply be handled and the next screen be launched; the second
        // lets that screen fill in before it is returned.
        Activity next = follow(profile);
        settle();
        return next;
    }

    static View page(Activity form, String name) {
        for (Fragment f : ((FragmentActivity) form).getSupportFragmentManager().getFragments()) {
            // The match is on the simple class name; if no fragment has that name, the
            // AssertionError carries the name.
            if (f.getClass().getSimpleName().equals(name)) return f.getView();
        }
        throw new AssertionError(name);
    }

    static void fill(FragmentActivity form, View page, int row, String text) {
        // Tapping a row opens an input, and settle lets it appear before keyIn types the text.
        page.findViewById(row).performClick();
        settle();
        keyIn(form, text);
    }

    /** Picks a photo in the gallery the add tile opens. */
    static void addPhoto(Activity form, View page) throws Exception {
        RecyclerView photos = page.findViewById(R.id.recycler);
        // The last child of the photo list is the tile that starts the gallery pick.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        File photo = File.createTempFile("cert", ".png");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The temp file's URI is returned as the picked photo.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
    }

    @Test
    public void applyAsAPersonAndTheStatusShowsIt() throws Exception {
        signIn();
        FragmentActivity form = (FragmentActivity) verify("null");
        View person = page(form, "AuthenticateUserFragment");
        fill(form, person, R.id.name, "张伟");
        fill(form, person, R.id.cert, "370102199001011234");
        fill(form, person, R.id.unickname, "设备工程师");
        addPhoto(form, person);
        person.findViewById(R.id.btn_submit).performClick();
        waitForRequest("/u/applyCert");
        Map<String, String> sent = StandInServer.lastRequest("/u/applyCert");
        // flag 1 marks a personal application; the organisation test expects 2.
        assertEquals("1", sent.get("flag"));
        assertEquals("1001", sent.get("user_id"));
        assertToast("上传成功");
        assertTrue(form.isFinishing());
        // The status record is built from the values actually sent, with status 2, so the status
        // screen is checked against what the form submitted; status 2 labels the button 认证中.
        Activity status = verify("{\"flag\":" + sent.get("flag") + ",\"status\":2,\"uname\":\"" + sent.get("uname")
                + "\",\"ucode\":\"" + sent.get("ucode") + "\",\"unickname\":\"" + sent.get("unickname") + "\",\"pic\":\"\"}");
        View shown = status.getWindow().getDecorView();
        assertEquals("张伟", text(shown, R.id.tv_user_name));
        assertEquals("370102199001011234", text(shown, R.id.tv_cert));
        assertEquals("设备工程师", text(shown, R.id.tv_nick_name));
        assertEquals("认证中", text(shown, R.id.btn_submit));
    }

    @Test
    public void personalFormChecksAndRefusal() throws Exception {
        signIn();
        // An applyCert reply of data 0 gives the failure toast and leaves the form open.
        StandInServer.answer("/u/applyCert", "{\"success\":true,\"data\":0}");
        FragmentActivity form = (FragmentActivity) verify("null");
        View person = page(form, "AuthenticateUserFragment");
        // Each message belongs to the first missing field, in the order the form checks them; the
        // last one is about the photo.
        String[] missing = {"真实姓名必填", "身份证号必填", "职称/职位必填", "请上传手持身份证照片，以及在职证明、工牌、职业资质的一种"};
        int[] rows = {R.id.name, R.id.cert, R.id.unickname};
        for (int i = 0; i < missing.length; i++) {
            person.findViewById(R.id.btn_submit).performClick();
            assertToast(missing[i]);
            // After each refusal the field just reported is filled with "值" plus i; the photo
            // message has no row, so i < rows.length skips it and addPhoto supplies the photo
            // below.
            if (i < rows.length) fill(form, person, rows[i], "值" + i);
        }
        addPhoto(form, person);
        person.findViewById(R.id.btn_submit).performClick();
        waitForRequest("/u/applyCert");
        assertToast("上传失败，请重试");
        assertFalse(form.isFinishing());
    }

    @Test
    public void applyAsAnOrganisation() throws Exception {
        signIn();
        FragmentActivity form = (FragmentActivity) verify("null");
        ((TabLayout) form.findViewById(R.id.tabs)).getTabAt(1).select();
        settle();
        View company = page(form, "AuthenticateCompanyFragment");
        fill(form, company, R.id.name, "华山机械");
        fill(form, company, R.id.cert, "91370100MA3C000000");
        company.findViewById(R.id.btn_submit).performClick();
        // Name and registration number are filled, so only the licence photo is reported missing.
        assertToast("请上传一张营业执照照片");
        addPhoto(form, company);
        company.findViewById(R.id.btn_submit).performClick();
        waitForRequest("/u/applyCert");
        assertEquals("2", StandInServer.lastRequest("/u/applyCert").get("flag"));
        assertEquals("华山机械", StandInServer.lastRequest("/u/applyCert").get("uname"));
        assertToast("上传成功");
    }

    @Test
    public void failedRecordOffersARetry() {
        signIn();
        // status -1 is a failed record; flag 2 titles the name row 机构名称 and hides the nickname
        // row.
        Activity status = verify("{\"flag\":2,\"status\":-1,\"uname\":\"华山机械\",\"ucode\":\"91370100MA3C000000\",\"pic\":\"http://img.example/cert1.png\"}");
        assertEquals("机构名称", text(status.getWindow().getDecorView(), R.id.tv_name_title));
        assertEquals(View.GONE, status.findViewById(R.id.rl_nick).getVisibility());
        assertEquals("认证失败,请点击重试", text(status.getWindow().getDecorView(), R.id.btn_submit));
        click(status, R.id.btn_submit);
        // The retry tap opens AuthenticateInfoActivity and closes the status screen.
        assertEquals("AuthenticateInfoActivity", next(status));
        assertTrue(status.isFinishing());
    }

    @Test
    public void inviteCodes() {
        signIn();
        // A reply with result 0 is a refusal, and its msg is shown as the toast.
        StandInServer.answer("/api/u/subInvitationCode", "{\"success\":true,\"data\":{\"result\":0,\"msg\":\"邀请码无效\"}}");
        InviteCodeActivity invite = start(InviteCodeActivity.class);
        waitForRequest("/api/u/getInvitationCode");
        settle();
        assertEquals("WM8K2Q", text(invite.getWindow().getDecorView(), R.id.tv_invite_code));
        click(invite, R.id.copy);
        assertToast("已经复制邀请码到系统剪贴板");
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WM8K2Q", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(invite, R.id.tv_write);
        keyIn(invite, "WM8K2Q");
        // showedToast checks every toast shown so far, not only the last one, and the own code is
        // rejected on the screen without any request.
        assertTrue(ShadowToast.showedToast("请不要输入自己的专享邀请码哦！"));
        settle();
        assertNull(StandInServer.lastRequest("/api/u/subInvitationCode"));
        click(invite, R.id.tv_write);
        keyIn(invite, "ZZ99ZZ");
        waitForRequest("/api/u/subInvitationCode");
        assertToast("邀请码无效");
        // After the reset the next code gets a success reply, so the refusal answer set at the
        // start no longer applies.
        StandInServer.reset();
        click(invite, R.id.tv_write);
        keyIn(invite, "AB12CD");
        waitForRequest("/api/u/subInvitationCode");
        assertEquals("AB12CD", StandInServer.lastRequest("/api/u/subInvitationCode").get("code"));
        assertToast("提交成功!");
        assertTrue(invite.isFinishing());
    }
}
