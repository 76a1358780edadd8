/*
 * Checks profile editing from the main screen's personal tab: the nickname and signature through
 * the text input screen, sex through a dialog, and the avatar through gallery pick, crop and
 * upload. Because Robolectric starts no real activities, the test builds each launched screen from
 * the intent recorded by its parent and hands results back with receiveResult, as the system
 * would. Edits collect on the profile screen and reach the server only after the profile's result
 * is delivered back to the main screen.
 */
package com.fenrenix.pogo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.person.InputActivity;
import com.fenrenix.pogo.ui.activity.person.PersonInfoActivity;
import com.google.gson.JsonObject;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class ProfileJobsTest extends ServerTest {

    /** Opens the input screen from a row of the profile, types and confirms; the result goes back. */
    private static void input(PersonInfoActivity p, int row, String text) {
        p.findViewById(row).performClick();
        // The recorded request intent serves twice: it builds the input screen and it identifies
        // the request when the result is handed back.
        Intent request = shadowOf(p).getNextStartedActivityForResult().intent;
        InputActivity in = Robolectric.buildActivity(InputActivity.class, request).setup().get();
        ((EditText) in.findViewById(R.id.et_input_act)).setText(text);
        // The right title button confirms the input and sets the screen's result.
        in.findViewById(R.id.common_title_layout_right).performClick();
        // Passes the input screen's result code and intent to the profile's onActivityResult,
        // which updates the row being edited.
        shadowOf(p).receiveResult(request, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
    }

    @Test
    public void editNickSexSignAndAvatarFromMine() throws Exception {
        loginAs("13800000001");
        // The main-intent extra set to 3 opens MainActivity on the tab this test works in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main-intent", 3)).setup().get();
        TextView head = (TextView) main.findViewById(R.id.tv_act_personinfo_headtitle);
        // The header shows the seeded nickname once the user's data has loaded.
        waitFor(() -> "摇滚青年".equals(head.getText().toString()));
        main.findViewById(R.id.ll_act_eidtinfo).performClick();
        // The edit intent is kept so the profile's result can later be routed back to the main
        // screen under the same request.
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        PersonInfoActivity p = Robolectric.buildActivity(PersonInfoActivity.class, edit).setup().get();

        input(p, R.id.ll_actps_nick, "民谣少年");
        input(p, R.id.ll_actps_sign, "周末见");
        p.findViewById(R.id.ll_actps_sex).performClick();
        // The second item of the sex dialog is the one labelled 女; on the server it is stored as
        // sex 0, as asserted at the end.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_item2_name).performClick(); // 女
        assertEquals("女", ((TextView) p.findViewById(R.id.tv_actps_sex)).getText().toString());

        // avatar: gallery pick, then the crop screen writes the square image where it is asked to
        p.findViewById(R.id.ll_actps_headimg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_item_menu_picture_change).performClick();
        IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // An empty temp file is enough to stand as the picked image, since only its Uri is passed
        // on.
        File picked = File.createTempFile("picked", ".jpg");
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(p).getNextStartedActivityForResult().intent;
        // The crop request names where the cropped image must be written; the test writes a few
        // bytes there so there is a file to upload.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileUtils.writeByteArrayToFile(new File(out.getPath()), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Once uploaded, the profile's image field holds a path containing "/upload/".
        waitFor(() -> p.userEntity.img.contains("/upload/"));

        p.findViewById(R.id.common_title_layout_left).performClick(); // back: the mine tab submits the edits
        // Delivering the profile's result to the main screen is what sends the edits to the
        // server, so the nickname changes there only after this call.
        shadowOf(main).receiveResult(edit, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        JsonObject u1 = server.store().users.get("u1");
        waitFor(() -> "民谣少年".equals(u1.get("nick").getAsString()));
        assertEquals("周末见", u1.get("sign").getAsString());
        assertEquals(0, u1.get("sex").getAsInt());
        assertTrue(u1.get("img").getAsString().contains("/upload/"));
    }
}
