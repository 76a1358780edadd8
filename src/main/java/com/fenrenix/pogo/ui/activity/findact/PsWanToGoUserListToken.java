/*
 * Gson type token for List<UserEntity>; subclassing keeps the generic type, which getType returns
 * for PsWanToGoLoadCallback's parse.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.UserEntity;

import java.util.List;

class PsWanToGoUserListToken extends TypeToken<List<UserEntity>> {
	final PsWanToGoLoadCallback owner;

	PsWanToGoUserListToken(PsWanToGoLoadCallback owner) {
		this.owner = owner;
	}
}
