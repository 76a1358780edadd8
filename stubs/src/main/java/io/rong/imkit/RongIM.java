/*
 * Stand-in for the Rong IM kit's RongIM (not served by any registry). It asks nothing remote;
 * connect and the messages go through the stand-in RongIMClient (a token is "rong:<userId>").
 *
 * The providers and listeners the app registers are kept and called as the kit calls them: the
 * user info provider when a chat screen shows a user it has not cached (kept in the cache when
 * asked to; refreshUserInfoCache replaces an entry and redraws the screens), the connection status
 * listener on connect and logout, the receive listener for each message the connected user gets.
 * The group info provider is kept but never asked: no screen here shows a group chat.
 * startConversation/startConversationList start, by VIEW intent, the app's own activities declared
 * for rong://<package>/conversation/<type>?targetId=&title= and rong://<package>/conversationlist,
 * which host the kit's ConversationFragment and ConversationListFragment.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RongIM {

    private static final RongIM instance = new RongIM();

    private final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private final List<IContainerItemProvider.MessageProvider> messageTemplates = new ArrayList<>();
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> inputExtensions = new HashMap<>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final RongIMClientWrapper client = new RongIMClientWrapper();
    private UserInfoProvider userInfoProvider;
    private boolean cacheUserInfo;
    private GroupInfoProvider groupInfoProvider;
    private ConversationBehaviorListener conversationBehaviorListener;
    private ConversationListBehaviorListener conversationListBehaviorListener;
    private LocationProvider locationProvider;
    OnSendMessageListener sendMessageListener;
    private final List<Runnable> screens = new ArrayList<>();

    /** The app starts: nothing cached, no connection, an empty message store. */
    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init();
        instance.userInfoCache.clear();
        instance.screens.clear();
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                if (RongIMClientWrapper.receiveMessageListener != null) {
                    RongIMClientWrapper.receiveMessageListener.onReceived(message, left);
                }
                instance.changed();
                return true;
            }
        });
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * In this stub the class is only added to a list that nothing reads, while the kit registers
     * it so that received messages of that type can be decoded.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        instance.messageTypes.add(type);
    }

    /**
     * In this stub templates are only kept, and the chat screen draws every message its own way,
     * while the kit draws messages of the template's type with it.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider template) {
        instance.messageTemplates.add(template);
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                callback.onSuccess(userId);
                RongIMClientWrapper.changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);
            }

            @Override
            public void onTokenIncorrect() {
                callback.onTokenIncorrect();
            }
        });
    }

    public void logout() {
        if (RongIMClient.getInstance().getCurrentUserId() != null) {
            RongIMClient.getInstance().logout();
            RongIMClientWrapper.changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        instance.userInfoProvider = provider;
        instance.cacheUserInfo = isCacheUserInfo;
    }

    /**
     * In this stub isCacheGroupInfo is ignored, while the kit keeps the provider's groups in a
     * cache when it is true.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        instance.groupInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        instance.conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        instance.conversationListBehaviorListener = listener;
    }

    public static void setLocationProvider(LocationProvider provider) {
        instance.locationProvider = provider;
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        instance.inputExtensions.put(type, providers);
    }

    public RongIMClientWrapper getRongIMClient() {
        return client;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        changed();
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        start(context, Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.name().toLowerCase(Locale.US)).appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build());
    }

    public void startConversationList(Context context) {
        start(context, Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist").build());
    }

    /* What the kit's own screens and input providers use. */

    /** From the cache, else from the user info provider (may be null: the app answers later). */
    public UserInfo userInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public InputProvider.ExtendProvider[] getInputExtensions(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = inputExtensions.get(type);
        return providers == null ? new InputProvider.ExtendProvider[0] : providers;
    }

    /** A shown screen to redraw when a message comes or goes, or a user's info changes. */
    public void watch(Runnable screen) {
        screens.add(screen);
    }

    public void unwatch(Runnable screen) {
        screens.remove(screen);
    }

    void changed() {
        for (Runnable screen : new ArrayList<>(screens)) {
            screen.run();
        }
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public enum SentMessageErrorCode {
        NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }
}
