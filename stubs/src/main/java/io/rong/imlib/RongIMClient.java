/*
 * Stand-in for the Rong IM library's RongIMClient (not served by any registry). Nothing remote is
 * asked: the cloud and each user's local message store are one in-process store, emptied when the
 * app starts (RongIM.init).
 *
 * Token rule: a token is "rong:" followed by the id of the user it belongs to; our own backend
 * stand-in issues them. connect() answers onSuccess(userId) for such a token and
 * onTokenIncorrect() for any other, on the main thread.
 *
 * A message sent by the connected user is kept twice, once for each side of the conversation;
 * without a connection it fails and is kept nowhere. A message to the connected user enters only
 * through deliver(), which stands in for the peer's own device (tests call it); the receive
 * listener then hears it.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    private static final String TOKEN_PREFIX = "rong:";
    private static final RongIMClient instance = new RongIMClient();

    /** Each user's own copies, oldest first. */
    private final Map<String, List<Message>> messages = new HashMap<>();
    private int lastMessageId;
    private String currentUserId;
    private OnReceiveMessageListener receiveMessageListener;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** The app starts: no connection, and the in-process store starts empty. */
    public static void init() {
        instance.messages.clear();
        instance.currentUserId = null;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
                    callback.onTokenIncorrect();
                    return;
                }
                instance.currentUserId = token.substring(TOKEN_PREFIX.length());
                callback.onSuccess(instance.currentUserId);
            }
        });
    }

    public void logout() {
        currentUserId = null;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        instance.receiveMessageListener = listener;
    }

    /** Sends as the connected user; the sender's copy comes back, SENT, or FAILED without a connection. */
    public Message sendMessage(Message message) {
        if (currentUserId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return message;
        }
        return keep(currentUserId, message.getConversationType(), message.getTargetId(), message.getContent());
    }

    /** Stands in for the peer's device: senderUserId sends content to targetId (a test's own call). */
    public static void deliver(String senderUserId, Conversation.ConversationType type, String targetId, MessageContent content) {
        instance.keep(senderUserId, type, targetId, content);
    }

    private Message keep(String senderUserId, Conversation.ConversationType type, String targetId, MessageContent content) {
        Message sent = copy(senderUserId, senderUserId, type, targetId, content, Message.SentStatus.SENT);
        Message received = copy(targetId, senderUserId, type, senderUserId, content, Message.SentStatus.RECEIVED);
        if (targetId.equals(currentUserId) && receiveMessageListener != null) {
            receiveMessageListener.onReceived(received, 0);
        }
        return sent;
    }

    private Message copy(String owner, String senderUserId, Conversation.ConversationType type, String targetId,
            MessageContent content, Message.SentStatus status) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(senderUserId);
        message.setSentStatus(status);
        List<Message> own = messages.get(owner);
        if (own == null) {
            own = new ArrayList<>();
            messages.put(owner, own);
        }
        own.add(message);
        return message;
    }

    /** The connected user's messages of one conversation, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> found = new ArrayList<>();
        for (Message message : own()) {
            if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                found.add(message);
            }
        }
        return found;
    }

    /** The last message of each of the connected user's conversations, the latest first. */
    public List<Message> getConversationList() {
        List<Message> last = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Message> own = own();
        for (int i = own.size() - 1; i >= 0; i--) {
            Message message = own.get(i);
            String key = message.getConversationType() + ":" + message.getTargetId();
            if (!seen.contains(key)) {
                seen.add(key);
                last.add(message);
            }
        }
        return last;
    }

    private List<Message> own() {
        List<Message> own = currentUserId == null ? null : messages.get(currentUserId);
        return own == null ? new ArrayList<Message>() : own;
    }

    /** Errors a connection could meet; the stand-in asks nothing remote, so it reports none. */
    public enum ErrorCode {
    }

    /** Answer to a send: the message's id. */
    public abstract static class SendMessageCallback {

        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    /** Answer to RongIM.connect: the id of the user the token belongs to, or a rejected token. */
    public abstract static class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }
}
