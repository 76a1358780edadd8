/*
 * Holds one order as it is listed for the user, with public fields and getter and setter pairs for
 * most of them; it implements Serializable. a_et and ticket_name have no accessors and can only be
 * read as fields. OutTicketActivity reads an instance to fill its order screen.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import java.io.Serializable;
import java.util.List;

public class OrderListEntity implements Serializable{
	
	
	public String _id;
	
	public String ticketId;//门票id
	public int a_et;
	public String a_name;
	/**
	 * OutTicketActivity formats this value with TimestampFormatter.formatTimestampDate to show the
	 * order's time.
	 */
	public int a_st;
	public int create_time;
	public int expired_time;
	public String order_no;
	public String order_num;
	/**
	 * Kept as a string but read as a number: OutTicketActivity parses it with Integer.valueOf and
	 * maps 0 to 4 to status labels, so a non-numeric or null value throws NumberFormatException
	 * there.
	 */
	public String order_status;
	public String site_name;
	/**
	 * Amount and count are both strings; the order screen shows them with 元 and 张 appended, so
	 * "30" becomes "30元".
	 */
	public String ticketAmount;
	public String ticketCount;
	public String a_img;
	public List note_num;
	public String ticket_name;
	
	
	/**
	 * Shown in the ticket type row of OutTicketActivity.
	 */
	public String msname;
	public String ticket_type;
	
	public String getTicket_type() {
		return ticket_type;
	}
	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}
	public String getMsname() {
		return msname;
	}
	public void setMsname(String msname) {
		this.msname = msname;
	}
	public List getNote_num() {
		return note_num;
	}
	public void setNote_num(List note_num) {
		this.note_num = note_num;
	}
	public String getOrder_num() {
		return order_num;
	}
	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}
	public String getA_img() {
		return a_img;
	}
	public void setA_img(String a_img) {
		this.a_img = a_img;
	}
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getTicketId() {
		return ticketId;
	}
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
	public String getA_name() {
		return a_name;
	}
	public void setA_name(String a_name) {
		this.a_name = a_name;
	}
	public int getA_st() {
		return a_st;
	}
	public void setA_st(int a_st) {
		this.a_st = a_st;
	}
	public int getCreate_time() {
		return create_time;
	}
	public void setCreate_time(int create_time) {
		this.create_time = create_time;
	}
	public int getExpired_time() {
		return expired_time;
	}
	public void setExpired_time(int expired_time) {
		this.expired_time = expired_time;
	}
	public String getOrder_no() {
		return order_no;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getSite_name() {
		return site_name;
	}
	public void setSite_name(String site_name) {
		this.site_name = site_name;
	}
	public String getTicketAmount() {
		return ticketAmount;
	}
	public void setTicketAmount(String ticketAmount) {
		this.ticketAmount = ticketAmount;
	}
	public String getTicketCount() {
		return ticketCount;
	}
	public void setTicketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}
}
