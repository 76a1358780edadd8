/*
 * Stores keyboard state changes from the custom layout in the topic activity's pendingSend flag,
 * which TopicReplyItemClickListener checks before toggling the soft keyboard.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;

class TopicKeyboardListener implements KeyboardListenLinearLayout.OnKeyboardStateListener
{
    // 外部类对象的引用
    final TopicdetailActivity topicActivity;

    TopicKeyboardListener(TopicdetailActivity topicActivity)
    {
        this.topicActivity = topicActivity;
    }

    @Override
    public void onKeyboardStateChanged(int status)
    {
        // Only -3 and -2 change the flag; any other status leaves it as it was.
        switch (status)
        {
            case -3:
                topicActivity.pendingSend = true;
                break;
            case -2:
                topicActivity.pendingSend = false;
                break;
        }
    }
}
