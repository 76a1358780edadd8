package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowStieEntity;

import java.util.List;

/**
 * Gson type for a list of ShowStieEntity.
 */
class SiteListTypeToken extends TypeToken<List<ShowStieEntity>>
{
	final SiteListCallback owner;

	SiteListTypeToken(SiteListCallback owner)
	{
		this.owner = owner;
	}
}
