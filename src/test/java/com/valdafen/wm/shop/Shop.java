package com.valdafen.wm.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the shop's tests share: reaching the shop tab, and tapping as a user does. */
final class Shop {
    private Shop() {
    }

    /** The main screen on its shop tab (tab 2), with the page of the given section word tapped. */
    static MainActivity tab(int section) {
        MainActivity main = AppTest.start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vpTabs)).setCurrentItem(2);
        AppTest.waitForRequest("/mall/index/rentIndex");
        main.findViewById(section).performClick();
        AppTest.waitFor(() -> ((ListView) main.findViewById(R.id.machineList)).getCount() > 1);
        AppTest.settle();
        return main;
    }

    /** Taps the view until the board it opens shows (a tap before the board's data came does nothing). */
    static View openBoard(View tapped) {
        AppTest.waitFor(() -> {
            tapped.performClick();
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != null && latest.isShowing();
        });
        return board();
    }

    /** Scrolls the list to the row and taps the cell of the grid with this id inside it. */
    static void tapCell(ListView list, int row, int grid, int cell) {
        list.setSelection(row);
        ShadowLooper.idleMainLooper();
        AdapterView<?> view = find(list, grid);
        view.performItemClick(view.getChildAt(cell - view.getFirstVisiblePosition()), cell, cell);
    }

    /** The first view with this id under the parent that is shown. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View parent, int id) {
        if (parent.getId() == id && parent.isShown()) return (T) parent;
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                T found = find(((ViewGroup) parent).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view under the parent, that is shown, of this class. */
    @SuppressWarnings("unchecked")
    static <T extends View> T first(View parent, Class<T> type) {
        if (type.isInstance(parent) && parent.isShown()) return (T) parent;
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                T found = first(((ViewGroup) parent).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown TextView under the parent that reads this text (the tap reaches the view that takes it). */
    static void tap(View parent, String text) {
        View found = byText(parent, text);
        assertNotNull("nothing reads " + text, found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) found = (View) found.getParent();
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View byText(View parent, String text) {
        if (parent instanceof TextView && parent.isShown() && text.contentEquals(((TextView) parent).getText())) return parent;
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View found = byText(((ViewGroup) parent).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The window content of the dialog shown last. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The text of every shown TextView under the view, joined by "|". */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The screen the activity started last, which must be of this class. */
    static Intent next(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The content of the board (popup window) shown last, laid out. */
    static View board() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The rows of a list, without its header and footer views. */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Pulls an XListView down from its top and lets go, which asks for page 1 again. */
    static void pullDown(ListView list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 50, 610, 0));
        AppTest.settle();
    }

    /** A goodsList answer of n machines: a full page when n is 20. */
    static String machines(int n) {
        StringBuilder json = new StringBuilder("{\"success\":true,\"data\":[");
        for (int i = 0; i < n; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(3000 + i).append(",\"name\":\"M").append(i)
                    .append("\",\"catName\":\"挖掘机\",\"phone\":\"1390000").append(1000 + i).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** An article-list answer of n articles: a full page when n is 20. */
    static String articles(int n) {
        StringBuilder json = new StringBuilder("{\"success\":true,\"data\":{\"articles\":[");
        for (int i = 0; i < n; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(500 + i).append(",\"title\":\"A").append(i)
                    .append("\",\"article_type\":1,\"list_style\":0,\"media_name\":\"M\",\"disp_time\":\"03/18/2025 09:30:00\"}");
        }
        return json.append("]}}").toString();
    }

    /** Taps an XListView's footer (its last row), which asks for the next page. */
    static void loadMore(ListView list) {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        AppTest.settle();
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        ShadowLooper.idleMainLooper();
    }
}
