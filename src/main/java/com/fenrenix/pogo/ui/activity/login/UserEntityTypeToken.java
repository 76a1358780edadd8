/*
 * Captures the UserEntity type for Gson when RegisterCallback parses the login response.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.UserEntity;

class UserEntityTypeToken extends TypeToken<UserEntity> {

  final RegisterCallback parent;

  UserEntityTypeToken(RegisterCallback parent) {
    this.parent = parent;
  }
}
