/*
 * Gives Gson the generic type List<CargoEntity> for parsing the "hot_goods" array in
 * BuyCargoListCallback.
 */
package com.fenrenix.pogo.ui.activity.buy;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.CargoEntity;

import java.util.List;

class HotCargoListType extends TypeToken<List<CargoEntity>> {

	final BuyCargoListCallback owner;
	
	HotCargoListType(BuyCargoListCallback owner) {
		this.owner = owner;
	}
}
