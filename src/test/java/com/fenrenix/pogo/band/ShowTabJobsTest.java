/*
 * Exercises the shows tab of the main screen: picking calendar days, and listing and following
 * bands and venues, against the test server as the first user. showTab opens the tab, and waitList
 * polls until a known row shows and Ion has no request pending. The tests then tap or read rows
 * found through position and row. Those two are package-visible and reused by BandPlaceJobsTest to
 * find message rows. tapDay turns a day offset from today into touch coordinates on the visible
 * calendar card.
 */
package com.fenrenix.pogo.band;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.calendar.CalendarCard;
import com.fenrenix.pogo.ui.calendar.CalendarPagerAdapter;
import com.koushikdutta.ion.Ion;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

/** The shows tab of the main screen: calendar, bands and venues. */
public class ShowTabJobsTest extends ServerTest {

    /** The main screen on its shows tab, as the user opens it. */
    private MainActivity showTab() {
        // Login comes before the activity is built, so its first requests are made as the first
        // user.
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab button is clicked after setup, so the tab's lists start loading only from here.
        main.findViewById(R.id.act_main_tab_show).performClick();
        return main;
    }

    /** The list's row holding text, once it shows; null while none does. */
    static View row(ListView list, String text) {
        int i = position(list, text);
        // Builds a fresh row view from the adapter with nothing to reuse, so rows that are off
        // screen or not yet laid out are still found.
        return i < 0 ? null : list.getAdapter().getView(i, null, list);
    }

    /** The list position of the row that shows the text, or -1. */
    static int position(ListView list, String text) {
        // A missing list or adapter ends the loop at once and gives -1, so callers can poll before
        // the list exists.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (has(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean has(View v, String text) {
        // Matches a substring, so the text may be only part of a longer title.
        boolean found = v instanceof TextView && ((TextView) v).getText().toString().contains(text);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            // Recurses into every child and ORs the results, so a match anywhere in the subtree
            // counts.
            found |= has(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    /** The tab's list, once its row holding text shows and no request is on its way. */
    private static ListView waitList(MainActivity main, int id, String text) {
        // Also waiting for no pending Ion request keeps a late reply from changing the list after
        // the test starts acting on it.
        waitFor(() -> row((ListView) main.findViewById(id), text) != null && Ion.getDefault(main).getPendingRequestCount(main) == 0);
        return (ListView) main.findViewById(id);
    }

    /** Taps the day so many days from today in the calendar, turning to the next month if it lies there. */
    private static void tapDay(MainActivity main, int fromToday) {
        Calendar day = Calendar.getInstance();
        int month = day.get(Calendar.MONTH);
        // The month is read before the days are added, so a target day in a later month is
        // detected by comparing the two.
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_calendar);
        // Turns the pager only when the target lies in another month and the pager is still at
        // item 498, so a second call after one turn does not click again.
        if (day.get(Calendar.MONTH) != month && pager.getCurrentItem() == 498) { // still on this month's page
            main.findViewById(R.id.btnNextMonth).performClick();
        }
        // The card is taken from the adapter's items by the current page index modulo 3.
        CalendarCard card = ((CalendarPagerAdapter<CalendarCard>) pager.getAdapter()).getAllItems()[pager.getCurrentItem() % 3];
        // Waits for layout, because the tap coordinates are scaled by the card's size.
        waitFor(() -> card.getWidth() > 0);
        int date = day.get(Calendar.DAY_OF_MONTH);
        day.set(Calendar.DAY_OF_MONTH, 1);
        // With Sunday in column 0, a month whose 1st is a Wednesday (DAY_OF_WEEK 4) puts the 10th
        // at cell 4 - 2 + 10 = 12, and the 1st itself at cell 3.
        int cell = day.get(Calendar.DAY_OF_WEEK) - 2 + date; // weekday column of the 1st, plus the days after it
        // Taps the centre of the cell in a seven-by-seven split of the card, pushed one row down;
        // for cell 12, x = 5.5/7 of the width (column 5) and y = 2.5/7 of the height.
        float x = (cell % 7 + 0.5f) * card.getWidth() / 7, y = (cell / 7 + 1.5f) * card.getHeight() / 7;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a plain tap.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void pickDayInCalendarListsItsShows() {
        MainActivity main = showTab();
        // The full listing is awaited first, so the later disappearance of this show can only come
        // from the day filter.
        ListView list = waitList(main, R.id.lv_act_list_view, "反光镜 十五周年"); // all of 北京's shows to come
        tapDay(main, 3); // the day of show a1
        // The other show vanishing confirms the list was replaced by the picked day's shows.
        waitFor(() -> row(list, "反光镜 十五周年") == null);
        assertNotNull(row(list, "新裤子 × 痛仰 夏日现场"));
        assertEquals(2, list.getAdapter().getCount()); // the calendar header and the one show
    }

    @Test
    public void calendarDayWithoutShowsSaysSoAndAnotherDayCanBePicked() {
        MainActivity main = showTab();
        ListView list = waitList(main, R.id.lv_act_list_view, "反光镜 十五周年");
        tapDay(main, 2);
        // A day with no shows should show the no-info text while keeping the calendar on screen,
        // so another day can still be picked.
        waitFor(() -> main.findViewById(R.id.no_info_text).getVisibility() == View.VISIBLE);
        assertTrue(main.findViewById(R.id.vp_calendar).isShown());
        assertEquals(1, list.getAdapter().getCount()); // the calendar header alone
        tapDay(main, 3);
        waitFor(() -> row(list, "新裤子 × 痛仰 夏日现场") != null);
        // Picking a day that has a show hides the no-info text again.
        assertEquals(View.GONE, main.findViewById(R.id.no_info_text).getVisibility());
    }

    /**
     * Throws a NullPointerException when no row holds the name.
     */
    private static String fans(ListView list, String name, int id) {
        return ((TextView) row(list, name).findViewById(id)).getText().toString();
    }

    @Test
    public void listBandsAndFollowOne() {
        MainActivity main = showTab();
        ListView list = waitList(main, R.id.ll_musician_hot_show, "刺猬");
        // The band starts with no followers and no "new" marker.
        assertEquals("0", fans(list, "刺猬", R.id.tv_adp_collectnum));
        assertEquals(View.GONE, row(list, "刺猬").findViewById(R.id.iv_search_bank_new_icon).getVisibility()); // no "new" dot
        // Tapping the follow area on a band not yet followed should raise its count from 0 to 1.
        row(list, "刺猬").findViewById(R.id.ll_adp_act_collect).performClick();
        waitFor(() -> "1".equals(fans(list, "刺猬", R.id.tv_adp_collectnum)));
        row(list, "新裤子").findViewById(R.id.ll_adp_act_collect).performClick(); // one u1 follows: unfollows it
        waitFor(() -> "0".equals(fans(list, "新裤子", R.id.tv_adp_collectnum)));
        // Checks following on the server, through the first user's list of followed bands, and not
        // only the counter on screen.
        String followed = post("api3/follow_bands", "uid=u1").getAsJsonArray("msg").toString();
        assertTrue(followed.contains("刺猬") && !followed.contains("新裤子"));
    }

    @Test
    public void listVenuesAndFollowOne() {
        MainActivity main = showTab();
        ListView list = waitList(main, R.id.ll_site_hot_show, "育音堂");
        // Venue rows use their own ids for the follow button and the count, not the band rows'
        // ids.
        row(list, "育音堂").findViewById(R.id.ll_adp_field).performClick();
        waitFor(() -> "1".equals(fans(list, "育音堂", R.id.tv_adp_attentiontnum)));
        assertTrue(post("api3/follow_sites", "uid=u1").getAsJsonArray("msg").toString().contains("育音堂"));
    }

    @Test
    public void tapOnCalendarHeaderRowOpensNothing() {
        MainActivity main = showTab();
        ListView list = waitList(main, R.id.lv_act_list_view, "反光镜 十五周年");
        // The shadow's click by position is used because it needs no child view; position 0 is the
        // calendar header.
        shadowOf(list).performItemClick(0); // the calendar header row
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
