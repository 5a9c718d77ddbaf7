/*
 * Drives the machine detail screen under Robolectric. open() starts it with fixed intent extras,
 * and the tests later check those values in requests and in the intents of the screens it opens.
 * tab() selects a tab and returns that pager page's view, so a test can read, tap or scroll inside
 * one tab. Requests the screen sends are read back from StandInServer by path. Replies passed to
 * StandInServer.answer are set before open() so the screen's first load gets them.
 */
package com.valdafen.wm.shop;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jrfunclibrary.activity.ImageViewPageActivity;
import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AnswerRecommendListActivity;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.MachineListActivity;
import com.valdafen.wm.activity.MachineProductDetailActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.PublishPraiseActivity;
import com.valdafen.wm.activity.X5WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The new-machine page and its tabs 性能, 参数, 资讯, 口碑, opened as the mall home opens it. */
@Config(qualifiers = "w360dp-h720dp")
public class MachineDetailTest extends AppTest {

    /**
     * The extras id 2001, cat_id 11, brandId 1, brandName and title are the values the tests later
     * find in request fields and in the intents of screens opened from here.
     */
    static MachineProductDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MachineProductDetailActivity.class);
        intent.putExtra("title", "华山重工HS75C小型挖掘机");
        intent.putExtra("name", "HS75C");
        intent.putExtra("cat_name", "小型挖掘机");
        intent.putExtra("id", 2001);
        intent.putExtra("cat_id", 11);
        intent.putExtra("brandId", 1);
        intent.putExtra("brandName", "华山重工");
        MachineProductDetailActivity detail = start(MachineProductDetailActivity.class, intent);
        // Waits for a non-empty price first and then for the goodsParam request, so both the
        // detail reply and the parameter query are in before settle() and the test body.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_price)).length() > 0);
        waitForRequest("/mall/goods/goodsParam");
        settle();
        return detail;
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(MachineProductDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * The index is used both as the tab position and as the adapter item whose view is returned;
     * settle() runs between selecting and reading.
     */
    static View tab(MachineProductDetailActivity detail, int index) {
        ((TabLayout) detail.findViewById(R.id.tab_channel)).getTabAt(index).select();
        settle();
        ViewPager pager = detail.findViewById(R.id.vp_mall);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void seeProduct() {
        MachineProductDetailActivity detail = open();
        // goods_id is sent as the string form of the id extra, 2001.
        assertEquals("2001", StandInServer.lastRequest("/mall/goods/goodsDetail").get("goods_id"));
        assertEquals("华山重工HS75C小型挖掘机", text(detail, R.id.tv_title));
        // tv_title shows the title extra as it is, while tv_name joins the brand name extra and
        // the model name.
        assertEquals("华山重工HS75C", text(detail, R.id.tv_name));
        assertEquals("42～48万", text(detail, R.id.tv_price));
        assertEquals(4, ((TabLayout) detail.findViewById(R.id.tab_channel)).getTabCount());
    }

    @Test
    public void productWithoutQuote() {
        // With price and priceEnd both 0 the price line shows the no-quote text, and an empty
        // picList hides the banner.
        StandInServer.answer("/mall/goods/goodsDetail", "{\"success\":true,\"data\":{\"name\":\"X1\",\"brandName\":\"B\","
                + "\"catName\":\"C\",\"picList\":\"\",\"price\":0,\"priceEnd\":0,\"goodsDetail\":\"\"}}");
        MachineProductDetailActivity detail = open();
        assertEquals("暂无报价", text(detail, R.id.tv_price));
        assertEquals(View.GONE, detail.findViewById(R.id.banner_pic).getVisibility());
    }

    @Test
    public void zoomPhotos() {
        MachineProductDetailActivity detail = open();
        // Taps the first page of the banner's inner ViewPager; with the default detail reply the
        // viewer intent carries 3 images.
        ViewPager banner = Shop.first(detail.findViewById(R.id.banner_pic), ViewPager.class);
        banner.getChildAt(0).performClick();
        Intent viewer = Shop.next(detail, ImageViewPageActivity.class);
        assertEquals(3, viewer.getStringArrayExtra(ImageViewPageActivity.IMAGE_LIST).length);
    }

    @Test
    public void askPrice() {
        MachineProductDetailActivity detail = open();
        // btn_search opens the enquiry board that holds the name and phone fields.
        detail.findViewById(R.id.btn_search).performClick();
        View board = Shop.board();
        ((EditText) board.findViewById(R.id.name_et)).setText("张三");
        ((EditText) board.findViewById(R.id.phone_et)).setText("13800000009");
        board.findViewById(R.id.submit_request).performClick();
        waitFor(() -> "提交成功".equals(lastToast()));
        // goods_id comes from the id extra, and contact comes from the phone typed on the board.
        assertEquals("2001", StandInServer.lastRequest("/mall/enquiry/pubEnquiryMessage").get("goods_id"));
        assertEquals("13800000009", StandInServer.lastRequest("/mall/enquiry/pubEnquiryMessage").get("contact"));
    }

    @Test
    public void askPriceChecksNameAndPhone() {
        MachineProductDetailActivity detail = open();
        detail.findViewById(R.id.btn_search).performClick();
        View board = Shop.board();
        ((EditText) board.findViewById(R.id.name_et)).setText("张");
        board.findViewById(R.id.submit_request).performClick();
        assertEquals("请输入2~8个汉字", lastToast());
        ((EditText) board.findViewById(R.id.name_et)).setText("张三");
        ((EditText) board.findViewById(R.id.phone_et)).setText("1380000");
        board.findViewById(R.id.submit_request).performClick();
        assertEquals("请输入11位手机号码", lastToast());
        // settle() lets any pending work run before the test checks that no enquiry reached the
        // server.
        settle();
        assertEquals(null, StandInServer.lastRequest("/mall/enquiry/pubEnquiryMessage"));
    }

    @Test
    public void relatedPages() {
        MachineProductDetailActivity detail = open();
        // Each tap is followed by Shop.next for the expected screen before the next tap. The
        // second-hand list gets brand_id and brand_name from the brandId and brandName extras.
        detail.findViewById(R.id.layout_jxs).performClick();
        Shop.next(detail, X5WebViewActivity.class);
        detail.findViewById(R.id.layout_qa).performClick();
        Shop.next(detail, AnswerRecommendListActivity.class);
        detail.findViewById(R.id.layout_secondhand).performClick();
        Intent list = Shop.next(detail, MachineListActivity.class);
        assertEquals(1, list.getIntExtra("brand_id", 0));
        assertEquals("华山重工", list.getStringExtra("brand_name"));
    }

    @Test
    public void reviewNeedsLogin() {
        MachineProductDetailActivity detail = open();
        // Tapped while signed out, the reviews tab's publish button shows a dialog whose confirm
        // opens login. After signIn() the same button opens the review form.
        tab(detail, 3);
        detail.findViewById(R.id.publish).performClick();
        Shop.tap(Shop.dialog(), "确定");
        Shop.next(detail, NewLoginActivity.class);
        signIn();
        detail.findViewById(R.id.publish).performClick();
        Intent review = Shop.next(detail, PublishPraiseActivity.class);
        // product_id and product_name come from the id and title extras given in open().
        assertEquals(2001, review.getIntExtra("product_id", 0));
        assertEquals("华山重工HS75C小型挖掘机", review.getStringExtra("product_name"));
    }

    @Test
    public void readPerformance() {
        MachineProductDetailActivity detail = open();
        // The performance text is read on the first tab without calling tab().
        assertTrue(text(detail, R.id.detail_property).contains("原漆原版，手续齐全"));
    }

    @Test
    public void readParameters() {
        MachineProductDetailActivity detail = open();
        // cat_id is the cat_id extra, 11.
        assertEquals("11", StandInServer.lastRequest("/mall/goods/goodsParam").get("cat_id"));
        String rows = Shop.texts(tab(detail, 1));
        assertTrue(rows, rows.startsWith("基本参数|整机重量|7.28吨|标准斗容|"));
    }

    @Test
    public void browseNews() {
        // Every page answers 20 articles. Scrolling to position 19, the last item of page 1, leads
        // to a page 2 request, and that reply brings the count to 20 + 20 = 40.
        StandInServer.answer("/api/a/searchProNews", Shop.articles(20));
        MachineProductDetailActivity detail = open();
        RecyclerView news = (RecyclerView) tab(detail, 2);
        // The news query carries brandId from the brandId extra.
        assertEquals("1", StandInServer.lastRequest("/api/a/searchProNews").get("brandId"));
        assertTrue(Shop.texts(news).startsWith("A0|"));
        news.scrollToPosition(19);
        waitFor(() -> "2".equals(StandInServer.lastRequest("/api/a/searchProNews").get("page")));
        settle();
        assertEquals(40, news.getAdapter().getItemCount());
    }

    @Test
    public void openNewsArticle() {
        MachineProductDetailActivity detail = open();
        RecyclerView news = (RecyclerView) tab(detail, 2);
        assertTrue(Shop.texts(news).contains("华山重工发布新一代电动挖掘机"));
        news.getChildAt(0).performClick();
        // With the default reply, the first news row opens article 101.
        assertEquals(101, Shop.next(detail, ImageTextDetailActivity.class).getIntExtra("articleId", 0));
    }

    @Test
    public void readMoreReviews() {
        // Builds 20 reviews with ids 0 to 19 and a total count of 40; every page gets this same
        // reply.
        StringBuilder json = new StringBuilder("{\"success\":true,\"data\":{\"averageScore\":\"4\",\"comentCount\":40,\"goodsCommentList\":[");
        for (int i = 0; i < 20; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"commentName\":\"N").append(i).append("\",\"commentInfo\":\"C\"}");
        }
        StandInServer.answer("/mall/comment/goodsCommentList", json.append("]}}").toString());
        RecyclerView reviews = (RecyclerView) tab(open(), 3);
        reviews.scrollToPosition(20);
        waitFor(() -> "2".equals(StandInServer.lastRequest("/mall/comment/goodsCommentList").get("page")));
        settle();
        // Two pages of 20 give 40 reviews, and the adapter holds one item more than that.
        assertEquals(1 + 40, reviews.getAdapter().getItemCount());
    }

    @Test
    public void readAndFilterReviews() {
        MachineProductDetailActivity detail = open();
        View reviews = tab(detail, 3);
        String shown = Shop.texts(reviews);
        // The default reply shows a score of 4.5 and 3 participants. The bad filter sends type
        // bad, and page restarts at 1.
        assertTrue(shown, shown.startsWith("4.5|3人参与|写口碑|全部|3|") && shown.contains("省油、灵活"));
        reviews.findViewById(R.id.tv_bad).performClick();
        waitFor(() -> "bad".equals(StandInServer.lastRequest("/mall/comment/goodsCommentList").get("type")));
        assertEquals("1", StandInServer.lastRequest("/mall/comment/goodsCommentList").get("page"));
    }

    @Test
    public void reviewFromReviewsTab() {
        // Signing in before open() lets the tab's own publish link go straight to the review form.
        signIn();
        MachineProductDetailActivity detail = open();
        tab(detail, 3).findViewById(R.id.tv_publish).performClick();
        assertEquals(2001, Shop.next(detail, PublishPraiseActivity.class).getIntExtra("product_id", 0));
    }
}
