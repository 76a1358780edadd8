/*
 * Covers the screens a show leads to: who wants to go, its bands, the full-screen poster and the
 * ticket web page. Each test opens its screen with the single extra that screen reads and waits
 * until the list count or a view shows the server reply. Where one screen starts another, the
 * started intent is taken from a shadow and handed to Robolectric to build the next screen. The
 * outcome is then read back from the server through post.
 */
package com.fenrenix.pogo.findact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;
import com.fenrenix.pogo.ui.activity.findact.ImageActivity;
import com.fenrenix.pogo.ui.activity.findact.NetTicketLinkActivity;
import com.fenrenix.pogo.ui.activity.findact.PsWanToGoActivity;
import com.fenrenix.pogo.ui.activity.findact.ShowBandActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The screens a show opens: who wants to go, its bands, its poster, its ticket site. */
public class ShowPartsJobsTest extends ServerTest {
    /**
     * The extra key differs from screen to screen, so callers name it; setup() runs the full
     * lifecycle before the activity is returned.
     */
    private static <T extends Activity> T open(Class<T> c, String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static android.view.View row(ListView list, int position) {
        // populateItems lays out the list so getChildAt can return a row. Each call lays the rows
        // out again, so a row fetched after a data change shows the new values, as the band count
        // poll relies on.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    @Test
    public void whoWantsToGoAndFollowOne() {
        String auth = loginAs("13800000001").get("auth").getAsString();
        PsWanToGoActivity a = open(PsWanToGoActivity.class, "pswant_aid", "a1");
        ListView list = a.findViewById(R.id.lv_act_pswant);
        waitFor(() -> list.getAdapter().getCount() == 3); // two people and the footer
        android.view.View u2 = row(list, 0);
        assertEquals("小鹿", ((TextView) u2.findViewById(R.id.item_user_txt_name)).getText().toString());
        u2.findViewById(R.id.item_user_rlayout_main).performClick();
        // The row click starts the profile from this activity, so the intent is read from its
        // shadow and then used to build OtherPersonActivity.
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(OtherPersonActivity.class.getName(), profile.getComponent().getClassName());

        Activity p = Robolectric.buildActivity(OtherPersonActivity.class, profile).setup().get();
        // Waiting for the header title ensures the profile has loaded before the follow button is
        // pressed.
        waitFor(() -> ((TextView) p.findViewById(R.id.tv_act_personinfo_headtitle)).getText().length() > 0);
        p.findViewById(R.id.ll_acps_follow).performClick();
        // Polls the server relation rather than the screen; follow becomes "1" only once the
        // follow request has been handled.
        waitFor(() -> post("api5/user_relation", "auth=" + auth + "&uid=u2").getAsJsonObject("msg")
                .get("follow").getAsString().equals("1"));
    }

    @Test
    public void bandsOfShowAndFollowOne() {
        loginAs("13800000001");
        ShowBandActivity a = open(ShowBandActivity.class, "aid", "a1");
        ListView list = a.findViewById(R.id.lv_act_showband);
        waitFor(() -> list.getAdapter().getCount() == 3); // two bands and the footer
        android.view.View b2 = row(list, 1);
        assertEquals("痛仰", ((TextView) b2.findViewById(R.id.tv_search_bank_name)).getText().toString());
        // Band b2 starts with one fan; the collect click should raise it to 2, both in the row and
        // in the server's band detail.
        assertEquals("1", ((TextView) b2.findViewById(R.id.tv_adp_collectnum)).getText().toString());
        b2.findViewById(R.id.ll_adp_act_collect).performClick();
        // The row is fetched again on every poll, because the adapter may rebuild its views after
        // the reply and an old row reference would keep the old count.
        waitFor(() -> "2".equals(((TextView) row(list, 1).findViewById(R.id.tv_adp_collectnum)).getText().toString()));
        assertEquals(2, post("api6/band_detail", "bid=b2").getAsJsonObject("msg").get("fan").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the README's run draws it
    public void posterFullScreenAndSave() throws Exception {
        // External storage is marked mounted because the save is expected to land in
        // NewPogo.photoDir, as checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs("13800000001");
        ActInfoActivity show = open(ActInfoActivity.class, "act_aid", "a1");
        waitFor(() -> ((TextView) show.findViewById(R.id.tv_act_actinfo_title)).getText().length() > 0);
        // The poster click starts ImageActivity from the application context, so the intent is
        // read from the application's shadow.
        show.findViewById(R.id.iv_act_actinfo_img).performClick();
        Intent poster = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImageActivity a = Robolectric.buildActivity(ImageActivity.class, poster).setup().get();
        // The downloaded poster is cached in the app's files as the hash code of the
        // "action_img_url" extra plus ".urlimage". Its length is compared with the saved copy, so
        // the saved file must hold as many bytes as the download.
        File cache = a.getFileStreamPath(poster.getStringExtra("action_img_url").hashCode() + ".urlimage");
        ImageView image = a.findViewById(R.id.img_image);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable); // the poster, downloaded and shown
        a.findViewById(R.id.common_title_layout_right).performClick();
        assertEquals("图片保存成功！", ShadowToast.getTextOfLatestToast());
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1); // the saved file, announced to the gallery
        // The data URI of the last broadcast names the saved file, so its path leads to the copy
        // on disk.
        File saved = new File(scan.getData().getPath());
        assertEquals(new File(NewPogo.photoDir), saved.getParentFile());
        assertEquals(cache.length(), saved.length());
    }

    @Test
    public void netTicketLinkOpensInWebView() {
        loginAs("13800000001");
        String url = "http://tickets.example/a2";
        // Setting buyUrl in the server store before opening makes the detail reply carry a ticket
        // link. The button label then changes to the purchase text, and waiting for that label
        // marks the link as loaded.
        server.store().shows.get("a2").addProperty("buyUrl", url);
        ActInfoActivity show = open(ActInfoActivity.class, "act_aid", "a2");
        TextView ticket = show.findViewById(R.id.tv_fra_actinfo_ticketlink);
        waitFor(() -> "购票".equals(ticket.getText().toString()));
        show.findViewById(R.id.ll_fra_actinfo_ticketlink).performClick();
        Intent link = shadowOf(show).getNextStartedActivity();
        NetTicketLinkActivity a = Robolectric.buildActivity(NetTicketLinkActivity.class, link).setup().get();
        WebView web = a.findViewById(R.id.act_user_agreement_webview);
        // The WebView must load exactly the stored URL, with nothing added or changed.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
