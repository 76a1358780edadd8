/*
 * TypeToken subclass giving Gson the UserEntity type for the parse in UserInfoRequest; it keeps
 * that request.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.UserEntity;

class UserInfoTypeToken extends TypeToken<UserEntity> {
	final UserInfoRequest request;

	UserInfoTypeToken(UserInfoRequest userinforequest) {
		super();
		request = userinforequest;
	}
}
