/*
 * Exercises the new-machine list screen started for category 1 named 挖掘机. open() waits until the
 * list has rows. Each action is checked against the last /mall/goods/goodsList query and against
 * the chip grid that shows the active filters. Filters are picked on boards opened from the sort,
 * brand and focus rows. Loading more, deleting a chip and resetting each send a new goodsList
 * query.
 */
package com.valdafen.wm.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.MachineListActivity;
import com.valdafen.wm.activity.MachineProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The new-machine list, opened as the mall home's category cell 挖掘机 opens it. */
public class MachineListTest extends AppTest {

    /**
     * getStartIntent gets category id 1 and name 挖掘机; the first query sends them as cat_id 1 with
     * cat_type zj.
     */
    private MachineListActivity open() {
        MachineListActivity list = start(MachineListActivity.class,
                MachineListActivity.getStartIntent(RuntimeEnvironment.getApplication(), 1, "挖掘机", 0, ""));
        waitFor(() -> Shop.rows(list.findViewById(R.id.search_result)) > 0);
        settle();
        return list;
    }

    /**
     * Returns the parameters of the most recent goodsList request, so a check after waitFor sees
     * the newest query.
     */
    private static Map<String, String> query() {
        return StandInServer.lastRequest("/mall/goods/goodsList");
    }

    private static void tapCell(View board, int grid, int cell) {
        // The child view, the position and the id are all the cell index, so cell must be a
        // position whose child exists.
        AdapterView<?> view = Shop.find(board, grid);
        view.performItemClick(view.getChildAt(cell), cell, cell);
        Shop.board();
    }

    @Test
    public void browseAndLoadMore() {
        MachineListActivity screen = open();
        assertEquals("1", query().get("cat_id"));
        assertEquals("zj", query().get("cat_type"));
        ListView list = screen.findViewById(R.id.search_result);
        assertTrue(Shop.texts(list).contains("华山重工|HS75C小型挖掘机|泰岳机械|TY215D中型挖掘机|"));
        // The category name given at start is the only chip.
        assertEquals("挖掘机|", Shop.texts(screen.findViewById(R.id.select_option)));
        Shop.loadMore(list);
        // Loading more asks for page 2, and the list then holds 4 rows.
        assertEquals("2", query().get("page"));
        assertEquals(4, Shop.rows(list));
    }

    @Test
    public void filterByTypeTonnageAndBrand() {
        MachineListActivity screen = open();
        screen.findViewById(R.id.sort_ll).performClick();
        View board = Shop.board();
        // Class cell 0, type cell 0 and spec cell 1 give cat_id 11 and ton 2, shown as two chips.
        // The new category also leads to a brand request for cat_id 11.
        tapCell(board, R.id.machine_class_list, 0);
        tapCell(board, R.id.machine_type_list, 0);
        tapCell(board, R.id.machine_spec_list, 1);
        Shop.find(board, R.id.machine_list_confirm).performClick();
        waitFor(() -> "2".equals(query().get("ton")));
        assertEquals("11", query().get("cat_id"));
        waitForRequest("/mall/sys/proBrandSelect.do?cat_id=11");
        assertEquals("11", StandInServer.lastRequest("/mall/sys/proBrandSelect").get("cat_id"));
        settle();
        GridView chips = screen.findViewById(R.id.select_option);
        assertEquals("小型挖掘机|6-13吨|", Shop.texts(chips));

        screen.findViewById(R.id.brand_ll).performClick();
        // The first brand row on the brand board sets brand_id 3, and that brand's chip goes
        // before the existing ones.
        Shop.find(Shop.board(), R.id.brand_ll).performClick();
        waitFor(() -> "3".equals(query().get("brand_id")));
        settle();
        assertEquals("长江工程机械|小型挖掘机|6-13吨|", Shop.texts(chips));

        // Chip 2 is the tonnage chip: deleting it sends ton 0 and keeps cat_id 11. Reset then
        // sends brand_id 0 and cat_id 0, empties the chips and restores the brand label.
        Shop.find(chips.getChildAt(2), R.id.select_delete).performClick();
        waitFor(() -> "0".equals(query().get("ton")));
        assertEquals("11", query().get("cat_id"));
        screen.findViewById(R.id.reset_list).performClick();
        waitFor(() -> "0".equals(query().get("brand_id")) && "0".equals(query().get("cat_id")));
        assertEquals("", Shop.texts(chips));
        assertEquals("品牌", ((TextView) screen.findViewById(R.id.brand)).getText().toString());
    }

    @Test
    public void deletingAChipAfterLoadMoreAsksForPageOne() {
        MachineListActivity screen = open();
        Shop.loadMore(screen.findViewById(R.id.search_result));
        assertEquals("2", query().get("page"));
        GridView chips = screen.findViewById(R.id.select_option);
        Shop.find(chips.getChildAt(0), R.id.select_delete).performClick();
        // Deleting the category chip after page 2 was loaded sends cat_id 0 with page 1.
        waitFor(() -> "0".equals(query().get("cat_id")));
        assertEquals("1", query().get("page"));
    }

    @Test
    public void sort() {
        MachineListActivity screen = open();
        screen.findViewById(R.id.focus_ll).performClick();
        Shop.board().findViewById(R.id.ll_sell).performClick();
        // The sales row sends order_by sell and relabels the focus header.
        waitFor(() -> "sell".equals(query().get("order_by")));
        assertEquals("热销指数", ((TextView) screen.findViewById(R.id.focus)).getText().toString());
    }

    @Test
    public void openMachine() {
        MachineListActivity screen = open();
        ListView list = screen.findViewById(R.id.search_result);
        // The tapped row opens machine 2002 in category 12 of brand 2; its title extra is the
        // brand name followed by model and type.
        Shop.find(list, R.id.list_right).performClick();
        Intent detail = Shop.next(screen, MachineProductDetailActivity.class);
        assertEquals(2002, detail.getIntExtra("id", 0));
        assertEquals(12, detail.getIntExtra("cat_id", 0));
        assertEquals(2, detail.getIntExtra("brandId", 0));
        assertEquals("泰岳机械TY215D中型挖掘机", detail.getStringExtra("title"));
    }
}
