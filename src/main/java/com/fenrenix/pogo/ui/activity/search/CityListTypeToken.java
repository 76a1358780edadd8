/*
 * Captures the generic type List<CityChooseEntity> so CityListCallback can have Gson parse the
 * city array into that list.
 */
package com.fenrenix.pogo.ui.activity.search;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.CityChooseEntity;

import java.util.List;

class CityListTypeToken extends TypeToken<List<CityChooseEntity>>
{
	final CityListCallback callback;
	
	CityListTypeToken(CityListCallback cb)
	{
		callback = cb;
	}
}
