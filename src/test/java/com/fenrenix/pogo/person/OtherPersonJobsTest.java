/*
 * Opens another user's profile and drives follow, unfollow, block and the signed-in shows' band
 * grades, checking each outcome at the server through post(). The field other holds the profile
 * under test, and text() reads its views. A profile is taken as loaded once its head title shows
 * the user's name; the last test holds the server's data lock so that taps happen before that.
 */
package com.fenrenix.pogo.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.myself.GradeShowActivity;
import com.fenrenix.pogo.ui.activity.myself.SignActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OtherPersonJobsTest extends ServerTest {
    /**
     * Set by each test before text() is used.
     */
    private OtherPersonActivity other;

    /** u1 opens u2's profile. */
    private String openU2() {
        String auth = loginAs("13800000001").get("auth").getAsString();
        other = Robolectric.buildActivity(OtherPersonActivity.class, new Intent().putExtra("other_id", "u2")).setup().get();
        waitFor(() -> text(R.id.tv_act_personinfo_headtitle).equals("小鹿"));
        return auth;
    }

    private String text(int id) {
        return ((TextView) other.findViewById(id)).getText().toString();
    }

    @Test
    public void openAnotherUserAndFollowThem() {
        String auth = openU2();
        assertEquals("0", text(R.id.tv_act_personinfo_fans));
        other.findViewById(R.id.ll_acps_follow).performClick();
        // user.follow is the screen's own record; follows() then checks that the server agrees.
        waitFor(() -> "1".equals(other.user.follow));
        assertEquals("1", follows(auth));
        other.findViewById(R.id.ll_acps_follow).performClick(); // unfollowing asks first
        // In the confirm dialog tv_dialog_login_setting is the confirming action, here for
        // unfollowing and below for blocking.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_login_setting).performClick();
        waitFor(() -> "0".equals(other.user.follow));
        assertEquals("0", follows(auth));
    }

    private String follows(String auth) {
        return post("api5/user_relation", "auth=" + auth + "&uid=u2").getAsJsonObject("msg").get("follow").getAsString();
    }

    @Test
    public void signInRowOpensTheShowsWentToAndABandGradeIsStored() {
        String auth = loginAs("13800000002").get("auth").getAsString();
        post("api3/act_favor", "auth=" + auth + "&aid=a4"); // u2 went to a4 too, as u1 did
        other = Robolectric.buildActivity(OtherPersonActivity.class, new Intent().putExtra("other_id", "u1")).setup().get();
        waitFor(() -> text(R.id.tv_act_personinfo_headtitle).equals("摇滚青年"));
        other.findViewById(R.id.ll_acps_do).performClick();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
        ListView shows = sign.findViewById(R.id.lv_act_sign);
        waitFor(() -> shows.getAdapter().getCount() == 1 + 1); // a4 and the footer
        shows.getAdapter().getView(0, null, shows).findViewById(R.id.ll_act_sign_grade).performClick();
        GradeShowActivity grade = Robolectric.buildActivity(GradeShowActivity.class, shadowOf(sign).getNextStartedActivity()).setup().get();
        ListView bands = grade.findViewById(R.id.lv_act_grade_show);
        waitFor(() -> bands.getAdapter().getCount() == 2); // 新裤子, 刺猬
        shadowOf(bands).performItemClick(0);
        AlertDialog stars = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) ((ViewGroup) shadowOf(stars).getView()).getChildAt(0)).setRating(4);
        stars.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first band of a4 must now carry a grade of 4 at the server, as read back through
        // sign_act_bands.
        waitFor(() -> post("api3/sign_act_bands", "auth=" + auth + "&aid=a4").getAsJsonArray("msg").get(0).getAsJsonObject().get("grade").getAsFloat() == 4f);
    }

    @Test
    public void whoBlockedYouCannotBeFollowed() {
        // u2 blocks u1 at the server, signing in through server.signIn rather than the screens,
        // before u1 opens the profile.
        post("api3/black_handle", "auth=" + server.signIn("u2") + "&tid=u1&black=1");
        String auth = openU2();
        other.findViewById(R.id.ll_acps_follow).performClick();
        waitFor(() -> "对方已将你拉黑，无法关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", follows(auth));
    }

    @Test
    public void blockAUser() {
        String auth = openU2();
        // The title bar's right view asks to block this user, and the dialog's confirm view does
        // it.
        other.findViewById(R.id.common_title_layout_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_login_setting).performClick();
        waitFor(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("u2", post("api3/black_list", "auth=" + auth).getAsJsonArray("msg").get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void timelineAndBlockTappedBeforeTheProfileArrives() {
        loginAs("13800000001");
        synchronized (server.store()) { // the stand-in answers nothing while the test holds its data
            other = Robolectric.buildActivity(OtherPersonActivity.class, new Intent().putExtra("other_id", "u2")).setup().get();
            // With the lock held the profile cannot load, so user is still null. Timeline and
            // block are both tapped in that state and must start nothing.
            assertNull(other.user);
            other.findViewById(R.id.ll_acps_timeline).performClick();
            other.findViewById(R.id.common_title_layout_right).performClick();
        }
        assertNull(shadowOf(other).getNextStartedActivity());
        // Once the lock is released the profile still loads as usual.
        waitFor(() -> text(R.id.tv_act_personinfo_headtitle).equals("小鹿"));
    }
}
