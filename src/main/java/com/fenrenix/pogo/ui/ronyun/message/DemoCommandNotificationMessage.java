/*
 * Message content holding a command name and its data, written to a Parcel as two strings, name
 * then data, in the order a reader must follow.
 */
package com.fenrenix.pogo.ui.ronyun.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

/**
 * 命令通知消息：一条命令名和它的数据，不在会话中显示。
 */
public class DemoCommandNotificationMessage extends MessageContent {

    public String name;
    public String data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(data);
    }
}
