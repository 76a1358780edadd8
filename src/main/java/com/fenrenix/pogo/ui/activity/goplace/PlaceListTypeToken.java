/*
 * Names the type List<FieldEntity> for Gson through this subclass's generic supertype; getType on
 * an instance yields that list type.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.FieldEntity;

import java.util.List;

class PlaceListTypeToken extends TypeToken<List<FieldEntity>>{

    final PlaceListCallback callback;

    PlaceListTypeToken(PlaceListCallback callback){
        this.callback = callback;
    }
}
