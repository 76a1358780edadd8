/*
 * Subclasses TypeToken so getType() yields List<LiveEntity>, letting Gson build a typed list of
 * videos.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.LiveEntity;

import java.util.List;

class LiveVideoTypeToken extends TypeToken<List<LiveEntity>> {
    // 外部类对象的引用
    final LiveVideoCallback videoCallback;

    LiveVideoTypeToken(LiveVideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

}
