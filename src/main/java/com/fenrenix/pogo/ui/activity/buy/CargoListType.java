/*
 * Gives Gson the generic type List<CargoEntity> for parsing the "goods" array in
 * BuyCargoListCallback.
 */
package com.fenrenix.pogo.ui.activity.buy;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.CargoEntity;

import java.util.List;

class CargoListType extends TypeToken<List<CargoEntity>> {

	final BuyCargoListCallback owner;
	
	CargoListType(BuyCargoListCallback owner) {
		this.owner = owner;
	}
}
