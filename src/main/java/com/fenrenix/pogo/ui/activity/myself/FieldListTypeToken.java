/*
 * Gson type token that reads a JSON array as a list of FieldEntity, holding the
 * AttentionFieldCallback that created it.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.FieldEntity;

import java.util.List;

class FieldListTypeToken extends TypeToken<List<FieldEntity>> {
	final AttentionFieldCallback owner;
	FieldListTypeToken(final AttentionFieldCallback owner){
		this.owner = owner;
    }
}
