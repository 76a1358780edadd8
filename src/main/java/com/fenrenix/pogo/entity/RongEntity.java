/*
 * Pairs an integer result code with an Enmsg message object.
 */
package com.fenrenix.pogo.entity;

public class RongEntity {

    public int code;
    public Enmsg msg;

}
