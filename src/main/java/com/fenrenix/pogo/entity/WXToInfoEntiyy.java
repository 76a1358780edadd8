package com.fenrenix.pogo.entity;

/**
 * Entity - 微信用户信息
 */
public class WXToInfoEntiyy {
    /**
     * An empty value is treated as a network error rather than a missing user.
     */
    public String openid;//如果为空显示网络异常
    public String nickname;//昵称
    public int sex;//性别
    public String province;//省份
    public String city;//城市
    public String country;//国家
    public String headimgurl;//头像
    public String unionid;
}
