/* Stand-in for the Rong IM library's MessageContent (not served by any registry): the body of a chat message. */
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * The library's MessageContent also declares encode(); this stub has no such method.
 */
public abstract class MessageContent implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
