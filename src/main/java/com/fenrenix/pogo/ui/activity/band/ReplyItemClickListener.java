/*
 * Decides what a tap on the reply list means in BandInfoFragment2: the header starts a plain
 * comment, another user's reply starts an answer to its author, and the current user's own reply
 * opens the delete dialog. Each reply's fid is compared with the user_id in preferences, and
 * BandInfoActivity is told the reply target.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final BandInfoFragment2 fragment;

    ReplyItemClickListener(BandInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The input field lives in the host activity; its hint is reset on every tap.
        EditText et = (EditText) fragment.getActivity().findViewById(R.id.et_act_bandinfo_bandinfo);
        et.setHint("写留言");
        // Position 0 is the header; reply rows map to index position-1, so position 3 reads
        // replies.get(2).
        if (position == 0) {  //点击留言榜头
            // toggleSoftInput flips the keyboard, so it is called only while keyboardShown is
            // false, to open it rather than close it.
            if (!fragment.keyboardShown) {
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            ((BandInfoActivity)fragment.getActivity()).setReplyTarget("", "");   //只留言
        } else if (position != 0 && fragment.replies != null && position <= fragment.replies.size() && !fragment.replies.get(position - 1).fid.equals(PrefsUtils.get("user_id", ""))) { //点击别人的留言
            if (!fragment.keyboardShown) {
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            String attentionId = fragment.replies.get(position - 1).fid;
            String attentionName = fragment.replies.get(position - 1).fnick;
            ((BandInfoActivity)fragment.getActivity()).setReplyTarget(attentionId, attentionName);  //回复单个人
        } else if (position != 0 && fragment.replies != null && position <= fragment.replies.size() && fragment.replies.get(position - 1).fid.equals(PrefsUtils.get("user_id", ""))) { //点击自己的留言删除
            // Saved for DeleteConfirmListener, which sends the id, and for ReplyDeleteCallback,
            // which removes the index.
            fragment.deleteReplyId = fragment.replies.get(position - 1).rid;
            fragment.deletePosition = position - 1;
            fragment.showDeleteDialog();
            ((BandInfoActivity)fragment.getActivity()).setReplyTarget("", "");
        }
    }
}
