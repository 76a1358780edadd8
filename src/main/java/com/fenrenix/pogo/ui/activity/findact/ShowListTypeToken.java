/*
 * Gson type token for List<ShowEntity>, used by ShowListLoadCallback to parse the reply array.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class ShowListTypeToken extends TypeToken<List<ShowEntity>> {
	final ShowListLoadCallback owner;

	ShowListTypeToken(ShowListLoadCallback owner) {
		this.owner = owner;
	}
}
