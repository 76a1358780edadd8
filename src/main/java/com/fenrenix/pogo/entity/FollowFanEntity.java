package com.fenrenix.pogo.entity;

/*
 * 关注和粉丝数量
 */
public class FollowFanEntity {
	/**
	 * The counts are held as strings, not numbers.
	 */
	public String follow;// 关注数量
	public String fan;//粉丝数量
}
