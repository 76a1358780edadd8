/*
 * Second stage of publishing a GIF message from MessageEditActivity. It tracks the animated file's
 * upload on the activity's gifProgress dialog. When the server reports code 200, it stores the
 * returned URL on the entity and publishes it. It reaches the activity through the image-upload
 * callback that started it.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.JsonObject;
import com.fenrenix.library.a.UploadCallback;
import com.fenrenix.pogo.entity.MessageEntity;
import com.fenrenix.pogo.util.ToastUtil;

class MessageGifUploadCallback extends UploadCallback {
    final MessageImageUploadCallback parent;
    private final MessageEntity entity;

    MessageGifUploadCallback(MessageImageUploadCallback parent, MessageEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onFailure(Exception paramException) {
        this.parent.activity.gifProgress.dismiss();
        ToastUtil.showToast("附件上传失败！");
    }

    @Override
    public void onSuccess(JsonObject paramJsonObject) {
        this.parent.activity.gifProgress.dismiss();
        // Any other code closes the dialog but neither publishes nor tells the user anything.
        if (paramJsonObject.get("code").getAsInt() == 200) {
            String url = paramJsonObject.get("msg").getAsJsonObject().get("url").getAsString();
            this.entity.fileGifUrl = url;
            this.parent.activity.publishEntity(this.entity);
        }
    }

    @Override
    public void onProgress(long paramLong1, long paramLong2) {
        // The total is set as the maximum before the current count, and both longs are narrowed to
        // int.
        this.parent.activity.gifProgress.setMax((int) paramLong2);
        this.parent.activity.gifProgress.setProgress((int) paramLong1);
    }
}
