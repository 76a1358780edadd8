/*
 * Holds a user's profile, login, linked social accounts, follow counts, push settings and location
 * as public fields. Two constructors fill it: a short one for display fields and a long one for
 * most of the profile. Any field a constructor does not assign keeps its Java default of null,
 * zero or false. The class is Serializable, so the whole object can be passed or stored as a
 * single serialized value.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Entity - 用户
 */
public class UserEntity implements Serializable {

    /**
     * Follow-state codes as ints. The follow field uses the same three meanings but stores them as
     * a string, so compare it against "0", "1" or "2" rather than against these constants.
     */
    public static final int STATE_NO_ATT = 0;//未关注
    public static final int STATE_ATTED = 1;//已关注
    public static final int STATE_MUTUAL = 2;//互相关注
    public int collection_state;//收藏状态
    public List<String> gps;//备用的经纬度
    public List<String> last_imgs;//收藏人照片url
    public String pic_all;
    public String recd;
    public String gtid;
    public String auth;//授权码
    public String mobile;//手机号
    public String uid;//用户id
    public String nick;//昵称
    public String img;//头像
    public String bg;//背景图
    public String type;//通过第三方平台登录（联网）：wb_ 微博 rr_ 人人 qq_ QQ 为空：手机注册登录:
    public int ct;//时间戳（毫秒）
    public String wxnick;//微信昵称
    public String weixin;//微信号
    public String city;//市区
    public String token;//token
    public int sex;//性别 0 女 1 男
    public int ooxx;
    public String sign;//签名
    public String weibo;
    public String wbnick;
    public String qq;
    public String qqnick;
    public String rr;
    public String rrnick;
    public String douban;
    public String dbnick;
    /**
     * follow_num is a string while fan_num is an int, so follow_num must be parsed before the two
     * can be used together in arithmetic.
     */
    public String follow_num;//关注数
    public int fan_num;//粉丝数
    /*0:0 ：未关注 1：已关注 2：互相关注*/
    public String follow;
    public String pushid;//百度推送设备标识
    public String device;//用户设备device  1：android 2：ios
    /*0:1涂鸦墙，档期时间轴  2：偶像时间轴*/
    public String fan;//推送开关标识
    public int count;
    public int last_login;//最后登陆时间
    public String pushiid;
    public String band;//关注的档期
    public String site;//关注的场地
    public String search;//用户所查看的搜索记录
    public int sendImg;//原消息Msg_PushImg 2 ：图片信息     Msg_Msg 1 ：文字信息
    public String star;
    public int userOrder;//0:不正常   2:正常用户
    public String intro;//个人简介
    public String like;
    public int stat;
    public int favor_num;//收藏
    public int site_num;//关注场地
    public int band_num;//关注档期
    public String role;//用户等级
    public String isBlack;//是否在群组里面 0 不是 1 是
    public double dis;//距离
    public String mark;//黑名单用
    public String mobile_binding;//绑定的手机号
    public static void saveUser(UserEntity userEntity) {
    }

    public UserEntity() {

    }

    /**
     * Sets only the avatar, nickname, signature, sex, collection state and bound phone; every
     * other field stays null or zero.
     */
    public UserEntity(String img, String nick, String sign, int sex, int collection_state,String mobile_binding) {
        this.img = img;
        this.nick = nick;
        this.sign = sign;
        this.sex = sex;
        this.collection_state = collection_state;
        this.mobile_binding=mobile_binding;
    }

    /**
     * Takes 47 arguments in an order that differs from the field order (for example, star comes
     * right after city and sign after site), so positional calls must follow this parameter list
     * exactly. Fields that have no parameter here (pic_all, recd, gtid, wxnick, weixin, token, dis
     * and mark) keep their defaults.
     */
    public UserEntity(int collection_state, List<String> gps, List<String> last_imgs, String auth, String mobile, String uid, String nick, String img, String bg, String type, int ct, String city, String star, int sex, int ooxx, int stat, String like, String band, String site, String sign, String intro, String weibo, String wbnick, String qq, String qqnick, String rr, String rrnick, String douban, String dbnick, String follow_num, int fan_num, String follow, String pushid, String device, String fan, int count, int last_login, String pushiid, String role, String search, int sendImg, int userOrder, int favor_num, int site_num, int band_num,String isBlack,String mobile_binding) {
        this.collection_state = collection_state;
        this.last_imgs = last_imgs;
        this.auth = auth;
        this.mobile = mobile;
        this.uid = uid;
        this.nick = nick;
        this.img = img;
        this.bg = bg;
        this.type = type;
        this.ct = ct;
        this.city = city;
        this.star = star;
        this.sex = sex;
        this.ooxx = ooxx;
        this.stat = stat;
        this.like = like;
        this.band = band;
        this.site = site;
        this.sign = sign;
        this.intro = intro;
        this.weibo = weibo;
        this.wbnick = wbnick;
        this.qq = qq;
        this.qqnick = qqnick;
        this.rr = rr;
        this.rrnick = rrnick;
        this.douban = douban;
        this.dbnick = dbnick;
        this.follow_num = follow_num;
        this.fan_num = fan_num;
        this.follow = follow;
        this.pushid = pushid;
        this.device = device;
        this.fan = fan;
        this.count = count;
        this.last_login = last_login;
        this.pushiid = pushiid;
        this.role = role;
        this.search = search;
        this.sendImg = sendImg;
        this.userOrder = userOrder;
        this.favor_num = favor_num;
        this.site_num = site_num;
        this.band_num = band_num;
        // Any further field needs both a new parameter and an assignment in this list; otherwise
        // this constructor leaves it at its default.
        this.isBlack=isBlack;
        this.mobile_binding=mobile_binding;
    }
}
