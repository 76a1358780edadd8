package com.fenrenix.pogo.person;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OtherPersonJobsTest extends ServerTest {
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
        waitFor(() -> "1".equals(other.user.follow));
        assertEquals("1", follows(auth));
        other.findViewById(R.id.ll_acps_follow).performClick(); // unfollowing asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_login_setting).performClick();
        waitFor(() -> "0".equals(other.user.follow));
        assertEquals("0", follows(auth));
    }

    private String follows(String auth) {
        return post("api5/user_relation", "auth=" + auth + "&uid=u2").getAsJsonObject("msg").get("follow").getAsString();
    }

    @Test
    public void whoBlockedYouCannotBeFollowed() {
        post("api3/black_handle", "auth=" + server.signIn("u2") + "&tid=u1&black=1");
        String auth = openU2();
        other.findViewById(R.id.ll_acps_follow).performClick();
        waitFor(() -> "对方已将你拉黑，无法关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", follows(auth));
    }

    @Test
    public void blockAUser() {
        String auth = openU2();
        other.findViewById(R.id.common_title_layout_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_login_setting).performClick();
        waitFor(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("u2", post("api3/black_list", "auth=" + auth).getAsJsonArray("msg").get(0).getAsJsonObject().get("uid").getAsString());
    }
}
