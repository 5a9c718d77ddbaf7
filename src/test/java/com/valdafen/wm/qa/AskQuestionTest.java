/*
 * Exercises publishing a question: title and details, tags chosen through the tag screen's result,
 * and a picture added through the picker's result, all posted to /qa/doPubQuestion. Results of
 * started screens are fed back with ShadowActivity.receiveResult, so neither the tag screen nor
 * the picker actually runs. Validation failures and a refused publish are judged by the toast
 * shown, by whether a request went out and by whether the activity finishes.
 */
package com.valdafen.wm.qa;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.AskQuestionActivity;
import com.valdafen.wm.activity.EditLabelActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a question (AskQuestionActivity), opened from the Q&A tab after signing in. */
public class AskQuestionTest extends QaTest {
    /**
     * Every test here goes through open(), so every test is signed in before the screen starts.
     */
    static AskQuestionActivity open() {
        signIn();
        return start(AskQuestionActivity.class);
    }

    static void typeTitle(AskQuestionActivity ask, String title) {
        ((EditText) ask.findViewById(R.id.et_title)).setText(title);
    }

    @Test
    public void askWithTagsAndAPicture() {
        AskQuestionActivity ask = open();
        typeTitle(ask, "挖掘机冒黑烟怎么办？");
        ((EditText) ask.findViewById(R.id.et_info)).setText("怠速正常，加油门冒黑烟");
        ask.findViewById(R.id.tv_label).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(EditLabelActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The tag screen is handed an empty "Label" array because no tag has been picked yet.
        assertEquals(0, edit.intent.getStringArrayExtra("Label").length);
        // the tag screen (area F) answers with result code 4 and the tags under "Label"
        shadowOf(ask).receiveResult(edit.intent, 4, new Intent().putExtra("Label", new String[]{"发动机", "维修"}));
        ViewGroup tags = ask.findViewById(R.id.id_flowLayout);
        // Child 1 of the flow layout is 维修, the second tag of the returned array.
        assertEquals("维修", ((TextView) tags.getChildAt(1)).getText());

        RecyclerView pictures = ask.findViewById(R.id.recycler);
        pictures.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        Intent picked = new Intent();
        // The picked file goes in as ClipData holding a file Uri with an absolute path. The upload
        // field later carries only its file name, placeholder.png.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(new File("stubs/data/placeholder.png").getAbsoluteFile())));
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(2, pictures.getAdapter().getItemCount());

        ask.findViewById(R.id.publish_info).performClick();
        waitFor(() -> "发布成功".equals(lastToast()));
        assertEquals("挖掘机冒黑烟怎么办？", field("/qa/doPubQuestion", "title"));
        assertEquals("怠速正常，加油门冒黑烟", field("/qa/doPubQuestion", "info"));
        // Tags are posted joined by commas with no spaces, in the order the tag screen returned
        // them.
        assertEquals("发动机,维修", field("/qa/doPubQuestion", "label"));
        // 1001 is the user id of the account signIn() uses. MyAnswerTest and QuestionAnswerTabTest
        // assert the same id.
        assertEquals("1001", field("/qa/doPubQuestion", "user_id"));
        assertEquals("placeholder.png", field("/qa/doPubQuestion", "upload"));
        assertTrue(ask.isFinishing());
    }

    @Test
    public void theTitleIsNeededAndShort() {
        AskQuestionActivity ask = open();
        ask.findViewById(R.id.publish_info).performClick();
        assertEquals(ask.getString(R.string.publish_tips), lastToast());
        // This title is 31 characters: three runs of ten plus one. The second tap must therefore
        // be refused for length rather than for an empty title.
        typeTitle(ask, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        ask.findViewById(R.id.publish_info).performClick();
        assertEquals(ask.getString(R.string.publish_limit_size), lastToast());
        settle();
        // Neither refused tap may reach /qa/doPubQuestion. The check comes after settle() so that
        // a late request would still show up.
        assertNull(StandInServer.lastRequest("/qa/doPubQuestion"));
    }

    @Test
    public void aRefusedQuestionStaysToBeSentAgain() {
        // The reply is set before open(), so the very first publish already gets success false.
        StandInServer.answer("/qa/doPubQuestion", "{\"success\":false,\"data\":0}");
        AskQuestionActivity ask = open();
        typeTitle(ask, "挖掘机冒黑烟怎么办？");
        ask.findViewById(R.id.publish_info).performClick();
        waitFor(() -> "发布失败，请重试".equals(lastToast()));
        // Unlike the successful case, a refused publish leaves the activity running.
        assertFalse(ask.isFinishing());
    }
}
