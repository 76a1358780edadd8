/*
 * Drives a band's info screen and a venue's info screen against the test server, as the first test
 * user, and checks what they show and the messages posted on them. Each test seeds server state
 * through post calls or the server's store, then opens the screen through open with the id under
 * that screen's extra key. It polls with waitFor until loaded data appears, and only then asserts.
 * Show titles are read from the two show containers by shows, and message rows are found with
 * ShowTabJobsTest.row and position, which scan a list's adapter for a text.
 */
package com.fenrenix.pogo.band;

import static com.fenrenix.pogo.band.ShowTabJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.band.BandInfoActivity;
import com.fenrenix.pogo.ui.activity.goplace.PlaceInfoActivity;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A band's page and a venue's page: their info and shows, and messages left on them. */
public class BandPlaceJobsTest extends ServerTest {

    /**
     * Logs in before the activity is built, so the screen's first requests already carry the first
     * user's session.
     */
    private <T extends Activity> T open(Class<T> screen, String extra, String id) {
        loginAs("13800000001");
        // setup runs the activity through create, start and resume, so its loading has already
        // begun when this returns.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(extra, id)).setup().get();
    }

    /**
     * Assumes the id names a TextView; a missing view throws a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The titles of the show rows in a band's or venue's list of shows. */
    private static String shows(Activity a, int id) {
        // Reads the container's current children rather than an adapter, so only rows already
        // added are counted.
        LinearLayout list = (LinearLayout) a.findViewById(id);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every title is followed by ';', so one show gives "title;" and an empty container
            // gives an empty string.
            b.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_adp_act_title)).getText()).append(';');
        }
        return b.toString();
    }

    /** Types a message into the box under the message tab and sends it. */
    private static void send(Activity a, int box, int sendButton, String txt) {
        ((EditText) a.findViewById(box)).setText(txt);
        a.findViewById(sendButton).performClick();
    }

    @Test
    public void openBandSeesInfoAndShows() {
        // The second user's auth comes from its own login response, so the favour and the grade
        // below are posted as that user.
        String auth2 = loginAs("13800000002").get("auth").getAsString();
        post("api3/act_favor", "aid=a4&auth=" + auth2); // u2 went to the past show too
        // Two grades on b1, 5 from the second user and 4 from the first, should average to the
        // "4.5分" score and count as the two ratings asserted below: (5 + 4) / 2 = 4.5.
        post("api3/band_grade", "aid=a4&bandId=b1&grade=5&auth=" + auth2);
        post("api3/band_grade", "aid=a4&bandId=b1&grade=4&auth=" + loginAs("13800000001").get("auth").getAsString());
        BandInfoActivity a = open(BandInfoActivity.class, "chase_bid", "b1");
        // Waits on the title because the screen fills in only after its request returns; the other
        // fields are read once it has.
        waitFor(() -> text(a, R.id.tv_act_bandinfo_title).equals("新裤子"));
        assertEquals("北京新浪潮乐队，成立于1996年。", text(a, R.id.tv_act_bandinfo_txt));
        assertEquals("关注\n1人", text(a, R.id.tv_fra_bandinfo_personnum));
        assertEquals("4.5分", text(a, R.id.tv_act_bandinfo_score));
        assertEquals("（2人评价）", text(a, R.id.tv_act_bandinfo_pj));
        // Upcoming and past shows sit in separate containers, and each is expected to hold exactly
        // one title.
        assertEquals("新裤子 × 痛仰 夏日现场;", shows(a, R.id.ll_fra_bandinfo_fuband));
        assertEquals("新裤子 × 刺猬 春季专场;", shows(a, R.id.ll_fra_bandinfo_old));
    }

    @Test
    public void postAndDeleteMessageOnBand() {
        BandInfoActivity a = open(BandInfoActivity.class, "chase_bid", "b2");
        // Switches to the message tab, so its input box and list are the ones in use.
        a.findViewById(R.id.ll_act_bandinfo_msg).performClick();
        send(a, R.id.et_act_bandinfo_bandinfo, R.id.tv_act_bandinfo_bandinfo, "再见杰克！");
        // Polls because the message shows only after the send request and the list reload have
        // both finished.
        waitFor(() -> row((ListView) a.findViewById(R.id.lv_fra_bandmsg), "再见杰克！") != null);
        // Takes the only reply in the store, which relies on the test starting with none; gid must
        // be the band's id and fid the sender.
        JsonObject reply = server.store().replies.values().iterator().next();
        assertEquals("b2", reply.get("gid").getAsString());
        assertEquals("u1", reply.get("fid").getAsString());
        ListView list = (ListView) a.findViewById(R.id.lv_fra_bandmsg);
        // Waits until no Ion request is pending, so the list is not reloaded between reading the
        // position and tapping it.
        waitFor(() -> Ion.getDefault(a).getPendingRequestCount(a) == 0);
        int mine = ShowTabJobsTest.position(list, "再见杰克！");
        list.performItemClick(null, mine, mine); // one's own message: asks to delete it
        // Confirms the deletion in the dialog that the tap on one's own message opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_login_setting).performClick();
        // a reload of the list may drop the message first: wait for the delete's own answer too
        waitFor(() -> Ion.getDefault(a).getPendingRequestCount(a) == 0 && server.store().replies.isEmpty()
                && row(list, "再见杰克！") == null);
    }

    @Test
    public void emptyMessageIsRefusedAndTappingAnothersRepliesToThem() {
        // Seeds a message from the second user straight through the API, so there is someone
        // else's message to reply to.
        post("api8/leave_reply", "type=2&gid=b2&txt=大家好&auth=" + loginAs("13800000002").get("auth").getAsString());
        BandInfoActivity a = open(BandInfoActivity.class, "chase_bid", "b2");
        a.findViewById(R.id.ll_act_bandinfo_msg).performClick();
        // A text made only of spaces is expected to be refused with a toast.
        send(a, R.id.et_act_bandinfo_bandinfo, R.id.tv_act_bandinfo_bandinfo, "  ");
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        waitFor(() -> row((ListView) a.findViewById(R.id.lv_fra_bandmsg), "大家好") != null);
        ListView list = (ListView) a.findViewById(R.id.lv_fra_bandmsg);
        list.performItemClick(null, 1, 1); // u2's message
        // After tapping another user's message, the input hint switches to the reply form naming
        // that message's author.
        assertEquals("回复:小鹿", ((EditText) a.findViewById(R.id.et_act_bandinfo_bandinfo)).getHint().toString());
        send(a, R.id.et_act_bandinfo_bandinfo, R.id.tv_act_bandinfo_bandinfo, "同去");
        waitFor(() -> row(list, "同去") != null);
        // Two replies: the seeded one and the answer, which must carry tid set to the user replied
        // to.
        assertEquals(2, server.store().replies.size());
        assertTrue(server.store().replies.values().stream().anyMatch(r -> r.has("tid") && "同去".equals(r.get("txt").getAsString())
                && "u2".equals(r.get("tid").getAsString())));
    }

    @Test
    public void openVenueSeesInfoAndShows() {
        // The venue screen uses its own extra key and view ids, different from the band screen's.
        PlaceInfoActivity a = open(PlaceInfoActivity.class, "chase_sid", "s1");
        waitFor(() -> text(a, R.id.tv_placeinfo_head_title).equals("MAO Livehouse"));
        assertEquals("鼓楼东大街111号", text(a, R.id.tv_fra_placeinfo_address));
        assertEquals("关注:\n1人", text(a, R.id.tv_fra_placeinfo_personnum));
        assertEquals("新裤子 × 痛仰 夏日现场;", shows(a, R.id.ll_fra_placeinfo_fushow));
        assertEquals("新裤子 × 刺猬 春季专场;", shows(a, R.id.ll_fra_placeinfo_oldshow));
    }

    @Test
    public void postMessageOnVenue() {
        PlaceInfoActivity a = open(PlaceInfoActivity.class, "chase_sid", "s3");
        a.findViewById(R.id.ll_placeinfo_msg).performClick();
        // The venue screen has its own input box and send button, so their ids are passed in place
        // of the band screen's.
        send(a, R.id.et_act_placeinfo_edit, R.id.tv_act_placeinfo_edit, "育音堂见");
        // Polls because the message appears in the venue's list only once the send request and the
        // reload are done.
        waitFor(() -> row((ListView) a.findViewById(R.id.lv_fra_personmsg_item), "育音堂见") != null);
        JsonObject reply = server.store().replies.values().iterator().next();
        assertEquals("s3", reply.get("gid").getAsString());
        // The input box is expected to be cleared once the message has been sent.
        assertTrue(text(a, R.id.et_act_placeinfo_edit).isEmpty());
    }
}
