/*
 * Opens user-center pages and exercises their tab lists: loading pages, retrying a failed page,
 * opening rows, following and deleting. Whether the page is the signed-in user's decides the tabs
 * (five on your own page, three on another user's) and whether the follow control shows. page
 * opens a page by user_id and myPage reaches your own page from the mine-tab avatar; both wait for
 * /u/userCenter and settle. list selects a tab by title and returns its RecyclerView, row forces a
 * layout so that row views exist, and deleteTwice removes two rows from the bottom up. List data
 * comes from stub JSON files, sometimes copied and altered into larger or special pages.
 */
package com.valdafen.wm.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.UserCenterActivity;
import com.valdafen.wm.adapter.UserQzAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** UserCenterActivity and its tabs: UserQz, UserGq, UserKb, UserCom, UserQues. */
public class UserCenterTest extends AccountTest {

    /**
     * The user_id extra chooses whose page loads; settling after the request lets the reply fill
     * the views before the page is returned.
     */
    static UserCenterActivity page(long userId) {
        UserCenterActivity page = start(UserCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("user_id", userId));
        waitForRequest("/u/userCenter");
        settle();
        return page;
    }

    /** My own page, opened from the avatar on the 我的 tab. */
    static UserCenterActivity myPage() {
        signIn();
        MainActivity main = start(MainActivity.class);
        // mineTab gives the view of the mine tab, and tapping its avatar starts the user center
        // that follow returns.
        mineTab(main).findViewById(R.id.iv_avatar).performClick();
        UserCenterActivity page = (UserCenterActivity) follow(main);
        waitForRequest("/u/userCenter");
        settle();
        return page;
    }

    static List<String> tabs(Activity page) {
        TabLayout tabs = page.findViewById(R.id.tab_channel);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }

    static RecyclerView list(Activity page, String tab, int id) {
        TabLayout tabs = page.findViewById(R.id.tab_channel);
        // The title must be one of the page's tabs; settle lets the selected tab's fragment load
        // its list before the RecyclerView is looked up by id.
        tabs.getTabAt(tabs(page).indexOf(tab)).select();
        settle();
        return page.findViewById(id);
    }

    static View row(RecyclerView list, int index, int id) {
        // A fixed layout of 720 by 4000 px makes the RecyclerView create and attach its row views,
        // so getChildAt can find one; index counts attached children, not adapter positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(index).findViewById(id);
    }

    /**
     * Deletes the last of two rows, then the other, as a user scrolls to each and confirms, and gives
     * the ids the server was asked to delete.
     */
    static List<String> deleteTwice(RecyclerView list, String path) {
        List<String> ids = new ArrayList<>();
        // Going from position 1 down to 0 deletes the lower row first, so the top row is still at
        // position 0 when its turn comes; for the posts list that gives ids 504 then 503.
        for (int position = 1; position >= 0; position--) {
            list.scrollToPosition(position);
            // Idling the main looper for one second lets the scroll finish before the row is
            // looked up by its position.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.getLayoutManager().findViewByPosition(position).findViewById(R.id.right).performClick();
            tap("确定");
            waitForRequest(path);
            ids.add(StandInServer.lastRequest(path).get("id"));
            // The reset clears the recorded request, so in the next round waitForRequest and
            // lastRequest can only see that round's deletion.
            StandInServer.reset();
            settle();
        }
        return ids;
    }

    @Test
    public void myPageAndAnotherUsersPage() {
        UserCenterActivity mine = myPage();
        // The profile request carries own_id 1001, the signed-in user's id.
        assertEquals("1001", StandInServer.lastRequest("/u/userCenter").get("own_id"));
        assertEquals("张工", text(mine.getWindow().getDecorView(), R.id.tv_name));
        assertEquals(Arrays.asList("圈子", "供求", "口碑", "评论", "问答"), tabs(mine));
        // On your own page the follow control is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.layout_focus).getVisibility());
        UserCenterActivity other = page(1002);
        assertEquals(Arrays.asList("圈子", "供求", "问答"), tabs(other));
        assertEquals("+关注", text(other.getWindow().getDecorView(), R.id.tv_focus));
    }

    @Test
    public void followAndUnfollow() {
        signIn();
        UserCenterActivity other = page(1002);
        click(other, R.id.layout_focus);
        waitForRequest("/u/followUser");
        // Following sends the viewed user's id as follow_user_id, and the label turns to 已关注.
        assertEquals("1002", StandInServer.lastRequest("/u/followUser").get("follow_user_id"));
        assertEquals("已关注", text(other.getWindow().getDecorView(), R.id.tv_focus));
        click(other, R.id.layout_focus);
        waitForRequest("/u/unFollowUser");
        // Unfollowing carries user_id 1001, the signed-in user's id, not 1002.
        assertEquals("1001", StandInServer.lastRequest("/u/unFollowUser").get("user_id"));
    }

    @Test
    public void aFailedFollowShowsNotFollowedAgain() {
        signIn();
        StandInServer.answer("/u/followUser", 500, "");
        UserCenterActivity other = page(1002);
        click(other, R.id.layout_focus);
        waitForRequest("/u/followUser");
        // After the 500 reply the label is back to "+关注".
        assertEquals("+关注", text(other.getWindow().getDecorView(), R.id.tv_focus));
    }

    @Test
    public void guestIsSentToSignInToFollow() {
        UserCenterActivity other = page(1002);
        click(other, R.id.layout_focus);
        // With nobody signed in, the follow tap opens the login screen instead of sending a
        // request.
        assertEquals("NewLoginActivity", next(other));
    }

    @Test
    public void countsOpenFansAndFollows() {
        UserCenterActivity other = page(1002);
        click(other, R.id.layout_fans_count);
        Intent fans = shadowOf(other).getNextStartedActivity();
        assertEquals("com.valdafen.wm.activity.MyFansActivity", fans.getComponent().getClassName());
        // Both count rows pass the viewed user's id as a long user_id extra.
        assertEquals(1002, fans.getLongExtra("user_id", 0));
        click(other, R.id.layout_focus_count);
        Intent follows = shadowOf(other).getNextStartedActivity();
        assertEquals("com.valdafen.wm.activity.MyFocusActivity", follows.getComponent().getClassName());
        assertEquals(1002, follows.getLongExtra("user_id", 0));
    }

    @Test
    public void myPostsCanBeLikedCommentedSharedAndDeleted() {
        UserCenterActivity mine = myPage();
        RecyclerView posts = list(mine, "圈子", R.id.rcv_qz);
        assertEquals(2, posts.getAdapter().getItemCount());
        row(posts, 0, R.id.iv_heart).performClick();
        waitForRequest("/qz/message/zanNew");
        // The first post's id, 503, is sent as message_id.
        assertEquals("503", StandInServer.lastRequest("/qz/message/zanNew").get("message_id"));
        row(posts, 0, R.id.iv_comment).performClick();
        // The comment icon opens a popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        row(posts, 0, R.id.iv_forward).performClick();
        settle();
        // The forward icon is only checked to have left a popup window after settling.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(Arrays.asList("504", "503"), deleteTwice(posts, "/u/delUserCenter"));
    }

    @Test
    public void postsLoadPageByPage() throws Exception {
        // The second post of the stub list serves as a template for the rows built below.
        JSONObject post = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/u/userCenterNewList.json")), "UTF-8"))
                .getJSONArray("data").getJSONObject(1);
        JSONArray page = new JSONArray();
        // Ten copies with ids 600 to 609 make a full page; the same answer is served for page 2,
        // so the count goes from 10 to 20.
        for (int i = 0; i < 10; i++) page.put(new JSONObject(post.toString()).put("id", 600 + i));
        StandInServer.answer("/u/userCenterNewList", "{\"success\":true,\"data\":" + page + "}");
        RecyclerView posts = list(myPage(), "圈子", R.id.rcv_qz);
        posts.scrollToPosition(9);
        // row is called only for its layout pass, which applies the scroll to row 9 and so starts
        // loading page 2; the view it returns is not used.
        row(posts, 0, R.id.iv_heart);
        waitFor(() -> "2".equals(StandInServer.lastRequest("/u/userCenterNewList").get("page")));
        settle();
        assertEquals(20, posts.getAdapter().getItemCount());
    }

    @Test
    public void aPostTakesItsLayoutFromItsPictures() throws Exception {
        JSONObject post = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/u/userCenterNewList.json")), "UTF-8"))
                .getJSONArray("data").getJSONObject(1);
        // The first copy has two pictures and no comments; the second has id 505, two comments and
        // the template's own pictures.
        JSONObject twoPictures = new JSONObject(post.toString()).put("commentList", new JSONArray())
                .put("picList", new JSONArray().put(post.getJSONArray("picList").get(0)).put(post.getJSONArray("picList").get(0)));
        JSONObject twoComments = new JSONObject(post.toString()).put("id", 505)
                .put("commentList", new JSONArray().put(post.getJSONArray("commentList").get(0)).put(post.getJSONArray("commentList").get(0)));
        StandInServer.answer("/u/userCenterNewList", "{\"success\":true,\"data\":" + new JSONArray().put(twoPictures).put(twoComments) + "}");
        RecyclerView posts = list(myPage(), "圈子", R.id.rcv_qz);
        // The view type follows the pictures: the two-picture copy is ATLAS, and the copy with the
        // template's pictures is PIC.
        assertEquals(UserQzAdapter.ATLAS, posts.getAdapter().getItemViewType(0));
        assertEquals(UserQzAdapter.PIC, posts.getAdapter().getItemViewType(1));
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        // Each pair holds a tab title and its list path, and lists holds the RecyclerView id at
        // the same index.
        String[][] tabs = {{"圈子", "/u/userCenterNewList"}, {"评论", "/u/userCenterList"}};
        int[] lists = {R.id.rcv_qz, R.id.rcv_com};
        String[] full = new String[tabs.length];
        for (int t = 0; t < tabs.length; t++) {
            // Each tab's full page is built from its own stub file, "stubs/data" plus the path
            // plus ".json", using the second row as the template.
            JSONObject row = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data" + tabs[t][1] + ".json")), "UTF-8"))
                    .getJSONArray("data").getJSONObject(1);
            JSONArray page = new JSONArray();
            for (int i = 0; i < 10; i++) page.put(new JSONObject(row.toString()).put("id", 600 + i));
            full[t] = "{\"success\":true,\"data\":" + page + "}";
            StandInServer.answer(tabs[t][1], full[t]);
        }
        UserCenterActivity mine = myPage();
        for (int t = 0; t < tabs.length; t++) {
            String path = tabs[t][1];
            RecyclerView rows = list(mine, tabs[t][0], lists[t]);
            // Page 2 is answered with HTTP 500, and the far scroll down then requests it.
            StandInServer.answer(path, 500, "");
            rows.scrollBy(0, 100000);
            waitFor(() -> "2".equals(StandInServer.lastRequest(path).get("page")));
            settle();
            // With the full page answered again, scrolling up and back down must ask for page 2
            // again rather than page 3, and the count must reach 20; this shows the failed page
            // was not counted as loaded.
            StandInServer.answer(path, full[t]);
            rows.scrollBy(0, -100000);
            rows.scrollBy(0, 100000);
            settle();
            assertEquals(tabs[t][0], "2", StandInServer.lastRequest(path).get("page"));
            assertEquals(tabs[t][0], 20, rows.getAdapter().getItemCount());
        }
    }

    @Test
    public void myListingsOpenAndDelete() {
        UserCenterActivity mine = myPage();
        RecyclerView listings = list(mine, "供求", R.id.rcv_gq);
        // Tapping a listing first fetches /mall/goods/goodsDetail and only then opens
        // HandProductDetailActivity.
        row(listings, 0, R.id.content).performClick();
        waitForRequest("/mall/goods/goodsDetail");
        settle();
        assertEquals("HandProductDetailActivity", next(mine));
        // Listing and review deletions go to /api/u/delUserCenter, while post, comment and
        // question deletions go to /u/delUserCenter.
        assertEquals(Arrays.asList("2102", "2101"), deleteTwice(listings, "/api/u/delUserCenter"));
    }

    @Test
    public void callTheBuyerOfAWantedListing() {
        // A listing of goodsType 2 with an empty phone gives the no-contact toast instead of a
        // call.
        StandInServer.answer("/mall/goods/goodsDetail", "{\"success\":true,\"data\":{\"catType\":\"es\",\"goodsType\":2,\"phone\":\"\"}}");
        UserCenterActivity other = page(1002);
        RecyclerView listings = list(other, "供求", R.id.rcv_gq);
        row(listings, 0, R.id.content).performClick();
        waitForRequest("/mall/goods/goodsDetail");
        assertToast("买家未留下联系方式");
        StandInServer.answer("/mall/goods/goodsDetail", "{\"success\":true,\"data\":{\"catType\":\"es\",\"goodsType\":2,\"phone\":\"13905310001\"}}");
        // The call permission is granted before the second tap; with a phone present the tap leads
        // to a 呼叫 choice, and that starts ACTION_CALL to the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(listings, 0, R.id.content).performClick();
        settle();
        tap("呼叫");
        Intent call = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13905310001", call.getDataString());
    }

    @Test
    public void myReviewsOpenTheMachineAndDelete() {
        UserCenterActivity mine = myPage();
        RecyclerView reviews = list(mine, "口碑", R.id.rcv_kb);
        row(reviews, 0, R.id.content).performClick();
        Intent machine = shadowOf(mine).getNextStartedActivity();
        // The review row passes the machine's id, 2001, as an int extra named id.
        assertEquals(2001, machine.getIntExtra("id", 0));
        assertEquals(Arrays.asList("2102", "2101"), deleteTwice(reviews, "/api/u/delUserCenter"));
    }

    @Test
    public void myCommentsOpenThePostAndDelete() {
        UserCenterActivity mine = myPage();
        RecyclerView comments = list(mine, "评论", R.id.rcv_com);
        row(comments, 0, R.id.content).performClick();
        Intent post = shadowOf(mine).getNextStartedActivity();
        assertEquals("com.valdafen.wm.activity.QzDetailActivity", post.getComponent().getClassName());
        // The comment row opens QzDetailActivity with the post's id, 502, as a long message_id
        // extra.
        assertEquals(502, post.getLongExtra("message_id", 0));
        assertEquals(Arrays.asList("2202", "2201"), deleteTwice(comments, "/u/delUserCenter"));
    }

    @Test
    public void myQuestionsOpenAndDelete() {
        UserCenterActivity mine = myPage();
        RecyclerView questions = list(mine, "问答", R.id.rcv_ques);
        row(questions, 0, R.id.content).performClick();
        assertEquals("QuestionAnswerDetailActivity", next(mine));
        assertEquals(Arrays.asList("2202", "2201"), deleteTwice(questions, "/u/delUserCenter"));
    }

    @Test
    public void deletingNeedsANetwork() {
        UserCenterActivity mine = myPage();
        ShadowConnectivityManager network = shadowOf((android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
        // With no active network, a confirmed delete only shows the no-network toast, and both
        // rows stay in the list.
        network.setActiveNetworkInfo(null);
        RecyclerView reviews = list(mine, "口碑", R.id.rcv_kb);
        row(reviews, 0, R.id.right).performClick();
        tap("确定");
        assertEquals("当前没有网络", lastToast());
        assertEquals(2, reviews.getAdapter().getItemCount());
    }
}
