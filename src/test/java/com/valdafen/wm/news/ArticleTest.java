/*
 * Opens article 101 through ImageTextDetailActivity.getStartIntent and checks reading, sharing,
 * favourites, following the media, comments and the links out of the page against StandInServer.
 * open waits for both the comment list and the title before a test acts, then taps the comment
 * badge. Signed-in tests call signIn before open. Guest tests expect NewLoginActivity and no
 * request. The video test sets article itself and serves its own info for article 104.
 */
package com.valdafen.wm.news;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdafen.wm.R;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.InfoTwoLevelActivity;
import com.valdafen.wm.activity.MediaDetailActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.UserCenterActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An article, as a news list opens it (ImageTextDetailActivity.getStartIntent). */
public class ArticleTest extends NewsTest {
    /**
     * Set by open, or directly in the video test. The helpers text and next read it.
     */
    private ImageTextDetailActivity article;
    /**
     * The comment ListView. Its adapter count includes header and footer views, so every wait on
     * it adds those back before comparing.
     */
    private ListView list;

    private void open() {
        article = start(ImageTextDetailActivity.class, ImageTextDetailActivity.getStartIntent(app(), 101, ""));
        list = article.findViewById(R.id.recommend_List);
        // Waits until there is at least one row beyond the headers and footers and the title is
        // filled, so both the comments and the article info have arrived.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                && text(R.id.text_video_title).length() > 0);
        // the comment badge jumps to the comments
        article.findViewById(R.id.recommed).performClick();
    }

    private String text(int id) {
        return ((TextView) article.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next started intent off the queue, so goOnFromTheArticle reads them in
     * the order the taps happened.
     */
    private Intent next() {
        return shadowOf(article).getNextStartedActivity();
    }

    @Test
    public void readArticle() {
        open();
        assertEquals("华山重工发布新一代电动挖掘机，续航提升三成", text(R.id.text_video_title));
        assertEquals("工程机械周刊", text(R.id.media_name));
        assertEquals("12860人关注", text(R.id.media_content2));
        assertEquals("春季设备保养季，配件八折起", text(R.id.ad_title));
        assertEquals(2, ((ListView) article.findViewById(R.id.related_list)).getCount());
        // A non-video article keeps the summary hidden. The video test checks the opposite.
        assertFalse(article.findViewById(R.id.video_summary).isShown());
        // the article's HTML, cleaned by jsoup, images fitted to the width
        String html = shadowOf((WebView) article.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data;
        // Image tags in the loaded HTML are rewritten to full width with automatic height.
        assertTrue(html.contains("<img src=\"http://img.example/a101.png\" width=\"100%\" height=\"auto\">"));
        row(list, "电动挖掘机在城市工地很实用");
        // The first comments page is requested with offset 0.
        assertEquals("0", StandInServer.lastRequest("/api/a/comments/101").get("offset"));
    }

    @Test
    public void videoArticleShowsThePlayerAndSummary() throws Exception {
        // The stored info answer is reused for article 104, changed only in its videoUrl, so the
        // page takes the video layout.
        String info = new String(Files.readAllBytes(Paths.get("stubs/data/api/a/info/_.json")), StandardCharsets.UTF_8);
        StandInServer.answer("/api/a/info/104", info.replace("\"videoUrl\": \"\"", "\"videoUrl\": \"http://img.example/v104.mp4\""));
        article = start(ImageTextDetailActivity.class, ImageTextDetailActivity.getStartIntent(app(), 104, "http://img.example/a104.png"));
        // The wait is on the video block becoming visible rather than on the comment list.
        waitFor(() -> article.findViewById(R.id.ll_video).isShown());
        assertEquals("新机型搭载大容量电池组，单次充电可连续作业八小时。", text(R.id.video_summary));
        assertTrue(article.findViewById(R.id.video_summary).isShown());
    }

    @Test
    public void shareWithoutClientAsksToInstallIt() {
        open();
        article.findViewById(R.id.iv_share).performClick();
        popup().findViewById(R.id.wechat).performClick();
        // Each share target shows an install toast when its client is missing. One is reached from
        // the share button and the other from the more button.
        assertEquals("请先安装微信客户端", lastToast());
        article.findViewById(R.id.iv_more).performClick();
        popup().findViewById(R.id.share_qq).performClick();
        assertEquals("请先安装QQ客户端", lastToast());
    }

    @Test
    public void favouriteAndUnfavourite() {
        signIn();
        open();
        article.findViewById(R.id.iv_favorite).performClick();
        // The same button toggles: the first tap favourites, the second cancels. Each is confirmed
        // by its own toast.
        waitFor(() -> "收藏成功".equals(lastToast()));
        assertEquals("1001", StandInServer.lastRequest("/api/u/a/fav/101").get("userId"));
        article.findViewById(R.id.iv_favorite).performClick();
        waitFor(() -> "取消收藏成功".equals(lastToast()));
    }

    @Test
    public void guestIsSentToLoginForFavouriteFollowAndComment() {
        open();
        // Favourite, follow and the comment mask each send a guest to NewLoginActivity, and no
        // favourite request is made.
        for (int id : new int[]{R.id.iv_favorite, R.id.focus, R.id.reviewmask}) {
            article.findViewById(id).performClick();
            assertEquals(NewLoginActivity.class.getName(), next().getComponent().getClassName());
        }
        assertNull(StandInServer.lastRequest("/api/u/a/fav/101"));
    }

    @Test
    public void refusedFavouriteSaysSo() {
        // A body with success false makes the favourite tap end in the failure toast.
        StandInServer.answer("/api/u/a/fav/101", "{\"success\":false,\"data\":false}");
        signIn();
        open();
        article.findViewById(R.id.iv_favorite).performClick();
        waitFor(() -> "收藏失败".equals(lastToast()));
    }

    @Test
    public void followAndUnfollowTheMedia() {
        signIn();
        open();
        article.findViewById(R.id.focus).performClick();
        waitFor(() -> "关注成功".equals(lastToast()));
        // The follow button's text switches between followed and follow with each successful round
        // trip.
        assertEquals("已关注", text(R.id.focus));
        assertEquals("1001", StandInServer.lastRequest("/api/u/m/follow/11").get("userId"));
        article.findViewById(R.id.focus).performClick();
        waitFor(() -> "取消关注成功".equals(lastToast()));
        assertEquals("关注", text(R.id.focus));
    }

    @Test
    public void fullPageOfCommentsLoadsMoreAfterTheLastIdAndACommentReloadsFromTheStart() {
        // Builds one full page of 20 comments with ids 801 to 820, served for every comments
        // request until the reset below.
        StringBuilder page = new StringBuilder("{\"success\":true,\"data\":{\"comments\":[");
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(800 + i).append(",\"user_name\":\"U")
                    .append(i).append("\",\"content\":\"c").append(i).append("\",\"comment_time\":\"03/18/2025 10:12:00\"}");
        }
        StandInServer.answer("/api/a/comments/101", page.append("]}}").toString());
        signIn();
        open();
        StandInServer.reset();
        loadMore(list);
        waitForRequest("/api/a/comments/101");
        // The next page is asked for by the last shown id, 820, given as offset, not by a page
        // number.
        assertEquals("820", StandInServer.lastRequest("/api/a/comments/101").get("offset"));
        // 23 rows are the 20 of the full page plus 3 from the next answer, which is short and so
        // ends the list.
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 23 + list.getFooterViewsCount());
        // a short page ends the comments
        assertTrue(holds(footer(list), "已加载全部"));
        // Sending a comment reloads from the start: the count drops back to 3 and the offset is 0
        // again.
        article.findViewById(R.id.reviewmask).performClick();
        ((EditText) popup().findViewById(R.id.comment_edit)).setText("好");
        popup().findViewById(R.id.contend_send).performClick();
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 3 + list.getFooterViewsCount());
        assertEquals("0", StandInServer.lastRequest("/api/a/comments/101").get("offset"));
    }

    @Test
    public void commentIsSentAndTheListReloads() {
        signIn();
        open();
        article.findViewById(R.id.reviewmask).performClick();
        // An empty comment is not sent.
        popup().findViewById(R.id.contend_send).performClick();
        assertNull(StandInServer.lastRequest("/api/u/a/comment/101"));
        ((EditText) popup().findViewById(R.id.comment_edit)).setText("很实用");
        // The reset comes after the empty send, so the later checks see only the request made with
        // the typed text.
        StandInServer.reset();
        popup().findViewById(R.id.contend_send).performClick();
        waitFor(() -> "评论成功".equals(lastToast()));
        assertEquals("很实用", StandInServer.lastRequest("/api/u/a/comment/101").get("content"));
        assertEquals("1001", StandInServer.lastRequest("/api/u/a/comment/101").get("userId"));
        waitForRequest("/api/a/comments/101");
    }

    @Test
    public void likeAComment() {
        signIn();
        open();
        // The row by this commenter is comment 701, the id the digg request below targets.
        TextView zan = row(list, "李师傅").findViewById(R.id.tv_zan);
        zan.performClick();
        assertEquals("16", zan.getText().toString());
        waitFor(() -> "点赞成功".equals(lastToast()));
        // The like shows at once, the counter reading 16, and the view then stops being clickable
        // so the comment cannot be liked twice.
        assertFalse(zan.isClickable());
        assertNotNull(StandInServer.lastRequest("/api/u/comment/digg/701"));
    }

    @Test
    public void goOnFromTheArticle() {
        open();
        article.findViewById(R.id.media_total).performClick();
        Intent media = next();
        assertEquals(MediaDetailActivity.class.getName(), media.getComponent().getClassName());
        // Media 11 and its name are passed through the MEDIA_ID and MEDIA_NAME extras.
        assertEquals(11L, media.getLongExtra(MediaDetailActivity.MEDIA_ID, 0));
        assertEquals("工程机械周刊", media.getStringExtra(MediaDetailActivity.MEDIA_NAME));
        row(list, "李师傅").findViewById(R.id.ll_reply).performClick();
        Intent replies = next();
        assertEquals(InfoTwoLevelActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals(701L, replies.getLongExtra("commentId", 0));
        row(list, "李师傅").findViewById(R.id.headImage).performClick();
        Intent user = next();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(1002L, user.getLongExtra("user_id", 0));
        article.findViewById(R.id.ad_head).performClick();
        // The ad head opens an intent whose data is the ad page address.
        assertEquals("http://info.example/ad/9002.html", next().getDataString());
        tapRow(article.findViewById(R.id.related_list), "一季度挖掘机销量");
        Activity related = follow(article);
        // A related row opens article 102, and this article finishes, so the new page replaces it.
        assertEquals(102, related.getIntent().getIntExtra("articleId", 0));
        assertTrue(article.isFinishing());
    }
}
