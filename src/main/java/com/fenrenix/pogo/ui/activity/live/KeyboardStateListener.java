/*
 * Keeps VideodetailActivity's keyboard flag in step with the layout's keyboard events. Closing the
 * keyboard also drops any pending reply target and restores the default hint, so the next message
 * is sent as a plain comment.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;

/**键盘监听，并更新键盘关闭/开时的标志和回复目标id
 */
class KeyboardStateListener implements KeyboardListenLinearLayout.OnKeyboardStateListener {


    final VideodetailActivity activity;

    KeyboardStateListener(VideodetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // Any state code other than the two handled below is ignored, and every field keeps its
        // value.
        switch (state)
        {
            case -2: // 键盘关闭
                activity.keyboardShown = false;
                activity.replyTargetId = "";
                activity.replyTargetName = "";
                activity.inputEdit.setHint("写留言");
                break;
            case -3: // 键盘打开
                activity.keyboardShown = true;
                break;
        }
    }
}
