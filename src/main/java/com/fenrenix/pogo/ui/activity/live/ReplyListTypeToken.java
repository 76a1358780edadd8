/*
 * Captures List<ReplyEntity> as a Gson TypeToken, so the element type survives erasure when a
 * reply list is parsed.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.util.List;

/**留言列表的Gson类型*/
class ReplyListTypeToken extends TypeToken<List<ReplyEntity>> {

   /**
    * The owning callback is stored; nothing in this class reads it.
    */
   final ReplyLoadCallback owner;

     ReplyListTypeToken(ReplyLoadCallback owner) {
        this.owner = owner;
    } 
}
