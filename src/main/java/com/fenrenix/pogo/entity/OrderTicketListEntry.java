/*
 * Describes one ticket option in an order's ticket list: name, price and original price, status,
 * counts sold and remaining, sale window and type. Fields are public and also reached through
 * getter/setter pairs that read and write them directly with no checks. The activity id is the one
 * exception, because it lives in a static field that all entries share.
 */
package com.fenrenix.pogo.entity;

public class OrderTicketListEntry {
    public String IdCardIsRepeat;//重复的观演人身份证id
    public String _id;
    public int a_days;
    public int a_st;
    /**
     * Static, so there is one value for the whole class rather than one per entry. Assigning it
     * through any entry or through setAid replaces it for every entry, and it stays set until the
     * next assignment.
     */
    public static String aid;
    public String name;
    public int residue_count;
    public String rob_type;
    public int selled_count;
    public long st;
    public long et;
    public String startSell;
    public int ticket_price;
    public int ticket_status;
    public String ticket_type;
    /**
     * Kept as a string, unlike the int ticket_price, so it has to be parsed before it can be
     * compared numerically with prices or counts.
     */
    public String ticket_maximum;//票最大数量
    public String ticket_original_price;//原价

    public String getTicket_original_price() {
        return ticket_original_price;
    }

    public void setTicket_original_price(String ticket_original_price) {
        this.ticket_original_price = ticket_original_price;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getA_days() {
        return a_days;
    }

    public void setA_days(int a_days) {
        this.a_days = a_days;
    }

    public int getA_st() {
        return a_st;
    }

    public void setA_st(int a_st) {
        this.a_st = a_st;
    }

    /**
     * Static accessor, so it returns the single class-wide value rather than anything tied to a
     * particular entry.
     */
    public static String getAid() {
        return aid;
    }

    /**
     * Assigns through the class name because a static method has no this; every entry sees the new
     * value.
     */
    public static void setAid(String aid) {
        OrderTicketListEntry.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResidue_count() {
        return residue_count;
    }

    public void setResidue_count(int residue_count) {
        this.residue_count = residue_count;
    }

    public String getRob_type() {
        return rob_type;
    }

    public void setRob_type(String rob_type) {
        this.rob_type = rob_type;
    }

    public int getSelled_count() {
        return selled_count;
    }

    public void setSelled_count(int selled_count) {
        this.selled_count = selled_count;
    }

    public long getSt() {
        return st;
    }

    public void setSt(long st) {
        this.st = st;
    }

    public long getEt() {
        return et;
    }

    public void setEt(long et) {
        this.et = et;
    }

    public String getStartSell() {
        return startSell;
    }

    public void setStartSell(String startSell) {
        this.startSell = startSell;
    }

    public int getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(int ticket_price) {
        this.ticket_price = ticket_price;
    }

    public int getTicket_status() {
        return ticket_status;
    }

    public void setTicket_status(int ticket_status) {
        this.ticket_status = ticket_status;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTicket_maximum() {
        return ticket_maximum;
    }

    public void setTicket_maximum(String ticket_maximum) {
        this.ticket_maximum = ticket_maximum;
    }
}
