package com.fenrenix.pogo.entity;

/**
 * 城市列表接口返回的城市：名称、拼音、是否热门（"1"热门，"0"否）。
 */
public class CityChooseEntity {

	public String name;
	public String spell;
	public String hot;
}
