/*
 * Drives a two-step login on the handler's thread. A what 1 message carries a token response,
 * whose access_token and openid start the user-info fetch. A what 2 message carries that user-info
 * response, which goes on to prepareThirdPartyLogin. Each step stops when parsing yields null.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.os.Handler;
import android.os.Message;

import com.fenrenix.library.util.JsonUtil;
import com.google.gson.Gson;
import com.fenrenix.pogo.entity.WXToInfoEntiyy;
import com.fenrenix.pogo.entity.WXTokenEntity;

import java.lang.reflect.Type;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Gson gson1 = new Gson();
                Type type1 = new WxTokenTypeToken(this).getType();
                WXTokenEntity tokenEntity = JsonUtil.fromJsonOrNull(gson1, msg.obj.toString(), type1);
                // A null result ends the chain here, and nothing in this class reports it.
                if (tokenEntity == null) {
                    break;
                }
                String access_token = tokenEntity.access_token;
                String openid = tokenEntity.openid;
                activity.fetchWeixinUserInfo(access_token, openid);
                break;
            case 2:
                Gson gson2 = new Gson();
                Type type2 = new WxInfoTypeToken(this).getType();
                WXToInfoEntiyy userInfo = JsonUtil.fromJsonOrNull(gson2, msg.obj.toString(), type2);
                if (userInfo == null) {
                    break;
                }
                activity.prepareThirdPartyLogin(userInfo);
                break;
            default:
                break;
        }
    }
}
