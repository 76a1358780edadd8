package com.fenrenix.pogo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Entity - 主页面时间轴dto
 */
public class MainTimeLineEntity implements Serializable {

    /**
     * These type codes (301 to 303) differ from the 0 to 2 codes in TimeLineEntity, so the two
     * must not be mixed when converting between the classes.
     */
    public static final int TYPE_IMG = 302;
    public static final int TYPE_GIF = 303;
    public static final int TYPE_WORDS = 301;
    /**
     * Request type values are not in numeric order here, and 4 and 5 both mean footprints, split
     * by whether the viewer is the owner.
     */
    public static final int REQUEST_TYPE_1 = 1;//已结束活动
    public static final int REQUEST_TYPE_2 = 2;//精彩时刻
    public static final int REQUEST_TYPE_3 = 3;//附近
    public static final int REQUEST_TYPE_5 = 5;//主页查看其他人的足迹
    public static final int REQUEST_TYPE_4 = 4;//主页查看自己的足迹
    public boolean isSelf;
    public String actId;
    public String wh;//宽高
    public String nick;//昵称
    public String sign;//签名
    public String txt;//时间轴内容
    public String bg;//背景图url
    public String img;//时间轴图片url
    public String gif;//时间轴gifurl
    public String uid;//用户id
    public int cmt_num;//评论数
    public int like_num;//赞数
    public int t;//类型 timeline无结果：t=1;timeline无更多：t=2;timeline分页tid为空时没有图片，gif图url均为空字符串""
    public long ct;//发布时间轴时间戳
    public String tid;//时间轴id
    public String timg;//时间轴作者头像url
    public String uimg;
    public String device;
    public String band_type;
    public List<ReplyEntity> cmt;
    public String pushid;
    public String type;
    public String isLike;//是否点赞
    public List<HeaderEntity> like;//赞的集合
    public String act_address;//活动地址
    public String act_name;//活动名称
    public long act_time;//活动时间戳
    /**
     * Client-side state only; nothing in this class sets it.
     */
    public boolean isOpen;//是否已经展开:根据是否有图片计算来判断


}
