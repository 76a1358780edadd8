/*
 * Models one timeline item as a day label, a content type code, and either an image URL or text. A
 * static helper builds sample lists of these items.
 */
package com.fenrenix.pogo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity - 时间轴
 */
public class TimeLineEntity {
    /**
     * These type codes run from 0 to 2, while MainTimeLineEntity uses 301 to 303, so the two sets
     * cannot be used in place of each other.
     */
    public static final int TYPE_WORDS = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_GIF = 2;

    public String day;
    public int type;
    public String img;    //gif 也是这URL
    public String words;

    public TimeLineEntity() {

    }

    public TimeLineEntity(String day, int type, String img, String words) {
        this.day = day;
        this.type = type;
        this.img = img;
        this.words = words;
    }

    /**
     * Each loop pass adds three items (image, gif, text), so num = 3 yields nine items and num <=
     * 0 yields an empty list.
     */
    public static List<TimeLineEntity> getTestData(int num) {
        List<TimeLineEntity> listItems = new ArrayList<TimeLineEntity>();
        for (int i = 0; i < num; i++) {
            listItems.add(new TimeLineEntity("22日", TimeLineEntity.TYPE_IMG, "http://xxx", "蹦得儿，你个蹦得儿~~~~~蹦得儿，你个蹦得儿~~~~~蹦得儿，你个蹦得儿~~~~~蹦得儿，你个蹦得儿~~~~~蹦得儿，你个蹦得儿~~~~~蹦得儿，你个蹦得儿~~~~~"));
            listItems.add(new TimeLineEntity("24日", TimeLineEntity.TYPE_GIF, "http://xxx", "你瞧着办吧~~~今天心情，多云转阴。。阴了！！！"));
            listItems.add(new TimeLineEntity("22日", TimeLineEntity.TYPE_WORDS, "", "英国公布的一项研究表明，骂骂人、说说脏话有助于控制情绪，更有益于身体健康。"));
        }
        return listItems;
    }
}
