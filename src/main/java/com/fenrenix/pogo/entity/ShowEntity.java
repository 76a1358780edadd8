/*
 * One activity or show as it is listed or searched, kept as public fields with no logic: names,
 * times, location, counts, favorites, bands and ticket details. It is Serializable, so Java can
 * serialize the whole object only if every object reachable from its fields is serializable,
 * including the list elements.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;
import java.util.List;

public class ShowEntity implements Serializable {

    public String aid;
    public String aname;
    public String grade;
    /**
     * Coordinates arrive as a list of strings, so they must be parsed before they can be used as
     * numbers.
     */
    public List<String> site_gps;
    public double dis;
    public long st;
    public long et;
    public int fan;
    public String isFavor;
    public String has_grade;
    public int cmt_num;
    public int pt;
    public String site_fan;
    public List<UserEntity> favors;
    public String img;
    public String hotChina;
    public String site;
    public String siteId;
    public String city;//市区
    public String is_follow_site;
    public String btn_name;
    public String corner_show;
    public int bandCount;
    public String id;
    public String detail;
    public int type;
    public List<BandOrSiteDetailEntity> bands;
    //活动的名字
    public String name;
    //活动时间
    public long time;
    public String privilege;
    //地图标签
    public String corner_name;
    //售票预警标签
    public String tag_name;
    //活动日期
    public String date;

    //搜索结果用
    public String phone;
    public String loc;
    public String ticket;
    public String weibo;
    public String sale;
    public String buyUrl;
    public String ticket_spot;
    //价钱
    public String ticket_spot_price;

}
