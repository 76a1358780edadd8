/*
 * Exercises private messaging on two paths: the conversation screen built on RongIMClient, reached
 * from a profile or the main screen, and the ChatActivity screen, which keeps messages in Db4o and
 * pushes them to the test server. Tests log in as the first user, open screens through
 * Robolectric, and move on through follow, which checks what each started intent resolves to
 * before opening it. Rows are read after populateItems lays out a list's children, and waitFor
 * polls for answers from the server or the chat client. settle runs after each test, so late
 * replies do not leak into the next one.
 */
package com.fenrenix.pogo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ServerTest;
import com.fenrenix.pogo.dao.Db4o;
import com.fenrenix.pogo.entity.ChatHistoryEntity;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.mine.ChatActivity;
import com.fenrenix.pogo.ui.activity.mine.ChatImageActivity;
import com.fenrenix.pogo.ui.activity.mine.PrivateChatActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.rong.RongActivity;
import com.fenrenix.pogo.ui.activity.rong.SOSOLocationActivity;
import com.fenrenix.pogo.ui.activity.rong.photo.PhotoActivity;
import com.fenrenix.pogo.ui.activity.searchpofriend.SearchPoFriendActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;
import com.fenrenix.pogo.ui.adapter.UserAdapter;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class ChatJobsTest extends ServerTest {

    /** Lets replies still on their way land in this test, not the next one. */
    @After
    public void settle() {
        // Waits half a second of wall-clock time through waitFor, so work it runs while polling
        // can finish before the next test starts.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The activity is built with the given intent and run through to resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The activity an implicit intent the app started resolves to, opened with it. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the next intent the app started from the activity's shadow; the app is expected to
        // have started one.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Resolves the intent through the package manager, so it must match a manifest entry for
        // the expected class or the assertion fails.
        assertEquals(expected.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(next, 0).activityInfo.name);
        // Opens the new screen with the very intent the app started, so its extras and data arrive
        // as the app set them.
        return open(expected, next);
    }

    private static void confirmDialog() {
        // Assumes the latest dialog has the confirm button and presses it.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_dialog_login_setting).performClick();
    }

    /** Logs in and lets the main screen (on tab) connect to the chat service, as after a login. */
    private static MainActivity connect(int tab) {
        // The chat token from the login reply is stored before the main screen is built, so the
        // screen finds it when it starts.
        PrefsUtils.put("rongim_token", loginAs("13800000001").get("token").getAsString());
        MainActivity main = open(MainActivity.class, new Intent().putExtra("main-intent", tab));
        // A current user id on the chat client shows that the connection has completed.
        waitFor(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        return main;
    }

    /**
     * Logs in without connecting the chat client, for tests that only need the follow button.
     */
    private RongActivity conversationFromProfile() {
        loginAs("13800000001");
        return chatFromProfile();
    }

    private RongActivity chatFromProfile() {
        OtherPersonActivity profile = open(OtherPersonActivity.class, new Intent().putExtra("other_id", "u2"));
        // Waits for the profile's user to load before the message button is tapped.
        waitFor(() -> profile.user != null);
        profile.findViewById(R.id.ll_acps_privatemsg).performClick();
        RongActivity rong = follow(profile, RongActivity.class);
        // The follow label filling in shows that the follow state for the peer has loaded.
        waitFor(() -> !text(rong, R.id.common_title_txt_right2).isEmpty());
        return rong;
    }

    /**
     * Asks the server about the relation between the logged-in user and u2; true only when follow
     * is "1".
     */
    private boolean follows() {
        return post("api5/user_relation", "auth=" + PrefsUtils.get("key-user-auth", "") + "&uid=u2")
                .getAsJsonObject("msg").get("follow").getAsString().equals("1");
    }

    /** The chat screen's message (or conversation) list, its rows laid out. */
    private static ListView rows(Activity a) {
        ListView list = a.findViewById(android.R.id.list);
        // populateItems lays out the adapter's rows as children, so getChildAt can reach them.
        shadowOf(list).populateItems();
        return list;
    }

    private static String row(ListView list, int i, int id) {
        shadowOf(list).populateItems();
        // Lays out again before reading, since the list may have changed; i is a child index,
        // which equals the adapter position only while every row fits.
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    private static void tapRow(ListView list, int i) {
        // Passes the child view, its position and its item id, as a real tap would.
        list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
    }

    private static void tapButton(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Collects views whose text contains the label; clicking the first throws
        // IndexOutOfBoundsException when none match.
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void send(Activity a, String text) {
        ((TextView) a.findViewById(android.R.id.edit)).setText(text);
        // button1 is the conversation screen's send button, and edit its input box.
        a.findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void conversationFromProfileSendsTwoTexts() {
        // Connects first, so the conversation screen has a live client to send through.
        connect(3);
        RongActivity rong = chatFromProfile();
        assertEquals("小鹿", text(rong, R.id.common_title_center_txt_title));
        assertEquals("+关注", text(rong, R.id.common_title_txt_right2));
        // The two texts should be listed in the order sent and kept in the client's history with
        // the first user as sender.
        send(rong, "你好");
        send(rong, "今晚见");
        ListView list = rows(rong);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("你好", row(list, 0, android.R.id.text2));
        assertEquals("今晚见", row(list, 1, android.R.id.text2));
        // Reads the client's stored history, not just the screen.
        List<Message> stored = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "u2");
        assertEquals("今晚见", ((TextMessage) stored.get(1).getContent()).getContent());
        assertEquals("u1", stored.get(1).getSenderUserId());
    }

    @Test
    public void photoSentWithPhotoButtonOpensByTap() throws Exception {
        connect(3);
        RongActivity rong = chatFromProfile();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40 by 30 PNG, so the photo viewer can decode it.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://gallery.example/images/7");
        // The content resolver now serves these PNG bytes for the picked uri.
        shadowOf(rong.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        tapButton(rong, "图片");
        // Answers the picker intent the button started with the picked uri, as a gallery would.
        shadowOf(rong).receiveResult(shadowOf(rong).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        ListView list = rows(rong);
        assertEquals("[图片]", row(list, 0, android.R.id.text2));
        tapRow(list, 0);
        PhotoActivity photo = follow(rong, PhotoActivity.class);
        // The viewer is expected to get the picked local uri as its photo extra.
        assertEquals(picked, photo.getIntent().getParcelableExtra("photo"));
        // Polls because the viewer loads the image asynchronously.
        waitFor(() -> ((ImageView) photo.findViewById(R.id.de_photo_image)).getDrawable() != null);
    }

    @Test
    public void currentLocationSentAndOpenedByTap() {
        connect(3);
        RongActivity rong = chatFromProfile();
        tapButton(rong, "位置");
        SOSOLocationActivity pick = follow(rong, SOSOLocationActivity.class);
        // Waits until the picker has resolved its address.
        waitFor(() -> text(pick, R.id.de_soso_address).equals("北京市东城区东长安街"));
        // The title's right button confirms the pick and sends it.
        pick.findViewById(R.id.common_title_layout_right).performClick();
        ListView list = rows(rong);
        assertEquals("[位置] 北京市东城区东长安街", row(list, 0, android.R.id.text2));
        tapRow(list, 0);
        // Tapping the location message opens the same screen to display it, with the stored
        // address and coordinates.
        SOSOLocationActivity shown = follow(rong, SOSOLocationActivity.class);
        assertEquals("北京市东城区东长安街", text(shown, R.id.de_soso_address));
        assertEquals("纬度 39.915  经度 116.404", text(shown, R.id.de_soso_coordinate));
    }

    @Test
    public void guestTapOnPrivateMessageDoesNotCrash() {
        // No login and no chat connection here: a tap on the message button should end in a toast
        // and an empty list, not a crash.
        OtherPersonActivity profile = open(OtherPersonActivity.class, new Intent().putExtra("other_id", "u2"));
        waitFor(() -> profile.user != null);
        profile.findViewById(R.id.ll_acps_privatemsg).performClick();
        RongActivity rong = follow(profile, RongActivity.class);
        waitFor(() -> "网络不好,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(rong).getAdapter().getCount());
    }

    @Test
    public void followAndUnfollowPeerInConversation() {
        RongActivity rong = conversationFromProfile();
        // The first tap follows the peer; the second asks for confirmation before unfollowing.
        rong.findViewById(R.id.common_title_layout_right).performClick();
        waitFor(() -> text(rong, R.id.common_title_txt_right2).equals("已关注"));
        // The follow is checked on the server as well as on the label.
        assertTrue(follows());
        rong.findViewById(R.id.common_title_layout_right).performClick();
        confirmDialog();
        waitFor(() -> text(rong, R.id.common_title_txt_right2).equals("+关注"));
        assertFalse(follows());
    }

    @Test
    public void peerWhoBlockedMeRefusesFollowAndMessages() {
        // The second user blocks the first straight on the server, with auth from the server's own
        // sign-in.
        post("api3/black_handle", "auth=" + server.signIn("u2") + "&tid=u1&black=1");
        RongActivity rong = conversationFromProfile();
        rong.findViewById(R.id.common_title_layout_right).performClick();
        // The follow attempt is refused with a toast and the label stays unchanged.
        waitFor(() -> "对方已将你拉黑，无法关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+关注", text(rong, R.id.common_title_txt_right2));

        // The ChatActivity path must refuse as well.
        ChatActivity chat = chatWithU2();
        ((TextView) chat.findViewById(R.id.activity_chat_send_edit)).setText("在吗");
        chat.findViewById(R.id.activity_chat_send_ok_btn).performClick();
        waitFor(() -> "对方已将你拉黑，无法发送消息".equals(ShadowToast.getTextOfLatestToast()));
        // The stored outgoing message ends with sendState 6 here, unlike the 5 reached by a
        // successful send, and nothing reaches the server store.
        waitFor(() -> Db4o.<ChatInfoEntity>queryByField("uid_to", "u2", ChatInfoEntity.class).get(0).sendState == 6);
        assertTrue(server.store().messages.isEmpty());
    }

    @Test
    public void privateMessagesListConversationOpens() {
        MainActivity main = connect(3);
        // Puts an incoming message into the client as if sent by the second user to the first.
        RongIMClient.deliver("u2", Conversation.ConversationType.PRIVATE, "u1", TextMessage.obtain("在吗")); // from 小鹿's phone
        // Opens the conversation list from the main screen.
        main.findViewById(R.id.ll_acps_private).performClick();
        RongActivity list = follow(main, RongActivity.class);
        assertEquals("私信", text(list, R.id.common_title_center_txt_title));
        ListView conversations = rows(list);
        // The row's name is polled because the peer's nick fills in only after it loads.
        waitFor(() -> row(conversations, 0, android.R.id.text1).equals("小鹿"));
        assertEquals("在吗", row(conversations, 0, android.R.id.text2));
        tapRow(conversations, 0);
        // Tapping a conversation starts a further RongActivity for that conversation, which
        // already holds the delivered text.
        RongActivity chat = follow(list, RongActivity.class);
        assertEquals("在吗", row(rows(chat), 0, android.R.id.text2));
    }

    @Test
    public void portraitTapInConversationOpensThatUser() {
        connect(3);
        // Seeds an incoming message, so row 0 is the peer's and row 1 the one sent below.
        RongIMClient.deliver("u2", Conversation.ConversationType.PRIVATE, "u1", TextMessage.obtain("在吗"));
        RongActivity rong = chatFromProfile();
        send(rong, "你好");
        ListView list = rows(rong);
        // Tapping a portrait should open the peer's profile for the peer's message, and the
        // timeline with one's own id for one's own.
        list.getChildAt(0).findViewById(android.R.id.icon).performClick();
        Intent peer = started(rong);
        assertEquals(OtherPersonActivity.class.getName(), peer.getComponent().getClassName());
        assertEquals("u2", peer.getStringExtra("other_id"));
        list.getChildAt(1).findViewById(android.R.id.icon).performClick();
        Intent own = started(rong);
        assertEquals(TimeLineActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("u1", own.getStringExtra("timeline-intent"));
    }

    private ChatActivity chatWithU2() {
        return open(ChatActivity.class, new Intent().putExtra("chat-intent-uid", "u2")
                .putExtra("chat-intent-nick", "小鹿"));
    }

    private List<ChatHistoryEntity> conversations() {
        // Conversation histories stored locally under the logged-in user's auth.
        return Db4o.queryByField("auth", PrefsUtils.get("key-user-auth", ""), ChatHistoryEntity.class);
    }

    @Test
    public void sentTextIsStoredAndPushed() {
        loginAs("13800000001");
        ChatActivity chat = chatWithU2();
        ((TextView) chat.findViewById(R.id.activity_chat_send_edit)).setText("今晚见");
        chat.findViewById(R.id.activity_chat_send_ok_btn).performClick();
        // Polls because the local history is written only once the send has gone through.
        waitFor(() -> !conversations().isEmpty());
        assertEquals("今晚见", conversations().get(0).content);
        // The push is expected to be the first message in the server store.
        JsonObject pushed = server.store().messages.get(0);
        assertEquals("u1", pushed.get("uid").getAsString());
        assertEquals("今晚见", pushed.get("content").getAsString());
        // A successful send leaves the stored message with sendState 5.
        waitFor(() -> Db4o.<ChatInfoEntity>queryByField("uid_to", "u2", ChatInfoEntity.class).get(0).sendState == 5);
    }

    @Test
    public void textFromFirstChatReachesItsPeerAfterASecondChatOnTopIsClosed() {
        // A third user is added to the store, so a second chat can be opened with them.
        JsonObject drummer = new JsonObject();
        drummer.addProperty("uid", "u3");
        drummer.addProperty("nick", "鼓手");
        server.store().users.put("u3", drummer);
        loginAs("13800000001");
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chat-intent-uid", "u2").putExtra("chat-intent-nick", "小鹿")).setup();
        // The first screen is paused and stopped, as when another screen opens on top of it.
        first.pause().stop();
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chat-intent-uid", "u3")
                .putExtra("chat-intent-nick", "鼓手")).setup().pause().stop().destroy(); // opened on top, then back
        // The first screen returns to resumed, as when the user comes back to it.
        first.restart().start().resume();
        ((TextView) first.get().findViewById(R.id.activity_chat_send_edit)).setText("今晚见");
        first.get().findViewById(R.id.activity_chat_send_ok_btn).performClick();
        waitFor(() -> !server.store().messages.isEmpty());
        // After the second screen has been destroyed, the first screen's send must still be
        // addressed to its own peer, u2.
        assertEquals("u2", server.store().messages.get(0).get("uid_to").getAsString());
    }

    @Test
    public void galleryPhotoIsUploadedAndStored() throws Exception {
        loginAs("13800000001");
        ChatActivity chat = chatWithU2();
        // A real PNG on disk, since the cursor below hands out its path.
        File png = File.createTempFile("gallery", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://gallery.example/images/7");
        // The cursor reports a first row whose every string column is the temp file's path, so any
        // column the app reads yields that path.
        shadowOf(chat.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return png.getPath(); }
            @Override public void close() { }
        });
        chat.findViewById(R.id.activity_chat_send_add_picture).performClick();
        // Answers the picker intent the button started with the picked uri.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        waitFor(() -> !server.store().messages.isEmpty());
        JsonObject pushed = server.store().messages.get(0);
        // The push must carry type "2" and content holding the upload path the server gave the
        // image.
        assertEquals("2", pushed.get("type").getAsString());
        assertTrue(pushed.get("content").getAsString().contains("/upload/"));
        waitFor(() -> !conversations().isEmpty());
        // The local history shows the "图片" text for the image, not its address.
        assertEquals("图片", conversations().get(0).content);
    }

    /**
     * Stores an already sent outgoing image message to u2 straight in Db4o, so the chat screen
     * opens with it.
     */
    private static void storeImage(String url, long date) {
        ChatInfoEntity e = new ChatInfoEntity();
        e.auth = PrefsUtils.get("key-user-auth", "");
        e.uid_to = "u2";
        e.type = 2;
        e.isUser = true;
        e.sendState = 5;
        e.date = date;
        e.content = url;
        e.scale = "40*30";
        Db4o.storeAll(new ChatInfoEntity[] { e });
    }

    @Test
    public void conversationImagesOpenFromChat() {
        loginAs("13800000001");
        // Two images, dated 1000 and 2000, to be shown in the chat.
        storeImage("http://api.concerts.example/img/a.png", 1000);
        storeImage("http://api.concerts.example/img/b.png", 2000);
        ChatActivity chat = chatWithU2();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.activity_chat_listview)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 3); // the pull-to-refresh header and two images
        shadowOf(list).populateItems();
        // Taps the image on the last row, which the viewer is expected to count as the second of
        // two.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.adapter_chat_msg_image_layout_right).performClick();
        ChatImageActivity images = follow(chat, ChatImageActivity.class);
        assertEquals("2/2", text(images, R.id.activity_chat_image_title_left_num));
    }

    @Test
    public void storedConversationIsDeleted() {
        loginAs("13800000001");
        // Two conversation histories for the logged-in user, with u2 and u3, are stored straight
        // in Db4o.
        for (String uid : new String[] { "u2", "u3" }) {
            ChatHistoryEntity h = new ChatHistoryEntity();
            h.auth = PrefsUtils.get("key-user-auth", "");
            h.uid = uid;
            h.nick = uid;
            Db4o.storeAll(h);
        }
        PrivateChatActivity screen = open(PrivateChatActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.act_privatechat_lv_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        // Calls the long-click listener directly for the first row, then confirms the dialog it
        // opens.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirmDialog();
        // Both the list and the stored histories drop from two to one.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, conversations().size());
    }

    @Test
    public void nearbyUsersFilteredByGender() {
        // Waits for a location in prefs first, so the nearby search has a position to measure
        // from.
        waitFor(() -> !PrefsUtils.get("Location_Longitude", "").isEmpty());
        JsonObject man = new JsonObject();
        man.addProperty("uid", "u3");
        man.addProperty("nick", "鼓手");
        // u3 has sex 1 and a GPS pair, so it becomes a second nearby user.
        man.addProperty("sex", 1);
        JsonArray gps = new JsonArray();
        gps.add("116.420");
        gps.add("39.920");
        man.add("gps", gps);
        server.store().users.put("u3", man);
        loginAs("13800000001");
        SearchPoFriendActivity screen = open(SearchPoFriendActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.act_searchpofriend_lv_list);
        // The list's adapter wraps the UserAdapter under a header, so counts are read from the
        // unwrapped adapter.
        UserAdapter adapter = (UserAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() == 2); // the hot users first
        // Switches to nearby users; the same two are expected back, now with distances set.
        screen.findViewById(R.id.act_searchpofriend_ll_nearpeople).performClick();
        waitFor(() -> adapter.getCount() == 2 && adapter.getUser(0).dis > 0); // nearest first, with distances
        // The title button opens a filter dialog, and its second item picks a gender.
        screen.findViewById(R.id.commont_title_right_llayout_btn2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_item2_name).performClick(); // 女
        // Only one user should remain: the second test user, still with a distance.
        waitFor(() -> adapter.getCount() == 1);
        assertEquals("小鹿", adapter.getUser(0).nick);
        assertTrue(adapter.getUser(0).dis > 0);
    }
}
