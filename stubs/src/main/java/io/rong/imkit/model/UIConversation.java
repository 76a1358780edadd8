/* Stand-in for the Rong IM kit's UIConversation (not served by any registry): a row of the conversation list. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String title;
    private final MessageContent messageContent;

    public UIConversation(Conversation.ConversationType conversationType, String targetId, String title, MessageContent messageContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.title = title;
        this.messageContent = messageContent;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    /** The conversation's last message. */
    public MessageContent getMessageContent() {
        return messageContent;
    }
}
