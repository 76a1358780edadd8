/*
 * Gson TypeToken subclass that captures List<UserEntity> for ZanListCallback's parsing; owner only
 * holds the creating callback.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.UserEntity;

import java.util.List;

class ZanUserListTypeToken extends TypeToken<List<UserEntity>> {
	final ZanListCallback owner;

	ZanUserListTypeToken(ZanListCallback parent) {
		owner = parent;
	}

}
