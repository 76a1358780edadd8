/*
 * Subclasses Gson's TypeToken so that getType() yields RongEntity for UserInfoCallback's fromJson
 * call.
 */
package com.fenrenix.pogo.ui.activity.rong;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.RongEntity;

class RongEntityTypeToken extends TypeToken<RongEntity> {

    final UserInfoCallback parent;

    RongEntityTypeToken(UserInfoCallback parent) {
        this.parent = parent;
    }
}
