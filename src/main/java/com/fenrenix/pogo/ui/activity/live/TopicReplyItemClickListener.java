/*
 * Handles taps on the topic detail reply list, where position p maps to replyList entry p - 1
 * because position 0 is not a reply. Tapping your own reply records its id and index, clears the
 * reply target and opens the delete dialog. Tapping someone else's reply makes its author the
 * reply target and puts their nickname in the input hint.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.fenrenix.library.util.PrefsUtils;

class TopicReplyItemClickListener implements AdapterView.OnItemClickListener
{
    // 外部类对象的引用
    final TopicdetailActivity topicActivity;

    TopicReplyItemClickListener(TopicdetailActivity topicActivity)
    {
        this.topicActivity = topicActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        topicActivity.replyInput.setHint("写留言");
        // The outer test catches position 0, a null list, positions past the end and your own
        // replies; the inner test narrows that to your own replies, so the other cases do nothing.
        if (position == 0 || topicActivity.replyList == null || position > topicActivity.replyList.size() || topicActivity.replyList.get(position - 1).fid.equals(PrefsUtils.get("user_id", "")))
        {
            if (position != 0 && topicActivity.replyList != null && position <= topicActivity.replyList.size() && topicActivity.replyList.get(position - 1).fid.equals(PrefsUtils.get("user_id", "")))
            {
                topicActivity.deleteId = topicActivity.replyList.get(position - 1).rid;
                topicActivity.currentReplyId = "";
                topicActivity.replyTargetId = "";
                // ReplyDeleteCallback2 later removes the entry at this index once the deletion
                // succeeds.
                topicActivity.pageIndex = position - 1;
                topicActivity.showDeleteDialog();
            }
        } else
        {
            // The keyboard is toggled only while pendingSend is false, as last set by
            // TopicKeyboardListener.
            if (!topicActivity.pendingSend)
            {
                InputMethodManager inputManager = (InputMethodManager) topicActivity.replyInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            topicActivity.replyTargetId = topicActivity.replyList.get(position - 1).fid;
            topicActivity.currentReplyId = topicActivity.replyList.get(position - 1).fnick;
            // For example, a reply whose fnick is Ann sets the hint to 回复:Ann.
            topicActivity.replyInput.setHint("回复:" + topicActivity.currentReplyId);
        }
    }
}
