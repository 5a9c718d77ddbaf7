/*
 * Checks the My Q&A screen for a signed-in user. The stats header is filled from /qa/userQaInfo.
 * Switching to the fifth tab loads /qa/userQaQuestionList with flag 5, and a question is then
 * opened from that tab's list.
 */
package com.valdafen.wm.qa;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.MyAnswerActivity;
import com.valdafen.wm.activity.QuestionAnswerDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** My Q&A (MyAnswerActivity and its MyAnswerGeneralFragment lists), opened from the Q&A tab. */
public class MyAnswerTest extends QaTest {
    @Test
    public void myStatsAndLists() {
        signIn();
        MyAnswerActivity mine = start(MyAnswerActivity.class);
        waitForRequest("/qa/userQaInfo");
        settle();
        assertEquals("1001", field("/qa/userQaInfo", "user_id"));
        assertEquals("资深机手", text(mine, R.id.level_name));
        assertEquals("回答 36", text(mine, R.id.answer_count));
        // The strip's first child holds one view per tab, so child 4 is the fifth tab, and the
        // pager must follow to item 4.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mine.findViewById(R.id.tab)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        waitFor(() -> "5".equals(field("/qa/userQaQuestionList", "flag")));
        settle();
        ViewPager pager = mine.findViewById(R.id.vp_me);
        assertEquals(4, pager.getCurrentItem());
        ListView invited = pager.getChildAt(4).findViewById(R.id.general_list);
        assertEquals("3回复", text(row(invited, 1), R.id.tv_answer));
        tapRow(invited, 1);
        assertEquals(301, next(mine, QuestionAnswerDetailActivity.class).getIntExtra("questId", 0));
    }
}
