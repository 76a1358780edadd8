/*
 * Captures the WXToInfoEntiyy type for Gson, and LoginHandler uses it to parse what 2 responses.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.WXToInfoEntiyy;

class WxInfoTypeToken extends TypeToken<WXToInfoEntiyy> {
    final LoginHandler handler;

    WxInfoTypeToken(LoginHandler handler) {
        this.handler = handler;
    }
}
