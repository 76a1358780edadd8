/*
 * Orders SortModel items so that those whose sort letters equal the hot-city label come first and
 * the rest follow in String order of their sort letters.
 */
package com.fenrenix.pogo.ui.util;

import com.fenrenix.pogo.entity.SortModel;

import java.util.Comparator;

/**
 * 城市排序：热门城市在前，其余按分组字母排序。
 */
public class SideBarHelper implements Comparator<SortModel> {

	private static final String HOT = "热门城市";

	@Override
	public int compare(SortModel o1, SortModel o2) {
		boolean hot1 = HOT.equals(o1.getSortLetters());
		boolean hot2 = HOT.equals(o2.getSortLetters());
		// Two hot items fall through to the plain comparison and so compare equal.
		if (hot1 != hot2) {
			return hot1 ? -1 : 1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
