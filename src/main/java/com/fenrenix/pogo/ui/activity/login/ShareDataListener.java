/*
 * Turns the user data returned by the social SDK into a ThirdPartyUser and starts the third-party
 * login. It proceeds only on status 200 with a non-null map. The uid, screen_name,
 * profile_image_url and gender entries fill the user, the platform name comes from the
 * constructor, and a random verify code is attached. Every non-null entry is also logged as a
 * key=value line.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.util.Log;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

class ShareDataListener implements SocializeListeners.UMDataListener {
    private static final SecureRandom RANDOM = new SecureRandom();

    final LoginActivity activity;
    private final String platform;

    ShareDataListener(LoginActivity activity, String umengPlatformName) {
        this.activity = activity;
        platform = umengPlatformName;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = info.keySet();

            // ThirdPartyUser is an inner class of LoginActivity, so it is created through this
            // activity instance.
            LoginActivity.ThirdPartyUser user = activity.new ThirdPartyUser();
            for (String key : keys) {
                // Keys whose value is null are skipped.
                if (info.get(key) == null) {
                    continue;
                }
                sb.append(key + "=" + info.get(key).toString() + "\r\n");
                if (key.equals("uid")) {
                    user.openId = info.get(key).toString();
                }
                if (key.equals("screen_name")) {
                    user.nickname = info.get(key).toString();
                }
                if (key.equals("profile_image_url")) {
                    user.avatarUrl = info.get(key).toString();
                }
                if (key.equals("gender")) {
                    user.sex = info.get(key).toString();
                }
            }

            user.platform = platform;
            // nextInt(9000) returns 0 to 8999, so the code always has four digits, from 1000 to
            // 9999. A draw of 234, for example, gives 1234.
            long verifyCode = 1000 + RANDOM.nextInt(9000);
            user.verifyCode = verifyCode + "";
            activity.thirdPartyLogin(user);
            Log.d("TestData", sb.toString());
        } else {
            Log.d("TestData", "发生错误：" + status);
        }
    }
}
