/*
 * Carries one banner slide's image and jump target (a type, a url and several kinds of id), plus
 * two static builders that return lists of drawable resource ids for test display.
 */
package com.fenrenix.pogo.entity;

import com.fenrenix.pogo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc  banner 轮播图实体
 */
public class BannerEntity
{
    public String img;
    /**
     * Starts as an empty list, so it is never null unless reassigned.
     */
    public List<Integer> imgs = new ArrayList<Integer>();
    /**
     * 跳转类型
     */
    public String type;
    public String url;
    /**
     * 演出ID
     */
    public String aid;
    /**
     * 专辑ID
     */
    public String tourId;
    /**
     * 乐队ID
     */
    public String bid;
    /**
     * 场地ID
     */
    public String sid;
    
    /**
     * 专题ID
     */
    public String subjectId;

    /**
     * Four entries, all the same drawable id, in a new list on each call.
     */
    public static List<Integer> getTestData()
    {
        List<Integer> banners = new ArrayList<Integer>();

        banners.add(R.drawable.fra_home_banner_test);
        banners.add(R.drawable.fra_home_banner_test);
        banners.add(R.drawable.fra_home_banner_test);
        banners.add(R.drawable.fra_home_banner_test);

        return banners;
    }
    
    /**
     * Five copies of one drawable id, added in a loop.
     */
    public static List<Integer> getDetailTestData()
    {
        List<Integer> banners = new ArrayList<Integer>();
        
        for (int i = 0; i < 5; i++)
        {
            banners.add(R.drawable.act_buy_detai_viewpager);
        }        

        return banners;
    }
}
