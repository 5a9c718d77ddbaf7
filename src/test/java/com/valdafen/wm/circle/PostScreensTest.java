/*
 * Opens single-post screens by their message_id extra and checks what they fetch from /qz/getQz
 * and /qz/qzVideoList and what they show. QzDetailActivity renders one post, or the empty view
 * when data is null. VideoListActivity puts the opened video at row 0 and the list's videos after
 * it. Rows are read through the base helpers row, text and popup, and each test calls settle after
 * its requests and before reading rows.
 */
package com.valdafen.wm.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.QzDetailActivity;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.activity.VideoListActivity;
import com.valdafen.wm.adapter.VideoListAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jzvd.JZVideoPlayerStandard;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of one post: its detail page and the full-screen video list. */
public class PostScreensTest extends CircleTestBase {

    /**
     * Both screens read the post id from the long extra message_id. The video list is opened with
     * 0L when no video is opened first.
     */
    private static <T extends Activity> T open(Class<T> screen, long messageId) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("message_id", messageId));
    }

    @Test
    public void seeAPost() {
        QzDetailActivity detail = open(QzDetailActivity.class, 501L);
        waitForRequest("/qz/getQz");
        // The id goes out as text, so 501L arrives as "501".
        assertEquals("501", StandInServer.lastRequest("/qz/getQz").get("message_id"));
        settle();
        assertEquals("李师傅", text(row(detail.findViewById(R.id.rcv_circles), 0), R.id.tv_title));
    }

    @Test
    public void aMissingPostShowsTheEmptyView() {
        // A success envelope with data null must leave the list showing its empty text rather than
        // a post row.
        StandInServer.answer("/qz/getQz", "{\"success\":true,\"data\":null}");
        QzDetailActivity detail = open(QzDetailActivity.class, 999L);
        waitForRequest("/qz/getQz");
        settle();
        assertTrue(shows(detail.findViewById(R.id.rcv_circles), "暂无内容"));
    }

    @Test
    public void shareFromThePostPage() {
        QzDetailActivity detail = open(QzDetailActivity.class, 501L);
        waitForRequest("/qz/getQz");
        settle();
        row(detail.findViewById(R.id.rcv_circles), 0).findViewById(R.id.iv_forward).performClick();
        // Tapping forward on the post row opens a share popup that includes a QQ target.
        assertNotNull(popup().findViewById(R.id.share_qq));
    }

    @Test
    public void watchTheOpenedVideoFirst() {
        // This answer makes post 504 a video post with no comments, so row 0 can be checked
        // against its author and player URL.
        StandInServer.answer("/qz/getQz", "{\"success\":true,\"data\":{\"id\":504,\"userName\":\"王经理\","
                + "\"video\":\"http://img.example/v504.mp4\",\"commentList\":[]}}");
        VideoListActivity videos = open(VideoListActivity.class, 504L);
        waitForRequest("/qz/getQz");
        waitForRequest("/qz/qzVideoList");
        settle();
        View list = videos.findViewById(R.id.rcv_circles);
        assertEquals("王经理", text(row(list, 0), R.id.tv_title));
        // Row 1 is the first entry of /qz/qzVideoList, id 503. The opened 504 is placed ahead of
        // the list rather than replacing it.
        assertEquals(503, ((VideoListAdapter) ((RecyclerView) list).getAdapter()).getData().get(1).getId());
        assertEquals("http://img.example/v504.mp4",
                ((JZVideoPlayerStandard) row(list, 0).findViewById(R.id.jz_video)).getCurrentUrl());
    }

    @Test
    public void reactToAVideo() {
        signIn();
        // With id 0L no video is placed first, so row 0 is the list's first video, 503, as the
        // message_id checks below confirm.
        VideoListActivity videos = open(VideoListActivity.class, 0L);
        waitForRequest("/qz/qzVideoList");
        settle();
        View video = row(videos.findViewById(R.id.rcv_circles), 0);
        video.findViewById(R.id.iv_heart).performClick();
        // The heart count is updated on screen at the tap, before the /qz/message/zanNew request
        // has been seen.
        assertEquals("13", text(video, R.id.tv_heart_count));
        waitForRequest("/qz/message/zanNew");
        assertEquals("503", StandInServer.lastRequest("/qz/message/zanNew").get("message_id"));

        video.findViewById(R.id.iv_comment).performClick();
        waitForRequest("/qz/commentQzList");
        assertEquals("503", StandInServer.lastRequest("/qz/commentQzList").get("message_id"));

        video.findViewById(R.id.iv_forward).performClick();
        assertNotNull(popup().findViewById(R.id.wechat_circle));

        // Tapping the avatar starts UserCenterActivity with the author's id, 1001, as a long
        // user_id extra.
        video.findViewById(R.id.layout_avatar).performClick();
        Intent author = shadowOf(videos).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(1001L, author.getLongExtra("user_id", 0));
    }
}
