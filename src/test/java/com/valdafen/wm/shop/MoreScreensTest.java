/*
 * Covers four groups of screens through the AppTest helpers: two article lists on the channel
 * endpoint, the two pay buttons of the order screen, the gift address form and the service page.
 * The list tests read the last /api/a/channel query to check the channel and the page, with pages
 * counted from 0. The address form tests fill each row through the input dialog it opens. They
 * then check toasts, the /gift/doOrder parameters, and whether the form finishes.
 */
package com.valdafen.wm.shop;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AddressFormActivity;
import com.valdafen.wm.activity.ImageTextDetailActivity;
import com.valdafen.wm.activity.NewMachineActivity;
import com.valdafen.wm.activity.OderDetailActivity;
import com.valdafen.wm.activity.PhotosDetailActivity;
import com.valdafen.wm.activity.ProductMeasureActivity;
import com.valdafen.wm.activity.ServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Article lists, paying an order, the gift address form and the service page. */
public class MoreScreensTest extends AppTest {

    /**
     * Generic, so each test gets its own activity type back. Waits for rows in measure_List, which
     * both list screens use.
     */
    private static <T extends Activity> T articleList(Class<T> type) {
        T screen = start(type);
        waitFor(() -> Shop.rows(screen.findViewById(R.id.measure_List)) > 0);
        settle();
        return screen;
    }

    private static Map<String, String> channel() {
        return StandInServer.lastRequest("/api/a/channel");
    }

    @Test
    public void browseNewMachineNews() {
        StandInServer.answer("/api/a/channel", Shop.articles(20));
        ListView list = articleList(NewMachineActivity.class).findViewById(R.id.measure_List);
        // The new-machine list asks channel ssxj from page 0. Load more asks page 1 and grows 20
        // rows to 40, and pulling down asks page 0 again and goes back to 20.
        assertEquals("ssxj", channel().get("ch"));
        assertEquals("0", channel().get("page"));
        assertEquals(20, Shop.rows(list));
        Shop.loadMore(list);
        assertEquals("1", channel().get("page"));
        assertEquals(40, Shop.rows(list));
        Shop.pullDown(list);
        assertEquals("0", channel().get("page"));
        assertEquals(20, Shop.rows(list));
    }

    @Test
    public void openNewMachineArticle() {
        NewMachineActivity screen = articleList(NewMachineActivity.class);
        ListView list = screen.findViewById(R.id.measure_List);
        // Position 3 opens article 103 in the photo detail screen.
        list.performItemClick(null, 3, 3);
        assertEquals(103, Shop.next(screen, PhotosDetailActivity.class).getIntExtra("articleId", 0));
    }

    @Test
    public void browseReviewArticles() {
        ListView list = articleList(ProductMeasureActivity.class).findViewById(R.id.measure_List);
        assertEquals("assess", channel().get("ch"));
        // The default reply gives 7 rows, and load more leaves the last query at page 0. Once a
        // 20-article reply is set, pull down gives 20 rows and load more gives 40.
        assertEquals(7, Shop.rows(list));
        Shop.loadMore(list);
        assertEquals("0", channel().get("page"));
        StandInServer.answer("/api/a/channel", Shop.articles(20));
        Shop.pullDown(list);
        assertEquals(20, Shop.rows(list));
        Shop.loadMore(list);
        assertEquals(40, Shop.rows(list));
    }

    @Test
    public void openReviewArticle() {
        ProductMeasureActivity screen = articleList(ProductMeasureActivity.class);
        ((ListView) screen.findViewById(R.id.measure_List)).performItemClick(null, 1, 1);
        // Position 1 on this screen opens article 101 in the image-text detail screen.
        assertEquals(101, Shop.next(screen, ImageTextDetailActivity.class).getIntExtra("articleId", 0));
    }

    private static OderDetailActivity order() {
        // Waits for both setup requests the order screen sends, /doTestPay and /doTestWxPay,
        // before any button is tapped.
        OderDetailActivity order = start(OderDetailActivity.class);
        waitForRequest("/doTestPay");
        waitForRequest("/doTestWxPay");
        settle();
        return order;
    }

    @Test
    public void payByAlipay() {
        OderDetailActivity order = order();
        order.findViewById(R.id.alipay_btn).performClick();
        // With no answer set, the first payment ends in the failure toast. After PayTask is given
        // 9000 for the next payment, the second tap ends in the success toast.
        waitFor(() -> "支付失败".equals(lastToast()));
        PayTask.answerNextPaymentWith("9000");
        order.findViewById(R.id.alipay_btn).performClick();
        waitFor(() -> "支付成功".equals(lastToast()));
    }

    @Test
    public void payByWeChatNeedsWeChat() {
        OderDetailActivity order = order();
        order.findViewById(R.id.appay_btn).performClick();
        // In this environment the WeChat button only shows the unsupported-version toast.
        assertEquals("当前的微信版本不支持支付", lastToast());
    }

    private static AddressFormActivity addressForm() {
        // Signs in first, because the order carries the user id, then starts the form for gift 301
        // and waits for the area list.
        signIn();
        AddressFormActivity form = start(AddressFormActivity.class,
                AddressFormActivity.getStartIntent(RuntimeEnvironment.getApplication(), 301, "保温杯"));
        waitForRequest("/mall/sys/areaSelect");
        settle();
        return form;
    }

    /** Taps a row and types into the input it opens, then taps its send word. */
    private static void enter(FragmentActivity form, int row, String text) {
        // The row's click shows a DialogFragment tagged dialog. settle() before and after lets it
        // appear and then handle the send tap.
        form.findViewById(row).performClick();
        settle();
        DialogFragment input = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) input.getView().findViewById(R.id.key_map_dialog_input)).setText(text);
        input.getView().findViewById(R.id.key_map_dialog_send).performClick();
        settle();
    }

    @Test
    public void orderGift() {
        AddressFormActivity form = addressForm();
        // Confirming the area board without moving its wheels sends the first entries, joined into
        // province.
        Shop.openBoard(form.findViewById(R.id.area)).findViewById(R.id.confirm).performClick();
        enter(form, R.id.region, "长安街1号");
        enter(form, R.id.nickname, "张三");
        enter(form, R.id.phone, "13800000009");
        form.findViewById(R.id.word_request_value).performClick();
        waitFor(() -> "提交成功!".equals(lastToast()));
        Map<String, String> sent = StandInServer.lastRequest("/gift/doOrder");
        // userId is the signed-in user's id, and giftId is the 301 given to getStartIntent. A
        // successful order finishes the form.
        assertEquals("1001", sent.get("userId"));
        assertEquals("301", sent.get("giftId"));
        assertEquals("北京市北京市", sent.get("province"));
        assertEquals("长安街1号", sent.get("address"));
        assertEquals("13800000009", sent.get("tel"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void giftAddressChecksAndRefusal() {
        AddressFormActivity form = addressForm();
        // Checks run in order: area, then phone present, then phone format. Each failed check
        // shows its own toast.
        form.findViewById(R.id.word_request_value).performClick();
        assertEquals("所在地区必填!", lastToast());
        Shop.openBoard(form.findViewById(R.id.area)).findViewById(R.id.confirm).performClick();
        enter(form, R.id.region, "长安街1号");
        enter(form, R.id.nickname, "张三");
        form.findViewById(R.id.word_request_value).performClick();
        assertEquals("手机号码必填!", lastToast());
        enter(form, R.id.phone, "1380000");
        form.findViewById(R.id.word_request_value).performClick();
        assertEquals("请输入正确的手机号!", lastToast());
        // A reply with result 0 shows its msg as a toast, keeps the form open and closes the
        // dialog. An HTTP 500 shows the retry toast and also leaves no dialog showing.
        StandInServer.answer("/gift/doOrder", "{\"success\":true,\"data\":{\"result\":0,\"msg\":\"积分不足\"}}");
        enter(form, R.id.phone, "13800000009");
        form.findViewById(R.id.word_request_value).performClick();
        waitFor(() -> "积分不足".equals(lastToast()));
        assertFalse(form.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        StandInServer.answer("/gift/doOrder", 500, "");
        form.findViewById(R.id.word_request_value).performClick();
        waitFor(() -> "提交失败，请重试！".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void giftAddressAreasFailToLoad() {
        // When the area request fails, the form still opens and reports the failure in a toast.
        StandInServer.answer("/mall/sys/areaSelect", 500, "");
        addressForm();
        assertEquals("地区数据加载失败", lastToast());
    }

    @Test
    public void giftAddressTurnedWithTheInputOpen() {
        signIn();
        // setup() runs the activity start sequence. recreate() while the input is open checks that
        // the tagged dialog does not come back.
        ActivityController<AddressFormActivity> controller = Robolectric.buildActivity(AddressFormActivity.class,
                AddressFormActivity.getStartIntent(RuntimeEnvironment.getApplication(), 301, "保温杯")).setup();
        controller.get().findViewById(R.id.region).performClick();
        settle();
        controller.recreate();
        settle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void servicePage() {
        // The content view holds no text besides the service title.
        assertEquals("服务|", Shop.texts(start(ServiceActivity.class).findViewById(android.R.id.content)));
    }
}
