package com.fenrenix.pogo.ui.ronyun.message;

import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 会话中同意好友请求消息的显示模板。
 */
public class RongMessageTemplate extends IContainerItemProvider.MessageProvider<DeAgreedFriendRequestMessage> {
}
