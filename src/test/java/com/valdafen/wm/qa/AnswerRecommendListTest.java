/*
 * Drives the questions-to-answer list through a signed-in browse, a guest tap on the answer
 * button, and a keyword search. Each test checks the intents the screen starts and the fields of
 * the requests it sends. Each test builds the screen through open(), which starts it with an empty
 * "order" extra and settles after /qa/questionList before any row is read.
 */
package com.valdafen.wm.qa;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.AnswerQuestionActivity;
import com.valdafen.wm.activity.AnswerRecommendListActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.QuestionAnswerDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Questions to answer (AnswerRecommendListActivity), opened from the Q&A tab's 我来回答. */
public class AnswerRecommendListTest extends QaTest {
    static AnswerRecommendListActivity open() {
        // The empty order extra is what search() expects to find echoed back as the request's
        // order field.
        AnswerRecommendListActivity screen = start(AnswerRecommendListActivity.class, new Intent().putExtra("order", ""));
        waitForRequest("/qa/questionList");
        settle();
        return screen;
    }

    @Test
    public void browseOpenAndAnswer() {
        signIn();
        AnswerRecommendListActivity screen = open();
        ListView list = screen.findViewById(R.id.search_list);
        // Row positions count the list's header rows. Rows 1 and 2 carry question ids 301 and 302,
        // as the tap and the answer button below show.
        assertEquals("15收藏", text(row(list, 1), R.id.collect_count));
        tapRow(list, 2);
        assertEquals(302, next(screen, QuestionAnswerDetailActivity.class).getIntExtra("questId", 0));
        row(list, 1).findViewById(R.id.ll_answer).performClick();
        Intent answer = next(screen, AnswerQuestionActivity.class);
        assertEquals(301, answer.getLongExtra("questId", 0));
        assertEquals("挖掘机动臂下沉是什么原因？", answer.getStringExtra("questionTitle"));
    }

    @Test
    public void guestsAnswerAfterSignIn() {
        AnswerRecommendListActivity screen = open();
        // Without signIn, the same answer button on row 1 starts the login screen instead of
        // AnswerQuestionActivity.
        row(screen.findViewById(R.id.search_list), 1).findViewById(R.id.ll_answer).performClick();
        next(screen, NewLoginActivity.class);
    }

    @Test
    public void search() {
        AnswerRecommendListActivity screen = open();
        EditText key = screen.findViewById(R.id.search_key);
        key.requestFocus();
        key.setText("挖掘机");
        screen.findViewById(R.id.search_btn).performClick();
        waitFor(() -> "挖掘机".equals(field("/qa/questionList", "keywords")));
        assertEquals("", field("/qa/questionList", "order"));
    }
}
