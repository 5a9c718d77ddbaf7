package com.valdafen.wm.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jruilibrary.widget.bottombarlayout.BottomBarLayout;
import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account and user tests: the 我的 tab, dialogs as a user answers them. */
public abstract class AccountTest extends AppTest {

    /** The 我的 tab (page 4) of a fresh main screen, chosen on its bottom bar. */
    static View mineTab(MainActivity main) {
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar)).setCurrentItem(4);
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("NewMineFragment")) return f.getView();
        }
        throw new AssertionError("no 我的 tab");
    }

    /** A fragment that nothing in the running app hosts, shown in a plain screen of its own. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return host;
    }

    /** The class name of the screen the activity started last (and forgets it). */
    static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replace(".activity.", "");
    }

    /** Taps the words on the dialog shown last that shows them: a button, or an item of a list. */
    static void tap(String words) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (!dialogs.get(i).isShowing()) continue;
            View view = find(dialogs.get(i).getWindow().getDecorView(), words);
            if (view == null) continue;
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
            settle();
            return;
        }
        throw new AssertionError("no dialog shows " + words);
    }

    static View find(View root, String words) {
        if (root instanceof TextView && words.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), words);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types into the input dialog the screen opened and sends it. */
    static void keyIn(FragmentActivity screen, String text) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no input dialog", dialog);
        ((EditText) dialog.getView().findViewById(R.id.key_map_dialog_input)).setText(text);
        dialog.getView().findViewById(R.id.key_map_dialog_send).performClick();
        later(200);
    }

    /** Lets the given time pass on the main thread (for work the screens post with a delay). */
    static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    static void assertToast(String expected) {
        settle();
        assertEquals(expected, lastToast());
    }
}
