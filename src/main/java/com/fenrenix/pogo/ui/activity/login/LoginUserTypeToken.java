/*
 * Captures the UserEntity type for Gson, and LoginUserCallback builds one per success to parse the
 * response.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.UserEntity;

class LoginUserTypeToken extends TypeToken<UserEntity> {
    final LoginUserCallback callback;

    LoginUserTypeToken(LoginUserCallback callback) {
        this.callback = callback;
    }
}
