/*
 * A circle's image, name, id and background URL; the two-argument constructor leaves sid and url
 * null.
 */
package com.fenrenix.pogo.entity;

public class TopicEntity {

    public String img;
    public String name;
    public String sid;//圈子id
    public String url;//圈子背景图

    public TopicEntity() {
    }

    public TopicEntity(String img, String name) {
        this.img = img;
        this.name = name;
    }
}
