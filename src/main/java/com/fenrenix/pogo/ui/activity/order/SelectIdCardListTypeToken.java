package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.OrderTheSameEntity;

import java.util.List;

/**
 * Captures the list element type so Gson builds OrderTheSameEntity objects, not maps.
 */
class SelectIdCardListTypeToken extends TypeToken<List<OrderTheSameEntity>> {
	
	final SelectIdCardListCallback parent;
	
	SelectIdCardListTypeToken(SelectIdCardListCallback parent){
		this.parent=parent;
	}
}
