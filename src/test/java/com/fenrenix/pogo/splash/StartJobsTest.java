/*
 * Drives SplashActivity, GuideActivity and WebviewActivity with Robolectric against the test
 * server inherited from ServerTest, whose advert store each test edits before the splash is built.
 * The PrefsUtils flag key-isfirst-start-3.0 picks the branch: left unset, the splash hands off to
 * the guide; set to false, it loads adverts. The test tells which advert is on screen from the
 * top-left pixel of the splash image, which colour() predicts from the image path. Each test ends
 * by checking which activity the intent returned by the inherited started() names.
 */
package com.fenrenix.pogo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.splash.GuideActivity;
import com.fenrenix.pogo.ui.activity.splash.SplashActivity;
import com.fenrenix.pogo.ui.activity.splash.WebviewActivity;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starting the app: guide on the first run, adverts on later runs, then the main screen. */
public class StartJobsTest extends ServerTest {
    /** The colour of the seed advert image the stand-in serves. */
    private static final int ADVERT_COLOUR = colour("/img/advert-1.png");

    private static int colour(String image) {
        // & binds tighter than |, so this is 0xff000000 | (hash & 0xffffff) | 0x404040: alpha is
        // forced opaque and the expected colour depends only on the image path, so any served path
        // can be predicted.
        return 0xff000000 | image.hashCode() & 0xffffff | 0x404040;
    }

    /** A fresh process; its first screen and request are slow, and the splash waits only 2 s for adverts. */
    @Before
    public void freshProcess() throws Exception {
        Robolectric.buildActivity(GuideActivity.class).setup();
        // get() blocks until this request completes, so the advert request is already made once
        // when a test starts.
        Ion.with(RuntimeEnvironment.getApplication(), "http://api.concerts.example/api5/advert_list2").asString().get();
    }

    private SplashActivity laterStart() {
        // Clears the first-run flag so the splash takes the advert branch instead of the guide.
        PrefsUtils.put("key-isfirst-start-3.0", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Returns only after the advert-1 image is drawn, so any test using this must keep
        // advert-1 as the first advert.
        waitFor(() -> shows(splash, ADVERT_COLOUR));
        return splash;
    }

    private static boolean shows(SplashActivity splash, int colour) {
        ImageView image = (ImageView) splash.findViewById(R.id.Splash);
        // The instanceof check makes this false, not a cast failure, while the view still holds a
        // drawable that is not a loaded bitmap.
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == colour;
    }

    @Test
    public void firstStartShowsGuideThenMain() {
        // The flag is never set here, so the splash treats this as the first start.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = started(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.activity_guide_gallery);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        waitFor(() -> true);
        View enter = null;
        // The pager keeps several pages as children, and a child's index need not match its page
        // number, so every child is scanned for a visible enter button; the last visible one wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.adapter_guide_in_button);
            if (b.getVisibility() == View.VISIBLE) enter = b;
        }
        enter.performClick();
        assertEquals(MainActivity.class.getName(), started(guide).getComponent().getClassName());
        // Reads with a default of true, so this passes only if the guide stored false.
        assertFalse(PrefsUtils.get("key-isfirst-start-3.0", true));
    }

    @Test
    public void laterStartShowsAdvertThenMain() {
        SplashActivity splash = laterStart();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        // The splash finishes itself once it has handed off to the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void twoAdvertsBothShow() {
        // The deep copy lets the second advert differ from the first only in its image.
        JsonObject second = server.store().adverts.get(0).deepCopy();
        second.addProperty("img", "http://api.concerts.example/img/advert-2.png");
        server.store().adverts.add(second);
        SplashActivity splash = laterStart();
        waitFor(() -> shows(splash, colour("/img/advert-2.png")));
        long shown = System.currentTimeMillis();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - shown > 2000); // the second advert's 3 s
    }

    @Test
    public void tappingAdvertOpensItsPage() {
        String page = "http://api.concerts.example/advert-1.html";
        // Only the first advert gets a page; the second gets an empty redirect.
        server.store().adverts.get(0).addProperty("redirect", page);
        JsonObject second = server.store().adverts.get(0).deepCopy(); // an advert without a page
        second.addProperty("img", "http://api.concerts.example/img/advert-2.png");
        second.addProperty("redirect", "");
        server.store().adverts.add(second);
        SplashActivity splash = laterStart();
        // laterStart has already waited for advert-1, so this tap hits the advert that has a page.
        splash.findViewById(R.id.Splash).performClick();
        Intent web = started(splash);
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
        // Activity handles back on key up after a matching key down, so both events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing()); // the page has nothing behind it: back leaves
        SplashActivity again = laterStart(); // the launcher again, in the same process
        waitFor(() -> shows(again, colour("/img/advert-2.png")));
        // performClick returns false when no click listener ran, so an advert with an empty
        // redirect takes no tap.
        assertFalse(again.findViewById(R.id.Splash).performClick());
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void advertsThatCannotShowLeadToMain() {
        PrefsUtils.put("key-isfirst-start-3.0", false);
        // An image that is not served cannot be drawn, and the splash must still move on to the
        // main screen.
        server.store().adverts.get(0).addProperty("img", "http://api.concerts.example/upload/none.png");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        // An empty advert list must lead straight to the main screen as well.
        server.store().adverts.clear();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }
}
