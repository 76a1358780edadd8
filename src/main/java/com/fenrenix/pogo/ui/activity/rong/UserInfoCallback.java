/*
 * Completes the asynchronous profile request started by RongConfigurator.fetchUserInfo. It parses
 * the JSON into a RongEntity, keeps it on the configurator and saves its user record through the
 * configurator's dao. With refresh set, it also pushes the info into RongIM's user cache and
 * overwrites an existing row. Without refresh, it only inserts a missing row.
 */
package com.fenrenix.pogo.ui.activity.rong;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.entity.Enmsg;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class UserInfoCallback implements FutureCallback {

    final RongConfigurator owner;
    private final boolean refresh;
    private final String userId;

    UserInfoCallback(RongConfigurator rongConfigurator, boolean refresh, String userId) {
        owner = rongConfigurator;
        this.refresh = refresh;
        this.userId = userId;
    }

    @Override
    public void onCompleted(Exception e, Object result) {
        handleResult(e, (JsonObject) result);
    }

    public void handleResult(Exception e, JsonObject result) {

        System.out.println("saddddddddddd" + result);
        Gson gson = new Gson();
        if (!JsonUtil.isEmpty(result)) {

            // The parsed entity is kept on owner.entity, so each completed request overwrites the
            // previous one.
            owner.entity = gson.fromJson(result, new RongEntityTypeToken(this).getType());

            Enmsg msg = owner.entity.msg;

            if (refresh) {
                // 更新用户信息，再次设置用户信息
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(msg.uid, msg.nick, Uri.parse(msg.img)));

                // The row is looked up by the requested userId, while insert and update receive
                // msg, which carries the uid the server returned.
                if (owner.dao.getByUid(userId) == null) {
                    owner.dao.insert(msg);

                    System.out.println("正在保存+++++++++++");
                } else {
                    owner.dao.update(msg);
                }
            } else {
                if (owner.dao.getByUid(userId) == null) {
                    owner.dao.insert(msg);

                    System.out.println("正在保存+++++++++++");
                }
            }

        }

    }
}
