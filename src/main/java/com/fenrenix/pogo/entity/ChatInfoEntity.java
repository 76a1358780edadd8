/*
 * Describes one chat message kept on the device: the conversation partner (auth for the local
 * account, uid_to, nick, sex, avatar, sign), the payload (a type code with text content, image
 * size and scale, local image or audio path, audio length) and progress flags for sending, audio
 * download and reading. Type codes cover text (1), image (2), audio (8), video (103) and system
 * events (105 to 107); send states are 4, 5 and 6, values that no type code uses. audioState
 * starts at 3, and isUser marks messages this user sent.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;

/**
 * 
 * desc : 聊天实体
 */
public class ChatInfoEntity implements Serializable {

    /**
     * 发送状态 正在发送
     */
    public static final int STATE_SENDING = 4;
    /**
     * UI显示状态 发送成功
     */
    public static final int STATE_SENDED = 5;
    /**
     * 发送失败
     */
    public static final int STATE_SEND_ERROR = 6;
    /**
     * 纯文本聊天
     */
    public static final int TYPE_ONLYTEXT = 1;
    /**
     * 图片聊天
     */
    public static final int TYPE_IMAGE = 2;
    /**
     * 音频聊天
     */
    public static final int TYPE_AUDIO = 8;
    /**
     * 视频聊天
     */
    public static final int TYPE_VIDEO = 103;
    /**
     * 系统消息类型(聊天开始event)
     */
    public static final int CHAT_START = 105;
    /**
     * 系统消息类型(聊天结束event)
     */
    public static final int CHAT_END = 106;
    /**
     * 系统消息类型(离线消息提示)
     */
    public static final int OFFLINE_NOTICE = 107;

    /**
     * 本地存储的用户id 因为一个用户可能在多个地方登录 所以需要这个
     */
    public String auth;
    /**
     * 和本用户聊天的其它用户的id
     */
    public String uid_to;
    /**
     * 对方用户提交要用来聊天的昵称
     */
    public String nick;
    /**
     * 0：发送消息给我的用户性别是女，1：发送消息给我的用户性别是男
     */
    public int uid_sex;
    /**
     * 对方用户的头像
     */
    public String uimg;
    /**
     * 是否为自己发送的信息
     */
    public boolean isUser;
    /**
     * 消息类型
     */
    public int type;
    /**
     * 消息发送内容
     */
    public String content;
    /**
     * 消息发送日期
     */
    public long date;
    /**
     * 图片高
     */
    public int imgHeight;
    /**
     * 图片宽
     */
    public int imgWidth;
    /**
     * 缩略图缩放比例
     */
    public String scale;
    /**
     * 图片本地路径
     */
    public String localImgPath;
    /**
     * 音频本地路径
     */
    public String localAudioPath;
    /**
     * 发送状态
     */
    public int sendState;
    /**
     * 录音时长
     */
    public String audioTime; 
    /**
     * 是否下载过音频
     */
    public boolean isAudioReady;
    
    /**
     * uid_to_sign
     * 对方个人说明
     */
    public String sign;     
    /**
     * 音频下载状态
     */
    public int audioState = 3; 
    
    /**
     * 当前发送状态 用于重发使用
     */
    public int schedule;   
    
    /**
     * 消息是否已读
     */
    public boolean isReaded;

    /**
     * Joins auth, date, local image path and content with spaces; null fields print as "null",
     * e.g. a text message gives "u1 42 null hi".
     */
    @Override
    public String toString()
    {
        return auth + " " + date + " " + localImgPath + " " + content;
    }
}
