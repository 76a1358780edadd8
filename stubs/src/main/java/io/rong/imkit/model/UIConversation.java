/* Stand-in for the Rong IM kit's UIConversation (not served by any registry): a row of the conversation list. */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

public class UIConversation {

    private MessageContent messageContent;

    public MessageContent getMessageContent() {
        return messageContent;
    }
}
