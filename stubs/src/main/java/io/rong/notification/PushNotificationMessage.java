/* Stand-in for the Rong IM library's PushNotificationMessage (not served by any registry): a message pushed while offline. */
package io.rong.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {

    private String content;
    private String objectName;
    private Conversation.ConversationType conversationType;

    public String getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }
}
