/*
 * Serializable feed item with logo, author, text, time and comment strings, and an int image
 * field.
 */
package com.fenrenix.pogo.entity;

import com.fenrenix.pogo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @desc : 乐队详情
 */
public class InfoDetailEntity implements Serializable {
	public String info_logo;

	public String info_person;

	public String info_context;

	public String info_dateTime;

	public String info_comment;
	
	/**
	 * Holds an int resource id, not a path; the test builder passes a drawable here.
	 */
	public int info_img;

	public InfoDetailEntity() {
	}

	public InfoDetailEntity(String info_logo, String info_person,
							String info_context, String info_dateTime, String info_comment,
							int info_img) {
		this.info_logo = info_logo;
		this.info_person = info_person;
		this.info_context = info_context;
		this.info_dateTime = info_dateTime;
		this.info_comment = info_comment;
		this.info_img = info_img;
	}

	/**
	 * Builds num identical sample items with a fixed author, text, time and drawable; num of 0 or
	 * less gives an empty list.
	 */
	public static List<InfoDetailEntity> getInfoDetailTest(int num) {
		List<InfoDetailEntity> infoDetailList = new ArrayList<InfoDetailEntity>();

		for (int i = 0; i < num; i++) {
			InfoDetailEntity infoDetailEntity = new InfoDetailEntity("", "Kobe branyt" ,
					"时发生的方式发生身份的", "5月23日 14:25", "", R.drawable.act_search_bank_img);
			infoDetailList.add(infoDetailEntity);
		}

		return infoDetailList;
	}
}
