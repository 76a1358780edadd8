package com.fenrenix.pogo.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.ShowEntity;

import java.util.List;

/**
 * Gson type token for a page of ShowEntity items.
 */
class ShowPageListToken extends TypeToken<List<ShowEntity>> {
    final ShowPageCallback callback;

    ShowPageListToken(ShowPageCallback callback) {
        this.callback = callback;
    }
}
