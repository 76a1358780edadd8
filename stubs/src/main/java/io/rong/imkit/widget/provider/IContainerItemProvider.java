/* Stand-in for the Rong IM kit's IContainerItemProvider (not served by any registry): how a message shows in a chat. */
package io.rong.imkit.widget.provider;

import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

    /** Shows one kind of message; registered with RongIM.registerMessageTemplate. */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {
    }
}
