/*
 * Covers the timeline tab of MainActivity against the server's seed posts: reading, liking,
 * commenting, deleting, reporting, publishing with a photo, paging on the newest and followed
 * tabs, the likers screen, and the publish guards. Most tests sign in with loginAs, open the tab
 * with openTimeline, act on rows fetched afresh through row(), and check both the drawn text and
 * the server's store. Adapter counts include the pull-to-refresh header and the footer, so 1 + n +
 * 1 means n posts are loaded. The seed holds three posts; p1 is u1's own and has one like.
 */
package com.fenrenix.pogo.time;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.entity.MessageEntity;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.time.ClickZanPersonActivity;
import com.fenrenix.pogo.ui.activity.time.MessageEditNewActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

public class TimeLineJobsTest extends ServerTest {
    private MainActivity main;
    private ListView list;

    /** The timeline tab of the main screen, its list loaded. */
    private void openTimeline() {
        // Extra 2 for "main-intent" opens main on the timeline tab.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("main-intent", 2)).setup().get();
        list = ((PullToRefreshListView) main.findViewById(R.id.fra_time_ptrlv_main_time_line)).getRefreshableView();
        // A count above 2 means at least one post sits between the header and the footer.
        waitFor(() -> list.getAdapter().getCount() > 2);
    }

    /** The i-th post's row as drawn (the list's first row is the pull header). */
    private View row(int i) {
        // Lays the rows out so getChildAt can find them. Because this runs on every call, a row
        // must be fetched again after a change rather than kept; the waitFor conditions call row()
        // each time for that reason.
        shadowOf(list).populateItems();
        // Only rows laid out on screen are children, so a large i can give null.
        return list.getChildAt(1 + i);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void seeThePosts() {
        loginAs("13800000001");
        openTimeline();
        assertEquals("今晚MAO太燃了！", text(row(0), R.id.item_main_tl_txt_content)); // most liked first
        assertEquals("摇滚青年", text(row(0), R.id.item_main_tl_txt_name));
        // The seed's single like on p1.
        assertEquals("1人", text(row(0), R.id.act_details_txt_zan_num));
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
    }

    private void confirm() {
        // Needs a dialog from the step before; clicks its confirm view.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_login_setting).performClick();
    }

    @Test
    public void likeAndUnlikeAPost() {
        loginAs("13800000001");
        openTimeline();
        click(row(0), R.id.item_main_tl_dialog_llayout_zan);
        // The first click likes the post (1 to 2), the second unlikes it.
        waitFor(() -> text(row(0), R.id.act_details_txt_zan_num).equals("2人"));
        assertTrue(likers("p1").contains("u1"));
        click(row(0), R.id.item_main_tl_dialog_llayout_zan);
        waitFor(() -> text(row(0), R.id.act_details_txt_zan_num).equals("1人"));
        assertFalse(likers("p1").contains("u1"));
    }

    private String likers(String tid) {
        // Returns the msg JSON as text, for substring checks.
        return post("api3/zan_list", "tid=" + tid).get("msg").toString();
    }

    @Test
    public void commentOnAPostAndDeleteTheComment() {
        loginAs("13800000001");
        openTimeline();
        // Opens the reply box for p2 (row 1); the box lives in main.
        click(row(1), R.id.comment);
        ((EditText) main.findViewById(R.id.act_details_et_reply)).setText("一起排");
        main.findViewById(R.id.act_details_txt_send).performClick();
        waitFor(() -> ((ViewGroup) row(1).findViewById(R.id.act_details_llayout_reply_list)).getChildCount() == 1);
        // The only comment in the store, so iterator().next() reaches it.
        assertEquals("p2", server.store().comments.values().iterator().next().get("tid").getAsString());
        ((ViewGroup) row(1).findViewById(R.id.act_details_llayout_reply_list)).getChildAt(0).performClick();
        confirm();
        waitFor(() -> server.store().comments.isEmpty());
        waitFor(() -> row(1).findViewById(R.id.act_details_llayout_reply_list).getVisibility() == View.GONE);
    }

    @Test
    public void deleteOnesOwnPost() {
        loginAs("13800000001");
        openTimeline();
        click(row(0), R.id.angry_btn); // p1 is u1's own: the button deletes
        confirm();
        // Header and footer, plus the two posts left after p1 is deleted.
        waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        assertFalse(server.store().posts.containsKey("p1"));
        assertEquals("排队等进场", text(row(0), R.id.item_main_tl_txt_content));
    }

    @Test
    public void reportAPost() {
        loginAs("13800000001");
        openTimeline();
        click(row(1), R.id.report);
        // Waits for the dialog that carries util_dialog_msg; until the report reply arrives, the
        // latest dialog may be null or another one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_msg) != null);
        assertEquals("举报成功,我们会尽快处理!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.util_dialog_msg));
        // The first and only report in the store.
        assertEquals("p2", server.store().reports.get(0).get("tid").getAsString());
    }

    @Test
    public void publishAPostWithAPhotoAndSeeItInTheList() throws Exception {
        loginAs("13800000001");
        openTimeline();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        MessageEntity message = new MessageEntity();
        // The photo goes in by its local path through the "message-intent" extra.
        message.fileImgUrl = photo.getPath();
        MessageEditNewActivity edit = Robolectric.buildActivity(MessageEditNewActivity.class,
                new Intent().putExtra("message-intent", message)).setup().get();
        ((EditText) edit.findViewById(R.id.act_message_edit_et_new_content)).setText("返场了");
        // The right-hand title button publishes.
        edit.findViewById(R.id.common_title_layout_right).performClick();
        waitFor(edit::isFinishing);
        JsonObject post = server.store().posts.values().stream().filter(p -> p.get("txt").getAsString().equals("返场了")).findFirst().get();
        assertEquals("1", post.get("type").getAsString());
        // Fetching the post's img address and comparing it with the file shows the upload kept
        // every byte.
        assertArrayEquals(FileUtils.readFileToByteArray(photo), IOUtils.toByteArray(new URL(post.get("img").getAsString())));
        waitFor(() -> text(row(0), R.id.item_main_tl_txt_content).equals("返场了")); // the followed tab, one's own first
    }

    @Test
    public void newestShowsItsSecondPageAfterATabSwitch() {
        for (int i = 0; i < 15; i++) { // newer than the seed's three, which make page 2
            JsonObject p = server.store().posts.get("p2").deepCopy();
            p.addProperty("tid", "q" + i);
            p.addProperty("txt", "第" + i + "条");
            server.store().posts.put("q" + i, p);
        }
        openTimeline();
        main.findViewById(R.id.fra_time_rlayout_new).performClick();
        // Newest first, so q14 ("第14条") heads page one.
        waitFor(() -> text(row(0), R.id.item_main_tl_txt_content).equals("第14条"));
        dragUpAtEnd();
        waitFor(() -> list.getAdapter().getCount() == 1 + 18 + 1); // pull header, posts, footer
        // Position 18 is the last of the 18 posts, since the header sits at 0: the oldest seed
        // post, on page two.
        assertEquals("新裤子返场", text(list.getAdapter().getView(18, null, list), R.id.item_main_tl_txt_content));
    }

    /** At the list's end, a drag up, as asks for the next page. */
    private void dragUpAtEnd() {
        // Moves the list to its end, so the drag counts as pulling past it.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // All events share the down time, and t advances 100 ms per event.
        long down = SystemClock.uptimeMillis(), t = down;
        // The finger goes down at y 250 and moves up to 50; x stays at 10.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 250}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, t += 100, e[0], 10, e[1], 0));
        }
        // Gives the next-page load two seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void followedTabRetriesAFailedSecondPage() {
        for (int i = 0; i < 16; i++) { // with the seed's two, 18 of u1's own: page 2 holds 3
            JsonObject p = server.store().posts.get("p3").deepCopy();
            p.addProperty("tid", "q" + i);
            server.store().posts.put("q" + i, p);
        }
        loginAs("13800000001");
        openTimeline();
        // Switches to the followed tab.
        main.findViewById(R.id.fra_time_rlayout_att).performClick();
        // The first page holds 15 of the 18.
        waitFor(() -> list.getAdapter().getCount() == 1 + 15 + 1);
        server.signIn("u1"); // signed in elsewhere: this session's next request is refused
        // The footer view itself, taken before the load.
        View footer = list.getAdapter().getView(1 + 15, null, list);
        // Holding the store's monitor keeps the page request from being answered, so the footer
        // can be checked while the load is still pending.
        synchronized (server.store()) { // no reply until the page is asked for
            dragUpAtEnd();
            assertEquals(View.VISIBLE, footer.getVisibility());
        }
        // The refused reply hides the footer and adds nothing.
        waitFor(() -> footer.getVisibility() == View.GONE);
        assertEquals(1 + 15 + 1, list.getAdapter().getCount());
        // A new sign-in gives a valid auth; the same drag then loads page two, all 18.
        loginAs("13800000001");
        dragUpAtEnd();
        waitFor(() -> list.getAdapter().getCount() == 1 + 18 + 1);
    }

    @Test
    public void seeWhoLikedAPost() {
        loginAs("13800000001");
        ClickZanPersonActivity likers = Robolectric.buildActivity(ClickZanPersonActivity.class,
                new Intent().putExtra("click-zan-intent", "p1")).setup().get();
        ListView people = likers.findViewById(R.id.act_czp_lv_user);
        waitFor(() -> people.getAdapter().getCount() == 1);
        shadowOf(people).populateItems();
        assertEquals("小鹿", text(people.getChildAt(0), R.id.act_searchpofriend_listitem_tv_name));
    }

    @Test
    public void publishingNeedsALoginAndText() {
        openTimeline(); // logged out
        main.findViewById(R.id.common_title_layout_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        loginAs("13800000001");
        MessageEditNewActivity edit = Robolectric.buildActivity(MessageEditNewActivity.class).setup().get();
        edit.findViewById(R.id.common_title_layout_right).performClick();
        // Empty text gets a toast and no request; the store keeps its seed three posts.
        assertEquals("请输入要发表的内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store().posts.size());
    }
}
