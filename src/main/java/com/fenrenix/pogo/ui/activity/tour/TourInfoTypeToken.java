/*
 * Gson type token for ActTourEntity, used by TourInfoCallback to give the target type when parsing
 * the tour detail response.
 */
package com.fenrenix.pogo.ui.activity.tour;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ActTourEntity;

class TourInfoTypeToken extends TypeToken<ActTourEntity> {
    final TourInfoCallback callback;

    TourInfoTypeToken(final TourInfoCallback callback) {
        this.callback = callback;
    }
}
