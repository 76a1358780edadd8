/*
 * Connects the app to the RongIM chat library through a single instance that init creates. At
 * construction it registers itself as the user, group and location provider and as the
 * conversation and conversation-list listener. registerListeners later adds it as the receive,
 * send and connection listener and sets the input menu providers. User profiles come from
 * preferences, then the local dao, then a network request whose reply UserInfoCallback stores in
 * the dao and, on refresh, in RongIM's cache. Taps become broadcasts or screen launches, and
 * pushes become local notifications.
 */
package com.fenrenix.pogo.ui.activity.rong;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.koushikdutta.ion.Ion;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.EnmsgDao;
import com.fenrenix.pogo.entity.Enmsg;
import com.fenrenix.pogo.entity.RongEntity;
import com.fenrenix.pogo.ui.activity.rong.photo.PhotoActivity;
import com.fenrenix.pogo.ui.activity.rong.photo.PhotoInputProvider;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;
import com.sea_monster.exception.BaseException;

import io.rong.imkit.PushNotificationManager;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

public final class RongConfigurator implements Handler.Callback, ApiCallback, RongIM.ConversationBehaviorListener, RongIM.ConversationListBehaviorListener, RongIM.GroupInfoProvider, RongIM.LocationProvider, RongIM.OnSendMessageListener, RongIM.UserInfoProvider, RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener, RongIMClient.OnReceivePushMessageListener {

    private static final String logTag = RongConfigurator.class.getSimpleName();

    /**
     * Set once by init; getInstance returns null until then.
     */
    private static RongConfigurator instance;
    private Context context;
    private Handler handler;

    /**
     * Holds the last RongEntity that UserInfoCallback parsed; only that callback writes it.
     */
    RongEntity entity = null;
    /**
     * Local user-info table, created in initRongIM. getUserInfo reads it and UserInfoCallback
     * inserts or updates rows.
     */
    EnmsgDao dao = null;

    /**
     * initRongIM runs before the Handler is created, so every provider is registered by the time
     * init returns. The Handler is bound to the thread that calls init, and handleMessage declines
     * every message.
     */
    private RongConfigurator(Context context) {
        this.context = context;
        initRongIM();
        handler = new Handler(this);
    }

    /**
     * Only the first call builds the configurator. Later calls keep that instance even when they
     * pass a different context, and they do nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongConfigurator.class) {
                if (instance == null) {
                    instance = new RongConfigurator(context);
                    System.out.println("========RongCloudEvent=初始化成功========");
                }
            }
        }
    }

    /* 初始化用户信息数据库与融云监听 */
    private void initRongIM() {
        // The dao is built from the application context rather than from whatever context init
        // received.
        dao = new EnmsgDao(context.getApplicationContext());

        // 设置用户信息提供者
        RongIM.setUserInfoProvider(RongConfigurator.this, true);
        // 设置群组信息提供者
        RongIM.setGroupInfoProvider(RongConfigurator.this, true);
        // 会话界面监听
        RongIM.setConversationBehaviorListener(RongConfigurator.this);
        // 设置地理信息提供者
        RongIM.setLocationProvider(RongConfigurator.this);
        // 会话列表监听
        RongIM.setConversationListBehaviorListener(RongConfigurator.this);

    }

    /* 注册融云消息接收与发送监听 */
    public void registerListeners() {
        // 消息接收
        RongIM.getInstance().getRongIMClient();
        // Call this only after init, through getInstance, because getInstance returns null before
        // then. It attaches this object as the listener for received messages, sent messages and
        // connection changes.
        RongIMClientWrapper.setOnReceiveMessageListener(this);
        // 消息发送
        RongIM.getInstance().setSendMessageListener(this);
        // 连接状态监听
        RongIM.getInstance().getRongIMClient();
        RongIMClientWrapper.setConnectionStatusListener(this);

        // 输入框更多功能设置(图片发送,拍摄,位置)
        InputProvider.ExtendProvider[] messageProvider = {new PhotoInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance()), new LocationInputProvider(RongContext.getInstance())};

        // Discussion, group and customer-service chats share this one array. Private chats get
        // their own array holding the same three providers: photo, camera and location.
        InputProvider.ExtendProvider[] groupMessageProvider = {new PhotoInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance()), new LocationInputProvider(RongContext.getInstance())};

        RongIM.getInstance();
        // Each reset replaces the extension providers shown in the input area for one conversation
        // type.
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, messageProvider);
        RongIM.getInstance();
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, groupMessageProvider);
        RongIM.getInstance();
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, groupMessageProvider);
        RongIM.getInstance();
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, groupMessageProvider);
    }

    // 当有消息需要推送至客户端时回调此方法。
    @Override
    @SuppressLint("NewApi")
    public boolean onReceivePushMessage(PushNotificationMessage message) {

        // The push is handed to PushNotificationManager first. After that, this method posts its
        // own notification that opens the conversation list, and it ends by returning true.
        Log.d(logTag, "onReceived-onPushMessageArrive:" + message.getContent());

        PushNotificationManager.getInstance().onReceivePush(message);

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");

        message.getConversationType();

        Uri uri = Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon().appendPath("conversationlist")
                .build();

        intent.setData(uri);
        Log.d(logTag, "onPushMessageArrive-url:" + uri.toString());

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and each push updates
        // its intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification;
        // Notification.Builder does not exist below API 11, so that branch uses the old
        // constructor with setLatestEventInfo. Newer devices use the builder with the app icon as
        // the large icon and all default alerts.
        if (Build.VERSION.SDK_INT < 11) {
            notification = new Notification(RongContext.getInstance().getApplicationInfo().icon, "自定义 notification", System.currentTimeMillis());
            notification.setLatestEventInfo(RongContext.getInstance(), "自定义 title", "这是 Content:" + message.getObjectName(), pendingIntent);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_SOUND;
        } else {

            notification = new Notification.Builder(RongContext.getInstance()).setLargeIcon(getLargeIcon()).setSmallIcon(R.drawable.ic_launcher).setTicker("自定义 notification").setContentTitle("自定义 title")
                    .setContentText("这是 Content:" + message.getObjectName()).setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
        }
        NotificationManager nm = (NotificationManager) RongContext.getInstance().getSystemService(RongContext.NOTIFICATION_SERVICE);

        // The notification id is always 0, so each new push replaces the previous notification
        // rather than adding another.
        nm.notify(0, notification);

        return true;
    }

    private Bitmap getLargeIcon() {

        // Loads the application icon from the package manager and returns its bitmap for the
        // notification's large-icon slot.
        BitmapDrawable bd = (BitmapDrawable) RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager());

        return bd.getBitmap();
    }

    /**
     * Returns null until init has run.
     */
    public static RongConfigurator getInstance() {
        return instance;
    }

    /* 接收消息监听 */
    @Override
    public boolean onReceived(Message message, int i) {
        MessageContent messageContent = message.getContent();

        System.out.println("**********((((((((((((((((" + message.getSenderUserId());
        String senderId = message.getSenderUserId();
        // Each sender gets a preference flag keyed by the current auth value followed by the
        // sender id; for example, auth abc and sender 42 give key abc42. The first message from
        // that sender under that auth sets the flag to 1 and starts a refreshing profile fetch,
        // and later messages skip the request.
        if (!JsonUtil.isEmpty(senderId)) {
            String key = PrefsUtils.get("key-user-auth", "") + senderId;
            int value = PrefsUtils.get(key, 0);
            if (value == 0) {
                PrefsUtils.put(key, 1);
                fetchUserInfo(senderId, true);
            }
        }


        // From here the message is only logged by content type and nothing is stored. The method
        // returns false for every message.
        if (messageContent instanceof TextMessage) { // 文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(logTag, "onReceived-TextMessage:" + textMessage.getContent());
            if (textMessage.getContent().equals("11")) {
                Log.e(logTag, "---onReceived--111111--");
            }
        } else if (messageContent instanceof ImageMessage) { // 图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(logTag, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) { // 语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(logTag, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) { // 图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(logTag, "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof InformationNotificationMessage) { // 小灰条消息
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            Log.d(logTag, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
        } else { // 自定义消息
            Log.d(logTag, "onReceived-其他消息，自己来判断处理");
        }

        return false;
    }

    /* 消息发送的监听 - start */
    // 消息发送前调用。
    @Override
    public Message onSend(Message message) {
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {

        // Only a failed send is inspected. Of the recognised error codes, only a blacklist
        // rejection gives the user feedback, as a short toast (duration 0 is Toast.LENGTH_SHORT).
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                // 不在聊天室。
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                // 不在讨论组。
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                // 不在群组。
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                // 你在他的黑名单中。
                Toast.makeText(context, "你在对方的黑名单中", 0).show();
            }
        }

        // After the status check, the sent content is logged by type, and the method returns false
        // in every case.
        MessageContent messageContent = message.getContent();

        if (messageContent instanceof TextMessage) { // 文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(logTag, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) { // 图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(logTag, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) { // 语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(logTag, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) { // 图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(logTag, "onSent-RichContentMessage:" + richContentMessage.getContent());
        }
        return false;
    }

    /* 消息发送的监听 - end */

    /* 为融云提供用户信息 - start */
    @Override
    public UserInfo getUserInfo(String userId) {

        System.out.println("&&&&&&&&&&&&&&&======" + userId);
        UserInfo userInfo = null;
        // Lookup order is: the logged-in user from preferences, then the dao, then a network
        // request. An empty id returns null without any lookup.
        if (JsonUtil.isEmpty(userId))
            return userInfo;

        // Preferences answer only when the id matches the stored user_id and both the nick and the
        // avatar are non-empty. Otherwise even the current user goes to the dao.
        if (PrefsUtils.get("user_id", "").equals(userId) && !JsonUtil.isEmpty(PrefsUtils.get("user_nick", ""))
                && !JsonUtil.isEmpty(PrefsUtils.get("user_img", ""))) {
            return new UserInfo(userId, PrefsUtils.get("user_nick", ""), Uri
                    .parse(PrefsUtils.get("user_img", "")));
        } else {
            System.out.println("数量======================= " + dao.getAll().size() + " 个");
            // A row already in the dao answers at once with its stored nick and avatar URI.
            Enmsg info = dao.getByUid(userId);
            if (info != null) {
                return new UserInfo(userId, info.nick, Uri.parse(info.img));
            } else {// 请求api接口
                // On a dao miss the request starts with refresh false, so UserInfoCallback will
                // only insert the row when the reply arrives. Because the request is asynchronous,
                // this call returns null.
                fetchUserInfo(userId, false);

                dao.getByUid(userId);
                if (info != null) {
                    userInfo = new UserInfo(userId, info.nick, Uri.parse(info.img));
                }

            }

        }
        return userInfo;
    }

    /**
     * Posts the stored auth value and the user id as form fields. The JSON reply goes to a
     * UserInfoCallback that carries refresh and the id, and the method returns before the reply
     * arrives.
     */
    private void fetchUserInfo(String userId, boolean refresh) {
        Ion.with(context)//
                .load("https://mobile.service.example/api8/user_nick_img")//
                .setBodyParameter("auth", PrefsUtils.get("key-user-auth", ""))//
                .setBodyParameter("uid", userId)//
                .asJsonObject()//
                .setCallback(new UserInfoCallback(this, refresh, userId));
    }

    /* 为融云提供用户信息 - end */

    /* 为融云提供(讨论组/组)信息 - start */
    @Override
    public Group getGroupInfo(String groupId) {
        // Groups come from RongEventSetup's map, so a null map or an unknown id gives null.
        return RongEventSetup.getInstance().getGroups() == null ? null : RongEventSetup.getInstance().getGroups().get(groupId);
    }

    /* 为融云提供(讨论组/组)信息 - end */

    /* 会话界面监听 - start */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
        Intent intent = new Intent();
        // Instead of opening a screen, this sends a broadcast with the tapped user's id under
        // RongActivity's extra key and portrait-click action. It goes through the context stored
        // at init, not the context parameter.
        intent.putExtra(RongActivity.EXTRA_USER_ID, user.getUserId());
        intent.setAction(RongActivity.ACTION_PORTRAIT_CLICK);
        this.context.sendBroadcast(intent);
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
        Log.e(logTag, "----onUserPortraitLongClick");
        // Unlike the click handlers around it, this returns true after only logging the long
        // press.
        return true;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        Log.e(logTag, "----onMessageClick");

        // A location message opens SOSOLocationActivity with the message content as the "location"
        // extra. An image message opens PhotoActivity, and a rich-content message only has its
        // extra logged.
        if (message.getContent() instanceof LocationMessage) {
            Intent intent = new Intent(context, SOSOLocationActivity.class);
            intent.putExtra("location", message.getContent());
            context.startActivity(intent);
        } else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage mRichContentMessage = (RichContentMessage) message.getContent();
            Log.d("Begavior", "extra:" + mRichContentMessage.getExtra());
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Intent intent = new Intent(context, PhotoActivity.class);
            // Uses the local URI when one exists and otherwise the remote URI. The thumbnail extra
            // is added only when a thumbnail URI is present.
            intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());
            if (imageMessage.getThumUri() != null)
                intent.putExtra("thumbnail", imageMessage.getThumUri());
            context.startActivity(intent);
        }
        Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        Log.e(logTag, "----onMessageLongClick");
        return false;
    }

    /* 会话界面监听 - end */

    /* 连接状态监听 - start */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

        switch (connectionStatus) {

            case CONNECTED:// 连接成功。

                break;
            case DISCONNECTED:// 断开连接。

                break;
            case CONNECTING:// 连接中。

                break;
            case NETWORK_UNAVAILABLE:// 网络不可用。

                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:// 用户账户在其他设备登录，本机会被踢掉线

                break;

        }
    }
    /* 连接状态监听 - end */

    /* 地理位置提供者 - start */
    // 位置发送
    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
        // 上下文，启动地理位置第三方页面的地方。
        // 位置信息回传的回调。

        RongEventSetup.getInstance().setLocationCallback(locationCallback);
        // The callback is stored in RongEventSetup before the activity starts, so
        // getLocationCallback can return it later. Unlike SosoLocationProvider, this launch adds
        // no NEW_TASK flag and relies on the context it is given.
        Intent intent = new Intent(context, SOSOLocationActivity.class);
        context.startActivity(intent);

    }

    /* 地理位置提供者 - end */

    @Override
    public boolean handleMessage(android.os.Message message) {
        // Backs the Handler made in the constructor, and returning false leaves every message
        // unhandled.
        return false;
    }

    @Override
    public void onComplete(AbstractHttpRequest request, Object result) {

    }

    @Override
    public void onFailure(AbstractHttpRequest request, BaseException e) {

    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {

        // 消息内容。
        MessageContent messageContent = uiConversation.getMessageContent();
        // Only a friend-request conversation (ContactNotificationMessage) is logged and returns
        // true. Text and all other content return false.
        if (messageContent instanceof TextMessage) {// 文本消息
            TextMessage textMessage = (TextMessage) messageContent;
        } else if (messageContent instanceof ContactNotificationMessage) {// 好友添加
            Log.e(logTag, "---onConversationClick--ContactNotificationMessage-");
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }
}
