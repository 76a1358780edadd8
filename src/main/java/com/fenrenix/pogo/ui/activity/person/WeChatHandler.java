/*
 * Handler for the two-step WeChat binding. Message 1 carries the token reply, whose access token
 * and openid start the user-info fetch. Message 2 carries the user-info reply, which is saved to
 * the activity. When the parse helper returns null for either message, the chain stops there.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.os.Handler;
import android.os.Message;

import com.fenrenix.library.util.JsonUtil;
import com.google.gson.Gson;
import com.fenrenix.pogo.entity.WXToInfoEntiyy;
import com.fenrenix.pogo.entity.WXTokenEntity;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;

class WeChatHandler extends Handler {
    final PersonInfoActivity activity;

    WeChatHandler(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Gson json = new Gson();
                // The subclass captures the generic type for Gson, so WXTokenEntity is known at
                // runtime.
                Type type = new WXTokenTypeToken(this).getType();
                WXTokenEntity wxToken = JsonUtil.fromJsonOrNull(json, msg.obj.toString(), type);
                if (wxToken == null) {
                    break;
                }
                activity.fetchWeixinUserInfo(wxToken.access_token, wxToken.openid);
                break;
            case 2:
                // The raw reply is toasted before parsing, even if it then fails to parse.
                ToastUtil.showToast("info" + msg.obj.toString());
                Gson gson = new Gson();
                Type typeInfo = new WXInfoTypeToken(this).getType();
                WXToInfoEntiyy wxInfo = JsonUtil.fromJsonOrNull(gson, msg.obj.toString(), typeInfo);
                if (wxInfo == null) {
                    break;
                }
                activity.saveWeixinUser(wxInfo);
                break;
        }
    }
}
