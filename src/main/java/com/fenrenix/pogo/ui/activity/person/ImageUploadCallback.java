/*
 * Receives the outcome of a profile image upload: on both failure and success it closes the
 * loading dialog, then on code 200 stores the returned URL as avatar or background and refreshes
 * the view, or toasts the message otherwise.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.google.gson.JsonObject;
import com.fenrenix.library.a.UploadCallback;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.util.ToastUtil;

class ImageUploadCallback extends UploadCallback {
    final PersonInfoActivity activity;

    /**
     * Types 1 and 2 replace userEntity.img, 3 and 4 replace userEntity.bg; any other type stores
     * nothing but still refreshes.
     */
    private final int uploadType; // 1, 2: img; 3, 4: bg

    ImageUploadCallback(PersonInfoActivity activity, int uploadType) {
        this.activity = activity;
        this.uploadType = uploadType;
    }

    @Override
    public void onFailure(Exception e) {
        activity.dismissLoadingDialog();
        e.printStackTrace();
    }

    @Override
    public void onSuccess(JsonObject data) {
        activity.dismissLoadingDialog();
        int code = data.get("code").getAsInt();
        String msg = data.get("msg").toString();
        if (code == 200) {
            // On success the msg field is an object that holds the url, as in
            // {"code":200,"msg":{"url":...}}.
            String url = data.get("msg").getAsJsonObject().get("url").getAsString();
            LogUtils.debug("----修改后url--personInfo", url);
            if (uploadType == 1 || uploadType == 2) {
                activity.userEntity.img = url;
            } else if (uploadType == 3 || uploadType == 4) {
                activity.userEntity.bg = url;
            }
            activity.refreshUserView();
        } else {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onProgress(long current, long total) {
    }
}
