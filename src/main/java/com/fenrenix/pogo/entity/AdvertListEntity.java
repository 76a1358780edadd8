/*
 * Ad data for the home and follow pages: a list of image paths, a single image and a jump target.
 */
package com.fenrenix.pogo.entity;

import java.util.List;

/**
 * 首页广告，关注页广告点实体
 */
public class AdvertListEntity
{
    // 图片路径地址 pics，返回的广告图片
    public List<String> pics;
    // 图片路径
    public String img;
    // 跳转路径 redirect
    public String redirect;

    /**
     * Only pics comes from the argument; img and redirect are still null after construction.
     */
    public AdvertListEntity(List<String> pics)
    {
        super();
        this.pics = pics;
        this.img = img;
        this.redirect = redirect;
    }
    
    

}
