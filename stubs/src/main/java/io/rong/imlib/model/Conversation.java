/* Stand-in for the Rong IM library's Conversation (not served by any registry): its kinds. */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CUSTOMER_SERVICE
    }
}
