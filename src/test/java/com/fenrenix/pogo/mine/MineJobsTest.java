/*
 * Exercises the mine tab and the screens it opens: own profile, followed bands and venues, fans
 * and follows, favored shows, grading a signed show, stored notices, notification switches, cache
 * clearing, logout and the blacklist. Most tests log in with loginAs, open a screen through open,
 * often with an empty uid extra, and poll a list with shown until server data appear. Each action
 * is then checked both on screen and at its source: post, the server store, PrefsUtils or the
 * local DAO. shown turns a view tree into one string, so tests can search a list without knowing
 * its row layout.
 */
package com.fenrenix.pogo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.broadcast.PushGetuiReceive;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.dao.TimeLineCommentsDao;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.mine.BlackListActivity;
import com.fenrenix.pogo.ui.activity.mine.InfosetupActivity;
import com.fenrenix.pogo.ui.activity.mine.SetupActivity;
import com.fenrenix.pogo.ui.activity.myself.AttentionBandActivity;
import com.fenrenix.pogo.ui.activity.myself.AttentionFansActivity;
import com.fenrenix.pogo.ui.activity.myself.AttentionFieldActivity;
import com.fenrenix.pogo.ui.activity.myself.GradeShowActivity;
import com.fenrenix.pogo.ui.activity.myself.InfoCenterActivity;
import com.fenrenix.pogo.ui.activity.myself.InfoDetailActivity;
import com.fenrenix.pogo.ui.activity.myself.LikeShowActivity;
import com.fenrenix.pogo.ui.activity.myself.SignActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The mine tab's jobs, each driven as a user does against the backend stand-in. */
public class MineJobsTest extends ServerTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component already on the intent, so an intent taken from a
        // shadow's started-activity queue can be passed straight in, as the grading and notice
        // tests do.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The text of every visible TextView under the view, rows of a list included. */
    private static String shown(View v) {
        // The list is populated before the visibility check, so its rows exist as children when
        // the loop below walks them; nested lists are populated as the recursion reaches them.
        if (v instanceof ListView) shadowOf((ListView) v).populateItems();
        // A view that is not VISIBLE returns "", and its children are never visited, so hidden
        // text can never match.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Every text ends with "|", so neighbouring texts cannot merge into a false match: "ab"
        // and "c" give "ab|c|", which does not contain "abc". Subclasses of TextView return here
        // too, without visiting children.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Presses the right (confirm) button of the app's two-button dialog. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_login_setting).performClick();
    }

    @Test
    public void ownProfileAndCountsAfterLogin() {
        // With no one logged in, the mine tab shows a login prompt instead of the profile.
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.act_main_tab_mine).performClick();
        // The prompt exists only after the mine tab's content has been built by the tab click.
        waitFor(() -> main.findViewById(R.id.comment_no_login_btn) != null);
        View hint = main.findViewById(R.id.comment_no_login_btn);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        loginAs("13800000001"); // what the login screen does, then it answers:
        // RESULT_OK with the "login-result-intent" extra is delivered to main as the login
        // screen's answer, so the tab reloads the profile and hides the prompt.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("login-result-intent", true));
        waitFor(() -> "摇滚青年".equals(text(main, R.id.tv_act_personinfo_headtitle)));
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals("现场见", text(main, R.id.tv_act_personinfo_headinfo));
        assertEquals("1", text(main, R.id.tv_act_personinfo_fans));
        assertEquals("0", text(main, R.id.tv_act_personinfo_focus));
        assertEquals("2", text(main, R.id.tv_acps_wtshownum));
        assertEquals("1", text(main, R.id.tv_acps_focusbandnum));
    }

    @Test
    public void followedBandsListedAndOneUnfollowed() {
        loginAs("13800000001");
        // With an empty "atten_uid" the screen lists the logged-in user's own follows, as the
        // server check on uid=u1 below bears out.
        AttentionBandActivity a = open(AttentionBandActivity.class, new Intent().putExtra("atten_uid", ""));
        ListView list = (ListView) a.findViewById(R.id.lv_attention_bank);
        waitFor(() -> shown(list).contains("新裤子"));
        list.getChildAt(0).findViewById(R.id.ll_adp_act_collect).performClick();
        waitFor(() -> !shown(list).contains("新裤子"));
        // The server's follow list for u1 must be empty, so the row vanished because the unfollow
        // was sent, not only because it was removed locally.
        assertEquals(0, post("api3/follow_bands", "uid=u1").getAsJsonArray("msg").size());
    }

    @Test
    public void twoFollowedBandsUnfollowedBeforeEitherReply() {
        String auth = loginAs("13800000001").get("auth").getAsString();
        post("api3/follow_hand", "auth=" + auth + "&type=2&id=b2"); // 痛仰 too, beside 新裤子
        AttentionBandActivity a = open(AttentionBandActivity.class, new Intent().putExtra("atten_uid", ""));
        ListView list = (ListView) a.findViewById(R.id.lv_attention_bank);
        waitFor(() -> shown(list).contains("新裤子") && shown(list).contains("痛仰"));
        // Both rows are clicked with no wait in between, so the second unfollow starts before the
        // first reply. The test passes only if both reach the server and the list ends with just
        // the footer.
        list.getChildAt(0).findViewById(R.id.ll_adp_act_collect).performClick();
        list.getChildAt(1).findViewById(R.id.ll_adp_act_collect).performClick();
        waitFor(() -> post("api3/follow_bands", "uid=u1").getAsJsonArray("msg").size() == 0);
        waitFor(() -> list.getAdapter().getCount() == 1); // the footer alone
    }

    @Test
    public void followedVenuesListed() {
        loginAs("13800000002");
        AttentionFieldActivity a = open(AttentionFieldActivity.class, new Intent().putExtra("atten_site_uid", ""));
        waitFor(() -> shown(a.findViewById(R.id.lv_act_attention_field)).contains("MAO Livehouse"));
    }

    @Test
    public void fansAndFollowsListed() {
        loginAs("13800000001"); // u2 follows u1
        // The "from" extra chooses the list: 1024 gives the fans title and shows u2, who follows
        // u1; 2048, opened as u2, shows u1, whom u2 follows.
        AttentionFansActivity fans = open(AttentionFansActivity.class, new Intent().putExtra("attention_fan_uid", "").putExtra("from", 1024));
        assertEquals("我的粉丝", text(fans, R.id.common_title_center_txt_title));
        waitFor(() -> shown(fans.findViewById(R.id.lv_attention_fans)).contains("小鹿"));
        loginAs("13800000002");
        AttentionFansActivity follows = open(AttentionFansActivity.class, new Intent().putExtra("attention_fan_uid", "").putExtra("from", 2048));
        waitFor(() -> shown(follows.findViewById(R.id.lv_attention_fans)).contains("摇滚青年"));
    }

    @Test
    public void likedShowsListedAndOneCancelled() {
        loginAs("13800000001");
        LikeShowActivity a = open(LikeShowActivity.class, new Intent().putExtra("gain_uid", ""));
        ListView list = (ListView) a.findViewById(R.id.lv_act_like_show);
        waitFor(() -> shown(list).contains("新裤子 × 痛仰 夏日现场") && shown(list).contains("春季专场"));
        // Removing the first show lets the ended show become row 0, so the same position is
        // clicked again below.
        list.getChildAt(0).findViewById(R.id.ll_adp_act_collect).performClick();
        waitFor(() -> !shown(list).contains("夏日现场"));
        list.getChildAt(0).findViewById(R.id.ll_adp_act_collect).performClick(); // a show that is over stays
        assertEquals("该演出已结束", ShadowToast.getTextOfLatestToast());
        // The server keeps the ended show, so exactly one favored show remains for u1.
        assertEquals(1, post("api3/favor_acts", "uid=u1").getAsJsonArray("msg").size());
    }

    @Test
    public void bandOfSignedShowGradedWithStars() {
        String auth = loginAs("13800000001").get("auth").getAsString();
        SignActivity sign = open(SignActivity.class, new Intent().putExtra("gain_uid", ""));
        ListView signs = (ListView) sign.findViewById(R.id.lv_act_sign);
        waitFor(() -> shown(signs).contains("春季专场"));
        // The grade button on the signed show's row starts GradeShowActivity, whose intent is read
        // from the sign screen's shadow.
        signs.getChildAt(0).findViewById(R.id.ll_act_sign_grade).performClick();
        GradeShowActivity grade = open(GradeShowActivity.class, shadowOf(sign).getNextStartedActivity());
        ListView bands = (ListView) grade.findViewById(R.id.lv_act_grade_show);
        waitFor(() -> shown(bands).contains("刺猬"));
        bands.performItemClick(bands.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setRating(4);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row's own rating bar shows 4 once the reply arrives, and the server's list for show
        // a4 then holds grade 4.
        waitFor(() -> ((RatingBar) bands.getChildAt(0).findViewById(R.id.rb_grade_band)).getRating() == 4f);
        JsonArray graded = post("api3/sign_act_bands", "auth=" + auth + "&aid=a4").getAsJsonArray("msg");
        assertEquals(4f, graded.get(0).getAsJsonObject().get("grade").getAsFloat(), 0f);
    }

    @Test
    public void storedNoticeReadThenCleared() {
        loginAs("13800000001");
        Bundle push = new Bundle();
        push.putInt("action", 10001);
        push.putByteArray("payload", "{\"type\":5,\"tid\":\"p1\",\"nick\":\"小鹿\",\"txt\":\"拍得真好\",\"tml_txt\":\"今晚MAO太燃了！\",\"ct\":1700000000}".getBytes());
        // The bundle is shaped the way the receiver reads it, with an action code and a JSON
        // payload as bytes, and onReceive is called directly, so the notice is stored and counted
        // as if it had been pushed.
        new PushGetuiReceive().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtras(push));
        InfoCenterActivity center = open(InfoCenterActivity.class, new Intent());
        // The center's count shows the single notice just stored.
        assertEquals("1", text(center, R.id.tv_info_count));
        center.findViewById(R.id.ll_act_stream).performClick();
        Activity detail = open(InfoDetailActivity.class, shadowOf(center).getNextStartedActivity());
        ListView list = (ListView) detail.findViewById(R.id.lv_info_detail);
        assertTrue(shown(list).contains("拍得真好"));
        // Opening the detail resets the user-scoped unread counter to 0; the default of -1 makes a
        // missing key fail instead of passing.
        assertEquals(0, (int) PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-timeline-num"), -1)); // read
        // The right title button asks for confirmation; confirming empties both the shown list and
        // the TimeLineCommentsDao table.
        detail.findViewById(R.id.common_title_layout_right).performClick();
        confirm();
        assertFalse(shown(list).contains("拍得真好"));
        assertTrue(new TimeLineCommentsDao(detail).getAll().isEmpty());
    }

    @Test
    public void notificationSwitchedOffStaysOff() {
        InfosetupActivity a = open(InfosetupActivity.class, new Intent());
        ListView list = (ListView) a.findViewById(R.id.act_infosetup_lv_list);
        shadowOf(list).populateItems();
        // Runs with no login. The switch in the first row is turned off, and the screen is then
        // reopened to show the choice was stored, not only drawn.
        list.getChildAt(0).findViewById(R.id.act_infosetup_listitem_ll_image).performClick();
        InfosetupActivity again = open(InfosetupActivity.class, new Intent());
        ListView list2 = (ListView) again.findViewById(R.id.act_infosetup_lv_list);
        shadowOf(list2).populateItems();
        assertFalse(list2.getChildAt(0).findViewById(R.id.act_infosetup_listitem_tv_image).isSelected());
        assertTrue(list2.getChildAt(1).findViewById(R.id.act_infosetup_listitem_tv_image).isSelected());
        // The preference "seting-band" holds 0 after the toggle; the default of 1 would make the
        // check fail if the key were never written.
        assertEquals(0, (int) PrefsUtils.get("seting-band", 1));
    }

    @Test
    public void cacheCleared() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        // 300000 zero bytes in the cache dir give a non-zero cache size before clearing, so "0MB"
        // afterwards shows that the clearing counted.
        Files.write(cached.toPath(), new byte[300000]);
        SetupActivity a = open(SetupActivity.class, new Intent());
        ListView list = (ListView) a.findViewById(R.id.act_setup_lv_list);
        shadowOf(list).populateItems();
        // Row 0 of the settings list is cache clearing; it asks for confirmation before deleting.
        list.performItemClick(list.getChildAt(0), 0, 0);
        confirm();
        assertEquals("缓存数据已清空！", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(list).contains("0MB"));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutFromSettings() {
        loginAs("13800000001");
        SetupActivity a = open(SetupActivity.class, new Intent());
        ListView list = (ListView) a.findViewById(R.id.act_setup_lv_list);
        shadowOf(list).populateItems();
        // Row 5 of the settings list is logout; it also asks for confirmation.
        list.performItemClick(list.getChildAt(5), 5, 5);
        confirm();
        // The default "x" makes a missing key fail, so this passes only once an empty auth value
        // has been stored.
        waitFor(() -> PrefsUtils.get("key-user-auth", "x").isEmpty());
        assertEquals("", PrefsUtils.get("user_id", "x"));
        // Two activities are started in order: the login screen first, then MainActivity, read
        // next from the same queue.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Intent main = shadowOf(a).getNextStartedActivity(); // started under the login screen
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("main-intent", -1));
    }

    @Test
    public void blacklistShown() {
        String auth = loginAs("13800000001").get("auth").getAsString();
        // u2 is blacklisted on the server before the screen opens, so the list's first load
        // already includes that user.
        post("api3/black_handle", "auth=" + auth + "&tid=u2&black=1");
        BlackListActivity a = open(BlackListActivity.class, new Intent());
        waitFor(() -> shown(a.findViewById(R.id.act_blacklist_lv_list)).contains("小鹿"));
    }
}
