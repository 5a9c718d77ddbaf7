/*
 * Checks the shop tab of MainActivity: switching among its three sections, arriving from a
 * home-screen event, and what each section's list shows and opens. Most tests go through Shop.tab,
 * which starts MainActivity, moves to pager item 2 and taps a section word. Shop.tapCell or
 * Shop.find then taps a cell, and Shop.next asserts the class of the screen started and returns
 * its Intent for the extras to be checked. Calls need CALL_PHONE granted first and go through a
 * confirm dialog.
 */
package com.valdafen.wm.shop;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.FindBrandActivity;
import com.valdafen.wm.activity.FindBuyerActivity;
import com.valdafen.wm.activity.FindMachineActivity;
import com.valdafen.wm.activity.FindRentInActivity;
import com.valdafen.wm.activity.HandListActivity;
import com.valdafen.wm.activity.HandProductDetailActivity;
import com.valdafen.wm.activity.LeaseListActivity;
import com.valdafen.wm.activity.LeaseProductDetailActivity;
import com.valdafen.wm.activity.MachineListActivity;
import com.valdafen.wm.activity.MachineProductDetailActivity;
import com.valdafen.wm.activity.MainActivity;
import com.valdafen.wm.activity.NewLoginActivity;
import com.valdafen.wm.activity.PublishAskActivity;
import com.valdafen.wm.activity.PublishRentInActivity;
import com.valdafen.wm.activity.PublishRentOutActivity;
import com.valdafen.wm.activity.SellHandActivity;
import com.valdafen.wm.activity.WebViewActivity;

import com.valdafen.wm.event.Event;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab's three pages: new machines, used machines, rentals. */
public class ShopTabTest extends AppTest {

    @Test
    public void switchSection() {
        // tv_lease turns the section pager to item 2 and marks its word selected; tv_hand then
        // moves the pager to item 1.
        MainActivity main = Shop.tab(R.id.tv_lease);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.shop_home_list)).getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_lease).isSelected());
        main.findViewById(R.id.tv_hand).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.shop_home_list)).getCurrentItem());
    }

    @Test
    public void arriveFromHomeTile() {
        MainActivity main = start(MainActivity.class);
        // The first event picks the shop tab; the second is posted sticky, so a subscriber that
        // registers after the post still gets it, and "secondhand" lands on item 1.
        EventBus.getDefault().post(new Event.mainChooseEvent("shop"));
        EventBus.getDefault().postSticky(new Event.homeToMallEvent("secondhand"));
        settle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.shop_home_list)).getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_hand).isSelected());
    }

    @Test
    public void machineHomeShowsCategoriesBrandsAndFloors() {
        ListView list = Shop.tab(R.id.tv_machine).findViewById(R.id.machineList);
        // Rows 0 and 1 hold the category and brand grids that browseCategoryOrBrand taps; row 2 is
        // where machine_list and ranking_list are found.
        assertEquals(2 + 2, list.getAdapter().getCount());
        String shown = Shop.texts(list);
        assertTrue(shown, shown.contains("挖掘机|装载机|") && shown.contains("华山重工|") && shown.contains("更多品牌|"));
        // Shop.texts reads only visible views, so the list is scrolled to row 2 and settled before
        // its text is checked.
        list.setSelection(2);
        settle();
        assertTrue(Shop.texts(list).contains("华山重工HS75C|小型挖掘机|"));
    }

    @Test
    public void browseCategoryOrBrand() {
        MainActivity main = Shop.tab(R.id.tv_machine);
        ListView list = main.findViewById(R.id.machineList);
        // Each Shop.next takes the next started screen in order, so every tap here is matched by
        // one Shop.next before the following tap.
        Shop.tapCell(list, 0, R.id.product_list, 0);
        Intent category = Shop.next(main, MachineListActivity.class);
        assertEquals(1, category.getIntExtra("sort_id", -1));
        assertEquals("挖掘机", category.getStringExtra("sort_name"));
        // Cell 11 of the category grid starts FindMachineActivity rather than a category list, as
        // cell 5 of the brand grid starts FindBrandActivity.
        Shop.tapCell(list, 0, R.id.product_list, 11);
        Shop.next(main, FindMachineActivity.class);
        Shop.tapCell(list, 1, R.id.brand_list, 3);
        Intent brand = Shop.next(main, MachineListActivity.class);
        assertEquals(1, brand.getIntExtra("brand_id", -1));
        assertEquals("华山重工", brand.getStringExtra("brand_name"));
        Shop.tapCell(list, 1, R.id.brand_list, 5);
        Shop.next(main, FindBrandActivity.class);
        list.setSelection(2);
        settle();
        Shop.find(list, R.id.ranking_list).performClick();
        assertEquals(1, Shop.next(main, MachineListActivity.class).getIntExtra("sort_id", -1));
    }

    @Test
    public void openProduct() {
        MainActivity main = Shop.tab(R.id.tv_machine);
        // The title extra joins the model and category texts that the floor shows as two separate
        // views.
        Shop.tapCell(main.findViewById(R.id.machineList), 2, R.id.machine_list, 0);
        Intent product = Shop.next(main, MachineProductDetailActivity.class);
        assertEquals(2001, product.getIntExtra("id", 0));
        assertEquals(11, product.getIntExtra("cat_id", 0));
        assertEquals(1, product.getIntExtra("brandId", 0));
        assertEquals("华山重工HS75C小型挖掘机", product.getStringExtra("title"));
    }

    @Test
    public void usedHomeOpensListingsAndSections() {
        MainActivity main = Shop.tab(R.id.tv_hand);
        ListView list = main.findViewById(R.id.hand_list);
        // tapCell scrolls to row 2 first, which also makes that row's texts readable for the check
        // that follows.
        Shop.tapCell(list, 2, R.id.hand_newest_list, 1);
        assertTrue(Shop.texts(list).contains("山东省华山重工HS75C小型挖掘机|2020 年 | 3200小时|42万|"));
        assertEquals(2002, Shop.next(main, HandProductDetailActivity.class).getLongExtra("product_id", 0));
        list.setSelection(1);
        settle();
        Shop.find(list, R.id.brand_normal).performClick();
        assertEquals("三一", Shop.next(main, HandListActivity.class).getStringExtra("brand_name"));
        // Back at the top, sell_hand goes to login while signed out and to SellHandActivity once
        // signIn has run; the other buttons start their screens either way.
        list.setSelection(0);
        settle();
        main.findViewById(R.id.sell_hand).performClick();
        Shop.next(main, NewLoginActivity.class);
        main.findViewById(R.id.look_hand).performClick();
        Shop.next(main, HandListActivity.class);
        main.findViewById(R.id.look_buyer).performClick();
        Shop.next(main, FindBuyerActivity.class);
        main.findViewById(R.id.look_project).performClick();
        Shop.next(main, WebViewActivity.class);
        signIn();
        main.findViewById(R.id.sell_hand).performClick();
        Shop.next(main, SellHandActivity.class);
        main.findViewById(R.id.ask_buy).performClick();
        Shop.next(main, PublishAskActivity.class);
    }

    @Test
    public void callBuyer() {
        // CALL_PHONE is granted before the screen starts, so confirming the dialog leads to an
        // ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Shop.tab(R.id.tv_hand);
        ListView list = main.findViewById(R.id.hand_list);
        list.setSelection(3);
        settle();
        // Shop.find takes the first shown call button, whose buyer has a phone; confirm taps the
        // dialog's positive button.
        Shop.find(list, R.id.call_hand_buyer).performClick();
        Shop.confirm();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000021", call.getDataString());
        // Child 2 of the ask list is a buyer with no phone, so the tap shows a toast instead of a
        // dialog.
        Shop.find(Shop.<ViewGroup>find(list, R.id.hand_ask_list).getChildAt(2), R.id.call_hand_buyer).performClick();
        assertEquals("买家未留下联系方式", lastToast());
    }

    @Test
    public void rentalHomeOpensRentalsAndSections() {
        MainActivity main = Shop.tab(R.id.tv_lease);
        ListView list = main.findViewById(R.id.lease_list);
        list.setSelection(1);
        settle();
        Shop.find(list, R.id.lease_product).performClick();
        assertEquals("挖掘机", Shop.next(main, LeaseListActivity.class).getStringExtra("sort_name"));
        // Cell 1 of the rent-out grid on row 2 opens rental 2004.
        Shop.tapCell(list, 2, R.id.rent_out_list, 1);
        assertEquals(2004, Shop.next(main, LeaseProductDetailActivity.class).getLongExtra("product_id", 0));
        Shop.find(list, R.id.lease_out_list).performClick();
        Shop.next(main, LeaseListActivity.class);
        list.setSelection(3);
        settle();
        Shop.find(list, R.id.lease_in_list).performClick();
        Shop.next(main, FindRentInActivity.class);
        list.setSelection(0);
        settle();
        main.findViewById(R.id.look_project).performClick();
        Shop.next(main, WebViewActivity.class);
        // pub_rent_in leads to login while signed out; after signIn, both publish buttons open
        // their own forms.
        main.findViewById(R.id.pub_rent_in).performClick();
        Shop.next(main, NewLoginActivity.class);
        signIn();
        main.findViewById(R.id.pub_rent_out).performClick();
        Shop.next(main, PublishRentOutActivity.class);
        main.findViewById(R.id.pub_rent_in).performClick();
        Shop.next(main, PublishRentInActivity.class);
    }

    @Test
    public void callRenter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Shop.tab(R.id.tv_lease);
        ListView list = main.findViewById(R.id.lease_list);
        list.setSelection(3);
        settle();
        // Here the phoneless row is tapped first, so the next started screen checked below is the
        // call that follows confirm.
        Shop.find(Shop.<ViewGroup>find(list, R.id.rent_in_list).getChildAt(2), R.id.call_rent_in).performClick();
        assertEquals("求租的人未留下联系方式", lastToast());
        Shop.find(list, R.id.call_rent_in).performClick();
        Shop.confirm();
        assertEquals("tel:13900000031", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
