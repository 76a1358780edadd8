/*
 * Handles the result of asking a third-party platform to authorize the user. A returned bundle
 * with a non-empty uid counts as success: a toast is shown and the activity is asked to fetch that
 * platform's account info. Otherwise a failure toast is shown. Errors, cancellation and the start
 * event are ignored.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrenix.pogo.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 三方授权
 */
class ShareAuthListener implements SocializeListeners.UMAuthListener {
    final PersonInfoActivity activity;

    ShareAuthListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA share_media) {

        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            ToastUtil.showToast("授权成功.");
            activity.fetchPlatformInfo(share_media);
        } else {
            ToastUtil.showToast("授权失败");
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }
}
