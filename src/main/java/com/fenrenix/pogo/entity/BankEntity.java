/*
 * Serializable band list item with avatar, name, id, upcoming show count, fans and a favor flag.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;

/**
 * 
 * @desc : 乐队实体
 */
public class BankEntity implements Serializable {
	public String id;
	public String spell;
	/** 乐队头像连接 */
	public String head;
	/** 乐队名称 */
	public String name;
	/** 乐队ID */
	public String bid;
	/** 即将演出数 */
	public int future_act_num;
	/** 乐手粉丝数 */
	public int fan;
	/** 是否关注了 */
	public String isFavor;
	public int type;
	public int future_acts_num;

	public BankEntity() {
	}

	/**
	 * Sets only head, name, future_act_num and fan; spell stays null, so getSpell returns "_".
	 */
	public BankEntity(String head, String name, int future_act_num, int fan) {
		this.head = head;
		this.name = name;
		this.future_act_num = future_act_num;
		this.fan = fan;
	}

	/**
	 * First character of spell in upper case, or "_" when spell is null or empty.
	 */
	public String getSpell() {
		String headChar = "_";
		if (spell != null && spell.length() > 0) {
			headChar = spell.substring(0, 1);
		}

		return headChar.toUpperCase();
	}
}
