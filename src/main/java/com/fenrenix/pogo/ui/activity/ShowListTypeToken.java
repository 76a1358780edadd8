/*
 * Gson type token that makes fromJson build a List of ShowEntity from the acts JSON array.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class ShowListTypeToken extends TypeToken<List<ShowEntity>> {
	final ShowListCallback outer;
	ShowListTypeToken(ShowListCallback outer) {
		this.outer = outer;
	}
}
