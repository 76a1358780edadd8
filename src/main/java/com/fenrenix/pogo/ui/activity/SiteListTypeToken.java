package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.FieldEntity;

import java.util.List;

/**
 * Gson type for a list of FieldEntity.
 */
class SiteListTypeToken extends TypeToken<List<FieldEntity>>
{
	final SiteListCallback owner;

	SiteListTypeToken(SiteListCallback owner)
	{
		this.owner = owner;
	}
}
