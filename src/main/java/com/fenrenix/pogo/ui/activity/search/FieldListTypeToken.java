/*
 * Captures the generic type List<FieldEntity> so SearchResultCallback can have Gson parse tab 3
 * results into that list.
 */
package com.fenrenix.pogo.ui.activity.search;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.FieldEntity;

import java.util.List;

class FieldListTypeToken extends TypeToken<List<FieldEntity>>
{
	final SearchResultCallback callback;
	
	FieldListTypeToken(SearchResultCallback cb)
	{
		callback = cb;
	}
}
