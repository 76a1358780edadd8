/*
 * Serializable goods item with price, favor count, cover, images, detail text and a link.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;
import java.util.List;

public class CargoEntity implements Serializable {
	/**
	 * Both constructors are private, so code outside this class cannot call new on it.
	 */
	@SuppressWarnings("unused")
	private CargoEntity() {
	}

	/**
	 * Leaves cover and imgs null.
	 */
	private CargoEntity(String gid, String name, String isFavor, double price,
			String detail, int favor_num, String url) {
		this.gid = gid;
		this.name = name;
		this.isFavor = isFavor;
		this.price = price;
		this.detail = detail;
		this.favor_num = favor_num;
		this.url = url;
	}

	public String gid;
	public String name;
	public String cover;
	public List<String> imgs;
	public double price;
	public String detail;
	public int favor_num;
	public String url;
	public String isFavor;
}
