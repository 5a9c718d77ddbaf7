/*
 * Covers YanZhiScoreActivity. open signs in, creates an empty temporary file, passes its path as
 * the "path" extra and waits for the score 86万. Tests check the random goods request and the
 * machine detail intent. They also check that sharing shows a CustomShareBoard popup, and that
 * drawing points shows a LuckyDrawBoard with the awarded score or, for state nouser, a toast and
 * no popup.
 */
package com.valdafen.wm.points;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MachineProductDetailActivity;
import com.valdafen.wm.activity.YanZhiScoreActivity;
import com.valdafen.wm.widget.CustomShareBoard;
import com.valdafen.wm.widget.LuckyDrawBoard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The worth score card: nothing in the app starts it; its caller hands it the avatar's file ("path"). */
public class YanZhiScoreTest extends AppTest {

    private YanZhiScoreActivity open() throws IOException {
        signIn();
        // createTempFile makes a real empty file, so the path exists; deleteOnExit removes it when
        // the JVM ends.
        File avatar = File.createTempFile("avatar", ".png");
        avatar.deleteOnExit();
        YanZhiScoreActivity card = start(YanZhiScoreActivity.class, new Intent().putExtra("path", avatar.getPath()));
        waitFor(() -> "86万".equals(text(card, R.id.tv_score)));
        return card;
    }

    private static String text(YanZhiScoreActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static PopupWindow popup() {
        // The latest popup the application shadow recorded, or null if none was shown;
        // drawRefusedForAnUnknownUser relies on that null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void seeMyScoreAndOpenTheMachine() throws IOException {
        YanZhiScoreActivity card = open();
        assertEquals("1001", StandInServer.lastRequest("/mall/goods/randomPersonGoods").get("userId"));
        assertEquals("华山重工小型挖掘机", text(card, R.id.tv_machine));
        card.findViewById(R.id.tv_detail).performClick();
        Intent machine = shadowOf(card).getNextStartedActivity();
        assertEquals(MachineProductDetailActivity.class.getName(), machine.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing id extra reads as 0 and fails the check.
        assertEquals(2001, machine.getIntExtra("id", 0));
    }

    @Test
    public void shareTheCard() throws IOException {
        YanZhiScoreActivity card = open();
        card.findViewById(R.id.btn_share).performClick();
        assertTrue(popup() instanceof CustomShareBoard && popup().isShowing());
    }

    @Test
    public void drawForPoints() throws IOException {
        YanZhiScoreActivity card = open();
        card.findViewById(R.id.btn_score).performClick();
        // The board opens only after the bauma2018 answer arrives, so the wait is on the popup's
        // type rather than on a request.
        waitFor(() -> popup() instanceof LuckyDrawBoard);
        assertEquals("1001", StandInServer.lastRequest("/api/score/bauma2018").get("user_id"));
        assertEquals("20分", ((TextView) popup().getContentView().findViewById(R.id.tv_score)).getText().toString());
        assertTrue(MallTest.shows(popup().getContentView(), "恭喜您获得"));
    }

    @Test
    public void drawRefusedForAnUnknownUser() throws IOException {
        StandInServer.answer("/api/score/bauma2018", "{\"success\":true,\"data\":{\"state\":\"nouser\",\"score\":0}}");
        YanZhiScoreActivity card = open();
        card.findViewById(R.id.btn_score).performClick();
        waitFor(() -> "没有找到相应的用户".equals(lastToast()));
        assertEquals(null, popup());
    }
}
