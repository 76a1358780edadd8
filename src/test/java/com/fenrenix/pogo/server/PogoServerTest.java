/*
 * Exercises the account endpoints over real HTTP: post() sends a form body to a path on the
 * server's host and parses the JSON reply. The test follows the register flow. A mobile alone gets
 * a code, which the test reads back through server.smsCode; a wrong code is refused and the right
 * one registers. Login then checks the password and issues an auth that user_info accepts. Each
 * sign-in replaces the user's earlier auth, so the register auth gets 401 afterwards, and so does
 * a request with no auth at all.
 */
package com.fenrenix.pogo.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The account rules of the backend stand-in, over plain HTTP as the app reaches it. */
public class PogoServerTest {
    private PogoServer server;

    @Before
    public void setUp() {
        server = PogoServer.start();
        server.reset();
    }

    /**
     * The form string is sent as is, in UTF-8, with no URL-encoding, so values must not contain &
     * or =. Writing to the output stream makes the request a POST. Errors are read from the body's
     * code and msg fields; an HTTP error status would make getInputStream throw instead.
     */
    private static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.concerts.example/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void registerNeedsTheSentCodeAndLoginNeedsThePassword() throws Exception {
        assertEquals(200, post("api8/user_regist", "mobile=13912345678").get("code").getAsInt());
        String code = server.smsCode("13912345678");
        // Picks a code sure to differ from the real one, even when the random code happens to be
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", post("api8/user_regist", "mobile=13912345678&nick=new&password=pw&code=" + wrong)
                .get("msg").getAsString());
        JsonObject reg = post("api8/user_regist", "mobile=13912345678&nick=new&password=pw&code=" + code);
        assertEquals(200, reg.get("code").getAsInt());

        assertEquals("密码错误", post("api8/user_login", "mobile=13912345678&password=bad").get("msg").getAsString());
        // On success msg is an object holding auth; on failure it is a plain string, as the
        // asserts above read it.
        String auth = post("api8/user_login", "mobile=13912345678&password=pw").getAsJsonObject("msg").get("auth").getAsString();
        assertEquals("new", post("api5/user_info", "auth=" + auth).getAsJsonObject("msg").get("nick").getAsString());
        // the new login replaced the auth register gave
        String old = reg.getAsJsonObject("msg").get("auth").getAsString();
        assertEquals(401, post("api5/user_info", "auth=" + old).get("code").getAsInt());
        // No auth parameter at all, rather than a stale one.
        assertEquals(401, post("api3/user_update", "nick=x").get("code").getAsInt());
    }
}
