/*
 * Subclasses TypeToken so that getType yields the full List<UserEntity> type, which
 * PeopleSearchCallback hands to Gson to parse the user array.
 */
package com.fenrenix.pogo.ui.activity.searchpofriend;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.UserEntity;

import java.util.List;

class UserListTypeToken extends TypeToken<List<UserEntity>> {
    final PeopleSearchCallback callback;

    UserListTypeToken(PeopleSearchCallback peopleSearchCallback) {
        callback = peopleSearchCallback;
    }
}
