/*
 * Click handler that closes the topic detail screen by finishing its activity.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.view.View;

class TopicCloseListener implements View.OnClickListener
{
    // 外部类对象的引用
    final TopicdetailActivity topicActivity;

    TopicCloseListener(TopicdetailActivity topicActivity)
    {
        this.topicActivity = topicActivity;
    }

    @Override
    public void onClick(View v)
    {
        this.topicActivity.finish();
    }
}
