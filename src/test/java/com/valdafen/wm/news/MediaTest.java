/*
 * Drives the media screens through their views and checks both what they show and the requests
 * they send. openMedia and openMediaDetail each start a screen and wait for its first data before
 * any test reads its lists. The followed and recommended lists are ListViews nested inside rows of
 * the outer media list, so inner finds an outer row by text and then the nested list by id. Follow
 * actions need signIn first; without it the tests expect the login screen and no follow request.
 */
package com.valdafen.wm.news;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.InformationActivity;
import com.valdafen.wm.activity.MediaDetailActivity;
import com.valdafen.wm.activity.MediaListActivity;
import com.valdafen.wm.activity.NewLoginActivity;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Followed and recommended media, all media by category, one media's page. */
public class MediaTest extends NewsTest {

    /**
     * Finds the outer row showing the text, then the nested list with the given id inside that
     * row, so the text picks which outer row is searched.
     */
    private static ListView inner(ListView outer, String text, int id) {
        return row(outer, text).findViewById(id);
    }

    private InformationActivity openMedia() {
        InformationActivity media = start(InformationActivity.class);
        // Returns only after the followed/recommended request has been made, so callers can read
        // both nested lists.
        waitForRequest("/api/u/m/followedExNew");
        return media;
    }

    @Test
    public void seeFollowedAndRecommendedMediaAndRefresh() {
        InformationActivity media = openMedia();
        ListView list = media.findViewById(R.id.media_list);
        assertEquals(2, inner(list, "工程机械周刊", R.id.followed_list).getCount());
        assertEquals(2, inner(list, "挖机圈", R.id.recommend_list).getCount());
        // The reset comes before the pull so that the following waitForRequest waits on the
        // request the refresh sends.
        StandInServer.reset();
        pull(list);
        waitForRequest("/api/u/m/followedExNew");
        assertEquals(2, inner(list, "路面机械观察", R.id.recommend_list).getCount());
    }

    @Test
    public void followARecommendedMedia() {
        signIn();
        ListView list = openMedia().findViewById(R.id.media_list);
        // Clicks the row's focus button rather than tapping the row, since a row tap opens the
        // media instead of following it.
        row(inner(list, "挖机圈", R.id.recommend_list), "挖机圈").findViewById(R.id.focus).performClick();
        waitFor(() -> "关注成功".equals(lastToast()));
        assertEquals("1001", StandInServer.lastRequest("/api/u/m/follow/12").get("userId"));
        // The followed media moves between the lists: followed grows from 2 to 3 and recommended
        // shrinks from 2 to 1, so "挖机圈" is now found in the followed list.
        assertEquals(3, inner(list, "挖机圈", R.id.followed_list).getCount());
        assertEquals(1, inner(list, "路面机械观察", R.id.recommend_list).getCount());
    }

    @Test
    public void guestFollowGoesToLogin() {
        InformationActivity media = openMedia();
        ListView list = media.findViewById(R.id.media_list);
        row(inner(list, "挖机圈", R.id.recommend_list), "挖机圈").findViewById(R.id.focus).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(media).getNextStartedActivity().getComponent().getClassName());
        // Null means no follow request was recorded for media 12, because a guest is sent to login
        // first.
        assertNull(StandInServer.lastRequest("/api/u/m/follow/12"));
    }

    @Test
    public void openAMediaOrAllMedia() {
        InformationActivity media = openMedia();
        ListView list = media.findViewById(R.id.media_list);
        tapRow(inner(list, "工程机械周刊", R.id.followed_list), "工程机械周刊");
        Intent followed = shadowOf(media).getNextStartedActivity();
        assertEquals(11L, followed.getLongExtra(MediaDetailActivity.MEDIA_ID, 0));
        // Each default is the opposite of the expected value, so a missing extra fails:
        // getBooleanExtra(…, true) returns true when the extra is absent, and assertFalse then
        // fails.
        assertTrue(followed.getBooleanExtra(MediaDetailActivity.MEDIA_FAVED, false));
        tapRow(inner(list, "挖机圈", R.id.recommend_list), "挖机圈");
        Intent recommended = shadowOf(media).getNextStartedActivity();
        assertEquals(12L, recommended.getLongExtra(MediaDetailActivity.MEDIA_ID, 0));
        assertFalse(recommended.getBooleanExtra(MediaDetailActivity.MEDIA_FAVED, true));
        // The "发现更多媒体" row holds its own media_more button, and clicking it opens the full media
        // list.
        row(inner(list, "工程机械周刊", R.id.followed_list), "发现更多媒体").findViewById(R.id.media_more).performClick();
        assertEquals(MediaListActivity.class.getName(), shadowOf(media).getNextStartedActivity().getComponent().getClassName());
        media.findViewById(R.id.media_list_find).performClick();
        assertTrue(follow(media) instanceof MediaListActivity);
    }

    @Test
    public void browseAllMediaByCategoryAndOpenOne() {
        MediaListActivity all = start(MediaListActivity.class);
        ListView content = all.findViewById(R.id.media_content);
        // Three media rows come back across the categories, and the counts that follow depend on
        // them.
        waitFor(() -> content.getCount() == 3);
        tapRow(all.findViewById(R.id.media_class), "路面机械");
        // Tapping the "路面机械" category selects that category's first media in the content list,
        // which is position 2.
        assertEquals(2, content.getSelectedItemPosition());
        assertTrue(row((ListView) all.findViewById(R.id.media_class), "路面机械").findViewById(R.id.tab).isShown());
        assertTrue(row(content, "路面机械观察").findViewById(R.id.class_type).isShown());
        tapRow(content, "挖机圈");
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(12L, intent.getLongExtra(MediaDetailActivity.MEDIA_ID, 0));
        assertEquals("挖机圈", intent.getStringExtra(MediaDetailActivity.MEDIA_NAME));
    }

    @Test
    public void followAndUnfollowInAllMedia() {
        signIn();
        MediaListActivity all = start(MediaListActivity.class);
        ListView content = all.findViewById(R.id.media_content);
        waitFor(() -> content.getCount() == 3);
        // The row is looked up again after the toast because a ListView may rebind rows to other
        // views once its data changes.
        TextView focus = row(content, "挖机圈").findViewById(R.id.focus);
        focus.performClick();
        waitFor(() -> "关注成功".equals(lastToast()));
        assertEquals("已关注", ((TextView) row(content, "挖机圈").findViewById(R.id.focus)).getText().toString());
        row(content, "工程机械周刊").findViewById(R.id.focus).performClick();
        waitFor(() -> "取消关注成功".equals(lastToast()));
        assertEquals("1001", StandInServer.lastRequest("/api/u/m/unfollow/11").get("userId"));
    }

    private MediaDetailActivity openMediaDetail() {
        // Extras are keyed by literal strings, and media_faved starts false, so the focus button
        // first shows "关注".
        MediaDetailActivity detail = start(MediaDetailActivity.class, new Intent(app(), MediaDetailActivity.class)
                .putExtra("media_id", 11L).putExtra("media_logo", "http://img.example/m11.png")
                .putExtra("media_name", "工程机械周刊").putExtra("media_desc", "每周工程机械行业要闻与深度解读")
                .putExtra("media_follows", 12860).putExtra("media_faved", false));
        ListView list = detail.findViewById(R.id.media_detail_list);
        // More than 3 items means article rows have arrived in addition to the list's other views.
        waitFor(() -> list.getCount() > 3);
        return detail;
    }

    @Test
    public void seeAMediaAndItsArticles() {
        MediaDetailActivity detail = openMediaDetail();
        ListView list = detail.findViewById(R.id.media_detail_list);
        assertEquals("工程机械周刊", ((TextView) detail.findViewById(R.id.media_name)).getText().toString());
        // The fans text is the media_follows extra followed by "粉丝": 12860 gives "12860粉丝".
        assertEquals("12860粉丝", ((TextView) detail.findViewById(R.id.media_fans)).getText().toString());
        // The mediaId parameter comes from the media_id extra, 11.
        assertEquals("11", StandInServer.lastRequest("/api/m/mediaArticles").get("mediaId"));
        row(list, "设备更新新政出台");
        assertTrue(holds(footer(list), "已加载全部"));
    }

    @Test
    public void fullPageOfArticlesLoadsTheNextPage() {
        // A full page of 20 articles (ids 201 to 220, titles T1 to T20) makes the list offer
        // another page.
        StringBuilder page = new StringBuilder("{\"success\":true,\"data\":{\"articles\":{\"rows\":[");
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(200 + i).append(",\"title\":\"T")
                    .append(i).append("\",\"article_type\":1,\"list_style\":0,\"disp_time\":\"03/18/2025 09:30:00\"}");
        }
        // Registered before the screen opens, so the first article request gets the full page.
        StandInServer.answer("/api/m/mediaArticles", page.append("]}}}").toString());
        MediaDetailActivity detail = openMediaDetail();
        ListView list = detail.findViewById(R.id.media_detail_list);
        StandInServer.reset();
        loadMore(list);
        waitForRequest("/api/m/mediaArticles");
        // The first page is page 1, so load-more asks for page 2.
        assertEquals("2", StandInServer.lastRequest("/api/m/mediaArticles").get("page"));
        // 26 items are expected: the 20 rows of the first page, 3 other views, and 3 more after
        // the second page, which is requested after the reset.
        waitFor(() -> list.getCount() == 20 + 3 + 3);
    }

    @Test
    public void openAnArticleOfTheMedia() {
        MediaDetailActivity detail = openMediaDetail();
        tapRow(detail.findViewById(R.id.media_detail_list), "一季度挖掘机销量");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(102, intent.getIntExtra("articleId", 0));
        // Opening an article also finishes the media detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void followTheMedia() {
        signIn();
        MediaDetailActivity detail = openMediaDetail();
        View focus = detail.findViewById(R.id.media_focus);
        focus.performClick();
        waitFor(() -> "关注成功".equals(lastToast()));
        assertEquals("已关注", ((TextView) focus).getText().toString());
        // The same button toggles, so a second click unfollows and sets the label back to "关注".
        focus.performClick();
        waitFor(() -> "取消关注成功".equals(lastToast()));
        assertEquals("关注", ((TextView) focus).getText().toString());
    }
}
