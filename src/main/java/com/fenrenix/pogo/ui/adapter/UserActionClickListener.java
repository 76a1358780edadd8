/*
 * Handles taps on a user row's action area. The row position comes from the tag set in
 * UserAdapter.bindView, and rows without a uid only show a toast. In edit mode a removal dialog is
 * shown whose confirm goes through DeleteConfirmListener; otherwise a logged-in user starts a
 * private RongIM chat with the row's user and a logged-out user is sent to login.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class UserActionClickListener implements View.OnClickListener {

    final UserAdapter adapter;

    UserActionClickListener(UserAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // The tag is an Integer; toString followed by parseInt turns it back into an index.
        int position = Integer.parseInt(v.getTag().toString());

        UserEntity user = adapter.getUser(position);

        if (JsonUtil.isEmpty(user.uid)) {

            ToastUtil.showToast(adapter.activity.getApplicationContext()
                    .getResources().getString(R.string.fra_friends_str_no_friend));
            return;
        }

        if (adapter.editMode) {// 进入编辑状态 = 进入好友管理
            DialogInfoEntity dilog_me = new DialogInfoEntity("系统提示",
                    "确定移除？", "取消", "确定");

            DialogHelper2.getInstance().showDialogInfo(
                    adapter.activity, dilog_me, new DeleteConfirmListener(this, position));

            return;
        } else {
            if (JsonUtil.isEmpty(PrefsUtils.get("key-user-auth", ""))) {
                ToastUtil.showToast("请先登录");
                Intent intent = new Intent(adapter.activity, LoginActivity.class);
                // Request code 1111 lets the hosting activity recognise this login's result in
                // onActivityResult.
                adapter.activity.startActivityForResult(intent, 1111);
                return;
            }

            RongIM.getInstance().startConversation(adapter.activity, Conversation.ConversationType.PRIVATE,
                    user.uid, user.nick);
        }
    }
}
