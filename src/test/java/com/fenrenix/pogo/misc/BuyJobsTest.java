/*
 * Exercises the goods screens: the goods list with its like toggle, the detail page and its buy
 * link, and the search with its empty-keyword guard. loves reads a goods entry's like count
 * straight from the server, so each toggle made on screen is checked at the server as well as in
 * the views. Rows come from ListView adapters, so populateItems is called before getChildAt
 * whenever a test needs laid-out row views, and again after data changes.
 */
package com.fenrenix.pogo.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.buy.BuyCargoActivity;
import com.fenrenix.pogo.ui.activity.buy.CargoDetailActivity;
import com.fenrenix.pogo.ui.activity.buy.SearchCargoActiviy;
import com.fenrenix.pogo.ui.activity.buy.SearchCargoResultActivity;
import com.fenrenix.pogo.ui.activity.person.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BuyJobsTest extends ServerTest {
    /** How many love good number i (seed order) at the server. */
    private static int loves(int i) {
        // Posts the list request with type=1 and indexes goods in the order the server returns
        // them, so index 1 is the second seeded good, g2 in these tests.
        return post("api3/good_list", "type=1").getAsJsonObject("msg").getAsJsonArray("goods")
                .get(i).getAsJsonObject().get("favor_num").getAsInt();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsGoodsAndLikesOne() {
        loginAs("13800000001");
        String page = "http://api.concerts.example/buy-g2.html";
        // The buy link is put on g2 before the screen loads, so the web page opened at the end
        // must be this url.
        server.store().goods.get("g2").addProperty("url", page);
        BuyCargoActivity a = Robolectric.buildActivity(BuyCargoActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.lv_act_buy)).getRefreshableView();
        // Three goods at two per row need two rows, which gives the count of 5 that waitFor holds
        // out for.
        waitFor(() -> list.getAdapter().getCount() == 2 + 2 + 1); // loading row, banner, 3 goods in 2 rows, footer
        shadowOf(list).populateItems();
        // Child 2 is the first goods row, after the loading row and the banner; its second half
        // shows g2.
        View row = list.getChildAt(2);
        assertEquals("痛仰 帆布包", text(row, R.id.tv_buy_cargo_name2));
        // The like control on the row's second half likes g2, so the server's count for index 1
        // must reach 1.
        row.findViewById(R.id.rl_love_expand2).performClick();
        waitFor(() -> loves(1) == 1);
        // The views are laid out again after the like, because the row is rebuilt before it is
        // clicked to open the detail.
        shadowOf(list).populateItems();
        list.getChildAt(2).findViewById(R.id.ll_act_buy_list2).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        CargoDetailActivity d = Robolectric.buildActivity(CargoDetailActivity.class, open).setup().get();
        // The detail page opens showing the like just made, 1.
        assertEquals("1", text(d.getWindow().getDecorView(), R.id.tv_love_cargo_count));
        // This tap on the detail page takes the like back, and both the view and the server must
        // return to 0.
        d.findViewById(R.id.ll_act_detail_click).performClick();
        waitFor(() -> "0".equals(text(d.getWindow().getDecorView(), R.id.tv_love_cargo_count)));
        assertEquals(0, loves(1));
        d.findViewById(R.id.ll_cargo_toBuy).performClick();
        // The buy button starts WebActivity, which must load the url given to g2.
        Intent buy = shadowOf(d).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, buy).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.wb_act_web)).getLastLoadedUrl());
    }

    @Test
    public void searchesGoodsAndRefusesEmptyKeyword() {
        SearchCargoActiviy a = Robolectric.buildActivity(SearchCargoActiviy.class).setup().get();
        // With the field empty the search shows a toast and starts nothing.
        a.findViewById(R.id.tv_act_search_cargo).performClick();
        assertEquals("请在搜索框中输入您要搜索的淘尖货名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.et_act_search_cargo)).setText("帆布");
        a.findViewById(R.id.tv_act_search_cargo).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        SearchCargoResultActivity r = Robolectric.buildActivity(SearchCargoResultActivity.class, open).setup().get();
        ListView list = (ListView) r.findViewById(R.id.lv_seach_cargo_result);
        // The result list holds one row and the footer, a count of 2.
        waitFor(() -> list.getAdapter().getCount() == 1 + 1); // one row, footer
        shadowOf(list).populateItems();
        assertEquals("痛仰 帆布包", text(list.getChildAt(0), R.id.tv_buy_cargo_name));
        // One result fills only the left half of a two-item row, so the right half is hidden but
        // keeps its space.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.ll_act_buy_list2).getVisibility());
    }
}
