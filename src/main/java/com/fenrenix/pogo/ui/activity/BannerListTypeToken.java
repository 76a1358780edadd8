/*
 * Gson type token that makes fromJson build a List of BannerEntity from the banner JSON array that
 * ShowListCallback parses.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.BannerEntity;

import java.util.List;

class BannerListTypeToken extends TypeToken<List<BannerEntity>> {
	final ShowListCallback outer;
	BannerListTypeToken(ShowListCallback outer) {
		this.outer = outer;
	}

}
