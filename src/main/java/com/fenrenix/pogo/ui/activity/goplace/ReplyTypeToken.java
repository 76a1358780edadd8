/*
 * Names the type List<ReplyEntity> for Gson through this subclass's generic supertype; getType on
 * an instance yields that list type.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.util.List;

class ReplyTypeToken extends TypeToken<List<ReplyEntity>>{

    final ReplyPageCallback callback;

    ReplyTypeToken(ReplyPageCallback callback){
        this.callback = callback;
    }
}
