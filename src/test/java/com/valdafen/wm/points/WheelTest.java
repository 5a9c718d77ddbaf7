/*
 * Checks the lucky wheel. spin taps the wheel view's GO child, confirms that back is ignored while
 * the wheel turns, and advances the main looper in 500 ms steps until a popup appears; that popup
 * is the result board. The StandInServer turntable answer sets state and num. Tests compare the
 * board's tv_score with the names array at the index where the wheel should stop. A refused state
 * must show the server's message, leave the wheel unrotated and allow leaving.
 */
package com.valdafen.wm.points;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AboutCreditActivity;
import com.valdafen.wm.activity.WheelSurfActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lucky wheel (积分商城 → 幸运转盘, signed in): the server's answer decides where it stops. */
public class WheelTest extends AppTest {

    /** Taps GO and lets the wheel turn until it stops; the board shown then. */
    private static PopupWindow spin(WheelSurfActivity wheel) {
        // Child 1 of the wheel view is the GO button; child 0 is the rotating wheel whose rotation
        // refusedDraw checks.
        view(wheel).getChildAt(1).performClick();
        // the screen cannot be left from the tap until the wheel stops
        wheel.onBackPressed();
        assertFalse(wheel.isFinishing());
        waitFor(() -> {
            // The spin runs on the looper clock, so each poll moves it forward 500 ms until the
            // board pops up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ViewGroup view(WheelSurfActivity wheel) {
        return wheel.findViewById(R.id.wheelSurfView);
    }

    private static String[] names() {
        // The array is zero-based, so segment 1 of the wheel is names()[0] and segment 5 is
        // names()[4].
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.names);
    }

    private static String board(PopupWindow board) {
        // Asserts that the board is showing before reading its label, so an already dismissed
        // board fails here.
        assertTrue(board.isShowing());
        return ((TextView) board.getContentView().findViewById(R.id.tv_score)).getText().toString();
    }

    @Test
    public void spinAndWin() {
        signIn();
        WheelSurfActivity wheel = start(WheelSurfActivity.class);
        PopupWindow board = spin(wheel);
        assertEquals("1001", StandInServer.lastRequest("/api/score/turntable").get("user_id"));
        // prize 6 stops at segment 1
        assertEquals(names()[0], board(board));
        // performClick returns true only when the view has a click listener, so this also proves
        // tv_dismiss is wired.
        assertTrue(board.getContentView().findViewById(R.id.tv_dismiss).performClick());
        assertFalse(board.isShowing());
    }

    @Test
    public void spinAndLose() {
        StandInServer.answer("/api/score/turntable", "{\"success\":true,\"data\":{\"state\":1,\"num\":2}}");
        signIn();
        WheelSurfActivity wheel = start(WheelSurfActivity.class);
        PopupWindow board = spin(wheel);
        // prize 2 stops at segment 5, a no-prize one
        assertEquals(names()[4], board(board));
        assertTrue(MallTest.shows(board.getContentView(), "很遗憾，没有中奖"));
    }

    /** States 0, 2 and 3 refuse the draw with the server's message; the wheel stays and the screen can be left. */
    @Test
    public void refusedDraw() {
        StandInServer.answer("/api/score/turntable", "{\"success\":true,\"data\":{\"state\":2,\"num\":0,\"msg\":\"今日抽奖次数已用完\"}}");
        signIn();
        WheelSurfActivity wheel = start(WheelSurfActivity.class);
        view(wheel).getChildAt(1).performClick();
        waitFor(() -> "今日抽奖次数已用完".equals(lastToast()));
        // Rotation 0 shows the wheel never started turning for the refused state.
        assertEquals(0f, view(wheel).getChildAt(0).getRotation(), 0f);
        wheel.onBackPressed();
        assertTrue(wheel.isFinishing());
    }

    @Test
    public void myRecordShowsThePointsLog() {
        signIn();
        WheelSurfActivity wheel = start(WheelSurfActivity.class);
        wheel.findViewById(R.id.tv_record).performClick();
        AboutCreditActivity log = (AboutCreditActivity) follow(wheel);
        RecyclerView rows = log.findViewById(R.id.recyclerView);
        // Three rows come from StandInServer's points log answer, and row 1 shows a deduction of
        // 500.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("1001", StandInServer.lastRequest("/api/score/scoreLogList").get("user_id"));
        assertEquals("-500", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
    }
}
