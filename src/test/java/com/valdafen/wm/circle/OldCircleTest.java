/*
 * Exercises the older circle tab by adding CircleFragment to a bare AppCompatActivity and driving
 * its ListView pages. It then follows clicks into the post, replies, people and media screens the
 * tab starts. hostOldCircle is the entry point for the tab tests and waits for the first message
 * list. openPost builds on it to reach a post with its comments loaded. listRow, clickText and
 * comment read or act on rows, dialogs and the comment popup. Some screens have already made a
 * request before the step under test; there StandInServer is reset first, so the next wait matches
 * only the new request.
 */
package com.valdafen.wm.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jrfunclibrary.activity.ImageViewPageActivity;
import com.valdafen.wm.Fragment.CircleFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.CircleCommentImageActivity;
import com.valdafen.wm.activity.CircleCommentVideoActivity;
import com.valdafen.wm.activity.CirclePublishActivity;
import com.valdafen.wm.activity.FriendListActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.QzTwoLevelCommentActivity;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.activity.WeMediaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.jzvd.JZVideoPlayerStandard;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older circle tab (最新/热门 pages of posts), which no screen hosts any more, hosted here as a tab
 * would, and the screens it leads to: a post's page (pictures or video) with its comments and replies.
 */
public class OldCircleTest extends CircleTestBase {

    static AppCompatActivity hostOldCircle() {
        // setup takes the activity through create, start and resume, so the fragment joins a live
        // screen. commitNow adds it at once rather than on a later loop, so its views exist when
        // the call returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleFragment()).commitNow();
        waitForRequest("/qz/qzMessageList");
        settle();
        return host;
    }

    static ListView page(Activity host, int index) {
        ViewPager pager = host.findViewById(R.id.vpNews);
        // The helper takes the pager's children in order as the pages, 0 for 最新 and 1 for 热门.
        // getChildAt reaches only pages the pager has already created.
        return pager.getChildAt(index).findViewById(R.id.circle_list);
    }

    /** A post of the 最新 page opened as a user does; row 1 is a picture post, row 2 a video post. */
    static Activity openPost(int row) {
        Activity host = hostOldCircle();
        ListView list = page(host, 0);
        // Position and id are both the row index. follow returns the post screen the click
        // started, and its comments are awaited before returning.
        list.performItemClick(list.getChildAt(row), row, row);
        Activity post = follow(host);
        waitForRequest("/qz/comments");
        settle();
        return post;
    }

    /** The row at a position of the list: the one on screen, else one the adapter makes for it. */
    static View listRow(ListView list, int position) {
        // Child indexes count from the first visible row, so the position is offset by it. For a
        // row off screen, the adapter builds a detached view that can be read and clicked but is
        // not part of the list.
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    static void clickText(View root, String text) {
        // Unlike shows, this does not stop at a match: every TextView under root with that text
        // gets clicked.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** Writes into the comment popup and sends. */
    static void comment(String text) {
        View popup = popup();
        ((android.widget.EditText) popup.findViewById(R.id.comment_edit)).setText(text);
        popup.findViewById(R.id.contend_send).performClick();
    }

    @Test
    public void latestAndHotPages() {
        StringBuilder full = new StringBuilder("{\"success\":true,\"data\":[");
        // Twenty rows with ids 700 to 719 make a full page, so the hot page's last entry can ask
        // for more.
        for (int i = 0; i < 20; i++) full.append(i == 0 ? "" : ",").append("{\"messageId\":").append(700 + i).append(",\"pic\":\"\",\"addDate\":\"03/18/2025 08:20:00\"}");
        StandInServer.answer("/qz/qzMessageList", full.append("]}").toString());
        Activity host = hostOldCircle();
        // The tab strip holds its tab views inside its first child, so index 1 there is the second
        // tab, 热门.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) host.findViewById(R.id.vpNews)).getCurrentItem());
        ListView hot = page(host, 1);
        // The last adapter entry is clicked. The test then waits for a request for page "1"
        // ordered by hot, and for the hot list to reach 42 entries.
        listRow(hot, hot.getAdapter().getCount() - 1).performClick();
        waitFor(() -> "1".equals(StandInServer.lastRequest("/qz/qzMessageList").get("page")));
        assertEquals("hot", StandInServer.lastRequest("/qz/qzMessageList").get("order"));
        waitFor(() -> hot.getAdapter().getCount() == 42);
    }

    @Test
    public void postNeedsSignIn() {
        Activity host = hostOldCircle();
        host.findViewById(R.id.publish).performClick();
        // A guest pressing publish gets a confirmation dialog, and its 确定 button leads to
        // NewLoginActivity.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "该功能登录后才能使用，确认登录吗？"));
        clickText(dialog, "确定");
        assertEquals(NewLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postOpensTheForm() {
        signIn();
        Activity host = hostOldCircle();
        host.findViewById(R.id.publish).performClick();
        // Once signed in, publish goes straight to the publish form.
        assertTrue(follow(host) instanceof CirclePublishActivity);
    }

    @Test
    public void findPeopleFollowAndOpen() {
        signIn();
        Activity host = hostOldCircle();
        host.findViewById(R.id.search).performClick();
        Activity people = follow(host);
        assertTrue(people instanceof FriendListActivity);
        waitForRequest("/u/inviteUserList");
        settle();
        ListView list = people.findViewById(R.id.search_list);
        // Row 2 of the invite list is 王经理, user 1003. Pressing its button follows that user, and
        // after the reply the button reads 已关注.
        View wang = list.getChildAt(2);
        assertEquals("王经理", text(wang, R.id.user_name));
        wang.findViewById(R.id.btn).performClick();
        waitForRequest("/u/followUser");
        assertEquals("1003", StandInServer.lastRequest("/u/followUser").get("follow_user_id"));
        settle();
        assertEquals("已关注", text(list.getChildAt(2), R.id.btn));
        // Clicking the row opens that user's media page for a result.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent user = shadowOf(people).getNextStartedActivityForResult().intent;
        assertEquals(WeMediaActivity.class.getName(), user.getComponent().getClassName());
    }

    @Test
    public void searchPeople() {
        FriendListActivity people = start(FriendListActivity.class);
        waitForRequest("/u/inviteUserList");
        android.widget.EditText key = people.findViewById(R.id.search_key);
        key.requestFocus();
        key.setText("赵");
        // The list's first load is already recorded, so reset lets the wait match only the search
        // request, which must carry the typed key.
        StandInServer.reset();
        people.findViewById(R.id.search_btn).performClick();
        waitForRequest("/u/inviteUserList");
        assertEquals("赵", StandInServer.lastRequest("/u/inviteUserList").get("keywords"));
    }

    @Test
    public void openPicturePostOrVideoPost() {
        Activity host = hostOldCircle();
        ListView list = page(host, 0);
        // Row 1 starts the picture post screen with type 1 and row 2 the video post screen, each
        // for a result.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent picture = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CircleCommentImageActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(1, picture.getIntExtra("type", -1));
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent video = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CircleCommentVideoActivity.class.getName(), video.getComponent().getClassName());
    }

    @Test
    public void readAPostAndItsComments() {
        Activity post = openPost(1);
        // Opening the post records a read for 501 and asks for comments 20 at a time. Child 2 of
        // the comment list holds comment 801's text.
        assertEquals("501", StandInServer.lastRequest("/qz/qzRead").get("message_id"));
        assertEquals("20", StandInServer.lastRequest("/qz/comments").get("page_count"));
        ListView comments = post.findViewById(R.id.commend_list);
        assertEquals("哪个牌子的斗齿？", text(comments.getChildAt(2), R.id.reply_content));
        // Tapping the first picture opens the image viewer with the post's image URLs, and the
        // first URL is checked.
        post.findViewById(R.id.image1).performClick();
        Intent viewer = shadowOf(post).getNextStartedActivity();
        assertEquals(ImageViewPageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://img.example/q501.png", viewer.getStringArrayExtra(ImageViewPageActivity.IMAGE_LIST)[0]);
    }

    @Test
    public void likeAPostAndAComment() {
        signIn();
        Activity post = openPost(1);
        // The post's like count changes only after the reply, so its text is read after settle.
        // The comment's count already shows 5 at the click, before its request.
        post.findViewById(R.id.tv_zan).performClick();
        waitForRequest("/qz/message/zan");
        assertEquals("501", StandInServer.lastRequest("/qz/message/zan").get("message_id"));
        settle();
        assertEquals("24", text(post, R.id.tv_zan));
        ListView comments = post.findViewById(R.id.commend_list);
        comments.getChildAt(2).findViewById(R.id.tv_zan).performClick();
        assertEquals("5", text(comments.getChildAt(2), R.id.tv_zan));
        waitForRequest("/qz/comment/zan");
        assertEquals("801", StandInServer.lastRequest("/qz/comment/zan").get("comment_id"));
    }

    @Test
    public void followAndUnfollowTheAuthor() {
        signIn();
        Activity post = openPost(1);
        // Author 1002 starts unfollowed here. The first click follows, toasts and relabels the
        // button; the second unfollows.
        post.findViewById(R.id.focus).performClick();
        waitForRequest("/u/followUser");
        assertEquals("1002", StandInServer.lastRequest("/u/followUser").get("follow_user_id"));
        settle();
        assertEquals("关注成功", lastToast());
        assertEquals("已关注", text(post, R.id.focus));
        post.findViewById(R.id.focus).performClick();
        waitForRequest("/u/unFollowUser");
        settle();
        assertEquals("关注", text(post, R.id.focus));
    }

    @Test
    public void guestFollowGoesToSignIn() {
        Activity post = openPost(1);
        // On the post screen a guest goes straight to NewLoginActivity, with no confirmation
        // dialog, unlike the row's follow button.
        post.findViewById(R.id.focus).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentOnAPost() {
        signIn();
        Activity post = openPost(1);
        post.findViewById(R.id.reviewmask).performClick();
        // Opening the post already fetched comments, so reset makes the later wait for
        // /qz/comments match only the reload after sending.
        StandInServer.reset();
        comment("不错");
        waitForRequest("/qz/doComment");
        assertEquals("不错", StandInServer.lastRequest("/qz/doComment").get("content"));
        assertEquals("501", StandInServer.lastRequest("/qz/doComment").get("message_id"));
        waitForRequest("/qz/comments");
        assertEquals("评论成功", lastToast());
    }

    @Test
    public void openRepliesCommenterAndAuthor() {
        Activity post = openPost(1);
        View comment = ((ListView) post.findViewById(R.id.commend_list)).getChildAt(2);
        // The reply link carries both the comment id 801 and the post id 501. The commenter's
        // avatar opens the user center, and the author's avatar at the top opens the media page.
        comment.findViewById(R.id.ll_reply).performClick();
        Intent replies = shadowOf(post).getNextStartedActivity();
        assertEquals(QzTwoLevelCommentActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals(801L, replies.getLongExtra("commentId", 0));
        assertEquals(501L, replies.getLongExtra("messageId", 0));
        comment.findViewById(R.id.headImage).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        post.findViewById(R.id.media_head).performClick();
        assertEquals(WeMediaActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void watchAVideoPostAndReact() {
        signIn();
        Activity post = openPost(2);
        // The video post is 503 and the player gets its mp4 URL. Its author is already followed,
        // so the focus button here unfollows and relabels to 关注.
        assertEquals("503", StandInServer.lastRequest("/qz/qzRead").get("message_id"));
        assertEquals("http://img.example/v503.mp4", ((JZVideoPlayerStandard) post.findViewById(R.id.vv)).getCurrentUrl());
        post.findViewById(R.id.focus).performClick();
        waitForRequest("/u/unFollowUser");
        settle();
        assertEquals("关注", text(post, R.id.focus));
    }

    @Test
    public void readRepliesReplyAndLike() {
        signIn();
        Activity post = openPost(1);
        ((ListView) post.findViewById(R.id.commend_list)).getChildAt(2).findViewById(R.id.ll_reply).performClick();
        // The replies screen loads the replies of comment 801. Row 2 is a reply whose text begins
        // with the checked sentence and whose like goes out as comment 804.
        Activity replies = follow(post);
        waitForRequest("/qz/comments/replies");
        assertEquals("801", StandInServer.lastRequest("/qz/comments/replies").get("comment_id"));
        settle();
        View reply = listRow(replies.findViewById(R.id.recommend_list), 2);
        assertTrue(text(reply, R.id.reply_content).startsWith("用的原厂件，能多用两个月。"));
        reply.findViewById(R.id.tv_zan).performClick();
        waitForRequest("/qz/comment/zan");
        assertEquals("804", StandInServer.lastRequest("/qz/comment/zan").get("comment_id"));
        // A reply written here answers comment 801 as replyto. The success toast comes only after
        // the reply, so it is polled for.
        replies.findViewById(R.id.reviewmask).performClick();
        comment("原厂的");
        waitForRequest("/qz/doComment");
        assertEquals("801", StandInServer.lastRequest("/qz/doComment").get("replyto"));
        assertEquals("原厂的", StandInServer.lastRequest("/qz/doComment").get("content"));
        waitFor(() -> "评论成功".equals(lastToast()));
    }

    @Test
    public void rowFollowAndUnfollowTheAuthor() {
        signIn();
        ListView list = page(hostOldCircle(), 0);
        // The row's button starts at 关注 for author 1002. It toggles to 已关注 and back, each time
        // after the answered request.
        assertEquals("关注", text(list.getChildAt(1), R.id.focus));
        list.getChildAt(1).findViewById(R.id.focus).performClick();
        waitForRequest("/u/followUser");
        assertEquals("1002", StandInServer.lastRequest("/u/followUser").get("follow_user_id"));
        settle();
        assertEquals("已关注", text(list.getChildAt(1), R.id.focus));
        list.getChildAt(1).findViewById(R.id.focus).performClick();
        waitForRequest("/u/unFollowUser");
        settle();
        assertEquals("关注", text(list.getChildAt(1), R.id.focus));
    }

    @Test
    public void guestRowFollowAsksToSignIn() {
        Activity host = hostOldCircle();
        // On the list, a guest's follow asks for confirmation first, as publish does.
        page(host, 0).getChildAt(1).findViewById(R.id.focus).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "该功能登录后才能使用，确认登录吗？"));
        clickText(dialog, "确定");
        assertEquals(NewLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowLikeAddsOne() {
        ListView list = page(hostOldCircle(), 0);
        // The row's like goes out without sign-in, and the count reads 24 after the reply.
        list.getChildAt(1).findViewById(R.id.tv_zan).performClick();
        waitForRequest("/qz/message/zan");
        assertEquals("501", StandInServer.lastRequest("/qz/message/zan").get("message_id"));
        settle();
        assertEquals("24", text(list.getChildAt(1), R.id.tv_zan));
    }

    @Test
    public void rowAvatarOpensTheAuthor() {
        Activity host = hostOldCircle();
        page(host, 0).getChildAt(1).findViewById(R.id.media_head).performClick();
        // Reset before the media screen loads, so the next message-list request seen is that
        // screen's, filtered by the author's user_id 1002, not the tab's.
        StandInServer.reset();
        Activity media = follow(host);
        assertTrue(media instanceof WeMediaActivity);
        waitForRequest("/qz/qzMessageList");
        assertEquals("1002", StandInServer.lastRequest("/qz/qzMessageList").get("user_id"));
        assertEquals("关注", text(media, R.id.media_focus));
    }
}
