/*
 * Covers two screens. WeMediaActivity is opened with an InviteEntity.DataBean for user 1002.
 * MixMediaActivity shows post 501 above the followed feed of group 61. Both page through lists
 * fetched from StandInServer by page number, and the tests treat 20 posts as a full page on the
 * user screen and 10 in the feed. Each paging test reads the stored JSON answer, pads its data
 * array with copies given new ids, serves it back, and then waits for the next page request and
 * the grown count.
 */
package com.valdafen.wm.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.MixMediaActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.activity.WeMediaActivity;
import com.valdafen.wm.entity.InviteEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older circle-user page and a post above the followed feed. */
public class CircleMediaTest extends NewsTest {

    /**
     * The user is built from id, name and avatar alone, and the page waits for its first
     * /qz/qzMessageList before any test uses it.
     */
    private WeMediaActivity openUser() {
        InviteEntity.DataBean user = new InviteEntity.DataBean();
        user.setId(1002);
        user.setName("李师傅");
        user.setUser_avatar("http://img.example/u1002.png");
        WeMediaActivity page = start(WeMediaActivity.class, WeMediaActivity.getStartIntent(app(), user));
        waitForRequest("/qz/qzMessageList");
        return page;
    }

    @Test
    public void seeTheUsersPosts() {
        WeMediaActivity page = openUser();
        ListView list = page.findViewById(R.id.circle_list);
        assertEquals("李师傅", ((TextView) page.findViewById(R.id.media_name)).getText().toString());
        assertEquals("1002", StandInServer.lastRequest("/qz/qzMessageList").get("user_id"));
        row(list, "液压油更换全过程");
        // The stored answer is short of a full page, so the footer already reports that everything
        // is loaded.
        assertTrue(holds(footer(list), "已加载全部"));
    }

    @Test
    public void fullPageOfPostsLoadsTheNextPage() throws Exception {
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/qz/qzMessageList.json")), UTF_8));
        JSONArray posts = file.getJSONArray("data");
        while (posts.length() < 20) posts.put(new JSONObject(posts.getJSONObject(0).toString()).put("messageId", 600 + posts.length()));
        StandInServer.answer("/qz/qzMessageList", file.toString());
        ListView list = openUser().findViewById(R.id.circle_list);
        loadMore(list);
        // The next page goes out as page "1", so the first page was numbered 0.
        waitFor(() -> "1".equals(StandInServer.lastRequest("/qz/qzMessageList").get("page")));
        // 43 is two pages of 20 posts plus the three further entries the ListView counts.
        waitFor(() -> list.getCount() == 40 + 3);
    }

    @Test
    public void followTheUserAndReturnTheState() {
        signIn();
        WeMediaActivity page = openUser();
        TextView focus = page.findViewById(R.id.media_focus);
        assertEquals("关注", focus.getText().toString());
        focus.performClick();
        waitFor(() -> "关注成功".equals(lastToast()));
        assertEquals("已关注", focus.getText().toString());
        assertEquals("1002", StandInServer.lastRequest("/u/followUser").get("follow_user_id"));
        page.findViewById(R.id.detail_back).performClick();
        // Going back reports result code 2 with focusStatus true, so the caller can learn the new
        // follow state.
        assertEquals(2, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("focusStatus", false));
        focus.performClick();
        waitFor(() -> "已取消关注".equals(lastToast()));
        // Unfollowing sends the signed-in user's id, 1001, as user_id, while following sent the
        // target as follow_user_id.
        assertEquals("1001", StandInServer.lastRequest("/u/unFollowUser").get("user_id"));
    }

    @Test
    public void guestFollowGoesToLogin() {
        WeMediaActivity page = openUser();
        page.findViewById(R.id.media_focus).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private MixMediaActivity openPost() {
        // The message_id extra picks the post shown on top, and groupId becomes group_id in the
        // feed request.
        MixMediaActivity post = start(MixMediaActivity.class, new Intent(app(), MixMediaActivity.class).putExtra("message_id", 501L).putExtra("groupId", 61L));
        RecyclerView list = post.findViewById(R.id.rcv_circles);
        // A count above 1 means the post and at least one feed entry have both arrived.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return post;
    }

    @Test
    public void seeThePostAboveTheFeed() {
        MixMediaActivity post = openPost();
        RecyclerView list = post.findViewById(R.id.rcv_circles);
        assertEquals("501", StandInServer.lastRequest("/qz/getQz").get("message_id"));
        assertEquals("1", StandInServer.lastRequest("/qz/qzFocusList").get("page"));
        assertEquals("61", StandInServer.lastRequest("/qz/qzFocusList").get("group_id"));
        // 3 is the pinned post plus the two entries of the stored feed answer.
        assertEquals(1 + 2, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        row(list, "今天在工地换了一套斗齿");
        StandInServer.reset();
        pull(post.findViewById(R.id.refreshLayout));
        waitForRequest("/qz/qzFocusList");
        // After a pull-to-refresh the count is 2, the feed's two entries without the post above
        // them.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void fullPageOfTheFeedLoadsTheNextPage() throws Exception {
        JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/qz/qzFocusList.json")), UTF_8));
        JSONArray posts = file.getJSONArray("data");
        while (posts.length() < 10) posts.put(new JSONObject(posts.getJSONObject(1).toString()).put("id", 600 + posts.length()));
        StandInServer.answer("/qz/qzFocusList", file.toString());
        RecyclerView list = openPost().findViewById(R.id.rcv_circles);
        list.scrollToPosition(10);
        waitFor(() -> "2".equals(StandInServer.lastRequest("/qz/qzFocusList").get("page")));
        // 21 is the pinned post plus two pages of 10, after scrolling to position 10 requested
        // page 2.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void reactToThePost() {
        signIn();
        MixMediaActivity post = openPost();
        View row = row((RecyclerView) post.findViewById(R.id.rcv_circles), "今天在工地换了一套斗齿");
        row.findViewById(R.id.iv_heart).performClick();
        // The heart count is raised on screen at the tap, to 24 here, and the /qz/message/zanNew
        // request carries the signed-in user 1001.
        assertEquals("24", ((TextView) row.findViewById(R.id.tv_heart_count)).getText().toString());
        waitForRequest("/qz/message/zanNew");
        assertEquals("1001", StandInServer.lastRequest("/qz/message/zanNew").get("user_id"));
        row.findViewById(R.id.iv_comment).performClick();
        waitForRequest("/qz/commentQzList");
        assertEquals("501", StandInServer.lastRequest("/qz/commentQzList").get("message_id"));
        // Tapping comment fetches the post's comments and shows them in a popup list.
        assertNotNull(popup().findViewById(R.id.rcv_comment));
        row.findViewById(R.id.iv_forward).performClick();
        popup().findViewById(R.id.wechat_circle).performClick();
        assertEquals("请先安装微信客户端", lastToast());
        row.findViewById(R.id.layout_avatar).performClick();
        Intent user = shadowOf(post).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        // The avatar opens UserCenterActivity for the author, 1002, as a long user_id extra.
        assertEquals(1002L, user.getLongExtra("user_id", 0));
    }
}
