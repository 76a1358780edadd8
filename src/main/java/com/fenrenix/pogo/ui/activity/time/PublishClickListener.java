/*
 * Publish button handler for MessageEditActivity. It rejects empty text with a toast. Otherwise it
 * copies the text into the activity's messageEntity and hands that entity to uploadEntity.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.view.View;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.entity.MessageEntity;
import com.fenrenix.pogo.util.ToastUtil;

class PublishClickListener implements View.OnClickListener {
    final MessageEditActivity activity;

    PublishClickListener(MessageEditActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View paramView) {
        if (JsonUtil.isEmpty(this.activity.contentEdit.getText().toString())) {
            ToastUtil.showToast("请输入要发表的内容！");
        } else {
            // A new entity is created only when none is pending, so any attachment already set on
            // the existing one is kept.
            if (this.activity.messageEntity == null)
                this.activity.messageEntity = new MessageEntity();
            this.activity.messageEntity.txt = this.activity.contentEdit.getText().toString();
            this.activity.uploadEntity(this.activity.messageEntity);
        }
    }
}
