/*
 * Gives Gson the generic type List<ReplyEntity> so ReplyListCallback can parse a reply array into
 * entities.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.util.List;

class ReplyListTypeToken extends TypeToken<List<ReplyEntity>> {
    final ReplyListCallback callback;

    ReplyListTypeToken(ReplyListCallback callback) {
        this.callback = callback;
    }
}
