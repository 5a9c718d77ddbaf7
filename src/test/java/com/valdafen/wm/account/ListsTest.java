package com.valdafen.wm.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.valdafen.wm.Fragment.MineFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.MessageCenterActivity;
import com.valdafen.wm.activity.MyFansActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** MyFans, MyFocus with its two pages, MyFavourite, MyHistory, MyNews,
 * MyPublish, MessageCenter. */
public class ListsTest extends AccountTest {

    /** The rows of a list, all laid out as on a long screen. */
    static RecyclerView laidOut(RecyclerView list) {
        // The exact 720 by 8000 pixel spec gives room for many rows at once, so the adapter binds
        // them as children. Calling it again after scrollToPosition lays the rows out from that
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        return list;
    }

    /**
     * Signing in comes first; as a guest, rows such as 我的关注 open the login screen instead.
     * MainActivity is started after sign-in, so the tab reads the signed-in state. follow builds
     * the started screen for real.
     */
    static Activity fromMineTab(int row) {
        signIn();
        MainActivity main = start(MainActivity.class);
        mineTab(main).findViewById(row).performClick();
        Activity screen = follow(main);
        settle();
        return screen;
    }

    /**
     * MineFragment is shown in a plain host screen, since no running screen hosts it; apart from
     * that it works like fromMineTab.
     */
    static Activity fromOldMineTab(int row) {
        signIn();
        FragmentActivity host = host(new MineFragment());
        host.findViewById(row).performClick();
        Activity screen = follow(host);
        settle();
        return screen;
    }

    static void tapRow(ListView list, int position) {
        // The child index is used as the adapter position, so this only matches while the list is
        // unscrolled and its first child is position 0.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void fansPageByPage() {
        // Builds one page of ten fans, with ids 1002 to 1011. The same reply serves every later
        // request of this path, so loading page 2 adds ten more rows.
        StringBuilder fans = new StringBuilder("{\"success\":true,\"data\":[");
        for (int i = 0; i < 10; i++) fans.append(i == 0 ? "" : ",").append("{\"id\":").append(1002 + i).append(",\"name\":\"粉丝").append(i).append("\"}");
        StandInServer.answer("/u/userFansList", fans.append("]}").toString());
        MyFansActivity page = start(MyFansActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class).putExtra("user_id", 1002L));
        waitForRequest("/u/userFansList");
        assertEquals("1002", StandInServer.lastRequest("/u/userFansList").get("user_id"));
        settle();
        RecyclerView list = page.findViewById(R.id.rcv_fans);
        // Showing row 9, the last of the first page, makes the list ask for page 2.
        list.scrollToPosition(9);
        laidOut(list);
        waitFor(() -> "2".equals(StandInServer.lastRequest("/u/userFansList").get("page")));
        settle();
        // Ten rows from page 1 plus ten from page 2 gives 20.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // The first row's avatar opens that fan's user centre, carrying user_id 1002.
        laidOut(list).getChildAt(0).findViewById(R.id.media_head).performClick();
        assertEquals(1002, shadowOf(page).getNextStartedActivity().getLongExtra("user_id", 0));
    }

    @Test
    public void fansReplyWithoutAList() {
        // A successful reply with no data field leaves the list showing its empty row, which
        // offers a refresh.
        StandInServer.answer("/u/userFansList", "{\"success\":true}");
        MyFansActivity page = start(MyFansActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class).putExtra("user_id", 1002L));
        waitForRequest("/u/userFansList");
        settle();
        assertNotNull(find(laidOut(page.findViewById(R.id.rcv_fans)), "暂无数据，点击刷新"));
    }

    @Test
    public void myFollowsPeopleAndMedia() {
        Activity focus = fromMineTab(R.id.layout_my_focus);
        waitForRequest("/u/userFocusList");
        settle();
        // Page 0 of the pager lists people; its first row opens UserCenterActivity for user 1002.
        // get(0) and get(1) depend on the order in which the fragment manager added the two pages.
        Fragment people = ((FragmentActivity) focus).getSupportFragmentManager().getFragments().get(0);
        laidOut(people.getView().findViewById(R.id.rv_focus)).getChildAt(0).performClick();
        Intent person = shadowOf(focus).getNextStartedActivity();
        assertEquals("com.valdafen.wm.activity.UserCenterActivity", person.getComponent().getClassName());
        assertEquals(1002, person.getLongExtra("user_id", 0));
        ((ViewPager) focus.findViewById(R.id.vp_content)).setCurrentItem(1);
        waitForRequest("/api/u/m/followedExNew");
        settle();
        Fragment media = ((FragmentActivity) focus).getSupportFragmentManager().getFragments().get(1);
        laidOut(media.getView().findViewById(R.id.rv_focus)).getChildAt(0).performClick();
        Intent opened = shadowOf(focus).getNextStartedActivity();
        // Page 1 lists followed media, loaded only after the pager is switched to it. The tapped
        // row passes the media's id and name.
        assertEquals(11, opened.getLongExtra("media_id", 0));
        assertEquals("工程机械周刊", opened.getStringExtra("media_name"));
    }

    @Test
    public void favouritesOpenByType() {
        Activity favourites = fromMineTab(R.id.layout_my_collection);
        waitForRequest("/api/u/a/faved");
        settle();
        ListView list = favourites.findViewById(R.id.favourite_list);
        tapRow(list, 1);
        // Favourites open by type: the row at position 1 passes articleId 101, and the one at
        // position 3 opens PhotosDetailActivity.
        assertEquals(101, shadowOf(favourites).getNextStartedActivity().getIntExtra("articleId", 0));
        tapRow(list, 3);
        assertEquals("PhotosDetailActivity", next(favourites));
    }

    @Test
    public void historyFromTheOldTab() {
        Activity history = fromOldMineTab(R.id.my_history);
        waitForRequest("/api/a/articleHistory");
        // The first history page is requested with pageId 0.
        assertEquals("0", StandInServer.lastRequest("/api/a/articleHistory").get("pageId"));
        settle();
        tapRow(history.findViewById(R.id.favourite_list), 2);
        assertEquals("ImageTextDetailActivity", next(history));
    }

    @Test
    public void enquiriesCallTheBuyer() {
        Activity news = fromMineTab(R.id.layout_my_msg);
        waitForRequest("/mall/enquiry/enquiryMessageList");
        settle();
        // CALL_PHONE is granted before the tap, so that 呼叫 in the dialog starts a tel: intent for
        // the buyer's number. find matches the whole text of one TextView.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        View enquiry = find(news.findViewById(R.id.my_news_list), "手机号为13800000011的刘先生询价了您发布的华山HS75C");
        enquiry.performClick();
        tap("呼叫");
        assertEquals("tel:13800000011", shadowOf(news).getNextStartedActivity().getDataString());
    }

    @Test
    public void myPublishedGoodsFromTheOldTab() {
        Activity publish = fromOldMineTab(R.id.my_publish);
        waitForRequest("/mall/goods/personGoodsList");
        assertEquals("1001", StandInServer.lastRequest("/mall/goods/personGoodsList").get("user_id"));
        settle();
        // Two entries of the adapter's count are not goods rows; subtracting them leaves the two
        // goods this user published.
        assertEquals(2, ((ListView) publish.findViewById(R.id.my_publish_list)).getAdapter().getCount() - 2);
    }

    @Test
    public void messagesDeleteAndOpen() {
        signIn();
        MessageCenterActivity messages = start(MessageCenterActivity.class);
        waitForRequest("/u/messageList");
        settle();
        RecyclerView list = laidOut(messages.findViewById(R.id.rcv_messages));
        // Deleting the second of three messages sends msg_id 602 and leaves 2 rows. After that,
        // the former third message becomes row 1.
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitForRequest("/u/deleteMsg");
        assertEquals("602", StandInServer.lastRequest("/u/deleteMsg").get("msg_id"));
        assertEquals(2, list.getAdapter().getItemCount());
        laidOut(list).getChildAt(0).findViewById(R.id.content).performClick();
        waitForRequest("/qz/getQz");
        settle();
        assertEquals(501, shadowOf(messages).getNextStartedActivity().getLongExtra("message_id", 0));
        // A circle reply whose data is null does not open anything; it shows a toast that the
        // circle has been deleted.
        StandInServer.answer("/qz/getQz", "{\"success\":true,\"data\":null}");
        list.getChildAt(0).findViewById(R.id.content).performClick();
        waitForRequest("/qz/getQz");
        assertToast("该圈子已被删除");
        list.getChildAt(1).findViewById(R.id.content).performClick();
        waitForRequest("/qa/getQuest");
        settle();
        assertEquals("AnswerDetailActivity", next(messages));
    }
}
