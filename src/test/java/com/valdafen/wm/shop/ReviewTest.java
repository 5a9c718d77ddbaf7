/*
 * Exercises the review paths under Robolectric. reviewForm signs in and reaches
 * PublishPraiseActivity from the machine page's tab 3, while wordForm starts PublishWordActivity
 * straight from its start intent. photosTab tells StandInServer what goodsDetail answers, then
 * adds MachineDetailMapFragment onto a machine page. Each test fills a form, taps publish or
 * submit, then checks the toast and the parameters StandInServer recorded for that request path.
 * threeStars sets a rating by touch on either form, and the screen qualifiers fix the layout its
 * coordinates are computed from.
 */
package com.valdafen.wm.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.Fragment.MachineDetailMapFragment;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MachineProductDetailActivity;
import com.valdafen.wm.activity.PublishPraiseActivity;
import com.valdafen.wm.activity.PublishWordActivity;
import com.valdafen.wm.widget.RatingBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing a machine from its page, the older comment form and the older photos tab. */
@Config(qualifiers = "w360dp-h720dp")
public class ReviewTest extends AppTest {

    /** Signs in, opens the new-machine page on its 口碑 tab and the review form from there. */
    private static PublishPraiseActivity reviewForm() {
        signIn();
        MachineProductDetailActivity page = MachineDetailTest.open();
        MachineDetailTest.tab(page, 3);
        // The publish button on the tab starts the form; follow returns the screen the page
        // started, and the cast fails if that is not the review form.
        page.findViewById(R.id.publish).performClick();
        return (PublishPraiseActivity) follow(page);
    }

    /** Touches a star bar on its third star: three stars. */
    private static void threeStars(RatingBar bar) {
        // Treats each star as a slot one bar-height wide plus a 4dp gap, so 2.7 slots falls inside
        // the third: with a 40px bar at density 2, x = 2.7 × 48 = 129.6, which lies between 96 and
        // 144.
        float x = 2.7f * (bar.getHeight() + 4 * bar.getResources().getDisplayMetrics().density);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap, placed at half the bar's
        // height.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void reviewMachine() throws Exception {
        PublishPraiseActivity form = reviewForm();
        assertEquals("华山重工HS75C小型挖掘机", ((TextView) form.findViewById(R.id.tv_brand)).getText().toString());
        threeStars(form.findViewById(R.id.star_price));
        // Three stars read as a score of 60, the price_score the publish request must carry.
        assertEquals("良好（60）", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());
        ((EditText) form.findViewById(R.id.et_advance)).setText("省油");
        ((EditText) form.findViewById(R.id.et_comprehensive)).setText("值得买");
        RecyclerView media = form.findViewById(R.id.recycler);
        // Child 0 of the media list is the slot that starts a GET_CONTENT picker.
        media.getChildAt(0).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("review", ".png");
        // Hands back a temporary file as the picked photo; its name must show up among the sent
        // values.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StandInServer.reset();
        form.findViewById(R.id.btn_publish).performClick();
        waitForRequest("/mall/comment/pubGoodsComment");
        waitFor(() -> "发布成功".equals(lastToast()));
        Map<String, String> sent = StandInServer.lastRequest("/mall/comment/pubGoodsComment");
        assertEquals("2001", sent.get("goods_id"));
        assertEquals("1001", sent.get("mbr_id"));
        assertEquals("60", sent.get("price_score"));
        // The quality bar was never touched, yet 100 is sent for it.
        assertEquals("100", sent.get("quality_score"));
        assertEquals("值得买", sent.get("comment_info"));
        assertTrue(sent.toString(), sent.containsValue(photo.getName()));
        assertTrue(form.isFinishing());
        // After the form finishes, a goodsCommentList request is still expected, and the test
        // waits for it.
        waitForRequest("/mall/comment/goodsCommentList");
    }

    @Test
    public void reviewNeedsOverallFeeling() {
        PublishPraiseActivity form = reviewForm();
        form.findViewById(R.id.btn_publish).performClick();
        assertEquals("综合感受不能为空", lastToast());
        // Lets queued work run, so a request started by the tap would be recorded before the null
        // check.
        settle();
        assertEquals(null, StandInServer.lastRequest("/mall/comment/pubGoodsComment"));
    }

    /**
     * Opens the comment form on its own with a title and goods id 2001, without signing in or
     * opening the machine page.
     */
    private static PublishWordActivity wordForm() {
        return start(PublishWordActivity.class,
                PublishWordActivity.getStartIntent(RuntimeEnvironment.getApplication(), "华山重工HS75C小型挖掘机", 2001));
    }

    @Test
    public void commentOnMachine() {
        PublishWordActivity form = wordForm();
        assertEquals("机型：华山重工HS75C小型挖掘机", ((TextView) form.findViewById(R.id.word_product_name)).getText().toString());
        threeStars(form.findViewById(R.id.quality_bar));
        ((EditText) form.findViewById(R.id.comment_edit)).setText("皮实耐用");
        // The counter shows the four characters typed over 296.
        assertEquals("4/296", ((TextView) form.findViewById(R.id.remain_words)).getText().toString());
        form.findViewById(R.id.word_publish).performClick();
        waitFor(() -> "发布成功".equals(lastToast()));
        Map<String, String> sent = StandInServer.lastRequest("/mall/comment/pubGoodsComment");
        assertEquals("2001", sent.get("goods_id"));
        // Three stars on the quality bar give 60, as on the price bar of the review form.
        assertEquals("60", sent.get("quality_score"));
        assertEquals("皮实耐用", sent.get("comment_info"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void commentMustNotBeEmpty() {
        PublishWordActivity form = wordForm();
        form.findViewById(R.id.word_publish).performClick();
        assertEquals("评论不能为空", lastToast());
    }

    /** The older photos tab, which no screen hosts, placed on the new-machine page it was written for. */
    private static View photosTab() {
        String server = System.getProperty("wm.server");
        // picList holds two addresses joined by a comma, both under the wm.server property, which
        // gives the two grid cells counted in viewPhotosOnOlderTab.
        StandInServer.answer("/mall/goods/goodsDetail", "{\"success\":true,\"data\":{\"name\":\"HS75C\",\"brandName\":\"华山重工\","
                + "\"catName\":\"小型挖掘机\",\"picList\":\"" + server + "/p1.png," + server + "/p2.png\",\"priceEnd\":0,\"goodsDetail\":\"\"}}");
        MachineProductDetailActivity page = MachineDetailTest.open();
        MachineDetailMapFragment tab = new MachineDetailMapFragment();
        // commitNow attaches the fragment at once over the page content, so settle can let it load
        // before its view is returned.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle();
        return tab.getView();
    }

    @Test
    public void viewPhotosOnOlderTab() {
        View tab = photosTab();
        GridView photos = tab.findViewById(R.id.map_gd);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping the second photo opens a board on it that reads the title and 2/2.
        Shop.find(photos.getChildAt(1), R.id.iv_map).performClick();
        assertEquals("华山重工HS75C小型挖掘机|2/2|", Shop.texts(Shop.board()));
    }

    @Test
    public void askPriceOnOlderTab() {
        View tab = photosTab();
        tab.findViewById(R.id.map_request_value).performClick();
        View board = Shop.board();
        ((EditText) board.findViewById(R.id.name_et)).setText("张三");
        ((EditText) board.findViewById(R.id.phone_et)).setText("13800000009");
        board.findViewById(R.id.submit_request).performClick();
        waitFor(() -> "提交成功".equals(lastToast()));
        assertEquals("2001", StandInServer.lastRequest("/mall/enquiry/pubEnquiryMessage").get("goods_id"));
    }
}
