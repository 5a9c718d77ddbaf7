/*
 * Tests the used-machine and rental list screens and their detail pages, each started from its own
 * start intent. list waits for the province request and for the first page of rows, and detail
 * waits until the name text is filled, so each test begins on a loaded screen. query reads back
 * the last goodsList request, so each filter or sort tap is checked by waiting for the parameter
 * it changes. Boards are reached through Shop.board after the tap that opens them, and pick taps a
 * row inside a board's list.
 */
package com.valdafen.wm.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.HandListActivity;
import com.valdafen.wm.activity.HandProductDetailActivity;
import com.valdafen.wm.activity.LeaseListActivity;
import com.valdafen.wm.activity.LeaseProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The used and rental lists and their detail pages, as the shop tab opens them. */
public class UsedAndRentalTest extends AppTest {

    /**
     * Waits for the province request and then for at least one data row; Shop.rows leaves header
     * and footer out of the count.
     */
    private static <T extends Activity> T list(Class<T> type, Intent intent) {
        T list = start(type, intent);
        waitForRequest("/mall/sys/provinceSelect");
        waitFor(() -> Shop.rows(list.findViewById(R.id.search_result)) > 0);
        settle();
        return list;
    }

    private static HandListActivity used() {
        return list(HandListActivity.class, HandListActivity.getStartIntent(RuntimeEnvironment.getApplication(), 0, "", 0, ""));
    }

    private static LeaseListActivity rental() {
        // The 1 here is what browseRentals sees sent as cat_id, and the category name is the chip
        // filterRentals sees without picking it.
        return list(LeaseListActivity.class, LeaseListActivity.getStartIntent(RuntimeEnvironment.getApplication(), 1, "挖掘机", 0, ""));
    }

    private static Map<String, String> query() {
        // Parameters of the latest goodsList request; after a tap the new request may not be
        // recorded yet, hence the waitFor calls before most checks.
        return StandInServer.lastRequest("/mall/goods/goodsList");
    }

    private static void pick(View board, int list, int row) {
        AdapterView<?> view = Shop.find(board, list);
        // Child index equals position only while the list starts at its first row; position and id
        // are both passed as row.
        view.performItemClick(view.getChildAt(row), row, row);
        // Shop.board idles the main looper so the choice takes effect before the test goes on.
        Shop.board();
    }

    @Test
    public void browseUsed() {
        HandListActivity screen = used();
        assertEquals("es", query().get("cat_type"));
        ListView list = screen.findViewById(R.id.search_result);
        String shown = Shop.texts(list);
        assertTrue(shown, shown.contains("山东省华山重工HS75C小型挖掘机|2020年 | 3200小时|42万|") && shown.contains("|面议|"));
        // loadMore taps the footer, sending page 2; the list then holds 4 rows.
        Shop.loadMore(list);
        assertEquals("2", query().get("page"));
        assertEquals(4, Shop.rows(list));
    }

    @Test
    public void filterUsed() {
        HandListActivity screen = used();
        // Loading page 2 first lets the check below see a filter send page 1 again.
        Shop.loadMore(screen.findViewById(R.id.search_result));
        screen.findViewById(R.id.city_ll).performClick();
        pick(Shop.board(), R.id.brand, 2);
        waitFor(() -> "37".equals(query().get("province_id")));
        assertEquals("1", query().get("page"));
        screen.findViewById(R.id.sort_ll).performClick();
        View board = Shop.board();
        pick(board, R.id.machine_class_list, 1);
        // A category pick only applies once the board's confirm button is tapped, unlike the
        // province pick.
        Shop.find(board, R.id.machine_list_confirm).performClick();
        waitFor(() -> "2".equals(query().get("cat_id")));
        screen.findViewById(R.id.brand_ll).performClick();
        // Inside the brand board the first shown brand_ll is taken, which sends brand_id 5.
        Shop.find(Shop.board(), R.id.brand_ll).performClick();
        waitFor(() -> "5".equals(query().get("brand_id")));
        settle();
        GridView chips = screen.findViewById(R.id.select_option);
        // Chips read province, brand, category, not the order of picking, since the category was
        // picked before the brand.
        assertEquals("山东省|北辰机械|装载机|", Shop.texts(chips));
        Shop.find(chips.getChildAt(0), R.id.select_delete).performClick();
        // Deleting the first chip clears its filter by sending province_id 0.
        waitFor(() -> "0".equals(query().get("province_id")));
        assertEquals("北辰机械|装载机|", Shop.texts(chips));
        screen.findViewById(R.id.reset_list).performClick();
        // Reset sends 0 for both brand and category and leaves no chip.
        waitFor(() -> "0".equals(query().get("brand_id")) && "0".equals(query().get("cat_id")));
        assertEquals("", Shop.texts(chips));
    }

    @Test
    public void sortUsed() {
        HandListActivity screen = used();
        screen.findViewById(R.id.focus_ll).performClick();
        pick(Shop.board(), R.id.list, 1);
        // Row 1 of the sort board sends order_by price and renames the sort label.
        waitFor(() -> "price".equals(query().get("order_by")));
        assertEquals("价格低", ((TextView) screen.findViewById(R.id.focus)).getText().toString());
    }

    @Test
    public void openUsed() {
        HandListActivity screen = used();
        // The first shown list_right is the right half of the first row, machine 2002;
        // openRental's list_left gives 2001.
        Shop.find(screen.findViewById(R.id.search_result), R.id.list_right).performClick();
        assertEquals(2002, Shop.next(screen, HandProductDetailActivity.class).getLongExtra("product_id", 0));
    }

    @Test
    public void oddCountShowsTheLastUsedMachine() {
        // Answered before the screen starts, so the first page holds machines(5): ids 3000 to
        // 3004, names M0 to M4.
        StandInServer.answer("/mall/goods/goodsList", Shop.machines(5));
        HandListActivity screen = used();
        ListView list = screen.findViewById(R.id.search_result);
        // Two machines share a row: 5 give rows of 2, 2 and 1, so M4 sits alone on the left of the
        // third row.
        assertEquals(3, Shop.rows(list));
        // Builds the row at header count plus 2, the third data row, through the adapter with no
        // recycled view.
        View last = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
        assertEquals("M4挖掘机", ((TextView) last.findViewById(R.id.machine_name)).getText().toString());
        last.findViewById(R.id.list_left).performClick();
        assertEquals(3004, Shop.next(screen, HandProductDetailActivity.class).getLongExtra("product_id", 0));
    }

    @Test
    public void browseRentals() {
        LeaseListActivity screen = rental();
        // Rentals are queried with cat_type zl and the cat_id from the start intent.
        assertEquals("zl", query().get("cat_type"));
        assertEquals("1", query().get("cat_id"));
        ListView list = screen.findViewById(R.id.search_result);
        assertTrue(Shop.texts(list).contains("华山重工HS75C小型挖掘机|"));
        Shop.loadMore(list);
        assertEquals(4, Shop.rows(list));
    }

    @Test
    public void filterRentals() {
        LeaseListActivity screen = rental();
        Shop.loadMore(screen.findViewById(R.id.search_result));
        screen.findViewById(R.id.city_ll).performClick();
        pick(Shop.board(), R.id.brand, 0);
        // Row 0 of the province board sends 11, whereas row 2 on the used list sent 37.
        waitFor(() -> "11".equals(query().get("province_id")));
        assertEquals("1", query().get("page"));
        screen.findViewById(R.id.brand_ll).performClick();
        Shop.find(Shop.board(), R.id.brand_ll).performClick();
        waitFor(() -> "5".equals(query().get("brand_id")));
        settle();
        assertEquals("北京市|北辰机械|挖掘机|", Shop.texts(screen.findViewById(R.id.select_option)));
    }

    @Test
    public void sortRentals() {
        LeaseListActivity screen = rental();
        screen.findViewById(R.id.focus_ll).performClick();
        pick(Shop.board(), R.id.list, 1);
        // Row 1 sorts by date here, where the same row on the used list sorts by price.
        waitFor(() -> "date".equals(query().get("order_by")));
    }

    @Test
    public void openRental() {
        LeaseListActivity screen = rental();
        Shop.find(screen.findViewById(R.id.search_result), R.id.list_left).performClick();
        assertEquals(2001, Shop.next(screen, LeaseProductDetailActivity.class).getLongExtra("product_id", 0));
    }

    private static <T extends Activity> T detail(Class<T> type, Intent intent) {
        T detail = start(type, intent);
        // The detail counts as ready once the name text is filled from the goodsDetail answer.
        waitFor(() -> ((TextView) detail.findViewById(R.id.hand_name)).length() > 0);
        settle();
        return detail;
    }

    private static HandProductDetailActivity usedMachine() {
        return detail(HandProductDetailActivity.class, HandProductDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), 2001));
    }

    private static LeaseProductDetailActivity rentalMachine() {
        return detail(LeaseProductDetailActivity.class, LeaseProductDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), 2001));
    }

    @Test
    public void seeUsedMachine() {
        HandProductDetailActivity detail = usedMachine();
        // Both detail pages are opened for goods 2001, and this one sends it as goods_id.
        assertEquals("2001", StandInServer.lastRequest("/mall/goods/goodsDetail").get("goods_id"));
        String shown = Shop.texts(detail.findViewById(R.id.main));
        assertTrue(shown, shown.contains("山东省华山重工HS75C小型挖掘机|") && shown.contains("|42|万|2020年|3200小时|山东省|"));
    }

    @Test
    public void viewUsedPhotos() {
        HandProductDetailActivity detail = usedMachine();
        // Three photos are counted, and the board opens on the first, showing 1/3.
        assertEquals("共3张", ((TextView) detail.findViewById(R.id.pic_count)).getText().toString());
        detail.findViewById(R.id.hand_product_image).performClick();
        assertEquals("山东省华山重工HS75C小型挖掘机|1/3|", Shop.texts(Shop.board()));
    }

    @Test
    public void askUsedBasePrice() {
        HandProductDetailActivity detail = usedMachine();
        detail.findViewById(R.id.hand_request_value).performClick();
        View board = Shop.board();
        // The board names the machine, and the enquiry it submits carries goods id 2001.
        assertEquals("华山重工HS75C小型挖掘机", ((TextView) board.findViewById(R.id.product_name)).getText().toString());
        ((EditText) board.findViewById(R.id.name_et)).setText("李四");
        ((EditText) board.findViewById(R.id.phone_et)).setText("13800000008");
        board.findViewById(R.id.submit_request).performClick();
        waitFor(() -> "提交成功".equals(lastToast()));
        assertEquals("2001", StandInServer.lastRequest("/mall/enquiry/pubEnquiryMessage").get("goods_id"));
    }

    @Test
    public void callSeller() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HandProductDetailActivity detail = usedMachine();
        // With the permission granted, confirming the dialog starts ACTION_CALL on the seller's
        // number.
        detail.findViewById(R.id.call_hand_seller).performClick();
        Shop.confirm();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13905310001", call.getDataString());
    }

    @Test
    public void sellerWithoutPhone() {
        // An answer with an empty phone, set before the page opens, makes the call button show a
        // toast instead of a dialog.
        StandInServer.answer("/mall/goods/goodsDetail", "{\"success\":true,\"data\":{\"name\":\"X1\",\"phone\":\"\"}}");
        usedMachine().findViewById(R.id.call_hand_seller).performClick();
        assertEquals("卖家未留下联系方式", lastToast());
    }

    @Test
    public void seeRentalAndPhotos() {
        LeaseProductDetailActivity detail = rentalMachine();
        assertTrue(Shop.texts(detail.findViewById(R.id.main)).contains("|2020年|3200小时|山东省|"));
        detail.findViewById(R.id.hand_product_image).performClick();
        assertEquals("山东省华山重工HS75C小型挖掘机|1/3|", Shop.texts(Shop.board()));
    }

    @Test
    public void askRentalPrice() {
        LeaseProductDetailActivity detail = rentalMachine();
        detail.findViewById(R.id.hand_request_value).performClick();
        View board = Shop.board();
        ((EditText) board.findViewById(R.id.name_et)).setText("李四");
        ((EditText) board.findViewById(R.id.phone_et)).setText("13800000008");
        board.findViewById(R.id.submit_request).performClick();
        waitFor(() -> "提交成功".equals(lastToast()));
    }

    @Test
    public void callOwner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        LeaseProductDetailActivity detail = rentalMachine();
        detail.findViewById(R.id.call_hand_seller).performClick();
        Shop.confirm();
        // The rental owner is called on the same number as the used seller in callSeller.
        assertEquals("tel:13905310001", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
