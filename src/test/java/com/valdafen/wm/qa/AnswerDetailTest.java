/*
 * Tests the answer detail screen on top of QaTest helpers. open builds the intent with
 * getStartIntent for answer 401, waits for both the answer info and the comments requests, and
 * settles so the header, the WebView body and the comment ListView are filled. Tests read rows
 * through row and request fields through field. They follow taps to the reply, user center, ad and
 * login screens, and check liking, loading more comments and commenting. Guests must send no like
 * request.
 */
package com.valdafen.wm.qa;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.AnswerDetailActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.QaTwoLevelCommentActivity;
import com.valdafen.wm.activity.UserCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One answer and its comments (AnswerDetailActivity), opened as the question screen opens it. */
public class AnswerDetailTest extends QaTest {
    static AnswerDetailActivity open() {
        AnswerDetailActivity answer = start(AnswerDetailActivity.class, AnswerDetailActivity.getStartIntent(
                RuntimeEnvironment.getApplication(), 401, "挖掘机动臂下沉是什么原因？", 3, "多半是多路阀内泄"));
        waitForRequest("/qa/answerInfo");
        waitForRequest("/qa/comments");
        // settle after both requests lets their answers reach the views before any test reads
        // them.
        settle();
        return answer;
    }

    static ListView comments(AnswerDetailActivity answer) {
        // In these tests the first comment is row 2 of this list and comment n is row n plus 1, as
        // loadMoreKeepsTheEarlierComments checks.
        return answer.findViewById(R.id.recommend_List);
    }

    @Test
    public void readTheAnswerAndItsComments() {
        AnswerDetailActivity answer = open();
        assertEquals("401", field("/qa/answerInfo", "answer_id"));
        assertEquals("李师傅", text(answer, R.id.user_name));
        assertEquals("18", text(answer, R.id.tv_zan));
        WebView page = answer.findViewById(R.id.web_content);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("先做保压测试，再逐个排查。"));
        // The comments request asks for 20 per page.
        assertEquals("20", field("/qa/comments", "page_count"));
        View first = row(comments(answer), 2);
        assertEquals("保压测试怎么做？", text(first, R.id.reply_content));
        first.findViewById(R.id.ll_reply).performClick();
        Intent replies = next(answer, QaTwoLevelCommentActivity.class);
        assertEquals(721, replies.getLongExtra("commentId", 0));
        assertEquals(401, replies.getLongExtra("answerId", 0));
        first.findViewById(R.id.headImage).performClick();
        assertEquals(1001, next(answer, UserCenterActivity.class).getLongExtra("user_id", 0));
        answer.findViewById(R.id.ad_head).performClick();
        assertEquals("http://info.example/ad/9003.html", shadowOf(answer).getNextStartedActivity().getDataString());
    }

    @Test
    public void loadMoreKeepsTheEarlierComments() {
        StringBuilder page = new StringBuilder("{\"success\":true,\"data\":[");
        // Builds exactly 20 comments with ids 801 to 820, one full page of the size the screen
        // requests.
        for (int i = 1; i <= 20; i++) {
            page.append(i == 1 ? "" : ",").append("{\"id\":").append(800 + i).append(",\"content\":\"第").append(i)
                    .append("条\",\"comment_time\":\"03/18/2025 11:00:00\"}");
        }
        StandInServer.answer("/qa/comments", page.append("]}").toString());
        AnswerDetailActivity answer = open();
        StandInServer.answer("/qa/comments", "{\"success\":true,\"data\":[{\"id\":821,\"content\":\"第21条\",\"comment_time\":\"03/18/2025 11:00:00\"}]}");
        ListView list = comments(answer);
        // The last adapter row is the one tapped to load more; the wait then succeeds once a
        // comments request with page 1 has gone out.
        row(list, list.getAdapter().getCount() - 1).performClick();
        waitFor(() -> "1".equals(field("/qa/comments", "page")));
        settle();
        // Subtracting header and footer views leaves 21 comments: the 20 kept from the first load
        // plus the 1 appended.
        assertEquals(21, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("第1条", text(row(list, 2), R.id.reply_content));
        assertEquals("第21条", text(row(list, 22), R.id.reply_content));
    }

    @Test
    public void likeTheAnswerAndAComment() {
        signIn();
        AnswerDetailActivity answer = open();
        answer.findViewById(R.id.tv_zan).performClick();
        // The count rises from 18 to 19 right after the tap, before the like request is even
        // awaited.
        assertEquals("19", text(answer, R.id.tv_zan));
        waitForRequest("/qa/answerZan");
        assertEquals("401", field("/qa/answerZan", "answer_id"));
        View first = row(comments(answer), 2);
        first.findViewById(R.id.tv_zan).performClick();
        assertEquals("6", text(first, R.id.tv_zan));
        waitForRequest("/qa/commentZan");
        assertEquals("721", field("/qa/commentZan", "comment_id"));
    }

    @Test
    public void guestsCannotLikeOrComment() {
        AnswerDetailActivity answer = open();
        answer.findViewById(R.id.tv_zan).performClick();
        assertEquals("请先登录", lastToast());
        // The comment's like button shows the same sign-in toast as the answer's.
        row(comments(answer), 2).findViewById(R.id.tv_zan).performClick();
        assertEquals("请先登录", lastToast());
        answer.findViewById(R.id.reviewmask).performClick();
        // For a guest, the comment box leads to the login screen instead of opening a popup.
        next(answer, NewLoginActivity.class);
        settle();
        assertNull(StandInServer.lastRequest("/qa/answerZan"));
        assertNull(StandInServer.lastRequest("/qa/commentZan"));
    }

    @Test
    public void comment() {
        signIn();
        AnswerDetailActivity answer = open();
        answer.findViewById(R.id.reviewmask).performClick();
        // An empty comment is stopped on the device, so after settling no doComment request
        // exists.
        sendInPopup("");
        settle();
        assertNull(StandInServer.lastRequest("/qa/doComment"));
        sendInPopup("谢谢师傅");
        waitFor(() -> "评论成功".equals(lastToast()));
        assertEquals("谢谢师傅", field("/qa/doComment", "content"));
        assertEquals("401", field("/qa/doComment", "answer_id"));
        assertEquals("1001", field("/qa/doComment", "userId"));
    }

    @Test
    public void aRefusedCommentSaysSo() {
        // success false in the answer must make the screen show 评论失败.
        StandInServer.answer("/qa/doComment", "{\"success\":false,\"errorMessage\":\"busy\"}");
        signIn();
        AnswerDetailActivity answer = open();
        answer.findViewById(R.id.reviewmask).performClick();
        sendInPopup("谢谢师傅");
        waitFor(() -> "评论失败".equals(lastToast()));
    }
}
