package com.fenrenix.pogo.entity;

/**
 * 城市列表的一行：城市名和它所在分组（拼音首字母或"热门城市"）。
 */
public class SortModel {

	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
