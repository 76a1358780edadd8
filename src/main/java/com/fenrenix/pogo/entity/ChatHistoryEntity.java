package com.fenrenix.pogo.entity;

/**
 *
 * desc :入库的聊天记录实体
 */
public class ChatHistoryEntity
{
    /**
     * 本地存储的用户id 因为一个用户可能在多个地方登录 所以需要这个
     */
    public String auth;
    /**
     * 和本用户聊天的其它用户的id
     */
    public String uid;
    /**
     * 对方用户提交要用来聊天的昵称
     */
    public String nick;
    /**
     * 对方用户的性别
     */
    public int uid_sex;
    /**
     * 对方用户的头像
     */
    public String uimg;
    /**
     * 未读消息的个数
     */
    public int unReadNum;
    /**
     * 聊天数据最后一条的时间 降序排列
     */
    public long dateTime;    
    /**
     * 显示聊天列表的内容
     */
    public String content;
}
