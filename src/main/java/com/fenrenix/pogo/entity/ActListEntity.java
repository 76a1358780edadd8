/*
 * Show list item holding ids, name, image, start and end times as ints, venue, ticket, favor flag,
 * fan count, tag, discount and corner-badge fields.
 */
package com.fenrenix.pogo.entity;

public class ActListEntity {
	public String aid;
	public String name;
	public String img;
	public int st;
	public int et;
	public String site;
	public String ticket;
	public String isFavor;
	public int fan;
	public String tag_name;
	public String privilege;
	public String corner_name; // 角标
	public String corner_show;
	public String sale;
}
