package com.fenrenix.pogo.entity;

/**
 * Entity - 推送
 * 通过推送推送的档期和场地Id
 */
public class PushBandPlaceEntity {
    /*推送开关
    0：未打开推送 1：打开推送
     */
    public int isBand;
    //档期Id
    public String id;


    /**
     * Argument order is id then isBand, which is the reverse of the field order.
     */
    public PushBandPlaceEntity(String id, int isBand) {
        this.isBand = isBand;
        this.id = id;
    }

    /**
     * A no-arg constructor for parsers that build the object reflectively.
     */
    public PushBandPlaceEntity() {
    }
}
