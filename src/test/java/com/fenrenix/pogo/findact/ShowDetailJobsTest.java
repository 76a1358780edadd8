/*
 * Drives the show detail screen against the test server from ServerTest. Each test logs in with
 * loginAs, opens ActInfoActivity with an "act_aid" extra, and polls with waitFor until the
 * asynchronous reply has filled the views. Results are checked twice: on screen, and on the server
 * through post or server.store(). The message tab only enters the view tree after its tab is
 * clicked, so its list, input and send button are looked up after a wait.
 */
package com.fenrenix.pogo.findact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The show detail screen: its details, favor, and the message tab with the send bar. */
public class ShowDetailJobsTest extends ServerTest {
    /**
     * setup() runs the whole create/start/resume cycle, so the detail request has already been
     * sent when this returns, but its reply may not have arrived yet.
     */
    private Activity open(String aid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActInfoActivity.class).putExtra("act_aid", aid);
        return Robolectric.buildActivity(ActInfoActivity.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void openShowSeesDetailsFromServer() {
        loginAs("13800000001");
        Activity a = open("a1");
        // The title stays empty until the server reply is bound, so a non-empty title marks the
        // load as done before the other fields are read.
        waitFor(() -> text(a, R.id.tv_act_actinfo_title).length() > 0);
        assertEquals("新裤子 × 痛仰 夏日现场", text(a, R.id.tv_act_actinfo_title));
        assertEquals("预售120元 / 现场150元", text(a, R.id.tv_act_actinfo_place));
        assertEquals("MAO Livehouse", text(a, R.id.tv_fra_actinfo_address));
        assertEquals("鼓楼东大街111号", text(a, R.id.tv_fra_actinfo_local));
        assertEquals("想去:\n2人", text(a, R.id.tv_fra_actinfo_personnum));
        assertEquals("两支老牌乐队同台。", text(a, R.id.tv_fra_actinfo_moreinfo));
        // two wanting to go (avatars + the "more" cell), two bands
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.ll_fra_actinfo_allimg)).getChildCount());
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_fra_actinfo_band)).getChildCount());
        // The collect button is already selected on open, because the server reports that the
        // logged-in user favors show a1.
        assertTrue(a.findViewById(R.id.ll_act_actinfo_collect).isSelected());
    }

    @Test
    public void favorShowChangesCount() {
        loginAs("13800000001");
        Activity a = open("a2");
        // Waiting for the zero count ensures the details have loaded, so the click below acts on
        // loaded state and not on a screen still waiting for its reply.
        waitFor(() -> text(a, R.id.tv_fra_actinfo_personnum).equals("想去:\n0人"));
        a.findViewById(R.id.ll_act_actinfo_collect).performClick();
        waitFor(() -> text(a, R.id.tv_fra_actinfo_personnum).equals("想去:\n1人"));
        assertTrue(a.findViewById(R.id.ll_act_actinfo_collect).isSelected());
        // Reading the fan count back from the server proves the favor was sent, not only counted
        // up on screen.
        assertEquals(1, post("api8/act_detail", "aid=a2").getAsJsonObject("msg").get("fan").getAsInt());
    }

    @Test
    public void postReplyAndDeleteMessages() {
        JsonObject u2 = loginAs("13800000002");
        // A message from the second user goes straight to the server with type=1, gid set to the
        // show and an empty tid, so the list has one message from someone else to answer.
        post("api8/leave_reply", "auth=" + u2.get("auth").getAsString() + "&type=1&gid=a1&tid=&txt=see you");
        loginAs("13800000001");
        Activity a = open("a1");
        a.findViewById(R.id.ll_act_actinfo_person).performClick();
        // The message list exists only once the tab click has been handled, so findViewById
        // returns null until then.
        waitFor(() -> a.findViewById(R.id.lv_fra_personmsg) != null);
        ListView list = a.findViewById(R.id.lv_fra_personmsg);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // + two footers
        EditText input = a.findViewById(R.id.et_fra_personmsg_send);
        TextView send = a.findViewById(R.id.tv_fra_personmsg_send);

        input.setText("hello all");
        send.performClick();
        // One send raises the count from 3 to 4, and the new message sits at position 0, so the
        // newest message is shown first.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("hello all", ((com.fenrenix.pogo.entity.ReplyEntity) list.getItemAtPosition(0)).txt);

        list.performItemClick(null, 1, 1); // u2's message: answer them
        // The hint turns into a reply prompt naming the other user's nick, and the next send
        // carries that user's id as tid, which the store lookup below checks.
        assertEquals("回复：小鹿", input.getHint().toString());
        input.setText("me too");
        send.performClick();
        waitFor(() -> list.getAdapter().getCount() == 5);
        assertEquals("u2", server.store().replies.values().stream()
                .filter(r -> r.get("txt").getAsString().equals("me too")).findFirst().get().get("tid").getAsString());

        list.performItemClick(null, 0, 0); // one's own: delete after confirming
        // The confirm view of the latest dialog performs the delete; the count drops back to 4 and
        // the text leaves the server store.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_login_setting).performClick();
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertFalse(server.store().replies.values().stream().anyMatch(r -> r.get("txt").getAsString().equals("me too")));
    }

    @Test
    public void refusalsOnTheShowScreen() {
        Activity a = open("a4"); // over, and no one logged in
        // The fan count of 1 comes from the loaded details, so it shows the screen is ready even
        // with no one logged in.
        waitFor(() -> text(a, R.id.tv_fra_actinfo_personnum).equals("想去:\n1人"));
        // Without a login, the ticket link shows a toast and starts LoginActivity, which is read
        // from the application's queue of started activities.
        a.findViewById(R.id.ll_fra_actinfo_ticketlink).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Logging in after the screen is already open is enough for the favor click to pass the
        // login check; it is then refused because the show is over, and the fan count stays 1.
        loginAs("13800000002");
        a.findViewById(R.id.ll_act_actinfo_collect).performClick();
        assertEquals("该演出已结束", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_act_actinfo_person).performClick();
        waitFor(() -> a.findViewById(R.id.lv_fra_personmsg) != null);
        ((EditText) a.findViewById(R.id.et_fra_personmsg_send)).setText("  ");
        a.findViewById(R.id.tv_fra_personmsg_send).performClick();
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, post("api8/act_detail", "aid=a4").getAsJsonObject("msg").get("fan").getAsInt());
        assertTrue(server.store().replies.isEmpty());
    }
}
