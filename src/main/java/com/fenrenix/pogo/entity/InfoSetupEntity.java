/*
 * One push-notification switch, a label plus isOpen, in the shape InfoSetupDao stores.
 */
package com.fenrenix.pogo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * desc : 推送设置的数据 entity
 */
public class InfoSetupEntity
{

    
    public String name;
    public int isOpen;
    
    public InfoSetupEntity(String name, int isOpen)
    {
        super();
        this.name = name;
        this.isOpen = isOpen;
    }
    
    /**
     * Returns a new list of three labelled switches, all with isOpen 1; InfoSetupDao.update finds
     * rows by these labels.
     */
    public static List<InfoSetupEntity> getInfoSetupEntitys() {
        List<InfoSetupEntity> infoSetupEntities = new ArrayList<InfoSetupEntity>();
        
        infoSetupEntities.add(new InfoSetupEntity("关注的音乐人 新演出提醒", 1));
        infoSetupEntities.add(new InfoSetupEntity("关注的场地 新演出提醒", 1));
        infoSetupEntities.add(new InfoSetupEntity("关注的用户 更新PO圈提醒", 1));
        
        return infoSetupEntities;
    }
}
