/*
 * Gson type token capturing List<ShowEntity> for LikeShowCallback's parsing; owner is stored but
 * not read here.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class LikeShowTypeToken extends TypeToken<List<ShowEntity>> {
	final LikeShowCallback owner;

	LikeShowTypeToken(LikeShowCallback owner) {
		super();
		this.owner = owner;
	}

}
