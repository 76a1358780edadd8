package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.OrderSelectIdCardEntity;

import java.util.List;

/**
 * Captures the list element type so Gson builds OrderSelectIdCardEntity objects, not maps.
 */
class SelectIdCardListTypeToken extends TypeToken<List<OrderSelectIdCardEntity>> {
	
	final SelectIdCardListCallback parent;
	
	SelectIdCardListTypeToken(SelectIdCardListCallback parent){
		this.parent=parent;
	}
}
