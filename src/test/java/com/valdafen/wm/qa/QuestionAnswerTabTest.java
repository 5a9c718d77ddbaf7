/*
 * Tests the Q&A tab of the main screen, reached through openQaTab(): the question list and its
 * paging, the user card for guests and members, and the shortcut buttons. Without an override the
 * first page leaves the footer at 已加载全部, while a full page of 20 questions makes the list ask for
 * page 1. For guests, ask starts the login screen and my_answer only shows a toast.
 */
package com.valdafen.wm.qa;

import android.view.View;
import android.widget.ListView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.AnswerRecommendListActivity;
import com.valdafen.wm.activity.AskQuestionActivity;
import com.valdafen.wm.activity.CirclePublishActivity;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.MyAnswerActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.QuestionAnswerDetailActivity;
import com.valdafen.wm.activity.QuestionHotActivity;
import com.valdafen.wm.activity.UserCenterActivity;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The 问答 tab of the main screen (QuestionAnswerFragment). */
public class QuestionAnswerTabTest extends QaTest {
    @Test
    public void browseAndOpenAQuestion() {
        MainActivity main = openQaTab();
        ListView list = qaTab(main).findViewById(R.id.question_answer_list);
        // Pages on this list are counted from 0.
        assertEquals("0", field("/qa/questionList", "page"));
        assertEquals("冬季柴油机启动困难怎么办？", text(row(list, 4), R.id.question_title));
        assertEquals("已加载全部", text(list, R.id.x_list_view_footer_hint));
        tapRow(list, 3);
        assertEquals(302, next(main, QuestionAnswerDetailActivity.class).getIntExtra("questId", 0));
    }

    @Test
    public void aFullPageLoadsTheNextOne() {
        StringBuilder rows = new StringBuilder();
        // Builds 20 rows with ids 500 to 519 and empty pictures. A page this full makes the list
        // treat more as available.
        for (int i = 0; i < 20; i++) rows.append(i == 0 ? "" : ",").append("{\"id\":").append(500 + i).append(",\"title\":\"q").append(i).append("\",\"questPic\":\"\"}");
        StandInServer.answer("/qa/questionList", "{\"success\":true,\"data\":[" + rows + "]}");
        ListView list = qaTab(openQaTab()).findViewById(R.id.question_answer_list);
        // The last adapter item is the load-more footer, and clicking its view asks for the next
        // page.
        row(list, list.getAdapter().getCount() - 1).performClick();
        waitFor(() -> "1".equals(field("/qa/questionList", "page")));
        // 2 + 40 + 1 = 43 items: the two leading items, 20 questions from each of pages 0 and 1
        // (both get the same reply), and the footer.
        waitFor(() -> list.getAdapter().getCount() == 2 + 40 + 1);
    }

    @Test
    public void myCardOpensLoginOrMyPage() {
        MainActivity main = openQaTab();
        View tab = qaTab(main);
        assertEquals("请先登录", text(tab, R.id.user_name));
        tab.findViewById(R.id.login_in).performClick();
        next(main, NewLoginActivity.class);
        signIn();
        // The tab is reopened after signIn so that it shows the signed-in name 张工.
        main = openQaTab();
        tab = qaTab(main);
        assertEquals("张工", text(tab, R.id.user_name));
        tab.findViewById(R.id.user_avatar).performClick();
        // The avatar opens the user's own centre, passing user_id 1001 as a long.
        assertEquals(1001, next(main, UserCenterActivity.class).getLongExtra("user_id", 0));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        signIn();
        MainActivity main = openQaTab();
        View tab = qaTab(main);
        tab.findViewById(R.id.answer).performClick();
        assertEquals("", next(main, AnswerRecommendListActivity.class).getStringExtra("order"));
        tab.findViewById(R.id.hot).performClick();
        next(main, QuestionHotActivity.class);
        tab.findViewById(R.id.ask).performClick();
        next(main, AskQuestionActivity.class);
        tab.findViewById(R.id.my_answer).performClick();
        next(main, MyAnswerActivity.class);
        tab.findViewById(R.id.fab_answer).performClick();
        next(main, CirclePublishActivity.class);
    }

    @Test
    public void askingAndMyAnswersNeedSignIn() {
        MainActivity main = openQaTab();
        View tab = qaTab(main);
        tab.findViewById(R.id.ask).performClick();
        next(main, NewLoginActivity.class);
        tab.findViewById(R.id.my_answer).performClick();
        // For a guest, my_answer starts no activity and only shows 请先登录.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("请先登录", lastToast());
    }
}
