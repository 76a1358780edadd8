/*
 * Venue list record with logo, area, discount text, upcoming show count and fans, plus the same
 * first-letter helper as Band and BankEntity.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;

/**
 * 
 * desc :场地entity
 */
public class FieldEntity implements Serializable {
	public String id;
	public String spell;
	/** 场地logo地址 */
	public String head;
	/** 场地名称 */
	public String name;
	/** 场地特权 */
	public String privilege;
	/** 场地地区 */
	public String area;
	/** 即将演出数 */
	public int future_act_num;
	/** 场地粉丝 */
	public int fan;
    public String isFavor;
    
    public int future_acts_num;
    public int type;
    
    /**场地ID */
    public String sid;
	
	public FieldEntity() {
	}

	/**
	 * Leaves spell null, so getSpell returns "_" for venues built this way.
	 */
	public FieldEntity(String head, String name, String privilege, String area,
			int future_act_num, int fan) {
		this.head = head;
		this.name = name;
		this.privilege = privilege;
		this.area = area;
		this.future_act_num = future_act_num;
		this.fan = fan;
	}
	
	/**
	 * Same as the six-argument form, plus spell.
	 */
	public FieldEntity(String head, String name, String privilege, String area,
			int future_act_num, int fan, String spell) {
		this.head = head;
		this.name = name;
		this.privilege = privilege;
		this.area = area;
		this.future_act_num = future_act_num;
		this.fan = fan;
		this.spell = spell;
	}
	
    /**
     * First character of spell in upper case, or "_" when spell is null or empty; e.g. "mao" gives
     * "M".
     */
    public String getSpell()
    {
        String headChar = "_";
        if (spell != null && spell.length() > 0)
        {
            headChar = spell.substring(0, 1);
        }

        return headChar.toUpperCase();
    }
}
