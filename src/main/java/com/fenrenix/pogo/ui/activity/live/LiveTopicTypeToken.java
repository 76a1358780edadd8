/*
 * Subclasses TypeToken so getType() yields List<TopicEntity>, letting Gson build a typed list of
 * topics.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.TopicEntity;

import java.util.List;

class LiveTopicTypeToken extends TypeToken<List<TopicEntity>> {
    // 外部类对象的引用
    final LiveTopicCallback topicCallback;

    LiveTopicTypeToken(LiveTopicCallback topicCallback) {
        this.topicCallback = topicCallback;
    }

}
