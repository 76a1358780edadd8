/*
 * Gson TypeToken for Enmsg. RongTokenRetryCallback creates one to get the type it uses to parse
 * the token reply.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.Enmsg;

class EnmsgTypeToken2 extends TypeToken<Enmsg>
{
	final RongTokenRetryCallback owner;

	EnmsgTypeToken2(RongTokenRetryCallback owner)
	{
		this.owner = owner;
	}
}
