package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.IdCardInfoEntity;

/**
 * Captures IdCardInfoEntity as a runtime type for Gson parsing.
 */
class IdCardInfoTypeToken extends TypeToken<IdCardInfoEntity> {

	final IdCardInfoCallback parent;

	IdCardInfoTypeToken(IdCardInfoCallback parent) {
		this.parent = parent;
	}
}
