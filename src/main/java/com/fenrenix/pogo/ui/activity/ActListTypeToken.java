/*
 * Lets Gson read a JSON array as List<ActListEntity>; the stored callback is not read in this
 * class.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ActListEntity;

import java.util.List;

class ActListTypeToken extends TypeToken<List<ActListEntity>> {

	ActListTypeToken(ActListCallback actListCallback) {
		this.callback = actListCallback;
	}

	final ActListCallback callback;
	
}
