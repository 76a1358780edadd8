/*
 * Sends the typed reply using the uid, nick and target entity that TimeLineItemListener left on
 * the fragment, then hides the input panel and the keyboard.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

// 回复提交按钮事件
class ReplySubmitListener implements View.OnClickListener
{

    ReplySubmitListener(TimeLineFragment timeLineFragment)
    {
        this.fragment = timeLineFragment;
    }

    final TimeLineFragment fragment;

    @Override
    public void onClick(View v)
    {
        fragment.sendReply(fragment.replyUid, fragment.replyNick, fragment.replyTarget);
        fragment.editLayout.setVisibility(View.GONE);
        fragment.hideKeyboard();
    }

}
