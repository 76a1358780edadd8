/*
 * Gson type token that reads a JSON array as a list of UserEntity, holding the
 * AttentionFansCallback that created it.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.UserEntity;

import java.util.List;

class FansListTypeToken extends TypeToken<List<UserEntity>> {
	final AttentionFansCallback owner;
	FansListTypeToken(final AttentionFansCallback owner){
		this.owner = owner;
    }
}
