/*
 * Value holder for one chat user; the constructor fills only the card fields.
 */
package com.fenrenix.pogo.entity;

/**
 * A chat user's name card (id, nick, avatar) and the chat token issued for the user.
 */
public class Enmsg {
    public String uid;
    public String nick;
    public String img;
    /**
     * Not set by the constructor and has no getter; it is read and written as a public field.
     */
    public String token;

    public Enmsg(String uid, String nick, String img) {
        this.uid = uid;
        this.nick = nick;
        this.img = img;
    }

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getImg() {
        return img;
    }
}
