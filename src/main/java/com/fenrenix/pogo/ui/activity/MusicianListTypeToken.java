package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowMusicianEntity;

import java.util.List;

/**
 * Gson type for a list of ShowMusicianEntity; owner is unused for typing.
 */
class MusicianListTypeToken extends TypeToken<List<ShowMusicianEntity>>
{
	final MusicianListCallback owner;

	MusicianListTypeToken(MusicianListCallback owner)
	{
		this.owner = owner;
	}
}
