package com.valdafen.wm.start;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.activity.LauncherActivity;
import com.valdafen.wm.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area A's steps that several tests take: the start, finding a shown text, a finger's pull. */
abstract class StartBase extends AppTest {

    /** The user taps the app's icon: the launcher opens the next screen. */
    static Activity launch() {
        return follow(start(LauncherActivity.class));
    }

    static MainActivity launchMain() {
        Activity next = launch();
        assertTrue("launcher opened " + next, next instanceof MainActivity);
        return (MainActivity) next;
    }

    /** The user allows what MainActivity asks for at start. */
    static void allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The shown view (under root) whose text is this one, or null. */
    static View text(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = text(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the text shows under root and taps it. */
    static void tap(View root, String label) {
        waitFor(() -> text(root, label) != null);
        text(root, label).performClick();
        settle();
    }

    /** A finger put on the view near its top and drawn down (dy > 0) or up, then lifted. */
    static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** A channel reply of n articles of type 1, ids from first. */
    static String articles(int first, int n, String extra) {
        StringBuilder rows = new StringBuilder();
        for (int i = first; i < first + n; i++) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"title\":\"文章")
                    .append(i).append("\",\"article_type\":1,\"list_style\":0,\"ch_id\":0,\"list_imgs\":\"\","
                    + "\"pub_time\":\"03/18/2025 09:30:00\",\"disp_time\":\"03/18/2025 09:30:00\"}");
        }
        return "{\"success\":true,\"data\":{\"articles\":[" + rows + "]" + extra + "}}";
    }
}
