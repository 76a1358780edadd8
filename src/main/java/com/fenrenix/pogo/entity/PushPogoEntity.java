/*
 * Tracks one pushed message by id, with flags for upload, merging and unread state.
 */
package com.fenrenix.pogo.entity;

public class PushPogoEntity {
    public String msgId;
    public boolean isUploaded;// 用来判断消息是否已提交到服务器
    public boolean isHaveTwo;//用来判断是否需要数据合并
    public long date;//Api接口Date
    public int isMpush;//仅对添加活动的意向使用,标记是否为未读消息
}
