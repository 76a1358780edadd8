/*
 * Routes taps inside a timeline row to the matching screen or action on TimeLineFragment. Each
 * handler looks up the entity in fragment.timelineEntities by index, and several of them record
 * selectedPosition first. Comment and reply taps open the shared input panel and leave replyUid,
 * replyNick and replyTarget for ReplySubmitListener to send. The chat button offers deletion on
 * the user's own rows, asks for login when no auth key is stored, and otherwise opens a private
 * chat.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.PictureOrGifActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineDetailsActivity;
import com.fenrenix.pogo.ui.adapter.TimeLineAdapter;
import com.fenrenix.pogo.ui.util.DialogHelper2;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

// 时间轴列表项事件监听器
class TimeLineItemListener implements TimeLineAdapter.TimeLineListener
{

    TimeLineItemListener(TimeLineFragment timeLineFragment)
    {
        this.fragment = timeLineFragment;
    }

    final TimeLineFragment fragment;

    @Override
    public void onItemClick(int position)
    {
        fragment.selectedPosition = position;
        // 跳转到详情页
        MainTimeLineEntity entity = fragment.timelineEntities.get(position);
        Intent intent = new Intent(fragment.getActivity(), TimeLineDetailsActivity.class);
        intent.putExtra("position", position); // 位置
        intent.putExtra("pass_data_details", entity); // 数据
        // The row position travels in the intent, and the result comes back to the fragment under
        // request code 101.
        fragment.startActivityForResult(intent, 101);
    }

    @Override
    public void onHeaderClick(int position)
    {
        fragment.selectedPosition = position;
        // 跳转到TA的个人主页
        MainTimeLineEntity entity = fragment.timelineEntities.get(position);
        String user_id = PrefsUtils.get("user_id", "");
        // A row is the user's own when the stored user_id equals the entity uid; own rows open the
        // timeline screen, anyone else's open their profile page.
        if (user_id.equals(entity.uid))
        {
            Intent intent = new Intent(fragment.getActivity(), TimeLineActivity.class);
            intent.putExtra("timeline-intent", entity.uid);
            fragment.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), OtherPersonActivity.class);
            intent.putExtra("other_id", entity.uid);
            // Launched from the activity rather than the fragment, and no result is expected.
            fragment.getActivity().startActivity(intent);
        }
    }

    @Override
    public void onNameClick(int position)
    {
        fragment.selectedPosition = position;
        // 跳转到TA的个人主页
        MainTimeLineEntity entity = fragment.timelineEntities.get(position);
        // Unlike onHeaderClick, a name tap opens the timeline screen for every user, including
        // others.
        Intent intent = new Intent(fragment.getActivity(), TimeLineActivity.class);
        intent.putExtra("timeline-intent", entity.uid);
        fragment.startActivity(intent);
    }

    @Override
    public void onPicClick(int position)
    {
        // 跳转到图片查看页面
        Intent i = new Intent(fragment.getActivity().getApplicationContext(), PictureOrGifActivity.class);
        // The whole entity list goes along with the tapped index so the viewer can start at this
        // picture; selectedPosition is left untouched.
        i.putExtra("picture-gif-intent", fragment.timelineEntities);
        i.putExtra("picture-gif-intent-index", position);
        fragment.startActivity(i);
    }

    @Override
    public void onCommentClick(int position)
    {
        // 弹出评论框
        MainTimeLineEntity entity = fragment.timelineEntities.get(position);
        fragment.editLayout.setVisibility(View.VISIBLE);
        // Cleared so that a person targeted by an earlier onReplyClick does not carry over into a
        // plain comment.
        fragment.replyUid = "";
        fragment.replyNick = "";
        fragment.replyEditText.setHint("写评论...");
        // While replyPending is set, focus and keyboard are left alone; toggleSoftInput flips the
        // keyboard's state, so calling it when the keyboard is already shown would hide it.
        if (!fragment.replyPending)
        {
            fragment.replyEditText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) fragment.replyEditText.getContext().getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        fragment.replyTarget = entity;
    }

    @Override
    public void onReplyClick(int position, final String replyUid, String replyNick, int index)
    {
        // 设置回复提示内容，并弹出回复评论弹出层
        fragment.editLayout.setVisibility(View.VISIBLE);
        if (!fragment.replyPending)
        {
            fragment.replyEditText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) fragment.replyEditText.getContext().getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The entity is looked up by index, not by position.
        MainTimeLineEntity entity = fragment.timelineEntities.get(index);
        fragment.replyEditText.setHint("回复" + replyNick + "：");
        fragment.replyUid = replyUid;
        fragment.replyNick = replyNick;
        fragment.replyTarget = entity;
    }

    @Override
    public void onZanDialogClick(int position)
    {
        fragment.toggleLike(position);
    }

    @Override
    public void onChatClick(int position)
    {
        MainTimeLineEntity entity = fragment.timelineEntities.get(position);
        String user_id = PrefsUtils.get("user_id", "");
        if (user_id.equals(entity.uid))
        {
            // 删除动态
            DialogInfoEntity dialogInfoEntity = new DialogInfoEntity("系统提示", "确定删除该条内容？", "取消", "确定");
            // The listener carries the position so that the confirmed delete targets this row.
            DialogHelper2.getInstance().showDialogInfo(fragment.getActivity(), dialogInfoEntity, new DeleteConfirmListener(this, position));
        }
        else if (JsonUtil.isEmpty(PrefsUtils.get("key-user-auth", "")))
        {
            Intent login = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.getActivity().startActivity(login);
        }
        else
        {
            // Opens a one-to-one RongIM conversation, using the author's uid as target id and the
            // nick as title.
            RongIM.getInstance().startConversation(fragment.getActivity(), Conversation.ConversationType.PRIVATE, entity.uid, entity.nick);
        }

    }

}
