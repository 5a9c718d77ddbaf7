/*
 * Tests giving points to another user. findUser signs in, types a phone number and taps the single
 * action button, which reads 下一步 once a user is found. give taps that button again to open the
 * amount dialog, and send fills the dialog in and submits it. The checks cover the fields sent to
 * findUser and giveScore, the toasts for a bad phone, an empty or fractional amount, giving to
 * oneself, an unknown user and a refused gift, and whether the screen finishes.
 */
package com.valdafen.wm.points;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.TransferScoreActivity;

import org.junit.Test;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Giving points (积分商城 → 赠送积分), signed in as 13800000001. */
public class TransferScoreTest extends AppTest {

    /**
     * Returns without waiting, so callers that need the found user wrap the call in found.
     */
    private TransferScoreActivity findUser(String phone) {
        signIn();
        TransferScoreActivity give = start(TransferScoreActivity.class);
        ((EditText) give.findViewById(R.id.search_key)).setText(phone);
        give.findViewById(R.id.tvBtn).performClick();
        return give;
    }

    private static TransferScoreActivity found(TransferScoreActivity give) {
        // The same tvBtn acts as search and next; its label changing to 下一步 marks that the search
        // answer has arrived.
        waitFor(() -> "下一步".equals(((TextView) give.findViewById(R.id.tvBtn)).getText().toString()));
        return give;
    }

    /** Taps 下一步 and sends the amount from the dialog it opens. */
    private static void give(TransferScoreActivity give, String amount) {
        give.findViewById(R.id.tvBtn).performClick();
        settle();
        send(give, amount);
    }

    /** Sends the amount from the open dialog. */
    private static void send(TransferScoreActivity give, String amount) {
        // The dialog is looked up by the tag "dialog" in the support fragment manager; if none is
        // shown, the null passes the cast and getView throws.
        DialogFragment dialog = (DialogFragment) give.getSupportFragmentManager().findFragmentByTag("dialog");
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.key_map_dialog_input)).setText(amount);
        view.findViewById(R.id.key_map_dialog_send).performClick();
        settle();
    }

    @Test
    public void givePointsToAUser() {
        TransferScoreActivity give = found(findUser("13800000002"));
        assertEquals("13800000002", StandInServer.lastRequest("/api/score/findUser").get("tel"));
        assertEquals("李师傅", ((TextView) give.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.VISIBLE, give.findViewById(R.id.user_content).getVisibility());
        give(give, "100");
        waitFor(() -> "赠送成功".equals(lastToast()));
        Map<String, String> sent = StandInServer.lastRequest("/api/score/giveScore");
        assertEquals("1001", sent.get("ownUid"));
        assertEquals("1002", sent.get("otherUid"));
        assertEquals("100", sent.get("score"));
        assertTrue(give.isFinishing());
    }

    @Test
    public void phoneAndAmountChecks() {
        // A seven-digit number fails the check before any request, so lastRequest stays null.
        findUser("1380000");
        assertEquals("请输入正确的手机号码", lastToast());
        assertNull(StandInServer.lastRequest("/api/score/findUser"));

        TransferScoreActivity give = found(findUser("13800000002"));
        give(give, "");
        assertEquals("赠送积分不能为空", lastToast());
        // Calls send directly because the dialog is expected to stay open after the empty-amount
        // toast.
        send(give, "1.5");
        assertEquals("赠送积分数量必须为整数", lastToast());
        assertNull(StandInServer.lastRequest("/api/score/giveScore"));
    }

    @Test
    public void noGivingToMyself() {
        // The found user's id 1001 equals the signed-in user's id, which triggers the self-gift
        // check on the next tap.
        StandInServer.answer("/api/score/findUser", "{\"success\":true,\"data\":{\"result\":1,\"user\":"
                + "{\"id\":1001,\"name\":\"张工\",\"tel\":\"13800000001\"}}}");
        TransferScoreActivity give = found(findUser("13800000001"));
        give.findViewById(R.id.tvBtn).performClick();
        assertEquals("亲，不要把积分赠给自己哦", lastToast());
    }

    @Test
    public void unknownUserAndRefusedGift() {
        StandInServer.answer("/api/score/findUser", "{\"success\":true,\"data\":{\"result\":0}}");
        TransferScoreActivity give = findUser("13900000000");
        waitFor(() -> "暂无数据，请确认输入是否正确".equals(lastToast()));
        assertEquals("搜索", ((TextView) give.findViewById(R.id.tvBtn)).getText().toString());

        // After reset, the search tapped below must find a user, since found waits for 下一步.
        StandInServer.reset();
        StandInServer.answer("/api/score/giveScore", "{\"success\":true,\"data\":{\"result\":0,\"msg\":\"积分不足\"}}");
        give.findViewById(R.id.tvBtn).performClick();
        found(give);
        give(give, "5000");
        waitFor(() -> "积分不足".equals(lastToast()));
        // A result of 0 from giveScore shows the server's msg and keeps the screen open.
        assertFalse(give.isFinishing());
    }
}
