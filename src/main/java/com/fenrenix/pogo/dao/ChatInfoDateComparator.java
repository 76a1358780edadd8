/*
 * Orders chat entries by date, newest first.
 */
package com.fenrenix.pogo.dao;

import com.fenrenix.pogo.entity.ChatInfoEntity;

import java.util.Comparator;

class ChatInfoDateComparator implements Comparator<ChatInfoEntity> {
	@Override
	public int compare(ChatInfoEntity o1, ChatInfoEntity o2) {
		return compareByDateDesc(o1, o2);
	}
	
	/**
	 * The arguments are swapped to reverse the order: o1 dated 100 and o2 dated 200 give a
	 * positive result, so o2 sorts first.
	 */
	public int compareByDateDesc(ChatInfoEntity o1, ChatInfoEntity o2) {
		// Newer dates come first.
		return Long.compare(o2.date, o1.date);
	}

	@Override
	public boolean equals(Object obj) {
		return true;
	}
}
