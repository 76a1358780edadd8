package com.fenrenix.pogo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * User header data: avatar, nick, uid, latest device, background images, push id and signature.
 */
public class HeaderEntity implements Serializable {

	public String header;
	public String nick;
	public String uid;
    public String device; // 当前用户最近登陆的设备
    public String img; // 个人中心 背景图
    public String pushid; // 手机唯一的标识符
    public String bg;
    public String sign;
    
	public HeaderEntity() {
	}

	/**
	 * Sets only header and leaves every other field null.
	 */
	public HeaderEntity(String header) {
		this.header = header;

	}

	/**
	 * num entries, each with an empty header string; num of 0 or less gives an empty list.
	 */
	public static List<HeaderEntity> getTestData(int num) {
		List<HeaderEntity> headerEntityList = new ArrayList<HeaderEntity>();
		for (int i = 0; i < num; i++) {
			HeaderEntity headerEntity = new HeaderEntity("");
			headerEntityList.add(headerEntity);
		}
		return headerEntityList;
	}
}
