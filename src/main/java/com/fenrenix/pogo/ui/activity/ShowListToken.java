/*
 * Gson TypeToken subclass capturing List<ShowEntity>, so getType() gives the generic list type
 * Gson needs when deserialising.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class ShowListToken extends TypeToken<List<ShowEntity>> {

    final HomeFragment activity;

    ShowListToken(HomeFragment activity) {
        this.activity = activity;
    }

}
