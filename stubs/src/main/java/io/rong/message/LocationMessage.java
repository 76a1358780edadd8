/* Stand-in for the Rong IM library's LocationMessage (not served by any registry): a place sent in a chat. */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

public class LocationMessage extends MessageContent {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
