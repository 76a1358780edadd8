/*
 * Captures the generic type List<ShowEntity> so SearchResultCallback can have Gson parse the exact
 * and fuzzy arrays.
 */
package com.fenrenix.pogo.ui.activity.search;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class ShowListTypeToken extends TypeToken<List<ShowEntity>>
{
	final SearchResultCallback callback;
	
	ShowListTypeToken(SearchResultCallback cb)
	{
		callback = cb;
	}
}
