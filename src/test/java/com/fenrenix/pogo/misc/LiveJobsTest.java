/*
 * Tests the live section: the video list and its filter by live name, a video's page with its
 * message tab, and a reply on a topic. Screens are built straight from intents with Robolectric
 * and waited on through adapter counts. Posted messages are checked both in the list and in the
 * server's replies store.
 */
package com.fenrenix.pogo.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.entity.LiveEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.ui.activity.live.LiveActivity;
import com.fenrenix.pogo.ui.activity.live.TopicdetailActivity;
import com.fenrenix.pogo.ui.activity.live.VideodetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LiveJobsTest extends ServerTest {
    @Test
    public void listsVideosAndFiltersByLiveName() {
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.act_live_lv_list);
        // Three videos plus the footer.
        waitFor(() -> list.getAdapter().getCount() == 3 + 1);
        // The right title button opens the list of live names, which holds three entries.
        a.findViewById(R.id.common_title_layout_right).performClick();
        ListView names = (ListView) a.findViewById(R.id.act_live_lv_selectlist);
        waitFor(() -> names.getAdapter().getCount() == 3);
        shadowOf(names).populateItems();
        names.performItemClick(names.getChildAt(2), 2, 2); // "", 现场, 访谈
        // The filter leaves one video plus the footer.
        waitFor(() -> list.getAdapter().getCount() == 1 + 1);
        assertEquals("刺猬 专访", ((LiveEntity) list.getAdapter().getItem(0)).name);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(VideodetailActivity.class.getName(), open.getComponent().getClassName());
        // The click starts VideodetailActivity and passes the video's id as the "id" extra.
        assertEquals("v3", open.getStringExtra("id"));
    }

    @Test
    public void opensVideoAndPostsMessage() {
        loginAs("13800000001");
        VideodetailActivity a = Robolectric.buildActivity(VideodetailActivity.class,
                new Intent().putExtra("id", "v1")).setup().get();
        WebView web = (WebView) a.findViewById(R.id.act_live_videowebview_wv_html);
        // The WebView loads a URL ending in the video's id.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("id=v1"));
        a.findViewById(R.id.act_videodetail_ll_message).performClick();
        waitFor(() -> a.findViewById(R.id.fra_videomsg_lv_msg) != null);
        a.findViewById(R.id.act_live_tv_edit).performClick();
        // Sending an empty message shows a toast instead of posting.
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.act_live_edit)).setText("好听");
        a.findViewById(R.id.act_live_tv_edit).performClick();
        ListView list = (ListView) a.findViewById(R.id.fra_videomsg_lv_msg);
        // One message plus two footers. The server store then holds just this reply, with gid set
        // to the video.
        waitFor(() -> list.getAdapter().getCount() == 1 + 2);
        assertEquals("好听", ((ReplyEntity) list.getAdapter().getItem(0)).txt);
        assertEquals("v1", server.store().replies.values().iterator().next().get("gid").getAsString());
    }

    @Test
    public void opensTopicAndReplies() {
        loginAs("13800000002");
        TopicdetailActivity a = Robolectric.buildActivity(TopicdetailActivity.class,
                new Intent().putExtra("id", "tp1").putExtra("which_list", "topic_list")).setup().get();
        ((EditText) a.findViewById(R.id.act_live_topicdetail_et_write)).setText("第一次是在愚公移山");
        a.findViewById(R.id.act_live_topicdetail_rl_send).performClick();
        ListView list = (ListView) a.findViewById(R.id.act_live_topicdetail_lv_usermessage);
        // The new reply is found at position 1, not 0.
        waitFor(() -> list.getAdapter().getCount() == 1 + 1 + 2);
        assertEquals("第一次是在愚公移山", ((ReplyEntity) list.getAdapter().getItem(1)).txt);
        JsonObject held = server.store().replies.values().iterator().next();
        assertEquals("tp1", held.get("gid").getAsString());
        // The stored topic reply carries gid tp1 and type "5", unlike the type=1 used for show
        // messages.
        assertEquals("5", held.get("type").getAsString());
    }
}
