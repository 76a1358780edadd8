/*
 * First stage of publishing a message with an image from MessageEditActivity. It shows upload
 * progress on imgProgress, and on a 200 response it records the returned image URL on the entity.
 * A plain image is published at once. A GIF entity starts a second upload with the same params,
 * handled by MessageGifUploadCallback, which publishes when that upload finishes.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.JsonObject;
import com.fenrenix.library.a.UploadCallback;
import com.fenrenix.library.a.UploadManager;
import com.fenrenix.pogo.entity.MessageEntity;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.Map;

class MessageImageUploadCallback extends UploadCallback {
    final MessageEditActivity activity;
    private final MessageEntity entity;
    private final Map params;

    /**
     * The entity and params are kept so the GIF stage can reuse them.
     */
    MessageImageUploadCallback(MessageEditActivity activity, MessageEntity entity, Map params) {
        this.activity = activity;
        this.entity = entity;
        this.params = params;
    }

    @Override
    public void onFailure(Exception paramException) {
        this.activity.imgProgress.dismiss();
        ToastUtil.showToast("附件上传失败！");
    }

    @Override
    public void onSuccess(JsonObject paramJsonObject) {
        System.out.println(paramJsonObject.toString());
        this.activity.imgProgress.dismiss();
        // The response must carry an int code and, for 200, a msg object holding a url string. Any
        // other code stops here once the dialog is dismissed.
        if (paramJsonObject.get("code").getAsInt() == 200) {
            String url = paramJsonObject.get("msg").getAsJsonObject().get("url").getAsString();
            this.entity.fileImgUrl = url;
            if (!this.entity.isGif) {
                this.activity.publishEntity(this.entity);
            } else {
                // a GIF also needs its animated file uploaded before publishing
                UploadManager.getInstance().upload(activity, "http://mobile.example/api/upload", entity.fileGifUrl, params, new MessageGifUploadCallback(this, entity));
            }
        }
    }

    @Override
    public void onProgress(long paramLong1, long paramLong2) {
        // The total is set as the maximum before the current count, and both byte counts are
        // narrowed to int.
        this.activity.imgProgress.setMax((int) paramLong2);
        this.activity.imgProgress.setProgress((int) paramLong1);
    }
}
