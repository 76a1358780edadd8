/* Stand-in for the Rong IM library's Message (not served by any registry): one chat message. */
package io.rong.imlib.model;

public class Message {

    private int messageId;
    private String objectName;
    private String senderUserId;
    private SentStatus sentStatus;
    private MessageContent content;

    public int getMessageId() {
        return messageId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public MessageContent getContent() {
        return content;
    }

    public enum SentStatus {
        FAILED
    }
}
