package com.fenrenix.pogo.entity;

import java.io.Serializable;

/**
 * msg的时间轴消息类
 */
public class MessageEntity extends BaseEntity implements Serializable {
    /**
     * Width and height in pixels of the attached image or gif.
     */
    public int fileWidth;//宽
    public int fileHeight;//高
    public String fileImgName;//图片名
    public String fileImgUrl;//图片url
    public String fileGifName;//gif名
    public String fileGifUrl;//gif url
    public String txt;//文本内容
    /**
     * Selects which of the img or gif name and url pair applies.
     */
    public boolean isGif;//是否是gif图片
}
