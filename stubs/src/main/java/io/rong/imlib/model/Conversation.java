/* Stand-in for the Rong IM library's Conversation (not served by any registry): its kinds, and which one a chat screen shows. */
package io.rong.imlib.model;

public class Conversation {

    private ConversationType conversationType;
    private String targetId;

    public static Conversation obtain(ConversationType type, String targetId) {
        Conversation conversation = new Conversation();
        conversation.conversationType = type;
        conversation.targetId = targetId;
        return conversation;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * The library has more conversation types than these four, chat rooms and system conversations
     * among them.
     */
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CUSTOMER_SERVICE
    }
}
