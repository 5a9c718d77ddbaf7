/*
 * Checks the home tab: its tiles, the channel strip and pager, and the feed of the first page.
 * home() launches MainActivity and waits for the /api/a/appIndex request. feed() then waits until
 * the feed's BaseQuickAdapter holds data. row() turns a data index into a laid-out row view, and
 * opened() takes the next started Intent, failing when nothing was started. Tests click banners,
 * rows, tiles and strip tabs, and compare the started Intent's class and extras, or the pages'
 * current items, with the expected ones.
 */
package com.valdafen.wm.start;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.NewListActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;
import com.valdafen.wm.activity.X5WebViewActivity;
import com.valdafen.wm.widget.X5WebView;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: channel strip and pager, the 推荐 page. */
public class HomeTest extends StartBase {

    private static MainActivity home() {
        MainActivity main = launchMain();
        waitForRequest("/api/a/appIndex");
        return main;
    }

    private static RecyclerView feed(MainActivity main) {
        RecyclerView feed = main.findViewById(R.id.rcv_news);
        // The adapter is filled asynchronously after the request, so size above zero is the sign
        // that rows can be looked up.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() > 0);
        return feed;
    }

    /** The feed's row for this data position, scrolled into view. */
    private static View row(RecyclerView feed, int index) {
        // Data index to adapter position: with one header view, index 0 is position 1.
        int position = index + ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getHeaderLayoutCount();
        // scrollToPosition only asks for a layout; the explicit measure and layout at the current
        // size bind the view holder, without which findViewHolderForAdapterPosition would return
        // null.
        feed.scrollToPosition(position);
        feed.measure(View.MeasureSpec.makeMeasureSpec(feed.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(feed.getHeight(), View.MeasureSpec.EXACTLY));
        feed.layout(feed.getLeft(), feed.getTop(), feed.getRight(), feed.getBottom());
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent opened(Activity from) {
        // Robolectric removes each Intent it returns here, so successive calls see successive
        // launches.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }

    @Test
    public void channelStripAndTileChoosePages() {
        MainActivity main = home();
        ViewPager pages = main.findViewById(R.id.vp_channel);
        // The tile jumps the channel pager straight to item 7.
        main.findViewById(R.id.layout_tiewan).performClick();
        assertEquals(7, pages.getCurrentItem());
        TabLayout strip = main.findViewById(R.id.tab_channel);
        assertEquals(10, strip.getTabCount());
        ((ViewGroup) strip.getChildAt(0)).getChildAt(4).performClick();
        settle();
        assertEquals(4, pages.getCurrentItem());
        assertEquals("市场", strip.getTabAt(4).getText());
        assertTrue(text(pages, "华山重工发布新一代电动挖掘机，续航提升三成") != null);
    }

    @Test
    public void feedRefreshesAndLoadsMore() {
        MainActivity main = home();
        // The first load asks for page 0 with cnt 10; the default answer gives the six rows
        // checked below.
        assertEquals("10", StandInServer.lastRequest("/api/a/appIndex").get("cnt"));
        assertEquals("0", StandInServer.lastRequest("/api/a/appIndex").get("page"));
        RecyclerView feed = feed(main);
        assertEquals(6, ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size());
        assertNotNull(text(feed, "华山重工发布新一代电动挖掘机，续航提升三成"));
        // a full page: the next one is asked for at the list's end
        StandInServer.answer("/api/a/appIndex", articles(1, 10, ",\"bannerList\":[],\"top\":[]"));
        pull(main.findViewById(R.id.refreshLayout), 600);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 10);
        assertNotNull(text(row(feed, 0), "文章1"));
        StandInServer.answer("/api/a/appIndex", articles(11, 3, ""));
        // Bringing row 9, the last one, into view triggers the next load; three rows are fewer
        // than cnt, so 10 + 3 = 13 is the final size, and the request carries page 1.
        row(feed, 9);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size() == 13);
        assertEquals("1", StandInServer.lastRequest("/api/a/appIndex").get("page"));
        assertNotNull(text(row(feed, 12), "文章13"));
    }

    @Test
    public void articlesOpenByType() {
        MainActivity main = home();
        RecyclerView feed = feed(main);
        // The banner view's first child is its ViewPager, whose child 0 is a page view; tapping it
        // opens article 101.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_news)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals(101, opened(main).getIntExtra("articleId", 0));
        row(feed, 2).performClick();
        Intent photos = opened(main);
        assertEquals(PhotosDetailActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(103, photos.getIntExtra("articleId", 0));
        row(feed, 5).performClick();
        assertEquals(105, opened(main).getIntExtra("articleId", 0));
        // a strip's article and its "more"
        RecyclerView strip = row(feed, 3).findViewById(R.id.rcv_h_news);
        strip.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 720, strip.getMeasuredHeight());
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = opened(main);
        assertEquals(ImageTextDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://img.example/a104.png", video.getStringExtra("imageUrl"));
        // The row's tv_more link opens NewListActivity with the column "product".
        row(feed, 3).findViewById(R.id.tv_more).performClick();
        Intent list = opened(main);
        assertEquals(NewListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("product", list.getStringExtra("column"));
    }

    @Test
    public void tilesOpenTheMallSectionsAndDealers() {
        MainActivity main = home();
        int[] tiles = {R.id.layout_find_machine, R.id.layout_secondhand_giving, R.id.layout_lease_machine};
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // Sections run 2, 1, 0; each tile moves vpTabs to the shop tab (item 2), so bottom bar
        // child 0 is tapped first to return to home, where the tiles are. The tile's index in
        // tiles must equal shop_home_list's selected page.
        for (int section = 2; section >= 0; section--) {
            bar.getChildAt(0).performClick();
            settle();
            main.findViewById(tiles[section]).performClick();
            settle();
            assertEquals(2, ((ViewPager) main.findViewById(R.id.vpTabs)).getCurrentItem());
            assertEquals(section, ((ViewPager) main.findViewById(R.id.shop_home_list)).getCurrentItem());
        }
        bar.getChildAt(0).performClick();
        settle();
        // The dealer tile leaves MainActivity for an X5WebViewActivity loading the agent list URL.
        main.findViewById(R.id.layout_dealer).performClick();
        Activity dealers = follow(main);
        assertTrue(dealers instanceof X5WebViewActivity);
        assertEquals("http://m.portal.example/app/product/agentlist.jsp",
                ((X5WebView) dealers.findViewById(R.id.x5_web_view_page)).getUrl());
    }
}
