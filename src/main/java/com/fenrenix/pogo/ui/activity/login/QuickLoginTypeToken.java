/*
 * Captures the UserEntity type for Gson, and QuickLoginCallback builds one per success to parse
 * the response.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.UserEntity;

class QuickLoginTypeToken extends TypeToken<UserEntity> {
    final QuickLoginCallback callback;

    QuickLoginTypeToken(QuickLoginCallback callback) {
        this.callback = callback;
    }
}
