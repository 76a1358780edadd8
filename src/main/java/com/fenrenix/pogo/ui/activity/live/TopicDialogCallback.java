/*
 * Connects the delete-confirmation dialog to the topic detail screen: the right button calls
 * deleteReply, and the left button does nothing.
 */
package com.fenrenix.pogo.ui.activity.live;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class TopicDialogCallback implements DialogHelper2.ConfirmListener
{
    // 外部类对象的引用
    final TopicdetailActivity topicActivity;

    TopicDialogCallback(TopicdetailActivity topicActivity)
    {
        this.topicActivity = topicActivity;
    }

    @Override
    public void onLeftClick()
    {
    }

    @Override
    public void onRightClick(String msg)
    {
        this.topicActivity.deleteReply();
    }
}
