/*
 * Captures the Enmsg type for Gson, and TokenRefreshCallback builds one per response to parse it.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.Enmsg;

class EnmsgTypeToken2 extends TypeToken<Enmsg> {
    final TokenRefreshCallback callback;

    EnmsgTypeToken2(TokenRefreshCallback callback) {
        this.callback = callback;
    }
}
