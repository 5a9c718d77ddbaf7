/*
 * Checks two more screens that load /qa/questionList: the hot list, which sends order hot, and the
 * older Q&A square, whose list holds the user card and a my_answer shortcut. Each test starts the
 * screen, waits for the list request, settles and then opens a question by tapping a row.
 */
package com.valdafen.wm.qa;

import android.view.View;
import android.widget.ListView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.AskQuestionActivity;
import com.valdafen.wm.activity.MyAnswerActivity;
import com.valdafen.wm.activity.QuestionAnswerActivity;
import com.valdafen.wm.activity.QuestionAnswerDetailActivity;
import com.valdafen.wm.activity.QuestionHotActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The hot questions (QuestionHotActivity) and the older Q&A square (QuestionAnswerActivity). */
public class QuestionListsTest extends QaTest {
    @Test
    public void hotQuestions() {
        QuestionHotActivity hot = start(QuestionHotActivity.class);
        waitForRequest("/qa/questionList");
        settle();
        assertEquals("hot", field("/qa/questionList", "order"));
        ListView list = hot.findViewById(R.id.question_answer_list);
        assertEquals("二手装载机买哪个品牌保值？", text(row(list, 2), R.id.question_title));
        tapRow(list, 2);
        assertEquals(302, next(hot, QuestionAnswerDetailActivity.class).getIntExtra("questId", 0));
    }

    @Test
    public void theOlderSquare() {
        signIn();
        QuestionAnswerActivity square = start(QuestionAnswerActivity.class);
        waitForRequest("/qa/questionList");
        settle();
        ListView list = square.findViewById(R.id.question_answer_list);
        // text(list, ...) searches the list view's children, so it finds the user name inside the
        // list rather than in the activity's layout.
        assertEquals("张工", text(list, R.id.user_name));
        tapRow(list, 2);
        assertEquals(301, next(square, QuestionAnswerDetailActivity.class).getIntExtra("questId", 0));
        square.findViewById(R.id.fab_answer).performClick();
        next(square, AskQuestionActivity.class);
        // my_answer is looked up inside the list, not the activity, because the list holds it.
        list.findViewById(R.id.my_answer).performClick();
        next(square, MyAnswerActivity.class);
    }
}
