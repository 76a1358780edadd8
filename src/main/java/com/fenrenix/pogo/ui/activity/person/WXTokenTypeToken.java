/*
 * Gson TypeToken for the WeChat token entity, used by WeChatHandler when it parses message code 1.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.WXTokenEntity;

class WXTokenTypeToken extends TypeToken<WXTokenEntity> {
    final WeChatHandler handler;

    WXTokenTypeToken(WeChatHandler handler) {
        this.handler = handler;
    }
}
