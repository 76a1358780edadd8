/*
 * Bundles a user's header image, name, sex, signature and visitor flag with that user's list of
 * TimeLineEntity items.
 */
package com.fenrenix.pogo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity - 用户
 */
public class UserTimeLineEntity {

    public String header;
    public String name;
    public int sex;//0 女 1 男
    public String remarks;//个人签名
    public int isUser;//0 游客 1主客
    /**
     * Starts as an empty list, so the no-argument constructor never leaves it null. The full
     * constructor replaces it with whatever list it is given, including null.
     */
    public List<TimeLineEntity> timeLineEntityList = new ArrayList<TimeLineEntity>();

    public UserTimeLineEntity() {

    }

    public UserTimeLineEntity(String header, String name, int sex, String remarks, int isUser, List<TimeLineEntity> timeLineEntityList) {
        this.header = header;
        this.name = name;
        this.sex = sex;
        this.remarks = remarks;
        this.isUser = isUser;
        this.timeLineEntityList = timeLineEntityList;
    }

    /**
     * Builds a sample user with an empty header and nine timeline items, taken from
     * TimeLineEntity.getTestData(3).
     */
    public static UserTimeLineEntity getTestData() {
        UserTimeLineEntity userTimeLineEntity = new UserTimeLineEntity("", "阿里巴巴和四十大盗", 0, "阿里~阿里巴巴~~~~~阿里巴巴是个骚年啊~~~~~~", 0, TimeLineEntity.getTestData(3));
        return userTimeLineEntity;
    }
}
