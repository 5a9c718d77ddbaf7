/*
 * Opens the replies to comment 701 of article 101 and checks how they are read, posted, paged and
 * liked. open passes the comment's reply count, author, text and time in the start intent, then
 * waits until the list has rows beyond its header and footer views. Posting goes through the popup
 * comment box that NewsTest.popup returns. Signed-in tests call signIn before open, and guest
 * tests expect the login screen or the "请先登录" toast instead.
 */
package com.valdafen.wm.news;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.InfoTwoLevelActivity;
import com.valdafen.wm.activity.NewLoginActivity;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The replies under an article comment, opened as the article's comment row opens them. */
public class RepliesTest extends NewsTest {
    private InfoTwoLevelActivity replies;
    private ListView list;

    private void open() {
        // The 2 passed here is the reply count that the title shows as "2条回复".
        replies = start(InfoTwoLevelActivity.class, InfoTwoLevelActivity.getStartIntent(app(), 101, 701, 2,
                "http://img.example/u1002.png", "李师傅", "电动挖掘机在城市工地很实用，噪音小。", "03/18/2025 10:12:00"));
        list = replies.findViewById(R.id.recommend_list);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    private String title() {
        return ((TextView) replies.findViewById(R.id.hand_detail_title)).getText().toString();
    }

    @Test
    public void readReplies() {
        open();
        assertEquals("2条回复", title());
        row(list, "电动挖掘机在城市工地很实用");
        row(list, "张工");
        row(list, "充电桩要跟上才行");
        // The first reply request is sent with offset 0.
        assertEquals("0", StandInServer.lastRequest("/api/a/comments/101/replies/701").get("offset"));
    }

    @Test
    public void replyToTheCommentAndToAReply() {
        signIn();
        open();
        // The mask opens the comment popup; popup() is read again for each view because it returns
        // the latest window.
        replies.findViewById(R.id.reviewmask).performClick();
        ((EditText) popup().findViewById(R.id.comment_edit)).setText("说得对");
        popup().findViewById(R.id.contend_send).performClick();
        waitFor(() -> "评论成功".equals(lastToast()));
        // A successful reply raises the count from 2 to 3 in the title.
        assertEquals("3条回复", title());
        // Replying from the mask targets the comment itself, so replyto is the comment id 701.
        assertEquals("701", StandInServer.lastRequest("/api/u/a/comment/101").get("replyto"));
        assertEquals("说得对", StandInServer.lastRequest("/api/u/a/comment/101").get("content"));
        assertEquals("1001", StandInServer.lastRequest("/api/u/a/comment/101").get("userId"));
        row(list, "张工").findViewById(R.id.ll_reply).performClick();
        ((EditText) popup().findViewById(R.id.comment_edit)).setText("同感");
        popup().findViewById(R.id.contend_send).performClick();
        waitFor(() -> "同感".equals(StandInServer.lastRequest("/api/u/a/comment/101").get("content")));
        // Replying to a reply quotes it as "@" plus its author, a colon, and its text.
        assertEquals("@张工:同意，夜间施工也不扰民。", StandInServer.lastRequest("/api/u/a/comment/101").get("replyContent"));
    }

    @Test
    public void fullPageLoadsTheNextPageAndAReplyReloadsTheFirst() {
        // Twenty replies (ids 901 to 920) make a full page, so load-more fetches another.
        StringBuilder page = new StringBuilder("{\"success\":true,\"data\":{\"comments\":[");
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(900 + i).append(",\"user_name\":\"U")
                    .append(i).append("\",\"content\":\"r").append(i).append("\",\"comment_time\":\"03/18/2025 10:30:00\"}");
        }
        StandInServer.answer("/api/a/comments/101/replies/701", page.append("]}}").toString());
        signIn();
        open();
        loadMore(list);
        // The same 20-row answer serves both pages, giving 40 rows plus 3 other views.
        waitFor(() -> list.getCount() == 40 + 3);
        // offset counts pages, not rows: after 20 rows the next request sends 1.
        assertEquals("1", StandInServer.lastRequest("/api/a/comments/101/replies/701").get("offset"));
        replies.findViewById(R.id.reviewmask).performClick();
        ((EditText) popup().findViewById(R.id.comment_edit)).setText("好");
        popup().findViewById(R.id.contend_send).performClick();
        // Posting a reply reloads from offset 0, so the list drops back to one page: 20 + 3.
        waitFor(() -> list.getCount() == 20 + 3);
        assertEquals("0", StandInServer.lastRequest("/api/a/comments/101/replies/701").get("offset"));
    }

    @Test
    public void guestIsSentToLoginAndCannotLike() {
        open();
        replies.findViewById(R.id.reviewmask).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(replies).getNextStartedActivity().getComponent().getClassName());
        TextView zan = row(list, "张工").findViewById(R.id.tv_zan);
        zan.performClick();
        assertEquals("请先登录", lastToast());
        // The like count stays at 3 for a guest.
        assertEquals("3", zan.getText().toString());
    }

    @Test
    public void likeAReply() {
        signIn();
        open();
        TextView zan = row(list, "张工").findViewById(R.id.tv_zan);
        zan.performClick();
        // The count goes from 3 to 4 right after the click, before the digg request is checked.
        assertEquals("4", zan.getText().toString());
        waitForRequest("/api/u/comment/digg/711");
        assertNotNull(StandInServer.lastRequest("/api/u/comment/digg/711"));
    }
}
