/*
 * Checks the recommend page held by a plain FragmentActivity. host() adds RecommendFragment with
 * commitNow, so its view exists at once, then waits for the /api/a/recNew request and settles.
 * list() finds the rdList XListView; followButtons() walks the view tree depth first, collecting
 * every Button with id btn in child order, and follows() joins their texts with '|' so the whole
 * follow state compares as one string. Tests check counts after refresh and loading more, what
 * each row position opens, follow and unfollow requests, and the shortcuts.
 */
package com.valdafen.wm.start;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valdafen.wm.Fragment.RecommendFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.InformationActivity;
import com.valdafen.wm.activity.MachineListActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;
import com.valdafen.wm.activity.ProductMeasureActivity;
import com.valdafen.wm.activity.X5WebViewActivity;
import com.valdafen.wm.widget.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older recommend page. No screen of the app hosts it, so the test does: a plain activity
 * holding it alone.
 */
public class RecommendTest extends StartBase {

    private static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecommendFragment())
                .commitNow();
        waitForRequest("/api/a/recNew");
        settle();
        return host;
    }

    private static XListView list(FragmentActivity host) {
        return host.findViewById(R.id.rdList);
    }

    private static Intent opened(FragmentActivity host) {
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }

    /** The follow buttons of the media row, in order. */
    private static List<Button> followButtons(View root, List<Button> found) {
        // Only Buttons with id btn count, so other buttons in the list are left out of the follow
        // state.
        if (root instanceof Button && root.getId() == R.id.btn) found.add((Button) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                followButtons(((ViewGroup) root).getChildAt(i), found);
            }
        }
        return found;
    }

    private static String follows(FragmentActivity host) {
        StringBuilder texts = new StringBuilder();
        // Each call walks the current views again, so waitFor sees button texts change after a
        // reply.
        for (Button button : followButtons(list(host), new ArrayList<>())) texts.append(button.getText()).append('|');
        return texts.toString();
    }

    @Test
    public void browsesRefreshesAndLoadsMore() {
        FragmentActivity host = host();
        // The first load asks for page 0 with a cnt of 20.
        assertEquals("20", StandInServer.lastRequest("/api/a/recNew").get("cnt"));
        assertEquals("0", StandInServer.lastRequest("/api/a/recNew").get("page"));
        XListView list = list(host);
        // pull header, shortcuts, 1 top article, the media row, 5 articles, footer
        assertEquals(10, list.getCount());
        // With empty top and medias there is no top article and no media row: header, shortcuts,
        // 20 articles and footer give 1 + 1 + 20 + 1 = 23.
        StandInServer.answer("/api/a/recNew", articles(1, 20, ",\"top\":[],\"medias\":[]"));
        pull(list, 600);
        waitFor(() -> list.getCount() == 23);
        assertEquals("0", StandInServer.lastRequest("/api/a/recNew").get("page"));
        // Two rows are fewer than cnt, so this second page (page 1) is the last: 23 + 2 = 25 and
        // the footer shows its end-of-list hint.
        StandInServer.answer("/api/a/recNew", articles(21, 2, ",\"top\":[],\"medias\":[]"));
        ListAdapter rows = list.getAdapter();
        // Clicking the footer view asks for the next page.
        rows.getView(rows.getCount() - 1, null, list).performClick();
        waitFor(() -> list.getCount() == 25);
        assertEquals("1", StandInServer.lastRequest("/api/a/recNew").get("page"));
        assertEquals("没有更多数据了", ((TextView) rows.getView(rows.getCount() - 1, null, list)
                .findViewById(R.id.x_list_view_footer_hint)).getText());
    }

    @Test
    public void itemsOpenByType() {
        FragmentActivity host = host();
        XListView list = list(host);
        // Positions follow the default layout: 2 is the top article (id 102), 4 the first plain
        // article (id 101), 5 a photo album opening PhotosDetailActivity.
        list.performItemClick(null, 2, 2);
        assertEquals(102, opened(host).getIntExtra("articleId", 0));
        list.performItemClick(null, 4, 4);
        Intent first = opened(host);
        assertEquals(ImageTextDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(101, first.getIntExtra("articleId", 0));
        list.performItemClick(null, 5, 5);
        assertEquals(PhotosDetailActivity.class.getName(), opened(host).getComponent().getClassName());
    }

    @Test
    public void mediaRowOpensNothing() {
        FragmentActivity host = host();
        // Position 3 is the media row, which starts no activity.
        list(host).performItemClick(null, 3, 3);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void albumWithOnePictureShows() {
        // An album (article_type 2) with list_style 0 and a single picture in list_imgs must still
        // be shown as a row.
        StandInServer.answer("/api/a/recNew", "{\"success\":true,\"data\":{\"top\":[],\"medias\":[],\"articles\":["
                + "{\"id\":1,\"title\":\"图集1\",\"article_type\":2,\"list_style\":0,\"ch_id\":0,"
                + "\"list_imgs\":\"http://img.example/a1.png\",\"disp_time\":\"03/18/2025 09:30:00\"}]}}");
        FragmentActivity host = host();
        assertNotNull(text(list(host), "图集1"));
    }

    @Test
    public void followsAndUnfollowsAMedia() {
        signIn();
        FragmentActivity host = host();
        // The first media starts followed, the others not; tapping the second sends follow/12 with
        // the signed-in user's id, then tapping the first sends unfollow/11.
        assertEquals("已关注|+ 关注|+ 关注|", follows(host));
        followButtons(list(host), new ArrayList<>()).get(1).performClick();
        waitForRequest("/api/u/m/follow/12");
        assertEquals("1001", StandInServer.lastRequest("/api/u/m/follow/12").get("userId"));
        waitFor(() -> follows(host).equals("已关注|已关注|+ 关注|"));
        followButtons(list(host), new ArrayList<>()).get(0).performClick();
        waitForRequest("/api/u/m/unfollow/11");
        waitFor(() -> follows(host).equals("+ 关注|已关注|+ 关注|"));
    }

    @Test
    public void refusedFollowChangesNothing() {
        signIn();
        // A reply with success false must leave every button's text as it was.
        StandInServer.answer("/api/u/m/follow/13", "{\"success\":false,\"data\":false}");
        FragmentActivity host = host();
        followButtons(list(host), new ArrayList<>()).get(2).performClick();
        waitForRequest("/api/u/m/follow/13");
        settle();
        assertEquals("已关注|+ 关注|+ 关注|", follows(host));
    }

    @Test
    public void guestFollowGoesToSignIn() {
        FragmentActivity host = host();
        // Without signIn, a follow tap goes to the sign-in screen instead of sending a request.
        followButtons(list(host), new ArrayList<>()).get(1).performClick();
        assertEquals(NewLoginActivity.class.getName(), opened(host).getComponent().getClassName());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        FragmentActivity host = host();
        // Parallel arrays: each shortcut, the screen it opens and its expected web_url extra,
        // which is null for the screens that are not web pages.
        int[] shortcuts = {R.id.fast_buy, R.id.product_test, R.id.new_machine, R.id.good_buy, R.id.channel_trader};
        Class<?>[] screens = {MachineListActivity.class, ProductMeasureActivity.class, InformationActivity.class,
                X5WebViewActivity.class, X5WebViewActivity.class};
        String[] links = {null, null, null, "http://m.portal.example/app/product/ymt.htm",
                "http://m.portal.example/app/product/agentlist.jsp"};
        for (int i = 0; i < shortcuts.length; i++) {
            host.findViewById(shortcuts[i]).performClick();
            Intent next = opened(host);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(links[i], next.getStringExtra("web_url"));
        }
    }
}
