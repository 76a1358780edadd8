/*
 * Handles the two row actions of PsWanToGoActivity's user list. The primary action opens the
 * user's timeline when the row uid equals the stored user_id. Otherwise it opens
 * OtherPersonActivity with that uid as other_id. The secondary action starts a private RongIM chat
 * with the row's user, or sends a user with no stored auth key to LoginActivity instead.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;
import com.fenrenix.pogo.ui.adapter.UserAdapter2;
import com.fenrenix.pogo.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class PsWanToGoUserActionListener implements
		UserAdapter2.ItemActionListener {
	PsWanToGoUserActionListener(PsWanToGoActivity activity) {
		this.activity = activity;
	}

	final PsWanToGoActivity activity;

	@Override
	public void onPrimaryAction(int position) {
		// A missing user_id reads as "", which matches no row with a non-empty uid, so those rows
		// open OtherPersonActivity.
		String uid = PrefsUtils.get("user_id", "");
		if (uid.equals(activity.userList.get(position).uid)) {
			Intent localIntent = new Intent(activity, TimeLineActivity.class);
			localIntent.putExtra(
					"timeline-intent",
					activity.userList.get(position).uid);
			activity.startActivity(localIntent);
		} else {
			Intent localIntent = new Intent();
			localIntent.setClass(
					activity.getApplicationContext(),
					OtherPersonActivity.class);
			LogUtils.debug("friendMessageDialog----entity.uid",
					activity.userList.get(position).uid);
			localIntent.putExtra("other_id",
					activity.userList.get(position).uid);
			activity.startActivity(localIntent);
		}
	}

	@Override
	public void onSecondaryAction(
			int position) {

		// Returns before indexing when the list is empty.
		if (JsonUtil.isEmpty(activity.userList)) {
			return;
		}
		UserEntity entity = activity.userList.get(position);
		if (JsonUtil.isEmpty(PrefsUtils.get("key-user-auth",""))) {
			ToastUtil.showToast("请先登录");
			Intent localIntent = new Intent(activity,
					LoginActivity.class);
			// The login screen is started for a result under request code 1111, and no chat opens
			// on this tap.
			activity.startActivityForResult(localIntent, 1111);
		} else {
			// The row's uid is the conversation target and its nick is the chat title.
			RongIM.getInstance().startConversation(
					activity, Conversation.ConversationType.PRIVATE,
					entity.uid, entity.nick);
		}
	}
}
