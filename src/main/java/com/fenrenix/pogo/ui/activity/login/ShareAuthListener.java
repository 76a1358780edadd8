/*
 * Continues a social-platform authorization. When the returned bundle holds a non-empty uid, it
 * asks the activity to fetch the user's platform info, and otherwise it shows a failure toast.
 * Start, error and cancel events are ignored.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;
    private final SHARE_MEDIA media;
    private final String openId;

    ShareAuthListener(LoginActivity activity, SHARE_MEDIA shareMedia, String openId) {
        this.activity = activity;
        media = shareMedia;
        this.openId = openId;
    }

    @Override
    public void onStart(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA shareMedia) {
        // A null bundle and a missing or empty uid both take the failure branch.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            // Uses the media and openId given at construction, not the shareMedia passed to this
            // callback.
            activity.fetchPlatformInfo(media, openId);
        } else {
            Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {

    }
}
