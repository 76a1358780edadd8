/*
 * Tests the home tab of MainActivity: the hot and nearby show sections for the city stored in
 * preferences, switching city through the chooser, falling back to a located city on first run,
 * and favoring then unfavoring a show. Sections are LinearLayouts filled with rows, so titles and
 * hearts are read by walking their children, and every check waits for the asynchronous loads
 * first. The location fix for first run comes from a properties file named by a system property
 * that is cleared afterwards.
 */
package com.fenrenix.pogo.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.entity.SortModel;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.login.CityChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The home tab: the chosen city's hot and nearby shows, and favoring one. */
public class HomeJobsTest extends ServerTest {

    /** Show titles in one of the home tab's sections. */
    static List<String> titles(Activity a, int section) {
        List<String> out = new ArrayList<String>();
        // Every child of the section is taken to be a show row holding a title view.
        ViewGroup g = (ViewGroup) a.findViewById(section);
        for (int i = 0; i < g.getChildCount(); i++) {
            out.add(((TextView) g.getChildAt(i).findViewById(R.id.tv_adp_act_title)).getText().toString().replace("\uFFFC", ""));
        }
        return out;
    }

    @Test
    public void showsHotAndNearbyOfTheChosenCityThenOfAnother() {
        PrefsUtils.put("key-address-city", "北京");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The nearby section fills after the hot one, so waiting on it means both are loaded.
        waitFor(() -> titles(main, R.id.fra_home_llayout_nohot_show).size() == 1);
        assertEquals("[新裤子 × 痛仰 夏日现场, 刺猬 上海站, 反光镜 十五周年]",
                titles(main, R.id.fra_home_llayout_hot_show).toString());
        assertEquals("[痛仰 × Joyside 广州站]", titles(main, R.id.fra_home_llayout_nohot_show).toString());

        main.findViewById(R.id.common_title_left_rlayout_city).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        CityChooseActivity chooser = Robolectric.buildActivity(CityChooseActivity.class, pick).setup().get();
        final ListView cities = (ListView) chooser.findViewById(R.id.country_lvcountry);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if ("上海".equals(((SortModel) cities.getAdapter().getItem(i)).getName())) {
                shadowOf(cities).performItemClick(i);
            }
        }
        // The result comes back cancelled with no data, yet the home tab must reload for the
        // chosen city, which the chooser stored in preferences.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        waitFor(() -> titles(main, R.id.fra_home_llayout_nohot_show).size() == 2);
        assertEquals("上海", ((TextView) main.findViewById(R.id.common_title_txt_left)).getText().toString());
        assertEquals("[新裤子 × 痛仰 夏日现场, 刺猬 上海站]", titles(main, R.id.fra_home_llayout_hot_show).toString());
    }

    @Test
    public void firstRunShowsTheLocatedCity() throws Exception {
        File fix = File.createTempFile("fix", ".properties");
        Files.write(fix.toPath(), "longitude=121.47\nlatitude=31.23\ncity=上海市\naddress=上海市黄浦区\n".getBytes("UTF-8"));
        // The location file gives coordinates, a city and an address, and the property tells the
        // location lookup where to read them.
        System.setProperty("baidu.location.file", fix.getPath());
        try {
            // With no city in preferences, the home tab uses the located city, and "上海市" is shown
            // as "上海".
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // no city stored yet
            waitFor(() -> titles(main, R.id.fra_home_llayout_nohot_show).size() == 2);
            assertEquals("上海", ((TextView) main.findViewById(R.id.common_title_txt_left)).getText().toString());
            assertEquals("[新裤子 × 痛仰 夏日现场, 刺猬 上海站]", titles(main, R.id.fra_home_llayout_hot_show).toString());
        } finally {
            // Clearing the property in finally keeps other tests from using this location.
            System.clearProperty("baidu.location.file");
        }
    }

    /** The heart of the hot section's index-th row, found anew: a favor rebuilds the rows. */
    static View heart(Activity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.fra_home_llayout_hot_show)).getChildAt(index)
                .findViewById(R.id.ll_adp_act_collect);
    }

    /** Whether a heart shows red, as a favored one does. */
    static boolean red(View heart) {
        // The heart's text color must equal this exact ARGB value, so any other color counts as
        // not favored.
        return ((TextView) heart.findViewById(R.id.tv_home_adp_act_heart)).getCurrentTextColor() == 0xFFE53935;
    }

    @Test
    public void favorsAShowAndUnfavorsIt() {
        PrefsUtils.put("key-address-city", "北京");
        final String auth = loginAs("13800000001").get("auth").getAsString();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> titles(main, R.id.fra_home_llayout_hot_show).size() == 3);
        assertEquals(true, red(heart(main, 0))); // a1, favored in the seed
        heart(main, 2).performClick(); // a2
        // Row 2 is fetched again on every poll because the favor rebuilds the rows.
        waitFor(() -> red(heart(main, 2)));
        // The server's show detail must confirm the favor for this account.
        assertEquals("1", post("api8/act_detail", "aid=a2&auth=" + auth).getAsJsonObject("msg").get("isFavor").getAsString());
        heart(main, 2).performClick();
        waitFor(() -> !red(heart(main, 2)));
        // Unfavoring brings the show's fan count back to 0 on the server.
        assertEquals(0, post("api8/act_detail", "aid=a2&auth=" + auth).getAsJsonObject("msg").get("fan").getAsInt());
    }
}
