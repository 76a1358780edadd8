/*
 * TypeToken subclass whose getType() gives MainTimeLineEntity for the Gson parse in
 * DetailsRequest; it keeps the request that created it.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.MainTimeLineEntity;

class DetailsTypeToken extends TypeToken<MainTimeLineEntity> {
	final DetailsRequest request;

	DetailsTypeToken(DetailsRequest detailsrequest) {
		super();
		request = detailsrequest;
	}
}
