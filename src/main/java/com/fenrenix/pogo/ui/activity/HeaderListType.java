/*
 * Gson type token for List<HeaderEntity>, which LikeListCallback uses to parse the like list
 * array.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.HeaderEntity;

import java.util.List;

class HeaderListType extends TypeToken<List<HeaderEntity>> {
    final LikeListCallback callback;


    HeaderListType(LikeListCallback callback1) {
        callback = callback1;

    }
}
