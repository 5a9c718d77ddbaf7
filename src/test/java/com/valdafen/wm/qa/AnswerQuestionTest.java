/*
 * Tests writing an answer. open starts AnswerQuestionActivity with question id 301 and its title
 * as extras and does not sign in, so tests that need a user sign in first. addPhoto goes through
 * the grid's add tile and the source dialog, then returns an ACTION_PICK result carrying a local
 * PNG file. Tests then publish and check the doPubAnswer fields, the toast and whether the screen
 * finishes, including after failed answers and when leaving by the back key.
 */
package com.valdafen.wm.qa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.AnswerQuestionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing an answer (AnswerQuestionActivity), opened as the question screen opens it. */
public class AnswerQuestionTest extends QaTest {
    static AnswerQuestionActivity open() {
        return start(AnswerQuestionActivity.class, new Intent()
                .putExtra("questId", 301L).putExtra("questionTitle", "挖掘机动臂下沉是什么原因？"));
    }

    /** Taps the grid's add tile, chooses 相册 and picks the stand-in server's placeholder picture. */
    static void addPhoto(AnswerQuestionActivity screen) {
        GridView grid = screen.findViewById(R.id.img_hand_submit);
        // The add tile is the last adapter position. getView builds a fresh view for it with no
        // convertView, and the click goes through that view's pic_add.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.pic_add).performClick();
        // The dialog's negative button is the 相册 choice, which must start a pick activity for
        // result.
        tapDialog(R.id.negative);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(new File("stubs/data/placeholder.png").getAbsoluteFile()));
        // receiveResult delivers the file as if the picker returned RESULT_OK, which adds one
        // photo to the grid.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);
    }

    @Test
    public void answerWithAPhoto() {
        signIn();
        AnswerQuestionActivity screen = open();
        assertEquals("挖掘机动臂下沉是什么原因？", text(screen, R.id.tv_title));
        GridView grid = screen.findViewById(R.id.img_hand_submit);
        addPhoto(screen);
        addPhoto(screen);
        // Two photos plus the trailing add tile make 3 positions; deleting position 0 leaves 2.
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic_delete).performClick();
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.et_info)).setText("先做保压测试");
        screen.findViewById(R.id.publish_info).performClick();
        waitFor(() -> "发布成功".equals(lastToast()));
        assertEquals("1001", field("/qa/doPubAnswer", "user_id"));
        assertEquals("301", field("/qa/doPubAnswer", "quest_id"));
        assertEquals("先做保压测试", field("/qa/doPubAnswer", "content"));
        // The upload field must be a name made of digits followed by .png.
        assertTrue(field("/qa/doPubAnswer", "upload").matches("\\d+\\.png"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyAnswerIsNotSent() {
        signIn();
        AnswerQuestionActivity screen = open();
        screen.findViewById(R.id.publish_info).performClick();
        assertEquals("请回答问题后再发布！", lastToast());
        settle();
        assertNull(StandInServer.lastRequest("/qa/doPubAnswer"));
    }

    @Test
    public void aRefusedAnswerStaysToBeSentAgain() {
        StandInServer.answer("/qa/doPubAnswer", "{\"success\":false,\"data\":0}");
        signIn();
        AnswerQuestionActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_info)).setText("先做保压测试");
        screen.findViewById(R.id.publish_info).performClick();
        waitFor(() -> "发布失败，请重试".equals(lastToast()));
        assertFalse(screen.isFinishing());
        // The second attempt gets HTTP 500 with an empty body. ShadowToast.reset clears the
        // earlier toast so the wait only passes on a new one.
        StandInServer.answer("/qa/doPubAnswer", 500, "");
        ShadowToast.reset();
        screen.findViewById(R.id.publish_info).performClick();
        waitFor(() -> "发布失败，请重试".equals(lastToast()));
        // The latest dialog must be hidden again once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingAsksFirst() {
        AnswerQuestionActivity screen = open();
        // Only the ACTION_DOWN of the back key is sent, and it must not finish the screen by
        // itself; the dialog's positive button confirms leaving.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        tapDialog(R.id.positive);
        assertTrue(screen.isFinishing());
    }
}
