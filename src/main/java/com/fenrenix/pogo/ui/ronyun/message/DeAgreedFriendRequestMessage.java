/*
 * Message content carrying a friend id and an accompanying text, written to a Parcel as two
 * strings, friendId first, in the order a reader must follow.
 */
package com.fenrenix.pogo.ui.ronyun.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * 同意好友请求消息：同意者的id和附言。
 */
public class DeAgreedFriendRequestMessage extends MessageContent {

    public String friendId;
    public String message;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendId);
        dest.writeString(message);
    }
}
