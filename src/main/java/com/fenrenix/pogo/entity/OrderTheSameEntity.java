package com.fenrenix.pogo.entity;

/**
 * 获取 和 订单活动 绑定的 观演人的 信息
 * 需求：确认订单观演人 提交 添加 订单时候用
 */
public class OrderTheSameEntity {
    /**
     * The server-side id of an attendee bound to the order's event.
     */
    public String _id;
    public String realName;
    public String mobileNo;
    public String idCard;
    /** "1" the default attendee. */
    public String isDefault;

    public String get_id() { return _id; }
    public String getRealName() { return realName; }
    public String getMobileNo() { return mobileNo; }
    public String getIdCard() { return idCard; }
    public String getIsDefault() { return isDefault; }
}
