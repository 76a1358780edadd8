/*
 * Captures the generic type List<BankEntity> so SearchResultCallback can have Gson parse tab 2
 * results into that list.
 */
package com.fenrenix.pogo.ui.activity.search;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.BankEntity;

import java.util.List;

class BankListTypeToken extends TypeToken<List<BankEntity>>
{
	final SearchResultCallback callback;
	
	BankListTypeToken(SearchResultCallback cb)
	{
		callback = cb;
	}
}
