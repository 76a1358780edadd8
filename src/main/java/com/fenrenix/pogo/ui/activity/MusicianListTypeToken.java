package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.BankEntity;

import java.util.List;

/**
 * Gson type for a list of BankEntity; owner is unused for typing.
 */
class MusicianListTypeToken extends TypeToken<List<BankEntity>>
{
	final MusicianListCallback owner;

	MusicianListTypeToken(MusicianListCallback owner)
	{
		this.owner = owner;
	}
}
