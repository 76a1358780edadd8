/*
 * Gson type token that lets a JSON array be read as a list of BandOrSiteDetailEntity; it holds the
 * GradeShowCallback that created it.
 */
package com.fenrenix.pogo.ui.activity.myself;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.BandOrSiteDetailEntity;

import java.util.List;

class BandDetailListTypeToken extends TypeToken<List<BandOrSiteDetailEntity>> {
	final GradeShowCallback owner;
	BandDetailListTypeToken(final GradeShowCallback owner){
		this.owner = owner;
    }
}
