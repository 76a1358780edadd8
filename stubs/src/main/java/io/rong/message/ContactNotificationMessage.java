/* Stand-in for the Rong IM library's ContactNotificationMessage (not served by any registry): a friend request notice. */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {

    /**
     * This writes nothing, while the library's notice writes its fields to the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
