/*
 * Captures the generic type List<UserEntity> so Gson can decode the blacklist JSON array into user
 * entities.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.UserEntity;

import java.util.List;

class BlackListTypeToken extends TypeToken<List<UserEntity>> {

	final BlackListRequestCallback owner;
	
	BlackListTypeToken(BlackListRequestCallback callback) {
		
		owner = callback;
	}
}
