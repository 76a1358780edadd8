/*
 * Show item for the explore page. Both constructors set the shared id, image, name, start and end
 * times, venue, favor flag and fan count; one of them adds a distance and the other a type and
 * time.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;

/**
 * @desc 探索页面的实体
 */
public class FindActEntity implements Serializable
{

    public String              img                ;     // 图片
    public String              name               ;    // 演出名字
    public String              date               ;    // 演出时间
    public long                st                 ;
    public long                et                 ;
    /**
     * -1 stays in place whenever no distance is given, as with the ten-argument constructor.
     */
    public int                 distance           = -1;    // 距离
    public String              privilege          ;    // 折扣
    public String              site               ;    // 演出场地
    public int                 fan                ;       // 粉丝数量
    public String              isFavor            ;
                                                                
    public String              aid                ;
    public long                time               ;
    public int                 type               ;
    
    public FindActEntity()
    {
    }

    
    
    /**
     * Sets distance; type and time stay 0.
     */
    public FindActEntity(String aid, String img, String name, long st, long et, String site, String isFavor, int fan,
            int distance)
    {
        super();
        this.aid = aid;
        this.img = img;
        this.name = name;
        this.st = st;
        this.et = et;
        this.site = site;
        this.isFavor = isFavor;
        this.fan = fan;
        this.distance = distance;
    }

    

    /**
     * Sets type and time; distance stays -1, and date and privilege stay null.
     */
    public FindActEntity(String aid, String img, String name, long st, long et, String site, String isFavor, int fan,int type, long time)
    {
        super();
        this.aid = aid;
        this.img = img;
        this.name = name;
        this.st = st;
        this.et = et;
        this.site = site;
        this.isFavor = isFavor;
        this.fan = fan;
        this.type = type;
        this.time = time;
    }

}
