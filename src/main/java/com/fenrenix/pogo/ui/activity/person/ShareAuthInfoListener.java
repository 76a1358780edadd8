/*
 * Receives the account details a third-party platform returns after authorization and stores them
 * on the profile. It collects uid, screen_name, profile_image_url and gender from the reply map
 * into a WeixinUserInfo. It then acts on the one of four platforms this listener was created for:
 * it builds a profile link from the uid, saves the nickname and the link through updateUserField,
 * copies the nickname into userEntity and refreshes that platform's bind state. A media other than
 * these four is only logged.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

/**
 * 分析三方人口授权获得的信息
 */
class ShareAuthInfoListener implements SocializeListeners.UMDataListener {
    final PersonInfoActivity activity;
    private final SHARE_MEDIA media;

    ShareAuthInfoListener(PersonInfoActivity activity, SHARE_MEDIA media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {

        if (status == 200 && info != null) {
            // sb gathers every non-null key=value pair, one per line, and is used only for the
            // debug log.
            StringBuilder sb = new StringBuilder();
            Set<String> keys = info.keySet();

            // WeixinUserInfo is an inner class of PersonInfoActivity, so it has to be created
            // through the activity instance.
            PersonInfoActivity.WeixinUserInfo weixinUserInfo = activity.new WeixinUserInfo();
            for (String key : keys) {
                // Keys whose value is null are skipped.
                if (info.get(key) == null) {
                    continue;
                }
                sb.append(key + "=" + info.get(key).toString() + "\r\n");

                if (key.equals("uid")) {
                    // The uid becomes the last part of the platform link built below, whichever
                    // platform is in use.
                    weixinUserInfo.openId = info.get(key).toString();
                }
                if (key.equals("screen_name")) {
                    weixinUserInfo.nickname = info.get(key).toString();
                }
                if (key.equals("profile_image_url")) {
                    weixinUserInfo.avatarUrl = info.get(key).toString();
                }
                if (key.equals("gender")) {
                    weixinUserInfo.sex = info.get(key).toString();
                }
            }
            Log.d("TestData", sb.toString());
            //保存三方账号信息
            if (media.equals(SHARE_MEDIA.SINA)) {
                // Each branch keeps the same order: build the link from the uid, save the nickname
                // and link fields, copy the nickname into userEntity, then refresh the bind state
                // so the screen shows the new values.
                activity.sinaUrl = "http://weibo.com/u/" + weixinUserInfo.openId;
                activity.updateUserField("wbnick", weixinUserInfo.nickname);
                activity.updateUserField("weibo", activity.sinaUrl);
                activity.userEntity.wbnick = weixinUserInfo.nickname;
                activity.refreshBindState(SHARE_MEDIA.SINA);
            } else if (media.equals(SHARE_MEDIA.TENCENT)) {
                activity.tencentUrl = "http://t.qq.com/" + weixinUserInfo.openId;
                activity.updateUserField("qqnick", weixinUserInfo.nickname);
                activity.updateUserField("qq", activity.tencentUrl);
                activity.userEntity.qqnick = weixinUserInfo.nickname;
                activity.refreshBindState(SHARE_MEDIA.TENCENT);
            } else if (media.equals(SHARE_MEDIA.DOUBAN)) {
                activity.doubanUrl = "http://www.douban.com/people/" + weixinUserInfo.openId;
                activity.updateUserField("dbnick", weixinUserInfo.nickname);
                activity.updateUserField("douban", activity.doubanUrl);
                activity.userEntity.dbnick = weixinUserInfo.nickname;
                activity.refreshBindState(SHARE_MEDIA.DOUBAN);
            } else if (media.equals(SHARE_MEDIA.RENREN)) {
                activity.renrenUrl = "http://www.renren.com/" + weixinUserInfo.openId;
                activity.updateUserField("rrnick", weixinUserInfo.nickname);
                activity.updateUserField("rr", activity.renrenUrl);
                activity.userEntity.rrnick = weixinUserInfo.nickname;
                activity.refreshBindState(SHARE_MEDIA.RENREN);
            }

        } else {
            // A status other than 200, or a null map, only logs the status code; nothing is saved
            // and nothing is refreshed.
            Log.d("TestData", "发生错误：" + status);
        }
    }
}
