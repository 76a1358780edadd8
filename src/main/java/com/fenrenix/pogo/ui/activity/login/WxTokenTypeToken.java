/*
 * Captures the WXTokenEntity type for Gson, and LoginHandler uses it to parse what 1 responses.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.WXTokenEntity;

class WxTokenTypeToken extends TypeToken<WXTokenEntity> {
    final LoginHandler handler;

    WxTokenTypeToken(LoginHandler handler) {
        this.handler = handler;
    }
}
