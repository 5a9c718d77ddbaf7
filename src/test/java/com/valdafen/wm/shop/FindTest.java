/*
 * Covers the machine category tree, the brand index, and the buy and rent-in request lists, using
 * the Shop helpers to read row texts, tap rows by text and page lists. Category and brand taps are
 * checked by the extras of the MachineListActivity intent they start. One such intent is then
 * started to see its ids reach /mall/sys/proBrandSelect. The request lists share requests(), which
 * waits until find_buyer_list has rows. Paging is checked through the goodsList page field and row
 * counts, and calling goes through the confirm dialog to a tel: intent.
 */
package com.valdafen.wm.shop;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.FindBrandActivity;
import com.valdafen.wm.activity.FindBuyerActivity;
import com.valdafen.wm.activity.FindMachineActivity;
import com.valdafen.wm.activity.FindRentInActivity;
import com.valdafen.wm.activity.MachineListActivity;
import com.valdafen.wm.activity.PublishAskActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category tree, the brand index and the buy/rent-in request lists. */
public class FindTest extends AppTest {

    @Test
    public void browseCategories() {
        FindMachineActivity tree = start(FindMachineActivity.class);
        RecyclerView list = tree.findViewById(R.id.recyclerView);
        // All eleven items sit in one flat list, with subcategories following their category.
        assertEquals(11, list.getAdapter().getItemCount());
        String shown = Shop.texts(list);
        assertTrue(shown, shown.startsWith("挖掘机|小型挖掘机|中型挖掘机|大型挖掘机|轮式挖掘机|装载机|"));
    }

    @Test
    public void openCategory() {
        FindMachineActivity tree = start(FindMachineActivity.class);
        RecyclerView list = tree.findViewById(R.id.recyclerView);
        Shop.tap(list, "装载机");
        Intent category = Shop.next(tree, MachineListActivity.class);
        assertEquals(2, category.getIntExtra("sort_id", 0));
        Shop.tap(list, "中型挖掘机");
        Intent sub = Shop.next(tree, MachineListActivity.class);
        // The subcategory intent carries sort_id 1 and children_no 12. The list screen then sends
        // 12 as cat_id and shows both 挖掘机 and 中型挖掘机 as selected options.
        assertEquals(1, sub.getIntExtra("sort_id", 0));
        assertEquals(12, sub.getIntExtra("children_no", 0));
        MachineListActivity machines = start(MachineListActivity.class, sub);
        waitForRequest("/mall/sys/proBrandSelect");
        assertEquals("12", StandInServer.lastRequest("/mall/sys/proBrandSelect").get("cat_id"));
        assertEquals("挖掘机|中型挖掘机|", Shop.texts(machines.findViewById(R.id.select_option)));
    }

    @Test
    public void browseBrandsByLetter() {
        FindBrandActivity brands = start(FindBrandActivity.class);
        waitForRequest("/mall/sys/proBrandSelect");
        settle();
        // With no category, the brand list asks with cat_id 0.
        assertEquals("0", StandInServer.lastRequest("/mall/sys/proBrandSelect").get("cat_id"));
        ListView list = brands.findViewById(R.id.brand);
        assertTrue(Shop.texts(list).startsWith("C|长江工程机械|D|东海重机|H|华山重工|T|泰岳机械|"));
        View index = brands.findViewById(R.id.index);
        // The touch y is the middle of cell 19 when the index height is split into 27 equal cells,
        // and that cell must select T.
        float t = index.getHeight() * (19 + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, t, 0));
        settle();
        assertEquals("T", ((TextView) brands.findViewById(R.id.select_index)).getText().toString());
    }

    @Test
    public void openBrand() {
        FindBrandActivity brands = start(FindBrandActivity.class);
        waitForRequest("/mall/sys/proBrandSelect");
        settle();
        Shop.tap(brands.findViewById(R.id.brand), "华山重工");
        Intent list = Shop.next(brands, MachineListActivity.class);
        assertEquals(1, list.getIntExtra("brand_id", 0));
        assertEquals("华山重工", list.getStringExtra("brand_name"));
    }

    private static <T extends android.app.Activity> T requests(Class<T> type) {
        T screen = start(type);
        // Waits on bound rows rather than on a request, so the first page is in the list before
        // settle().
        waitFor(() -> Shop.rows(screen.findViewById(R.id.find_buyer_list)) > 0);
        settle();
        return screen;
    }

    @Test
    public void browseBuyRequests() {
        // Twenty rows make a full page, so loadMore asks for page 2. shortPageEndsPaging checks
        // that the default four rows do not.
        StandInServer.answer("/mall/goods/goodsList", Shop.machines(20));
        FindBuyerActivity buyers = requests(FindBuyerActivity.class);
        assertEquals("2", StandInServer.lastRequest("/mall/goods/goodsList").get("goods_type"));
        assertEquals("es", StandInServer.lastRequest("/mall/goods/goodsList").get("cat_type"));
        ListView list = buyers.findViewById(R.id.find_buyer_list);
        assertTrue(Shop.texts(list).contains("|求购M0挖掘机|挖掘机 | |"));
        Shop.loadMore(list);
        // Paging here counts from 1, unlike the Q&A tab's list.
        assertEquals("2", StandInServer.lastRequest("/mall/goods/goodsList").get("page"));
        assertEquals(40, Shop.rows(list));
        // Pulling down reloads the first page, replacing the 40 rows with 20.
        Shop.pullDown(list);
        assertEquals(20, Shop.rows(list));
    }

    @Test
    public void shortPageEndsPaging() {
        FindBuyerActivity buyers = requests(FindBuyerActivity.class);
        ListView list = buyers.findViewById(R.id.find_buyer_list);
        assertEquals(4, Shop.rows(list));
        Shop.loadMore(list);
        // With only four rows, the last goodsList request still asks for page 1 after loadMore.
        assertEquals("1", StandInServer.lastRequest("/mall/goods/goodsList").get("page"));
    }

    @Test
    public void callBuyerAndPost() {
        // CALL_PHONE is granted first so that the call tap can pass the confirm dialog and start
        // the tel: intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        FindBuyerActivity buyers = requests(FindBuyerActivity.class);
        Shop.find(buyers.findViewById(R.id.find_buyer_list), R.id.call_hand_buyer).performClick();
        Shop.confirm();
        assertEquals("tel:13905310001", shadowOf(buyers).getNextStartedActivity().getDataString());
        buyers.findViewById(R.id.publish_info).performClick();
        Shop.next(buyers, PublishAskActivity.class);
    }

    @Test
    public void browseRentInRequests() {
        StandInServer.answer("/mall/goods/goodsList", Shop.machines(20));
        FindRentInActivity renters = requests(FindRentInActivity.class);
        // Rent-in requests go out with cat_type zl where buy requests use es.
        assertEquals("zl", StandInServer.lastRequest("/mall/goods/goodsList").get("cat_type"));
        ListView list = renters.findViewById(R.id.find_buyer_list);
        // Rent-in titles start with 求租 where buy titles start with 求购.
        assertTrue(Shop.texts(list).contains("|求租M0挖掘机|"));
        Shop.loadMore(list);
        assertEquals(40, Shop.rows(list));
        Shop.pullDown(list);
        assertEquals(20, Shop.rows(list));
    }

    @Test
    public void callRenterAndPost() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        FindRentInActivity renters = requests(FindRentInActivity.class);
        Shop.find(renters.findViewById(R.id.find_buyer_list), R.id.call_hand_buyer).performClick();
        Shop.confirm();
        assertEquals("tel:13905310001", shadowOf(renters).getNextStartedActivity().getDataString());
        renters.findViewById(R.id.publish_info).performClick();
        Shop.next(renters, PublishAskActivity.class);
    }
}
