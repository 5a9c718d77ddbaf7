/*
 * Opens one channel's article list with the "news" column extra and checks paging, pull-to-refresh
 * and which screen each article type opens. open sets the news and list fields and waits until the
 * RecyclerView adapter has rows; every test relies on this before reading the list.
 */
package com.valdafen.wm.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.NewListActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One channel's articles, opened with the channel a news row links to ("column"). */
public class NewsListTest extends NewsTest {
    private NewListActivity news;
    private RecyclerView list;

    private void open() {
        news = start(NewListActivity.class, new Intent(app(), NewListActivity.class).putExtra("column", "news"));
        list = news.findViewById(R.id.rcv_news);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void browseRefreshAndLoadMore() {
        // Twenty articles (ids 301 to 320, titles T1 to T20) make a full page, so reaching its end
        // loads another.
        StringBuilder page = new StringBuilder("{\"success\":true,\"data\":{\"articles\":[");
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(300 + i).append(",\"title\":\"T")
                    .append(i).append("\",\"article_type\":1,\"list_style\":0,\"pub_time\":\"03/18/2025 09:30:00\"}");
        }
        StandInServer.answer("/api/a/channel", page.append("]}}").toString());
        open();
        // The column extra is sent as the ch parameter, and the first page is page 0.
        assertEquals("news", StandInServer.lastRequest("/api/a/channel").get("ch"));
        assertEquals("0", StandInServer.lastRequest("/api/a/channel").get("page"));
        // Scrolling to the last row, T20, triggers load-more: page 1 is requested and the list
        // grows to 40.
        row(list, "T20");
        waitFor(() -> "1".equals(StandInServer.lastRequest("/api/a/channel").get("page")));
        waitFor(() -> list.getAdapter().getItemCount() == 40);
        // Scrolls back to the top first so the pull starts a refresh rather than a scroll.
        list.scrollToPosition(0);
        pull(news.findViewById(R.id.refreshLayout));
        waitFor(() -> "0".equals(StandInServer.lastRequest("/api/a/channel").get("page")));
        // The refresh asks for page 0 again and replaces the rows instead of adding to them, so 40
        // drops back to 20.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void openArticlesByType() {
        open();
        row(list, "华山重工发布新一代电动挖掘机").performClick();
        Intent text = shadowOf(news).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(101, text.getIntExtra("articleId", 0));
        row(list, "图集：工程机械展现场直击").performClick();
        Intent photos = shadowOf(news).getNextStartedActivity();
        assertEquals(PhotosDetailActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(103, photos.getIntExtra("articleId", 0));
        row(list, "视频：泰岳大型液压挖掘机下线实录").performClick();
        Intent video = shadowOf(news).getNextStartedActivity();
        assertEquals(104, video.getIntExtra("articleId", 0));
        // The video article's intent carries its image URL along with the id; only these two
        // extras are checked.
        assertEquals("http://img.example/a104.png", video.getStringExtra("imageUrl"));
    }
}
