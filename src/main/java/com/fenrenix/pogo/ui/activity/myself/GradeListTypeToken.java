package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;

import java.util.List;

/**
 * Lets Gson read the generic List<BandOrSiteDetailEntity> type at runtime.
 */
class GradeListTypeToken extends TypeToken<List<BandOrSiteDetailEntity>> {
	final GradeListCallback owner;
	GradeListTypeToken(final GradeListCallback owner){
		this.owner = owner;
    }
}
