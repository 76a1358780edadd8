/*
 * Drives the tour screen end to end against the test server: u1 logs in, opens tour1, checks its
 * header, marks the show still to come as a favourite and sees that row's count rise by one, then
 * finds that the past show refuses a favourite and that tapping its row opens the show's own
 * screen. The favourite count is read from the server before the screen opens, so it is the
 * baseline for the later fans + 1 check.
 */
package com.fenrenix.pogo.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.tour.TourActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TourJobsTest extends ServerTest {
    @Test
    public void opensTourAndFavorsShow() {
        String auth = loginAs("13800000001").get("auth").getAsString();
        // The count this answers is the baseline the a1 row must later show one above, and the
        // call leaves a1 unfavoured so that the row's click below adds the favour back.
        int fans = post("api3/act_favor", "aid=a1&auth=" + auth).getAsJsonObject("msg").get("count").getAsInt(); // seed: u1 wants a1; undo
        TourActivity a = Robolectric.buildActivity(TourActivity.class, new Intent().putExtra("tour_id", "tour1")).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.ls_act_tour)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 2 + 2); // loading row, tour header, a1 (to come), a4 (past)
        assertEquals("新裤子 全国巡演", ((TextView) a.findViewById(R.id.tv_act_header_name)).getText().toString());
        // populateItems lays out the child views, so child indexes match adapter positions: child
        // 2 is a1, after the loading row and the tour header.
        shadowOf(list).populateItems();
        View row = list.getChildAt(2);
        assertTrue(((TextView) row.findViewById(R.id.tv_adp_act_title)).getText().toString().startsWith("新裤子 × 痛仰 夏日现场"));
        row.findViewById(R.id.ll_adp_act_collect).performClick();
        waitFor(() -> post("api8/act_detail", "aid=a1&auth=" + auth).getAsJsonObject("msg").get("isFavor").getAsString().equals("1"));
        // The rows are laid out again on every poll, so the check reads the view bound after the
        // count changed rather than an older child.
        waitFor(() -> {
            shadowOf(list).populateItems();
            return ((TextView) list.getChildAt(2).findViewById(R.id.tv_adp_act_collectnum)).getText().toString().equals(fans + 1 + "");
        });
        list.getChildAt(3).findViewById(R.id.ll_adp_act_collect).performClick(); // a4 is over
        assertEquals("该演出已结束", ShadowToast.getTextOfLatestToast());
        // Child 3 is the past show a4, and the started screen gets its id as the act_aid extra.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals("a4", shadowOf(a).getNextStartedActivity().getStringExtra("act_aid"));
    }
}
