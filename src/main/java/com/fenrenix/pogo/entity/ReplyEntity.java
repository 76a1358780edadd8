package com.fenrenix.pogo.entity;

import java.io.Serializable;

/**
 * Entity - Reply
 */
public class ReplyEntity implements Serializable {

    public long ct;//评论时间戳

    public String uid;//发布者id

    public String cid;//评论id

    public String bg;//背景图

    public String txt;//评论内容

    /**
     * Defaults to an empty string so the UI never shows null when the server leaves the nick out.
     */
    public String nick = "";//发布者昵称

    public String sign;//签名

    public String img;//头像url

    public String nick_to;

    public String pushid_to;

    public String img_to;

    public String uid_to;

    public String device;

    public String device_to;

    public String bg_to;

    public String sign_to;

    /**
     * rid through tnick default to empty strings, not null. Here tid is a replying user's id, not
     * a timeline id.
     */
    public String rid = "";//回复Id
    public String fid = "";//评论人的id
    public String fnick = "";//评论人的昵称
    public String tid = "";//回复人的id
    public String tnick = "";//回复人的昵称
    public String pushid;
}
