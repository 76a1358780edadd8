/*
 * Gson type token for List<MainTimeLineEntity>, which TimeLineLoadCallback uses to parse a
 * timeline page array.
 */
package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.MainTimeLineEntity;

import java.util.List;

class TimeLineListType extends TypeToken<List<MainTimeLineEntity>> {
    final TimeLineLoadCallback callback;

    TimeLineListType(TimeLineLoadCallback callback1) {
        callback = callback1;
    }
}
