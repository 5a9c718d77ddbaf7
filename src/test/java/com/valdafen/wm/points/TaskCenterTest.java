/*
 * Exercises the task center list and its header. open signs in, starts TaskCenterActivity and
 * waits until the row for task index 6 exists. group lays out the ExpandableListView at a fixed
 * size so its rows become children that can be inspected. Tests read task titles and done-button
 * labels, tap them, and check the started activity, its flags or a follow-up request. click
 * presses a dialog button found by its label. Some tests change a StandInServer answer before
 * signIn or before a tap to steer which branch the screen takes.
 */
package com.valdafen.wm.points;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.BindPhoneActivity;
import com.valdafen.wm.activity.InviteCodeActivity;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.ScoreMallActivity;
import com.valdafen.wm.activity.TaskCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task center (我的 → 任务中心, signed in). */
public class TaskCenterTest extends AppTest {

    private TaskCenterActivity open() {
        signIn();
        TaskCenterActivity tasks = start(TaskCenterActivity.class);
        // Index 6 is the seventh task, so the wait holds until the task data has arrived and
        // enough rows are laid out.
        waitFor(() -> group(tasks, 6) != null);
        return tasks;
    }

    /** The row of the task at the index; the list shows the header, then each task and its description. */
    private static View group(TaskCenterActivity tasks, int task) {
        ExpandableListView list = tasks.findViewById(R.id.expand_list);
        // A list that was never measured and laid out has no children, so each call forces a 480
        // by 4000 layout; rows below that height are not created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Child 0 is the header and each task takes two rows, so task 2 is child 5. Returning null
        // for a row without btn_done lets the wait treat the list as not ready yet.
        View row = list.getChildAt(1 + 2 * task);
        return row == null || row.findViewById(R.id.btn_done) == null ? null : row;
    }

    private static TextView done(TaskCenterActivity tasks, int task) {
        // Throws NullPointerException when group returns null, so it is used only after a wait for
        // the rows.
        return group(tasks, task).findViewById(R.id.btn_done);
    }

    @Test
    public void seeTasksAndDoOne() {
        TaskCenterActivity tasks = open();
        assertEquals("1001", StandInServer.lastRequest("/api/score/task").get("userId"));
        // Tasks 0 and 3 carry the section titles in tv_top.
        assertEquals("新手任务", ((TextView) group(tasks, 0).findViewById(R.id.tv_top)).getText().toString());
        assertEquals("日常任务", ((TextView) group(tasks, 3).findViewById(R.id.tv_top)).getText().toString());
        assertEquals("已完成", done(tasks, 1).getText().toString());
        done(tasks, 1).performClick();
        assertNull(shadowOf(tasks).getNextStartedActivity());
        done(tasks, 0).performClick();
        assertEquals(InviteCodeActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }

    /** 查看乐问精华 goes back to the main screen (under 我的 → 任务中心) on its Q&A tab. */
    @Test
    public void answerTaskGoesBackToTheMainScreensQaTab() {
        signIn();
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.vpTabs);
        // Item 4 is selected before leaving, so the later check shows the return switched the
        // pager to item 3 instead of keeping the old tab.
        pager.setCurrentItem(4);
        TaskCenterActivity tasks = start(TaskCenterActivity.class);
        waitFor(() -> group(tasks, 6) != null);
        done(tasks, 5).performClick();
        Intent back = shadowOf(tasks).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // getFlags must equal exactly these two flags; any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        // settle lets the main screen handle the returned intent before the pager is read.
        settle();
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void dailyStartTaskReloadsTheTasks() {
        StandInServer.answer("/api/score/task", "{\"success\":true,\"data\":{\"task\":[{\"code\":\"start\",\"type\":\"rc\","
                + "\"name\":\"启动应用\",\"desc\":\"每天首次打开应用\",\"score\":5,\"isDone\":0}]}}");
        signIn();
        TaskCenterActivity tasks = start(TaskCenterActivity.class);
        waitFor(() -> group(tasks, 0) != null && "做任务".equals(done(tasks, 0).getText().toString()));
        // The second answer is registered before the tap, so the reload that follows reports
        // isDone 1.
        StandInServer.answer("/api/score/task", "{\"success\":true,\"data\":{\"task\":[{\"code\":\"start\",\"type\":\"rc\","
                + "\"name\":\"启动应用\",\"desc\":\"每天首次打开应用\",\"score\":5,\"isDone\":1}]}}");
        done(tasks, 0).performClick();
        waitFor(() -> "已完成".equals(done(tasks, 0).getText().toString()));
        assertEquals("1001", StandInServer.lastRequest("/api/u/appStartupLog").get("userId"));
    }

    @Test
    public void headerOpensTheMallWithABoundPhone() {
        TaskCenterActivity tasks = open();
        tasks.findViewById(R.id.iv_img).performClick();
        assertEquals(ScoreMallActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerAsksToBindAPhoneFirst() {
        // An empty tel in the login answer makes the signed-in user count as having no bound
        // phone.
        StandInServer.answer("/api/u/loginAn", "{\"success\":true,\"data\":{\"id\":1001,\"msg\":\"登录成功\",\"name\":\"张工\",\"tel\":\"\"}}");
        TaskCenterActivity tasks = open();
        tasks.findViewById(R.id.iv_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getWindow().getDecorView(), "确定");
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Unlike shows, this matches any TextView with exactly the text, visible or not. It returns
     * the performClick result of the first match in depth-first order, and false when no view has
     * the text.
     */
    static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
