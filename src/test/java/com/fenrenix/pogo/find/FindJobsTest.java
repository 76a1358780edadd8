/*
 * Runs the show-finding screens against the test server: shows on a date picked from the calendar,
 * a city's shows ordered by fans, date or distance, a band's future shows, and keyword search
 * across shows, bands and venues, including following a band and paging. The static helpers read
 * lists the way a user sees them: they lay out the rows, collect the visible texts, and strip
 * embedded-object marks, so titles compare as plain strings. Since list loads are asynchronous,
 * every assertion follows a waitFor on the list's content or on Ion having no pending requests for
 * the activity.
 */
package com.fenrenix.pogo.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.timessquare.CalendarPickerView;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.findact.ChooseDateActivity;
import com.fenrenix.pogo.ui.activity.findact.FdateActActivity;
import com.fenrenix.pogo.ui.activity.findact.FindActActivity;
import com.fenrenix.pogo.ui.activity.search.SearchActivity;
import com.fenrenix.pogo.ui.activity.search.SearchPerformanceActivity;
import com.koushikdutta.ion.Ion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Finding shows: of a chosen date, of a band, by a keyword (with bands and venues). */
public class FindJobsTest extends ServerTest {

    static List<String> titles(ListView list) {
        return texts(list, R.id.tv_adp_act_title);
    }

    /** The text of the view with that id in each of a list's rows, as drawn. */
    static List<String> texts(ListView list, int id) {
        // Laying out the rows first is needed because getChildAt only sees rows that have been
        // drawn.
        shadowOf(list).populateItems();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null) {
                // Rows without a view of that id are skipped, and U+FFFC (the object replacement
                // character left by inline images) is removed from the text.
                out.add(t.getText().toString().replace("\uFFFC", ""));
            }
        }
        return out;
    }

    /** A view under v whose tag equals tag. */
    static View tagged(View v, Object tag) {
        // A depth-first search that returns the first match in preorder; tag must be non-null,
        // while views without a tag simply do not match.
        if (tag.equals(v.getTag())) {
            return v;
        }
        // The instanceof test in the loop condition ends the loop at once for views that have no
        // children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tagged(((ViewGroup) v).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void findsTheShowsOfAChosenDate() {
        PrefsUtils.put("key-address-city", "北京");
        FindActActivity find = Robolectric.buildActivity(FindActActivity.class).setup().get();
        find.findViewById(R.id.commont_title_right_llayout_btn1).performClick();
        Activity choose = Robolectric.buildActivity(ChooseDateActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();

        Calendar day = Calendar.getInstance(); // 反光镜 十五周年 is in ten days
        day.add(Calendar.DAY_OF_MONTH, 10);
        // Zeroing the time fields makes the Date equal to the midnight Date the calendar cells are
        // tagged with, since Date equality compares exact milliseconds.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        CalendarPickerView calendar = (CalendarPickerView) choose.findViewById(R.id.calendar_view);
        ListAdapter months = calendar.getAdapter();
        View cell = null;
        // Month views are built in order until one contains the tagged cell for that day.
        for (int i = 0; cell == null; i++) {
            cell = tagged(months.getView(i, null, calendar), day.getTime());
        }
        cell.performClick();

        // Tapping a day opens the dated list directly from the chooser.
        Intent open = shadowOf(choose).getNextStartedActivity();
        assertEquals(FdateActActivity.class.getName(), open.getComponent().getClassName());
        FdateActActivity dated = Robolectric.buildActivity(FdateActActivity.class, open).setup().get();
        final ListView list = (ListView) dated.findViewById(R.id.lv_act_fdateact);
        waitFor(() -> !titles(list).isEmpty());
        assertEquals("[反光镜 十五周年]", titles(list).toString());
    }

    @Test
    public void listsACitysShowsByFansDateAndDistance() {
        PrefsUtils.put("key-address-city", "北京");
        // The location is set next to one venue, which is why the distance order reverses the fans
        // order later.
        PrefsUtils.put("Location_Longitude", "116.417"); // at 愚公移山
        PrefsUtils.put("Location_Latitude", "39.934");
        FindActActivity find = Robolectric.buildActivity(FindActActivity.class).setup().get();
        ListView list = (ListView) find.findViewById(R.id.lv_act_findact);
        waitFor(() -> titles(list).size() == 2);
        // The default order is by fan count, 2 before 0.
        assertEquals("[新裤子 × 痛仰 夏日现场, 反光镜 十五周年]", titles(list).toString()); // 2 fans, then 0
        find.findViewById(R.id.ll_act_findact_recentact).performClick();
        ListView byDate = (ListView) find.findViewById(R.id.ev_act_findact);
        waitFor(() -> titles(byDate).size() == 4);
        // Header rows also have a title view, but its text is empty, so each day header appears as
        // "" before its show.
        assertEquals("[, 新裤子 × 痛仰 夏日现场, , 反光镜 十五周年]", titles(byDate).toString()); // each under its day's header
        find.findViewById(R.id.ll_act_findact_near).performClick();
        // The wait also checks the first title, because the list still holds the old order until
        // the distance results arrive.
        waitFor(() -> titles(list).size() == 2 && titles(list).get(0).startsWith("反光镜"));
        assertEquals("[反光镜 十五周年, 新裤子 × 痛仰 夏日现场]", titles(list).toString());
    }

    @Test
    public void showsABandsFutureShows() {
        // which_actall 111 with the band id b2 makes the dated screen list that band's shows.
        Intent open = new Intent().putExtra("which_actall", 111).putExtra("id", "b2");
        FdateActActivity shows = Robolectric.buildActivity(FdateActActivity.class, open).setup().get();
        final ListView list = (ListView) shows.findViewById(R.id.lv_act_fdateact);
        waitFor(() -> !titles(list).isEmpty());
        assertEquals("[新裤子 × 痛仰 夏日现场, 痛仰 × Joyside 广州站]", titles(list).toString());
        assertEquals("全部未来演出", ((TextView) shows.findViewById(R.id.common_title_center_txt_title)).getText());
    }

    @Test
    public void searchesAKeywordForShowsBandsAndVenuesAndFollowsABand() {
        final String auth = loginAs("13800000001").get("auth").getAsString();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // With no text typed, search shows a toast and opens nothing.
        search.findViewById(R.id.tv_act_search).performClick(); // nothing typed: asked to, stays
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_act_search_before_input)).setText("an");
        search.findViewById(R.id.tv_act_search).performClick();
        final SearchPerformanceActivity results = Robolectric.buildActivity(SearchPerformanceActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) results.findViewById(R.id.lv_search);
        // The keyword "an" matches three shows on the first tab.
        waitFor(() -> titles(list).size() == 3);
        assertEquals("[反光镜 十五周年, 刺猬 上海站, 反光镜 上海站]", titles(list).toString());

        results.findViewById(R.id.tv_search_field).performClick();
        waitFor(() -> texts(list, R.id.tv_field_name).size() == 2);
        assertEquals("[愚公移山, 育音堂]", texts(list, R.id.tv_field_name).toString());

        results.findViewById(R.id.tv_search_bank).performClick();
        waitFor(() -> texts(list, R.id.tv_search_bank_name).size() == 2);
        assertEquals("[痛仰, 反光镜]", texts(list, R.id.tv_search_bank_name).toString());
        list.getChildAt(0).findViewById(R.id.ll_adp_act_collect).performClick(); // follow 痛仰
        // Following updates the row's count from the response, shown as 2.
        waitFor(() -> texts(list, R.id.tv_adp_collectnum).get(0).equals("2"));
        assertEquals(true, list.getChildAt(0).findViewById(R.id.ll_adp_act_collect).isSelected());
        // The server must now report that band as favored for this account.
        assertEquals("1", post("api6/band_detail", "bid=b2&auth=" + auth).getAsJsonObject("msg").get("isFavor").getAsString());

        ((EditText) results.findViewById(R.id.et_act_search_input)).setText("爵士大乐队"); // finds nothing
        for (int tab : new int[] {R.id.tv_search_bank, R.id.tv_search_show, R.id.tv_search_field}) {
            // Each tab switch waits for the previous page's request to finish, so a late answer
            // cannot fill the tab being checked.
            waitFor(() -> Ion.getDefault(results).getPendingRequestCount(results) == 0); // a page on its way answers first
            results.findViewById(tab).performClick();
            // With a keyword that matches nothing, only footer rows may remain after switching
            // tab, so no rows from the previous search are left.
            waitFor(() -> list.getAdapter().getCount() == list.getFooterViewsCount()); // no row left over
        }
    }

    /** Each row's show, after the section header it opens, if any. */
    private static List<String> sections(ListView list) {
        // Unlike texts, this keeps only visible views and checks the future header, the past
        // header and the title in each row, so headers appear as entries in row order.
        shadowOf(list).populateItems();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[] {R.id.tv_future_show, R.id.tv_past_show, R.id.tv_adp_act_title}) {
                TextView t = (TextView) list.getChildAt(i).findViewById(id);
                if (t != null && t.getVisibility() == View.VISIBLE) {
                    out.add(t.getText().toString().replace("\uFFFC", ""));
                }
            }
        }
        return out;
    }

    @Test
    public void secondSearchKeepsPastShowsUnderTheirHeader() {
        final SearchPerformanceActivity results = Robolectric.buildActivity(SearchPerformanceActivity.class,
                new Intent().putExtra("search-intent-content", "上海")).setup().get();
        final ListView list = (ListView) results.findViewById(R.id.lv_search);
        waitFor(() -> !titles(list).isEmpty());
        results.findViewById(R.id.tv_act_search_result).performClick(); // the same word again
        waitFor(() -> Ion.getDefault(results).getPendingRequestCount(results) == 0);
        // Searching the same word again must still split the results into future and past sections
        // in the same order.
        assertEquals("[未来演出, 刺猬 上海站, 过往演出, 反光镜 上海站]", sections(list).toString());
    }

    @Test
    public void tapOnTheLoadingFooterOpensNothing() {
        final SearchPerformanceActivity results = Robolectric.buildActivity(SearchPerformanceActivity.class,
                new Intent().putExtra("search-intent-content", "an")).setup().get();
        final ListView list = (ListView) results.findViewById(R.id.lv_search);
        for (int tab : new int[] {R.id.tv_search_show, R.id.tv_search_bank, R.id.tv_search_field}) {
            waitFor(() -> Ion.getDefault(results).getPendingRequestCount(results) == 0);
            results.findViewById(tab).performClick();
            // The footer is the adapter's last position.
            final View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
            waitFor(() -> {
                // Drawing page 1 brings its end into view, which requests page 2 and shows the
                // loading footer, so the wait ends once the footer is on screen.
                shadowOf(list).populateItems(); // page 1 drawn: its end in sight asks for page 2, "正在加载…" shows
                return footer.isShown();
            });
            // Clicking the footer's position with id -1 must start no activity on any tab.
            list.performItemClick(footer, list.getAdapter().getCount() - 1, -1);
            assertNull(shadowOf(results).getNextStartedActivity());
        }
    }
}
