/*
 * Gson TypeToken subclass whose supertype records List<BannerEntity>, so getType() yields the full
 * generic list type.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.BannerEntity;

import java.util.List;

class BannerListToken extends TypeToken<List<BannerEntity>> {

    final HomeFragment activity;

    BannerListToken(HomeFragment activity) {
        this.activity = activity;
    }

}
