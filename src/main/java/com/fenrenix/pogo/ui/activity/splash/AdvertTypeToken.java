/*
 * Gson TypeToken subclass whose generic supertype records List<AdvertListEntity>, the type
 * AdvertCallback passes to fromJson.
 */
package com.fenrenix.pogo.ui.activity.splash;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.AdvertListEntity;

import java.util.List;

class AdvertTypeToken extends TypeToken<List<AdvertListEntity>> {

    final AdvertCallback advertCallback;

    AdvertTypeToken(AdvertCallback callback) {
        super();
        this.advertCallback = callback;
    }
}
