/*
 * Plain data holder; all five fields are public strings with no logic.
 */
package com.fenrenix.pogo.entity;

/**
 * A live video or topic in the live list.
 */
public class LiveEntity {

	public String img;
	public String name;
	public String type;
	public String vid;
	public String url;
}
