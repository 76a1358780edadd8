/*
 * Stand-in for the Rong IM kit's RongIMClientWrapper (not served by any registry): the kit's face of
 * the library's RongIMClient. It keeps the app's message and connection status listeners and sends
 * as the kit does: the send listener's onSend may change or drop the message, then
 * RongIMClient keeps it, then onSent hears the sent status and the open chat screens show it.
 */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClientWrapper {

    static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;

    RongIMClientWrapper() {
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    static void changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    /**
     * In this stub pushContent is ignored, while the kit uses it as the text of the push
     * notification.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
            RongIMClient.SendMessageCallback callback) {
        RongIM.OnSendMessageListener listener = RongIM.getInstance().sendMessageListener;
        Message message = Message.obtain(targetId, type, content);
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        message = RongIMClient.getInstance().sendMessage(message);
        if (listener != null) {
            // In this stub onSent gets a null error code even when the send failed, while the kit
            // passes the failure's SentMessageErrorCode.
            listener.onSent(message, null);
        }
        if (callback != null) {
            if (message.getSentStatus() == Message.SentStatus.SENT) {
                callback.onSuccess(message.getMessageId());
            } else {
                callback.onError(message.getMessageId(), null);
            }
        }
        RongIM.getInstance().changed();
    }
}
