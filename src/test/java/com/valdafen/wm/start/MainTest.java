/*
 * Tests MainActivity's five-tab shell: the bottom bar and vpTabs pager, tab choice by EventBus
 * event or intent extra, the update offer, the notification prompt and the back key. shown() finds
 * the fragment in vpTabs whose menu is visible, which FragmentPagerAdapter sets only for the
 * current item, and tab() reads the pager's current item. Tests compare these after clicks and
 * events, and read dialogs and started intents through Robolectric shadows.
 */
package com.valdafen.wm.start;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.valdafen.wm.Fragment.HomeFragment;
import com.valdafen.wm.Fragment.NewCircleFragment;
import com.valdafen.wm.Fragment.NewMineFragment;
import com.valdafen.wm.Fragment.QuestionAnswerFragment;
import com.valdafen.wm.Fragment.ShopFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.event.Event;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity, the shell with five bottom tabs. */
public class MainTest extends StartBase {

    /** The page of the tab the bar shows. */
    private static Fragment shown(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // Fragments of every tab can be attached at once, so the id alone does not pick the
            // shown page; menu visibility does.
            if (page.getId() == R.id.vpTabs && page.isMenuVisible()) return page;
        }
        return null;
    }

    private static int tab(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.vpTabs)).getCurrentItem();
    }

    @Test
    public void bottomBarSwitchesTabs() {
        MainActivity main = launchMain();
        assertTrue(shown(main) instanceof HomeFragment);
        Class<?>[] pages = {HomeFragment.class, NewCircleFragment.class, ShopFragment.class,
                QuestionAnswerFragment.class, NewMineFragment.class};
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // Clicking from the last tab down to the first makes every click change the tab, since the
        // bar starts on item 0.
        for (int i = pages.length - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            settle();
            assertEquals(i, tab(main));
            assertTrue(bar.getChildAt(i).isSelected());
            assertEquals(pages[i], shown(main).getClass());
        }
    }

    @Test
    public void otherScreensChooseTheTab() {
        MainActivity main = launchMain();
        // Each event's string picks a tab: "qa" gives 3, "shop" 2, "home" 0, while "circle" leaves
        // the pager on 2; the extra "key" of "qz" instead makes a fresh launch start on tab 1.
        EventBus.getDefault().post(new Event.mainChooseEvent("qa"));
        assertEquals(3, tab(main));
        EventBus.getDefault().post(new Event.mainChooseEvent("shop"));
        assertEquals(2, tab(main));
        EventBus.getDefault().post(new Event.mainChooseEvent("circle"));
        assertEquals(2, tab(main));
        EventBus.getDefault().post(new Event.mainChooseEvent("home"));
        assertEquals(0, tab(main));
        MainActivity circle = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("key", "qz"));
        assertEquals(1, tab(circle));
    }

    @Test
    public void newerVersionIsOffered() {
        // A version of 1.1 counts as newer here: the dialog's title shows it, and its positive
        // button starts an Intent whose data is the download URL.
        StandInServer.answer("/api/u/updatesVersion", "{\"success\":true,\"data\":{\"version\":\"1.1\","
                + "\"url\":\"http://news.example/wm-1.1.apk\",\"content\":\"修复问题\"}}");
        MainActivity main = launchMain();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("http://news.example/wm-1.1.apk", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void currentVersionIsNotOffered() {
        launchMain();
        waitForRequest("/api/u/updatesVersion");
        settle();
        // The default version answer is not newer, so no alert dialog is ever created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void firstLaunchAsksForNotificationsWhenOff() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the first launch shows a prompt; tapping 允许 closes it and opens
        // the app's settings screen through a "package:" URI.
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = launchMain();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        tap(prompt.getWindow().getDecorView(), "允许");
        assertFalse(prompt.isShowing());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.SETTINGS_ACTION, settings.getAction());
        assertEquals("package:com.valdafen.wm", settings.getDataString());
        // the next launch asks no more
        launchMain();
        // The latest dialog is still the same instance, so the second launch showed no new prompt.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void notificationsOnAreNotAskedFor() {
        launchMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backLeavesForTheHomeScreen() {
        MainActivity main = launchMain();
        // Back is sent to the home screen through a CATEGORY_HOME Intent, and the activity is not
        // finished.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }
}
