/*
 * Starting from the package's launch intent, builds each activity, screenshots it and waits for
 * the next activity it starts. The previous activity is paused and stopped, and destroyed if it is
 * finishing. GuideActivity's pages are shot one by one before its enter button is clicked.
 * Reaching MainActivity ends the test after a final shot. The shots counter numbers the files in
 * the order screens were reached.
 */
package com.fenrenix.pogo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.splash.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the app as its users start it: the backend stand-in (ServerTest), then the launcher activity,
 * playing the host's part (starting the activities the app asks for) until the main screen is up;
 * each screen reached is saved as target/screens/N-Name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp extends ServerTest {
    private int shots;
    /**
     * A field rather than a local because the waitFor lambda assigns it.
     */
    private Intent next;

    @Test
    public void run() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.fenrenix.pogo");
        ActivityController<? extends Activity> screen = null;
        while (true) {
            if (screen != null) {
                screen.pause().stop();
                if (screen.get().isFinishing()) screen.destroy();
            }
            // setup runs create, start, post-create, resume and visible, so the screen is laid out
            // before it is shot.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity activity = screen.get();
            if (activity instanceof MainActivity) {
                // Idles the main looper for about 3 seconds of wall time before the last shot,
                // well inside waitFor's 10-second limit.
                long end = System.currentTimeMillis() + 3000;
                waitFor(() -> System.currentTimeMillis() > end);
                shoot(activity, "");
                return;
            }
            shoot(activity, "");
            if (activity instanceof GuideActivity) {
                ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_guide_gallery);
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page);
                    // Advances the main looper's clock one second per page. These files get the
                    // suffixes -2, -3 and so on.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    shoot(activity, "-" + (page + 1));
                }
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View enter = pager.getChildAt(i).findViewById(R.id.adapter_guide_in_button);
                    // Clicks the enter button only on the page where it is shown.
                    if (enter.isShown()) enter.performClick();
                }
            }
            // Fails after 10 seconds if no new activity has been started.
            waitFor(() -> (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            intent = next;
        }
    }

    private void shoot(Activity activity, String suffix) throws Exception {
        // Idles the main looper once so pending layout and posted work run before drawing.
        waitFor(() -> true);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, the third shot taken on GuideActivity's second page is
        // 3-GuideActivity-2.png, relative to the working directory.
        File file = new File("target/screens/" + ++shots + "-" + activity.getClass().getSimpleName() + suffix + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file);
    }
}
