/*
 * Gives Gson the full generic type List<ShowEntity> for parsing a JSON array; the stored callback
 * plays no part in the type.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class ShowEntityListTypeToken extends TypeToken<List<ShowEntity>> {
    final FdateRequestCallback callback;

    ShowEntityListTypeToken(FdateRequestCallback callback) {
        this.callback = callback;
    }
}
