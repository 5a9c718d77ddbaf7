package com.valdafen.wm.qa;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jruilibrary.widget.bottombarlayout.BottomBarLayout;
import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the Q&A tests: the Q&A tab as the user reaches it, list rows, popups and dialogs. */
public abstract class QaTest extends AppTest {

    /** The main screen on its 问答 tab (the bottom bar's fourth item), with its first page shown. */
    public static MainActivity openQaTab() {
        MainActivity main = start(MainActivity.class);
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar)).setCurrentItem(3);
        waitForRequest("/qa/questionList");
        settle();
        return main;
    }

    public static View qaTab(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("QuestionAnswerFragment")) return f.getView();
        }
        throw new AssertionError("no Q&A tab");
    }

    /** Taps row `position` of the list (positions count the list's own header rows). */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /** The view of row `position`, as the list's adapter binds it. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Types into the comment popup that is showing and taps its send button. */
    public static void sendInPopup(String comment) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no comment popup", popup != null && popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.comment_edit)).setText(comment);
        popup.getContentView().findViewById(R.id.contend_send).performClick();
    }

    /** Taps a button (R.id.positive or R.id.negative) of the dialog that is showing. */
    public static void tapDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** A field of the last request of the path; null before any. */
    public static String field(String path, String name) {
        java.util.Map<String, String> request = standin.StandInServer.lastRequest(path);
        return request == null ? null : request.get(name);
    }
}
