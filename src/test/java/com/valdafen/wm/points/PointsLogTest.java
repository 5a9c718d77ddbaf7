/*
 * Checks paging of the points log. page(rows) builds an answer with that many identical rows. A
 * first load of ten fills the list, and scrolling to the end asks for page 2. An answer of four
 * rows is taken as the last page, so a further scroll sends no request.
 */
package com.valdafen.wm.points;

import android.support.v7.widget.RecyclerView;

import com.valdafen.wm.AppTest;
import com.valdafen.wm.R;
import com.valdafen.wm.activity.AboutCreditActivity;

import org.junit.Test;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** My points log (我的 → 积分明细): pages of 10; a shorter page is the last. */
public class PointsLogTest extends AppTest {

    private static String page(int rows) {
        StringBuilder json = new StringBuilder("{\"success\":true,\"data\":[");
        for (int i = 0; i < rows; i++) {
            // Puts a comma before every row but the first, so page(0) yields an empty data array.
            json.append(i == 0 ? "" : ",").append("{\"scoreAction\":\"签到\",\"score\":1,\"scoreType\":1,\"scoreTime\":\"2025-03-01 08:00:00\"}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void scrollToTheEndLoadsTheNextPage() {
        StandInServer.answer("/api/score/scoreLogList", page(10));
        signIn();
        AboutCreditActivity log = start(AboutCreditActivity.class);
        RecyclerView rows = log.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        StandInServer.answer("/api/score/scoreLogList", page(4));
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 14);
        assertEquals("2", StandInServer.lastRequest("/api/score/scoreLogList").get("page"));
        // Clearing the recorded requests here means lastRequest stays null unless the next scroll
        // really asks again.
        StandInServer.reset();
        rows.scrollBy(0, 100000);
        settle();
        assertEquals(null, StandInServer.lastRequest("/api/score/scoreLogList"));
    }
}
