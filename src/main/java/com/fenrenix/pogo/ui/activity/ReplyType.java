/*
 * Gson type token for ReplyEntity, which ReplyCallback uses to parse a posted comment.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ReplyEntity;

class ReplyType extends TypeToken<ReplyEntity> {
    final ReplyCallback callback;

    ReplyType(ReplyCallback callback1) {
        callback = callback1;
    }
}
