/*
 * Drives the nine channel pages of the home tab under Robolectric, each reached by tapping its tab
 * in the channel strip. channel() taps the tab, finds the shown page's fragment by its pager tag,
 * and waits until that page's XListView holds articles. Each test sets the body StandInServer
 * returns for /api/a/channel, then pulls the list, taps its footer or taps a row. It then checks
 * the request parameters, the row count or the activity that was started. CHANNELS and LISTS are
 * parallel arrays indexed by strip position minus one.
 */
package com.valdafen.wm.start;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.WebViewActivity;
import com.valdafen.wm.widget.XListView;

import org.junit.Test;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nine channel pages of the home tab and the web page of a linked article. */
public class ChannelTest extends StartBase {
    /**
     * The expected "ch" request parameter for strip positions 1 to 9, in the same order as LISTS.
     */
    private static final String[] CHANNELS = {"news", "data", "live", "market", "video", "people", "product",
            "project", "trend"};
    /**
     * The list view id to look up inside that page's fragment view, for the same strip position.
     */
    private static final int[] LISTS = {R.id.business_List, R.id.data_List, R.id.live_List, R.id.market_List,
            R.id.product_List, R.id.people_List, R.id.product_List, R.id.project_List, R.id.trend_List};

    /** The user taps the channel's title in the strip; its list once it shows rows. */
    private static XListView channel(MainActivity main, int page) {
        // The TabLayout's first child holds the tab views, so child number page is that tab;
        // position 0 is not in CHANNELS, so page runs from 1.
        TabLayout strip = main.findViewById(R.id.tab_channel);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(page).performClick();
        settle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>": the
        // home fragment is item 0 of vpTabs, and the channel page is item page of vp_channel in
        // the home fragment's child manager.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpTabs + ":0");
        Fragment shown = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_channel + ":" + page);
        XListView list = shown.getView().findViewById(LISTS[page - 1]);
        // The header and footer always make two rows, so more than two means the first articles
        // have arrived.
        waitFor(() -> list.getAdapter().getCount() > 2);
        return list;
    }

    /** The list's last row: its footer. */
    private static View footer(XListView list) {
        // Passing no convertView builds a fresh footer view, so its hint text reflects the list's
        // current state.
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    @Test
    public void eachChannelBrowsesRefreshesLoadsMoreAndOpens() {
        MainActivity main = launchMain();
        for (int page = 1; page <= CHANNELS.length; page++) {
            XListView list = channel(main, page);
            String channel = CHANNELS[page - 1];
            // pull down: page 0 again, replacing the rows
            StandInServer.answer("/api/a/channel", articles(1, 20, ""));
            pull(list, 600);
            waitFor(() -> list.getAdapter().getCount() == 22);
            Map<String, String> sent = StandInServer.lastRequest("/api/a/channel");
            assertEquals(channel, sent.get("ch"));
            assertEquals("0", sent.get("page"));
            assertEquals("20", sent.get("cnt"));
            // the footer asks for the next page, appended; a short one is the last
            StandInServer.answer("/api/a/channel", articles(21, 5, ""));
            footer(list).performClick();
            waitFor(() -> list.getAdapter().getCount() == 27);
            assertEquals("1", StandInServer.lastRequest("/api/a/channel").get("page"));
            assertEquals(channel, StandInServer.lastRequest("/api/a/channel").get("ch"));
            assertEquals("没有更多数据了", ((TextView) footer(list).findViewById(R.id.x_list_view_footer_hint)).getText());
            // Row 0 is the header, so position 21 holds the 21st article, the first of the
            // appended page, whose id is 21.
            list.performItemClick(null, 21, 21);
            Intent article = shadowOf(main).getNextStartedActivity();
            // The channel name is the failure message, so a failure shows which page broke.
            assertEquals(channel, ImageTextDetailActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(21, article.getIntExtra("articleId", 0));
        }
    }

    @Test
    public void linkedArticleOpensItsWebPage() {
        MainActivity main = launchMain();
        XListView list = channel(main, 1);
        // With the default channel answer, row 7 of page 1 is an article that opens a web page
        // rather than the detail screen.
        list.performItemClick(null, 7, 7);
        Activity page = follow(main);
        assertTrue(page instanceof WebViewActivity);
        WebView web = page.findViewById(R.id.web_view_page);
        assertEquals("http://news.example/special/107.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void articleOfAnUnknownTypeOpensNothing() {
        // Rewriting article_type in the JSON text gives every article in the answer type 5; it is
        // set before launch so that the first load of page 3 already returns these rows.
        StandInServer.answer("/api/a/channel",
                articles(1, 3, "").replace("\"article_type\":1", "\"article_type\":5"));
        MainActivity main = launchMain();
        XListView list = channel(main, 3);
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void refreshWithoutArticlesStopsTheHeader() {
        MainActivity main = launchMain();
        XListView list = channel(main, 2);
        int rows = list.getCount();
        // A successful answer with null data carries no articles: the header must go back to its
        // idle hint and the row count must stay as it was.
        StandInServer.answer("/api/a/channel", "{\"success\":true,\"data\":null}");
        pull(list, 600);
        waitForRequest("/api/a/channel");
        assertEquals("下拉刷新", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.x_list_view_header_hint)).getText());
        assertEquals(rows, list.getCount());
    }
}
