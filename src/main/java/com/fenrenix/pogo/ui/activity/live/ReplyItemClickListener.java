/*
 * Handles taps on the fragment's reply rows. Taps at or past the end of replies, such as on the
 * footers, are ignored. Otherwise the input hint is reset; a reply written by the logged-in user
 * opens the delete dialog and clears the reply target, while anyone else's reply becomes the reply
 * target on the video detail activity.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.ReplyEntity;

class ReplyItemClickListener implements AdapterView.OnItemClickListener
{
    // 外部类对象的引用
    final ReplyFragment replyFragment;

    ReplyItemClickListener(ReplyFragment replyFragment)
    {
        this.replyFragment = replyFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Log.d("点击的是", position + "");
        // The footers come after the replies: with 5 replies, positions 5 and 6 return here.
        if (position >= replyFragment.replies.size())
        {
            return;
        }
        ((EditText) replyFragment.getActivity().findViewById(R.id.act_live_edit)).setHint("写留言");
        ReplyEntity replyEntity = replyFragment.replies.get(position);

        if (PrefsUtils.get("user_id", "").equals(replyEntity.fid))
        {
            replyFragment.showDeleteDialog(position);
            ((VideodetailActivity) replyFragment.getActivity()).setReplyTarget("", "");
        } else
        {
            // The author's fid and fnick are handed to the activity as the reply target.
            String replyTargetId = replyEntity.fid;
            String currentReplyId = replyEntity.fnick;
            ((VideodetailActivity) replyFragment.getActivity()).setReplyTarget(replyTargetId, currentReplyId);
        }
    }
}
