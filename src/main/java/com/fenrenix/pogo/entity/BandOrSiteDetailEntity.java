/*
 * Serializable detail for either a band (bid) or a venue (sid, phone, city, area, loc, grade),
 * with fans, comments and past and upcoming shows.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;
import java.util.List;

public class BandOrSiteDetailEntity implements Serializable {
	/**
	 * String fields start as "", so they read as empty rather than null until set; the lists start
	 * as null.
	 */
	public String bid = "";
	public String name = "";
	public String img = "";
	public String isFavor = "";
	public String detail = "";

	public int cmt_num;
	public int fan;
	public List<UserEntity> favors;
	public int future_act_num;
	public List<ShowEntity> future_acts;
	public List<ShowEntity> last_acts;

	public int future_count;
	public int last_count;

	public String weibo = "";
	public String sid = "";
	public String privilege = "";
	public int future_acts_num;
	public String phone = "";
	public String city = "";
	public String area = "";
	public String loc = "";
	public int count;
	public float grade;

	public String head = "";
}
