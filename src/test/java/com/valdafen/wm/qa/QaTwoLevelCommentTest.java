/*
 * Tests the replies screen under comment 721 of answer 401. It covers reading the replies,
 * replying to the comment and to a reply, dismissing a reply popup, and liking a reply as a member
 * and as a guest. open() goes through AnswerDetailTest.open(), taps the reply link on comment row
 * 2 and follows the started activity, so each test sees the screen as the answer screen launched
 * it. Replies are typed through sendInPopup into whichever popup is showing.
 */
package com.valdafen.wm.qa;

import android.view.View;
import android.widget.ListView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.AnswerDetailActivity;
import com.valdafen.wm.activity.QaTwoLevelCommentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The replies under an answer's comment (QaTwoLevelCommentActivity), opened from the answer screen. */
public class QaTwoLevelCommentTest extends QaTest {
    static QaTwoLevelCommentActivity open() {
        AnswerDetailActivity answer = AnswerDetailTest.open();
        row(AnswerDetailTest.comments(answer), 2).findViewById(R.id.ll_reply).performClick();
        QaTwoLevelCommentActivity replies = (QaTwoLevelCommentActivity) follow(answer);
        waitForRequest("/qa/comments/replies");
        settle();
        return replies;
    }

    @Test
    public void readTheReplies() {
        QaTwoLevelCommentActivity replies = open();
        assertEquals("721", field("/qa/comments/replies", "comment_id"));
        assertEquals("401", field("/qa/comments/replies", "answer_id"));
        // The title counts the replies: one here, and two once replyToTheCommentAndToAReply posts
        // one.
        assertEquals("1条回复", text(replies, R.id.hand_detail_title));
        ListView list = replies.findViewById(R.id.recommend_list);
        assertEquals("保压测试怎么做？", text(row(list, 1), R.id.reply_content));
        // Row 2 answers another reply, so its content ends with //@, then the author's name and
        // the quoted text.
        assertEquals("拆下油管装压力表，看半小时压降。//@张工:保压测试怎么做？", text(row(list, 2), R.id.reply_content));
    }

    @Test
    public void replyToTheCommentAndToAReply() {
        signIn();
        QaTwoLevelCommentActivity replies = open();
        // reviewmask opens the popup for the comment itself, so replyto is the comment id and
        // replyContent is empty.
        replies.findViewById(R.id.reviewmask).performClick();
        sendInPopup("谢谢");
        waitFor(() -> "评论成功".equals(lastToast()));
        assertEquals("721", field("/qa/doComment", "replyto"));
        assertEquals("", field("/qa/doComment", "replyContent"));
        assertEquals("2条回复", text(replies, R.id.hand_detail_title));
        ListView list = replies.findViewById(R.id.recommend_list);
        row(list, 2).findViewById(R.id.ll_reply).performClick();
        sendInPopup("明白了");
        waitFor(() -> "明白了".equals(field("/qa/doComment", "content")));
        // Replying to a reply sends that reply as @author:text in replyContent.
        assertEquals("@李师傅:拆下油管装压力表，看半小时压降。", field("/qa/doComment", "replyContent"));
    }

    @Test
    public void aDismissedReplyToAReplyLeavesTheBottomBarOnTheComment() {
        signIn();
        QaTwoLevelCommentActivity replies = open();
        row(replies.findViewById(R.id.recommend_list), 2).findViewById(R.id.ll_reply).performClick();
        // R.id.empty closes the reply popup without sending. The following reviewmask tap must
        // then target the comment again rather than the dismissed reply, so replyContent stays
        // empty.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.empty).performClick();
        replies.findViewById(R.id.reviewmask).performClick();
        sendInPopup("谢谢");
        waitFor(() -> "评论成功".equals(lastToast()));
        assertEquals("", field("/qa/doComment", "replyContent"));
    }

    @Test
    public void likeAReply() {
        signIn();
        QaTwoLevelCommentActivity replies = open();
        View reply = row(replies.findViewById(R.id.recommend_list), 2);
        reply.findViewById(R.id.tv_zan).performClick();
        // The count shows 4 right after the tap, before /qa/commentZan is awaited.
        assertEquals("4", text(reply, R.id.tv_zan));
        waitForRequest("/qa/commentZan");
        assertEquals("731", field("/qa/commentZan", "comment_id"));
    }

    @Test
    public void guestsCannotLikeAReply() {
        QaTwoLevelCommentActivity replies = open();
        row(replies.findViewById(R.id.recommend_list), 2).findViewById(R.id.tv_zan).performClick();
        // A guest only gets the toast, and even after settle() no like request has gone out.
        assertEquals("请先登录", lastToast());
        settle();
        assertNull(StandInServer.lastRequest("/qa/commentZan"));
    }
}
