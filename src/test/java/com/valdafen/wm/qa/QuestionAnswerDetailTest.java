/*
 * Exercises the detail screen of question 301: its text, tags, images and answer list, favouriting
 * and unfavouriting, a refused favourite, and the invite, answer and share buttons. open() builds
 * the intent with getStartIntent and waits for both /qa/answerList and /qa/getQuest, so the header
 * and the list are loaded before a test reads them. The favourite tests also wait for
 * /qa/questionInfo before tapping. For guests, each of the three action buttons starts the login
 * screen.
 */
package com.valdafen.wm.qa;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jrfunclibrary.activity.ImageViewPageActivity;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AnswerDetailActivity;
import com.valdafen.wm.activity.AnswerQuestionActivity;
import com.valdafen.wm.activity.InviteListActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.QuestionAnswerDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A question and its answers (QuestionAnswerDetailActivity), opened as the Q&A lists open it. */
public class QuestionAnswerDetailTest extends QaTest {
    /**
     * pics holds picture URLs separated by commas. An empty string is passed where pictures don't
     * matter.
     */
    static QuestionAnswerDetailActivity open(String pics) {
        QuestionAnswerDetailActivity detail = start(QuestionAnswerDetailActivity.class,
                QuestionAnswerDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), 301, "挖掘机动臂下沉是什么原因？", pics));
        waitForRequest("/qa/answerList");
        waitForRequest("/qa/getQuest");
        settle();
        return detail;
    }

    @Test
    public void readTheQuestionAndOpenAnAnswer() {
        QuestionAnswerDetailActivity detail = open("http://img.example/a.png,http://img.example/b.png");
        assertEquals("301", field("/qa/getQuest", "quest_id"));
        assertEquals("停机后动臂半小时下沉十厘米左右，油缸没有漏油。", text(detail, R.id.question_description));
        assertEquals("3个回答", text(detail, R.id.answer_count));
        assertEquals("维修", ((TextView) ((ViewGroup) detail.findViewById(R.id.id_flowLayout)).getChildAt(0)).getText());
        detail.findViewById(R.id.image2).performClick();
        // image2 is the second picture, so the image viewer opens at index 1.
        assertEquals(1, next(detail, ImageViewPageActivity.class).getIntExtra(ImageViewPageActivity.IMAGE_INDEX, -1));
        ListView answers = detail.findViewById(R.id.question_answer_list);
        // Row 2, counting the list's header rows, is answer 401 by 李师傅.
        assertEquals("李师傅", text(row(answers, 2), R.id.user_name));
        tapRow(answers, 2);
        Intent answer = next(detail, AnswerDetailActivity.class);
        assertEquals(401, answer.getIntExtra("answerId", 0));
        // answerCount travels as a long and matches the 3个回答 shown in the header.
        assertEquals(3, answer.getLongExtra("answerCount", 0));
    }

    @Test
    public void favouriteAndUnfavourite() {
        signIn();
        QuestionAnswerDetailActivity detail = open("");
        waitForRequest("/qa/questionInfo");
        // Here R.id.answer is the favourite button: the first tap favourites and the second
        // unfavourites.
        detail.findViewById(R.id.answer).performClick();
        waitForRequest("/qa/question/fav");
        assertEquals("1001", field("/qa/question/fav", "user_id"));
        waitFor(() -> "收藏成功".equals(lastToast()));
        assertEquals("已收藏", text(detail, R.id.tv_collect_status));
        detail.findViewById(R.id.answer).performClick();
        waitFor(() -> "已取消收藏".equals(lastToast()));
        assertEquals("301", field("/qa/question/unfav", "quest_id"));
    }

    @Test
    public void aRefusedFavouriteSaysSo() {
        // A fav reply with success false must leave the status at 收藏. The next tap should then
        // favourite again instead of calling /qa/question/unfav.
        StandInServer.answer("/qa/question/fav", "{\"success\":false,\"errorMessage\":\"busy\"}");
        signIn();
        QuestionAnswerDetailActivity detail = open("");
        waitForRequest("/qa/questionInfo");
        detail.findViewById(R.id.answer).performClick();
        waitFor(() -> "收藏失败".equals(lastToast()));
        assertEquals("收藏", text(detail, R.id.tv_collect_status));
        StandInServer.answer("/qa/question/fav", "{\"success\":true,\"errorMessage\":\"\",\"data\":true}");
        detail.findViewById(R.id.answer).performClick();
        settle();
        // The absence of an unfav request shows that the failed tap did not flip the favourite
        // state.
        assertNull(StandInServer.lastRequest("/qa/question/unfav"));
        assertEquals("已收藏", text(detail, R.id.tv_collect_status));
    }

    @Test
    public void inviteAnswerAndShare() {
        signIn();
        QuestionAnswerDetailActivity detail = open("");
        detail.findViewById(R.id.ask).performClick();
        assertEquals(301, next(detail, InviteListActivity.class).getLongExtra("questId", 0));
        detail.findViewById(R.id.tv_answer_question).performClick();
        Intent answer = next(detail, AnswerQuestionActivity.class);
        assertEquals(301, answer.getLongExtra("questId", 0));
        assertEquals("挖掘机动臂下沉是什么原因？", answer.getStringExtra("questionTitle"));
        detail.findViewById(R.id.iv_share).performClick();
        // Share opens a popup window rather than another activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void guestsAreSentToSignIn() {
        QuestionAnswerDetailActivity detail = open("");
        // next() consumes one started activity per pass, so each button must start the login
        // screen on its own tap.
        for (int id : new int[]{R.id.ask, R.id.answer, R.id.tv_answer_question}) {
            detail.findViewById(id).performClick();
            next(detail, NewLoginActivity.class);
        }
    }
}
