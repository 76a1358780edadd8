/*
 * Subclasses TypeToken so getType() yields List<LiveNameEntity>, letting Gson build a typed list
 * of names.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.LiveNameEntity;

import java.util.List;

class LiveNameTypeToken extends TypeToken<List<LiveNameEntity>> {
    // 外部类对象的引用
    final LiveNameCallback liveNameCallback;

    LiveNameTypeToken(LiveNameCallback liveNameCallback) {
        this.liveNameCallback = liveNameCallback;
    }

}
