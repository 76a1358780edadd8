/*
 * Stand-in for the Umeng social SDK's UMSocialService (not served by any registry). Share and
 * sign-in answer as a user who cancels: the share panel is closed unused (so what is set to share
 * is not kept), a sign-in ends in onCancel, platform info comes back without data, and removing a
 * sign-in finds none to remove. Answers come on the main thread.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

    private static final int OK = 200;
    private static final int CANCELLED = 40000;

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
    }

    public void setShareMedia(UMediaObject media) {
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(CANCELLED, null);
            }
        });
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(OK, entity);
            }
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
