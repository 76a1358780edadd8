/*
 * Captures the Enmsg type for Gson when RongTokenCallback parses a refreshed token response.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.Enmsg;

class EnmsgTypeToken extends TypeToken<Enmsg> {

  final RongTokenCallback parent;

  EnmsgTypeToken(RongTokenCallback parent) {
    this.parent = parent;
  }
}
