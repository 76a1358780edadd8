/*
 * Editor action handler for the reply input. When the keyboard's done action fires, it hides the
 * soft keyboard and the edit bar, then sends the comment through TimeLineFragment.sendReply. The
 * send uses the fragment's current reply uid, nick and target.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ReplyEditorActionListener implements TextView.OnEditorActionListener {
    final TimeLineFragment fragment;

    ReplyEditorActionListener(TimeLineFragment timeLineFragment) {
        fragment=timeLineFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        boolean handled = false;
        //按了完成键
        if (actionId == EditorInfo.IME_ACTION_DONE
                ) {
            //隐藏键盘
            ((InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(),
                            0);
            fragment.editLayout.setVisibility(View.GONE);
            //  发送评论
            fragment.sendReply(fragment.replyUid, fragment.replyNick,fragment.replyTarget);

            handled = true;
        }
        // Only the done action is consumed; any other action returns false and goes on to the
        // default handling.
        return handled;
    }
}
