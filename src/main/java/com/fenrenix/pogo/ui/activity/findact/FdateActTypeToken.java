/*
 * Names the type List<ShowEntity> for Gson through this subclass's generic supertype; getType on
 * an instance yields that list type.
 */
package com.fenrenix.pogo.ui.activity.findact;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

class FdateActTypeToken extends TypeToken<List<ShowEntity>>{

    final FdateActListCallback callback;

    FdateActTypeToken(FdateActListCallback callback){
        this.callback = callback;
    }
}
