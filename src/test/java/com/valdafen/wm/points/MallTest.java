/*
 * Drives the points mall screen through Robolectric. Each test signs in, starts ScoreMallActivity
 * and waits for the gift grid and the point balance to fill from StandInServer answers. It then
 * taps grid cells, buttons or section links and checks which activity the app starts and with
 * which extras. Requests the screens sent are read back from StandInServer by path to check the
 * user id and page parameters. The static helpers text and shows are also used by other points
 * tests, to read a TextView and to search a view tree for visible text.
 */
package com.valdafen.wm.points;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AddressFormActivity;
import com.valdafen.wm.activity.CashingRecordActivity;
import com.valdafen.wm.activity.CreditGoodsDetailActivity;
import com.valdafen.wm.activity.ScoreMallActivity;
import com.valdafen.wm.activity.TransferRuleActivity;
import com.valdafen.wm.activity.TransferScoreActivity;
import com.valdafen.wm.activity.WheelSurfActivity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points mall (from 我的 → 积分商城, signed in with a bound phone) and the screens it opens. */
public class MallTest extends AppTest {

    /**
     * Shared setup for every test. The wait ties both loads together, so tapping starts only once
     * the grid holds four gifts and the balance reads 1280; if either answer changes, this wait
     * never succeeds.
     */
    private ScoreMallActivity openMall() {
        signIn();
        ScoreMallActivity mall = start(ScoreMallActivity.class);
        GridView grid = mall.findViewById(R.id.gv_gifts);
        waitFor(() -> grid.getAdapter().getCount() == 4 && "1280".equals(text(mall, R.id.score)));
        return mall;
    }

    /**
     * Casts whatever view has the id to TextView, so an id of any other view type throws
     * ClassCastException instead of returning text.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search. A TextView counts only when isShown, which needs it and all its
     * ancestors to be visible and attached. A leaf that is not a TextView gives false, and a group
     * returns true at its first matching child. contentEquals requires the whole text to equal the
     * string, not merely contain it.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown()) return text.contentEquals(((TextView) view).getText());
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void seePointsAndGiftsThenRedeemOne() {
        ScoreMallActivity mall = openMall();
        assertEquals("1001", StandInServer.lastRequest("/gift/giftList").get("userId"));
        assertEquals("1", StandInServer.lastRequest("/gift/giftList").get("page"));
        GridView grid = mall.findViewById(R.id.gv_gifts);
        // Cell 1 is the second gift. Its exchange button, not the cell itself, leads straight to
        // the address form with that gift's id and name.
        grid.getChildAt(1).findViewById(R.id.btn_exchange_state).performClick();
        Intent form = shadowOf(mall).getNextStartedActivity();
        assertEquals(AddressFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(81L, form.getLongExtra("giftId", 0));
        assertEquals("工程机械模型", form.getStringExtra("giftName"));
    }

    @Test
    public void openAGiftAndRedeemIt() {
        ScoreMallActivity mall = openMall();
        GridView grid = mall.findViewById(R.id.gv_gifts);
        // Clicking the cell at position 1 with id 0 opens the detail screen instead, which then
        // loads gift 81 on its own.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Activity detail = follow(mall);
        waitFor(() -> "仅剩20件".equals(text(detail, R.id.count)));
        assertEquals("工程机械模型", text(detail, R.id.title));
        assertEquals("800", text(detail, R.id.rtv_score));
        assertEquals("1001", StandInServer.lastRequest("/gift/info/81").get("userId"));
        detail.findViewById(R.id.tv_exchange).performClick();
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddressFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(81L, form.getLongExtra("giftId", 0));
    }

    /** The server marks a gift the user has too few points for (exchange 0): neither place redeems it. */
    @Test
    public void tooFewPointsStopsTheRedeeming() {
        ScoreMallActivity mall = openMall();
        GridView grid = mall.findViewById(R.id.gv_gifts);
        // Selecting position 3 brings the fourth gift into the laid-out children; after settle it
        // is the last child.
        grid.setSelection(3);
        settle();
        TextView button = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.btn_exchange_state);
        assertEquals("积分不足", button.getText().toString());
        button.performClick();
        assertNull(shadowOf(mall).getNextStartedActivity());

        // Started directly with giftId 83, so the detail screen's handling of the same
        // unaffordable gift is checked apart from the grid.
        CreditGoodsDetailActivity detail = start(CreditGoodsDetailActivity.class,
                new Intent().putExtra("giftId", 83));
        waitFor(() -> "积分不足".equals(text(detail, R.id.tv_exchange)));
        detail.findViewById(R.id.tv_exchange).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void goToEachSection() {
        ScoreMallActivity mall = openMall();
        mall.findViewById(R.id.tv_give).performClick();
        assertEquals(TransferScoreActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
        mall.findViewById(R.id.tv_wheel).performClick();
        assertEquals(WheelSurfActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
        mall.findViewById(R.id.transfer_role).performClick();
        Activity rules = follow(mall);
        assertEquals(TransferRuleActivity.class, rules.getClass());
        // Searches the whole decor view, so the rule text only has to appear in some visible
        // TextView of the screen.
        assertTrue(shows(rules.getWindow().getDecorView(), rules.getString(R.string.transfer_rule_text)));
        mall.findViewById(R.id.record).performClick();
        Activity record = follow(mall);
        assertEquals(CashingRecordActivity.class, record.getClass());
        RecyclerView rows = record.findViewById(R.id.recyclerView);
        // The record list is filled asynchronously; two rows come from StandInServer's orderList
        // answer.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("1001", StandInServer.lastRequest("/gift/orderList").get("userId"));
    }
}
