/*
 * Confirm-dialog listener for unbinding WeChat: the right button toasts success and passes an
 * empty wxnick to the activity's updateUserField.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

class WeChatUnbindCallback implements DialogHelper2.ConfirmListener {
    final PersonInfoActivity activity;

    WeChatUnbindCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(String inputText) {
        ToastUtil.showToast("取消授权成功.");
        activity.updateUserField("wxnick", "");
    }

    @Override
    public void onLeftClick() {
    }
}
