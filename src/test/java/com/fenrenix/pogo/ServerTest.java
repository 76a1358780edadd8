/*
 * Gives each test a freshly started and reset PogoServer, plus helpers to post form data, log a
 * seed account in, and poll the main looper until a condition holds. waitFor is the polling loop
 * that started and subclasses build on.
 */
package com.fenrenix.pogo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.server.PogoServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Tests that drive the app against the backend stand-in, reset to its seed data for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /** Seed accounts' password (the app sends its MD5). */
    protected static final String PASSWORD = "123456";

    protected PogoServer server;

    @Before
    public void startServer() {
        // Runs before every test, so each test starts from the reset server state.
        server = PogoServer.start();
        server.reset();
    }

    /** Waits until the activity starts another one and returns its intent. */
    protected static Intent started(Activity a) {
        // A one-element array, so the lambda can hand back the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds (a view not there yet counts as not yet). */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is 10 seconds of wall time from the call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // An exception counts as not yet. If it is still thrown after the deadline, it is
                // rethrown wrapped in an AssertionError.
                if (condition.call()) return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw new AssertionError(e);
            }
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                // The 20 ms sleep lets other threads, such as network calls, make progress between
                // idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs a seed account in at the server and keeps its session as the login screen does. */
    protected static JsonObject loginAs(String mobile) {
        JsonObject user = post("api8/user_login", "mobile=" + mobile + "&password=e14fcd72fc01736928c70c08a0328de5"
                + "&device=android").getAsJsonObject("msg");
        // Stores auth and uid from the reply's msg object under key-user-auth and user_id.
        PrefsUtils.put("key-user-auth", user.get("auth").getAsString());
        PrefsUtils.put("user_id", user.get("uid").getAsString());
        return user;
    }

    protected static JsonObject post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.concerts.example/" + path).openConnection();
            // Requesting output turns the request into a POST whose body is the UTF-8 form.
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // The reply must be a JSON object. An error status, a network failure or an unparsable
            // body all end as an AssertionError.
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
