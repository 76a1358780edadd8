package com.fenrenix.pogo.entity;

import java.util.List;

public class OrderListInfo {
    /**
     * Counts and prices are ints, so any fractional amount from the server cannot be held in these
     * fields.
     */
    public int ticketCount;//总票数
    public int send_price_this;//快递费 关联aid，送票方式
    public int ticketAmount;// 总票价
    public int send_price_other;//快递费 不关联aid
    public String buy_ticket_info;//买票须知

    public int stopChange;//退改签截至时间
    public String change_info;//退改签

    /**
     * Uses 1 for yes and 2 for no, not 0 and 1.
     */
    public int isWait;//是否等待1是2否
    public String order_no;//订单号
    /**
     * Kept as a String, unlike ticketCount, so parse it before any arithmetic.
     */
    public String order_num;//订单数量
    public String tid;//活动信息tid
    public String ticket_name;//票的名字
    public int a_st;
    public int a_et;
    public int expired_time;
    public int ticket_price;//票价
    public String site_name;//场地名称
    public String address;//活动地址
    public String city;
    public String send_city;//寄票城市
    public String province;
    public String zip, serviceNum;
    public String mobile_binding;//用户绑定的手机号
    public String mobile_delivery;//快递送票手机号
    public String isFail;//是否可以支付

    public String mobile;//手机号
    public String _id;//订单id
    public String nick;//用户的昵称
    public String username;//用户姓名
    public String memo;
    public String pay_ticket_info;//付票须知
    public String order_status;//状态

    public String solid_tip_info;
    public String ele_tip_info;

    /**
     * Stored as an int, so it holds a seconds value, not milliseconds, which would overflow an
     * int.
     */
    public int create_time;//创建订单的时间 可以转换成时间用
    public String pay_time;//支付时间
    public String ticket_type;//快递的方式
    public String ticket_type_info;//快递
    public String did;//需要提票用信息

    public String a_img;//活动图片
    public String a_name;
    public String ticketId;
    public String alert_info;
    public String uid;
    public List<NiDaYe> idcards;//观演人信息
    public String aid;//活动id
    /**
     * A String flag taken as sent by the server, not a boolean.
     */
    public String IdCardIsRepeat;//重复的身份证
    /**
     * A raw List, so elements come back as Object and need a cast.
     */
    public List note_num; //退票说明

    /**
     * This is a non-static inner class, so creating one needs an OrderListInfo instance.
     * Reflection-based parsers may fail to build it unless they handle inner classes.
     */
    public class NiDaYe {
        public String realName;//观演人真实姓名
        public String idCard;//身份证
        public String mobileNo;//电话号码
        public String iid;//观演人id
        public int waitTime;//修改身份证的剩余次数
        public int number;//支付需要判断用的型号
        /**
         * Any value above 0 means this viewer's ID card has already been changed.
         */
        public int reviseIdCardCount;//知道哪个人修改过 大于0有已经修改过
    }

}
