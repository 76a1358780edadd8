/*
 * Holds one comment or like notification on a timeline post: the reader's id, the post and
 * activity ids, the sender's details, the group, and the read state.
 */
package com.fenrenix.pogo.entity;

public class TimeLineCommentsInfo {
    public String uid_me;//当前登陆用户的id
    public String aid;//时间轴关联的活动 id
    public String tid;// 时间轴id
    public String nick;//发布者昵称
    public String uimg;//发布者头像
    public String timg;//评论时间轴的头像
    public String txt;//评论内容
    public String tml_txt;//被评论的时间轴内容
    public String t;//评论类型 1 新评论 2 新被赞
    public String gid;// 消息所属群组id
    public String gname;//消息所属群组名称
    public String is_like_2;//是否被我赞过 0 未赞 1已赞
    /**
     * Timestamp held as an int, unlike the long ct used in ReplyEntity and MainTimeLineEntity.
     */
    public int ct;
    public int isRead;
    public int infoType;

    public TimeLineCommentsInfo() {
    }

    /**
     * Assigns each field from its same-named argument in declaration order. Twelve of the fifteen
     * arguments are strings, so passing two of them in swapped positions still compiles.
     */
    public TimeLineCommentsInfo(String uid_me, String aid, String tid, String nick,
                                String uimg, String timg, String txt, String tml_txt,
                                String t, String gid, String gname, String is_like_2,
                                int ct, int isRead, int infoType) {
        this.uid_me = uid_me;
        this.aid = aid;
        this.tid = tid;
        this.nick = nick;
        this.uimg = uimg;
        this.timg = timg;
        this.txt = txt;
        this.tml_txt = tml_txt;
        this.t = t;
        this.gid = gid;
        this.gname = gname;
        this.is_like_2 = is_like_2;
        this.ct = ct;
        this.isRead = isRead;
        this.infoType = infoType;
    }
}
