/*
 * Drives the account screens under Robolectric as a user would, against the server ServerTest sets
 * up. The flows covered are registration and password reset with an SMS code, login with the push
 * client id, a cancelled WeChat sign-in, forced logout by either push, choosing a city, the
 * agreement pages and the stored location fix. Each test builds an activity, fills its fields and
 * clicks, then uses waitFor to block until the server's store, the shared PrefsUtils values, the
 * latest toast or the activity's finishing flag shows the outcome. server.smsCode is how a test
 * learns the code a user would receive, so each code field is filled only after waitFor has seen
 * that code recorded.
 */
package com.fenrenix.pogo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.entity.SortModel;
import com.fenrenix.pogo.ui.activity.AboutActivity;
import com.fenrenix.pogo.ui.activity.AgreementActivity;
import com.fenrenix.pogo.ui.activity.login.CityChooseActivity;
import com.fenrenix.pogo.ui.activity.login.FindPassWordActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.login.RegisterActivity;
import com.fenrenix.pogo.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends ServerTest {

    @Test
    public void registerWithSmsCodeThenLoggedIn() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.act_register_et_mobile)).setText("13912345678");
        TextView getCode = (TextView) a.findViewById(R.id.act_register_v_getcode);
        // The tap asks the server to send a code; the following waitFor holds the test until the
        // server has recorded one for this number.
        getCode.performClick();
        waitFor(() -> server.smsCode("13912345678") != null);
        // The pattern accepts only 100 to 119, so right after the send the button must show a
        // countdown number in that range rather than its label.
        assertTrue(getCode.getText().toString().matches("1[01]\\d")); // the countdown runs
        EditText code = (EditText) a.findViewById(R.id.act_register_et_code);
        code.setText("x" + server.smsCode("13912345678")); // a wrong code: the server's word, the code may be sent again
        ((EditText) a.findViewById(R.id.act_register_et_password)).setText("secret1");
        ((EditText) a.findViewById(R.id.act_register_et_password_repeat)).setText("secret1");
        ((EditText) a.findViewById(R.id.act_register_et_name)).setText("新人");
        a.findViewById(R.id.act_register_bt_register).performClick();
        // Submitting with the wrong code must surface the server's refusal as the latest toast
        // before the test goes on.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the countdown is stopped and the button again offers to send a code.
        assertEquals("重发验证码", getCode.getText().toString());
        // The code is read from the server's record again, so a wrong try must not have made it
        // invalid.
        code.setText(server.smsCode("13912345678"));
        a.findViewById(R.id.act_register_bt_register).performClick();
        // The register screen finishing is the sign of success; only after that are the session
        // values in prefs read.
        waitFor(a::isFinishing);
        // The user id saved in prefs is the key into the server's users map, so the nick typed in
        // the name field is checked on both the server and the local side.
        String uid = PrefsUtils.get("user_id", "");
        assertEquals("新人", server.store().users.get(uid).get("nick").getAsString());
        assertEquals("新人", PrefsUtils.get("user_nick", ""));
    }

    @Test
    public void loginAndWrongPasswordRefused() {
        // the push service's client id, kept for the account at login
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APPID")
                .putExtra("action", 10002).putExtra("clientid", "cid-7"));
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.act_login_et_mobile)).setText("13800000002");
        EditText password = (EditText) a.findViewById(R.id.act_login_et_password);
        password.setText("wrong1");
        a.findViewById(R.id.act_login_bt_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open for another try.
        assertFalse(a.isFinishing());
        // PASSWORD is the seeded account's password from ServerTest.
        password.setText(PASSWORD);
        a.findViewById(R.id.act_login_bt_login).performClick();
        waitFor(a::isFinishing);
        assertEquals("u2", PrefsUtils.get("user_id", ""));
        assertEquals("cid-7", server.store().users.get("u2").get("gtid").getAsString());
        // The screen's result intent carries login-result-intent true, which the screen that
        // started login reads.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("login-result-intent", false));
    }

    @Test
    public void weChatSignInCancelledLeavesItsCallbackScreen() {
        // The static flag makes the WeChat SDK appear installed; the finally block puts it back to
        // 0 so later tests see no WeChat.
        WXAPIFactory.wxAppSupportAPI = 0x22000001; // WeChat is installed; its user cancels
        try {
            LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            a.findViewById(R.id.act_login_v_weixin).performClick();
            // The callback screen is first built from the intent the login screen started, which
            // is the outgoing sign-in request.
            WXEntryActivity request = Robolectric.buildActivity(WXEntryActivity.class, started(a)).setup().get();
            // It is built a second time from what that request screen started, which is the
            // answer; an answer with no sign-in must close the screen.
            WXEntryActivity answer = Robolectric.buildActivity(WXEntryActivity.class, started(request)).setup().get();
            assertTrue(answer.isFinishing());
        } finally {
            WXAPIFactory.wxAppSupportAPI = 0;
        }
    }

    @Test
    public void forcedLogoutPushOpensLoginSayingSo() {
        Application app = RuntimeEnvironment.getApplication();
        Intent getui = new Intent("com.igexin.sdk.action.YOUR_GETUI_APPID").putExtra("action", 10001)
                .putExtra("payload", "{\"type\":4}".getBytes());
        // Each pass covers one of the two forced-logout pushes and starts from a fresh login, so
        // the first pass cannot leave the second one already logged out.
        for (Intent push : new Intent[] {getui, new Intent("push.rongim.outlogin")}) {
            loginAs("13800000001");
            app.sendBroadcast(push);
            // Idling the main looper lets the broadcast receivers run before the prefs are read.
            shadowOf(Looper.getMainLooper()).idle();
            // With a default of x, each of these asserts passes only if the key reads back as an
            // empty string.
            assertEquals("", PrefsUtils.get("key-user-auth", "x"));
            assertEquals("", PrefsUtils.get("user_id", "x"));
            Intent login = shadowOf(app).getNextStartedActivity(); // over the main screen
            // Clearing the started intents leaves the next pass to see only the login screen its
            // own push opened.
            shadowOf(app).clearNextStartedActivities();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // The login screen is built from the very intent the push started, so its extras
            // decide the dialog that the next lines read.
            Robolectric.buildActivity(LoginActivity.class, login).setup();
            TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_msg);
            assertEquals("您的账号已在其他地点登录？", msg.getText().toString());
        }
    }

    @Test
    public void resetPasswordWithCode() {
        FindPassWordActivity a = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.act_findpassword_et_mobile)).setText("13800000001");
        a.findViewById(R.id.act_findpassword_tv_getcode).performClick();
        waitFor(() -> server.smsCode("13800000001") != null);
        ((EditText) a.findViewById(R.id.act_findpassword_et_code)).setText(server.smsCode("13800000001"));
        ((EditText) a.findViewById(R.id.act_findpassword_et_password)).setText("654321");
        ((EditText) a.findViewById(R.id.act_findpassword_et_confirmpassword)).setText("654321");
        a.findViewById(R.id.act_findpassword_bt_sure).performClick();
        waitFor(a::isFinishing);
        // After the reset, u1's password field at the server must hold this fixed expected value
        // for the new password.
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", server.store().users.get("u1").get("password").getAsString());
    }

    @Test
    public void chooseCityHotOnesFirst() {
        CityChooseActivity a = Robolectric.buildActivity(CityChooseActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.country_lvcountry);
        // The city list is filled asynchronously, so its adapter is null until loading ends.
        waitFor(() -> list.getAdapter() != null);
        // The hot cities come first, so row 0 is 北京.
        assertEquals("北京", ((SortModel) list.getAdapter().getItem(0)).getName());
        // Every row is scanned and each one named 武汉 is clicked, so the pick works wherever the
        // city sits in the list.
        for (int i = 0; i < list.getCount(); i++) {
            if ("武汉".equals(((SortModel) list.getAdapter().getItem(i)).getName())) {
                shadowOf(list).performItemClick(i);
            }
        }
        // A pick saves the city under key-address-city and closes the screen.
        assertEquals("武汉", PrefsUtils.get("key-address-city", ""));
        assertTrue(a.isFinishing());
    }

    /** About opens the usage agreement; the register screen's second link the privacy policy. */
    @Test
    public void aboutAndAgreementPagesLoad() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(R.id.ll_user_agreement).performClick();
        // getNextStartedActivity hands out started intents oldest first, so the agreement intent
        // must be taken before the register screen's link is clicked.
        Intent agreement = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(RegisterActivity.class).setup().get().findViewById(R.id.act_register_ll_agreementa).performClick();
        Intent[] opened = {agreement, shadowOf(app).getNextStartedActivity()};
        // The pages pair with the opened intents by index: the usage agreement first, then the
        // privacy page.
        String[] pages = {"AgreementInfo.html", "Seceret.html"};
        for (int i = 0; i < 2; i++) {
            AgreementActivity a = Robolectric.buildActivity(AgreementActivity.class, opened[i]).setup().get();
            WebView web = (WebView) a.findViewById(R.id.act_user_agreement_webview);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
            // (?s) lets the dot match line breaks, so the whole asset file is matched and only the
            // text between its title tags is kept; the screen title must equal that text.
            String title = IOUtils.toString(a.getAssets().open(pages[i]), "UTF-8").replaceAll("(?s).*<title>(.*)</title>.*", "$1");
            assertEquals(title, ((TextView) a.findViewById(R.id.common_title_center_txt_title)).getText().toString());
        }
    }

    @Test
    public void locationFixStoredAtStart() {
        // Idling runs the location callback posted when the app starts, after which city,
        // coordinates and address are in prefs as strings.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", PrefsUtils.get("city-gps", ""));
        assertEquals("116.404", PrefsUtils.get("Location_Longitude", ""));
        assertEquals("39.915", PrefsUtils.get("Location_Latitude", ""));
        assertEquals("北京市东城区东长安街", PrefsUtils.get("key-address", ""));
    }
}
