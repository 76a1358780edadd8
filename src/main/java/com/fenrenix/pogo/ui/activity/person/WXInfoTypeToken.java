/*
 * Gson TypeToken for the WeChat user-info entity, used by WeChatHandler when it parses message
 * code 2.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.WXToInfoEntiyy;

class WXInfoTypeToken extends TypeToken<WXToInfoEntiyy> {
    final WeChatHandler handler;

    WXInfoTypeToken(WeChatHandler handler) {
        this.handler = handler;
    }
}
