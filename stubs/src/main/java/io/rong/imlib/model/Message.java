/* Stand-in for the Rong IM library's Message (not served by any registry): one chat message, as one user's copy holds it. */
package io.rong.imlib.model;

/**
 * Message in the library also has SENDING and READ statuses, among others; this stub never shows a
 * send in progress or a read receipt.
 */
public class Message {

    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String objectName;
    private String senderUserId;
    private SentStatus sentStatus;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /** The other side of the conversation, seen from the user whose copy this is. */
    public String getTargetId() {
        return targetId;
    }

    /**
     * No code here ever sets objectName, so this always returns null, while the library names the
     * content's message type.
     */
    public String getObjectName() {
        return objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public MessageContent getContent() {
        return content;
    }

    public enum SentStatus {
        FAILED, SENT, RECEIVED
    }
}
