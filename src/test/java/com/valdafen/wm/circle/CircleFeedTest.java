/*
 * Drives the circle tab of the main screen through Robolectric. Each test opens the tab with
 * openCircle and reaches a post row of the 关注 or 发现 page through circlePage and row. It then
 * clicks a control and checks the shown text, the parameters the app sent to a StandInServer path,
 * the started activity or the last toast. A test that wants a different reply sets it with
 * StandInServer.answer before the screen asks for it. StandInServer.reset clears what was
 * recorded, so a later waitForRequest or lastRequest sees only newer requests.
 */
package com.valdafen.wm.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.MixMediaActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.activity.VideoListActivity;
import com.valdafen.wm.adapter.NewCircleFocusAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The circle tab's pages: followed posts (关注) and newest posts (发现), and what a user does on a post. */
public class CircleFeedTest extends CircleTestBase {

    @Test
    public void followedPostsShowPicturesOrCarousel() {
        // Signing in first makes the focus-list request carry the user, which the next line
        // expects as 1001.
        signIn();
        View list = circlePage(openCircle(), 0).findViewById(R.id.rcv_circles);
        assertEquals("1001", StandInServer.lastRequest("/qz/qzFocusList").get("user_id"));
        assertEquals("李师傅", text(row(list, 0), R.id.tv_title));
        // one picture (and two comments) shows the picture; three pictures show the carousel
        assertNotNull(row(list, 0).findViewById(R.id.iv_pic));
        assertNotNull(row(list, 1).findViewById(R.id.banner));
    }

    @Test
    public void followedPostsLoadTheNextPageAfterAFullPage() {
        // Ten posts with ids 600 to 609 fill one page. A full first page is what lets scrolling to
        // the bottom ask for page 2.
        StringBuilder page = new StringBuilder("{\"success\":true,\"data\":[");
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":").append(600 + i).append(",\"pic\":\"p.png\",\"addDate\":\"03/18/2025 08:20:00\","
                    + "\"picList\":[{\"path\":\"p.png\",\"size\":\"1:1\"}],\"commentList\":[]}");
        }
        StandInServer.answer("/qz/qzFocusList", page.append("]}").toString());
        RecyclerView list = circlePage(openCircle(), 0).findViewById(R.id.rcv_circles);
        // Scrolling by far more than the list's height reaches its end, where the next page is
        // requested. The check polls with waitFor rather than asserting at once.
        list.scrollBy(0, 100000);
        waitFor(() -> "2".equals(StandInServer.lastRequest("/qz/qzFocusList").get("page")));
    }

    @Test
    public void likeAndUnlikeAPost() {
        signIn();
        View post = row(circlePage(openCircle(), 0).findViewById(R.id.rcv_circles), 0);
        // The count goes from 23 to 24 at the click itself, before the request is seen. The second
        // click brings it back to 23 and sends the cancel request.
        post.findViewById(R.id.iv_heart).performClick();
        assertEquals("24", text(post, R.id.tv_heart_count));
        waitForRequest("/qz/message/zanNew");
        assertEquals("501", StandInServer.lastRequest("/qz/message/zanNew").get("message_id"));
        post.findViewById(R.id.iv_heart).performClick();
        assertEquals("23", text(post, R.id.tv_heart_count));
        waitForRequest("/qz/message/cancelZanNew");
    }

    @Test
    public void guestCannotLike() {
        // Without signIn the click only toasts the sign-in prompt and leaves the count at 23.
        View post = row(circlePage(openCircle(), 0).findViewById(R.id.rcv_circles), 0);
        post.findViewById(R.id.iv_heart).performClick();
        assertEquals("请先登录", lastToast());
        assertEquals("23", text(post, R.id.tv_heart_count));
    }

    @Test
    public void likeAfterSigningInWhileTheTabIsOpen() {
        // The tab opens as a guest and the user signs in afterwards. This checks that the like
        // carries the new session's user, 1001, without reopening the tab.
        MainActivity main = openCircle();
        signIn();
        row(circlePage(main, 0).findViewById(R.id.rcv_circles), 0).findViewById(R.id.iv_heart).performClick();
        waitForRequest("/qz/message/zanNew");
        assertEquals("1001", StandInServer.lastRequest("/qz/message/zanNew").get("user_id"));
    }

    @Test
    public void refusedLikeIsTakenBack() {
        signIn();
        // A reply with success true but result false counts as a refusal. After settle, the
        // adapter's own item must be back at 23 likes and not liked, so the check reads the data
        // rather than the row's text.
        StandInServer.answer("/qz/message/zanNew", "{\"success\":true,\"data\":{\"result\":false}}");
        RecyclerView list = circlePage(openCircle(), 0).findViewById(R.id.rcv_circles);
        row(list, 0).findViewById(R.id.iv_heart).performClick();
        waitForRequest("/qz/message/zanNew");
        settle();
        NewCircleFocusAdapter adapter = (NewCircleFocusAdapter) list.getAdapter();
        assertEquals(23, adapter.getData().get(0).getStZan());
        assertEquals(0, adapter.getData().get(0).getIsDigged());
    }

    @Test
    public void commentAndReplyOnAPost() {
        signIn();
        MainActivity main = openCircle();
        // The comment icon fetches the post's comments and shows them in a popup whose title
        // counts the replies, here 2.
        row(circlePage(main, 0).findViewById(R.id.rcv_circles), 0).findViewById(R.id.iv_comment).performClick();
        waitForRequest("/qz/commentQzList");
        settle();
        View board = popup();
        assertEquals("2条回复", text(board, R.id.tv_title));
        View comments = board.findViewById(R.id.rcv_comment);
        assertEquals("哪个牌子的斗齿？", text(row(comments, 0), R.id.tv_content));

        // Clicking the mask opens the input dialog. A plain comment on the post is sent with
        // replyto 0.
        board.findViewById(R.id.reviewmask).performClick();
        typeAndSend("好用吗");
        waitForRequest("/qz/doComment");
        assertEquals("好用吗", StandInServer.lastRequest("/qz/doComment").get("content"));
        assertEquals("501", StandInServer.lastRequest("/qz/doComment").get("message_id"));
        assertEquals("0", StandInServer.lastRequest("/qz/doComment").get("replyto"));

        // Clearing the recorded requests makes the next waitForRequest wait for the reply's own
        // doComment instead of matching the first send.
        StandInServer.reset();
        settle();
        // Replying to comment 801 sends its id as replyto and quotes the commenter and text as
        // "@name:content". The comment list is then fetched again.
        row(comments, 0).findViewById(R.id.layout_reply).performClick();
        typeAndSend("原厂的");
        waitForRequest("/qz/doComment");
        assertEquals("801", StandInServer.lastRequest("/qz/doComment").get("replyto"));
        assertEquals("@王经理:哪个牌子的斗齿？", StandInServer.lastRequest("/qz/doComment").get("replyContent"));
        waitForRequest("/qz/commentQzList");
    }

    @Test
    public void commentsReplyWithoutData() {
        // A reply with success but no data field must not break the popup; the title shows zero
        // replies.
        StandInServer.answer("/qz/commentQzList", "{\"success\":true}");
        MainActivity main = openCircle();
        row(circlePage(main, 0).findViewById(R.id.rcv_circles), 0).findViewById(R.id.iv_comment).performClick();
        waitForRequest("/qz/commentQzList");
        settle();
        assertEquals("0条回复", text(popup(), R.id.tv_title));
    }

    @Test
    public void guestCommentGoesToSignIn() {
        MainActivity main = openCircle();
        row(circlePage(main, 0).findViewById(R.id.rcv_circles), 0).findViewById(R.id.iv_comment).performClick();
        settle();
        // A guest tapping the input mask is sent to NewLoginActivity instead of the input dialog.
        popup().findViewById(R.id.reviewmask).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeACommentAndRefusal() {
        signIn();
        // The comment like is refused with success false. The count shows 3 at the click, and
        // after the reply it must return to 2 with the retry toast.
        StandInServer.answer("/qz/comment/zan", "{\"success\":false,\"data\":false}");
        MainActivity main = openCircle();
        // tv_more opens the same comment popup as the comment icon.
        row(circlePage(main, 0).findViewById(R.id.rcv_circles), 0).findViewById(R.id.tv_more).performClick();
        waitForRequest("/qz/commentQzList");
        settle();
        View comment = row(popup().findViewById(R.id.rcv_comment), 0);
        comment.findViewById(R.id.iv_heart).performClick();
        assertEquals("3", text(comment, R.id.tv_heart_count));
        waitForRequest("/qz/comment/zan");
        assertEquals("801", StandInServer.lastRequest("/qz/comment/zan").get("comment_id"));
        settle();
        assertEquals("点赞失败，请重试！", lastToast());
        assertEquals("2", text(row(popup().findViewById(R.id.rcv_comment), 0), R.id.tv_heart_count));
    }

    @Test
    public void shareAPost() {
        MainActivity main = openCircle();
        row(circlePage(main, 0).findViewById(R.id.rcv_circles), 0).findViewById(R.id.iv_forward).performClick();
        View board = popup();
        assertNotNull(board.findViewById(R.id.wechat));
        // The WeChat target ends in the install-WeChat toast rather than sharing.
        board.findViewById(R.id.wechat).performClick();
        assertEquals("请先安装微信客户端", lastToast());
    }

    @Test
    public void openTheAuthor() {
        MainActivity main = openCircle();
        // The avatar opens the author's user center, with the author's id 1002 as a long extra.
        row(circlePage(main, 0).findViewById(R.id.rcv_circles), 0).findViewById(R.id.layout_avatar).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002L, next.getLongExtra("user_id", 0));
    }

    @Test
    public void newestPostsOpenAsPicturesOrVideos() {
        MainActivity main = openCircle();
        // The 发现 page loads its own list, so the test waits for that request before reading page
        // 1.
        waitForRequest("/qz/qzNewList");
        settle();
        View find = circlePage(main, 1).findViewById(R.id.rcv_circles);
        // Row 0 opens the mixed-media screen and row 2 the video list, each given the post's id as
        // message_id.
        row(find, 0).findViewById(R.id.iv_pic).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MixMediaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(501L, next.getLongExtra("message_id", 0));
        row(find, 2).findViewById(R.id.iv_pic).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(503L, next.getLongExtra("message_id", 0));
    }

    /**
     * The shorter screen overrides the base class's tall one, so the list has to scroll and its
     * end is reached only by scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void newestPostsLoadTheNextPageOnlyAfterAFullPage() {
        // 18 posts fill the first page, so scrolling asks for page 2. The 5 posts of page 2 fall
        // short, so the second scroll must send nothing; lastRequest returning null after reset
        // shows that.
        StandInServer.answer("/qz/qzNewList", newest(18));
        MainActivity main = openCircle();
        waitForRequest("/qz/qzNewList");
        settle();
        RecyclerView find = circlePage(main, 1).findViewById(R.id.rcv_circles);
        StandInServer.reset();
        StandInServer.answer("/qz/qzNewList", newest(5));
        find.scrollBy(0, 10000);
        waitForRequest("/qz/qzNewList");
        assertEquals("2", StandInServer.lastRequest("/qz/qzNewList").get("page"));
        settle();
        StandInServer.reset();
        find.scrollBy(0, 10000);
        settle();
        assertNull(StandInServer.lastRequest("/qz/qzNewList"));
    }

    /**
     * Builds a 发现 reply of count posts with ids from 600, each with a picture URL and an empty
     * video field.
     */
    private static String newest(int count) {
        StringBuilder page = new StringBuilder("{\"success\":true,\"data\":[");
        for (int i = 0; i < count; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":").append(600 + i).append(",\"pic\":\"http://img.example/p.png\",\"video\":\"\"}");
        }
        return page.append("]}").toString();
    }
}
