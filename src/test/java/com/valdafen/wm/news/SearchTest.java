/*
 * Runs news search with the column extra "5" and checks the request, the saved keyword history,
 * paging and where each result opens. The history is seeded straight into preferences before the
 * screen opens and read back from them after actions. The search screen shows either its history
 * list or its result list. The fixed SearchResultActivity page is checked separately, as it
 * searches without any input.
 */
package com.valdafen.wm.news;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;
import com.valdafen.wm.activity.SearchActivity;
import com.valdafen.wm.activity.SearchResultActivity;
import com.valdafen.wm.activity.WebViewActivity;
import com.valdafen.wm.entity.SearchInfo;
import com.valdafen.wm.utils.SharePreferenceUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News search, started with the extra its code reads ("column"), and the fixed result page. */
public class SearchTest extends NewsTest {
    private SearchActivity search;

    private void history(String... keys) {
        SearchInfo info = new SearchInfo();
        // Keys are added last to first so the saved list reads in argument order, as the expected
        // lists in deleteOneKeywordThenAll show.
        for (int i = keys.length - 1; i >= 0; i--) info.addKey(keys[i]);
        SharePreferenceUtils.saveObject(app(), "search_history", info);
    }

    private static java.util.List<String> saved() {
        return SharePreferenceUtils.getObjetct(app(), "search_history", SearchInfo.class).getKeys();
    }

    private void open() {
        search = start(SearchActivity.class, new Intent(app(), SearchActivity.class).putExtra("column", "5"));
    }

    private ListView historyList() {
        return search.findViewById(R.id.search_first_list);
    }

    private ListView results() {
        ListView list = search.findViewById(R.id.search_result_list);
        // More than 2 items means result rows have arrived besides the list's two other views.
        waitFor(() -> list.getCount() > 2);
        return list;
    }

    private void searchFor(String key) {
        ((EditText) search.findViewById(R.id.search_key)).setText(key);
        search.findViewById(R.id.search_btn).performClick();
    }

    @Test
    public void searchShowsResultsAndKeepsTheKeyword() {
        open();
        searchFor("挖掘机");
        ListView list = results();
        assertEquals("挖掘机", StandInServer.lastRequest("/api/a/search").get("kw"));
        assertEquals("5", StandInServer.lastRequest("/api/a/search").get("ch"));
        // The column extra is sent as ch, and search pages start at 1.
        assertEquals("1", StandInServer.lastRequest("/api/a/search").get("page"));
        assertTrue(list.isShown());
        assertFalse(historyList().isShown());
        row(list, "国际工程机械博览会");
        // A search saves its keyword, and the history list then shows it.
        assertEquals(Collections.singletonList("挖掘机"), saved());
        row(historyList(), "挖掘机");
    }

    @Test
    public void emptyKeywordIsIgnored() {
        open();
        searchFor("");
        settle();
        // Null means an empty keyword sends no request and the history list stays shown.
        assertNull(StandInServer.lastRequest("/api/a/search"));
        assertTrue(historyList().isShown());
    }

    @Test
    public void recentSearchesShowAtMostSix() {
        history("k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8");
        open();
        // Of the 8 saved keys only 6 are listed, and k6 is among them.
        assertEquals(6, historyList().getCount());
        row(historyList(), "k6");
    }

    @Test
    public void searchAgainFromTheHistory() {
        history("吊车", "泵车");
        open();
        row(historyList(), "泵车").findViewById(R.id.key_item).performClick();
        results();
        assertEquals("泵车", StandInServer.lastRequest("/api/a/search").get("kw"));
        assertEquals("5", StandInServer.lastRequest("/api/a/search").get("ch"));
    }

    @Test
    public void deleteOneKeywordThenAll() {
        history("吊车", "泵车", "叉车");
        open();
        row(historyList(), "泵车").findViewById(R.id.key_delete).performClick();
        assertEquals(Arrays.asList("吊车", "叉车"), saved());
        assertEquals(2, historyList().getCount());
        row(historyList(), "叉车").findViewById(R.id.key_clear_all).performClick();
        assertTrue(saved().isEmpty());
        assertEquals(0, historyList().getCount());
    }

    @Test
    public void resultsRefreshAndLoadMore() {
        // Twenty results (ids 401 to 420) make a full page, so load-more requests page 2 and the
        // list reaches 40 + 2.
        StringBuilder page = new StringBuilder("{\"success\":true,\"data\":{\"articles\":[");
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(400 + i).append(",\"title\":\"R")
                    .append(i).append("\",\"article_type\":1,\"list_style\":0,\"disp_time\":\"03/18/2025 09:30:00\"}");
        }
        StandInServer.answer("/api/a/search", page.append("]}}").toString());
        open();
        searchFor("铲车");
        ListView list = results();
        loadMore(list);
        waitFor(() -> "2".equals(StandInServer.lastRequest("/api/a/search").get("page")));
        waitFor(() -> list.getCount() == 40 + 2);
        // An empty answer for the refresh leaves only the list's two other views, and its footer
        // shows "没有更多数据了".
        StandInServer.answer("/api/a/search", "{\"success\":true,\"data\":{\"articles\":[]}}");
        list.setSelection(0);
        pull(list);
        waitFor(() -> "1".equals(StandInServer.lastRequest("/api/a/search").get("page")));
        waitFor(() -> holds(footer(list), "没有更多数据了"));
        assertEquals(2, list.getCount());
    }

    @Test
    public void openResultsByType() {
        open();
        searchFor("机");
        ListView list = results();
        tapRow(list, "华山重工发布新一代电动挖掘机");
        Intent text = shadowOf(search).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(101, text.getIntExtra("articleId", 0));
        tapRow(list, "图集：工程机械展现场直击");
        Intent photos = shadowOf(search).getNextStartedActivity();
        assertEquals(PhotosDetailActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(103, photos.getIntExtra("articleId", 0));
        tapRow(list, "国际工程机械博览会");
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A result of the live type opens WebViewActivity with its page URL rather than an article
        // screen.
        assertEquals("http://info.example/live/107.html", web.getStringExtra("web_url"));
    }

    @Test
    public void fixedSearchResultPageRefreshesAndLoadsMore() {
        SearchResultActivity page = start(SearchResultActivity.class);
        ListView list = page.findViewById(R.id.search_result_list);
        waitFor(() -> list.getCount() == 5 + 2);
        // This page searches for "铁" on its own, and its pages hold 5 rows plus 2 other views: 7,
        // then 12 after page 2, then 7 again after a refresh.
        assertEquals("铁", StandInServer.lastRequest("/api/a/search").get("kw"));
        row(list, "一季度挖掘机销量");
        loadMore(list);
        waitFor(() -> list.getCount() == 10 + 2);
        assertEquals("2", StandInServer.lastRequest("/api/a/search").get("page"));
        list.setSelection(0);
        pull(list);
        waitFor(() -> "1".equals(StandInServer.lastRequest("/api/a/search").get("page")));
        waitFor(() -> list.getCount() == 5 + 2);
    }
}
