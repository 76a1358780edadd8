/*
 * Subclasses TypeToken so getType() yields List<ReplyEntity>, letting Gson build a typed list of
 * replies.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ReplyEntity;

import java.util.List;

class ReplyListTypeToken2 extends TypeToken<List<ReplyEntity>> {
    // 外部类对象的引用
    final ReplyListCallback replyCallback;

    ReplyListTypeToken2(ReplyListCallback replyCallback) {
        this.replyCallback = replyCallback;
    }
}
