/*
 * Opens a profile from the show's favor list: TimeLineActivity when the user matches the logged-in
 * id, OtherPersonActivity otherwise.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;

class FavorUserClickListener implements View.OnClickListener
{
	final ActInfoFragment	fragment;
	private final UserEntity	user;

	FavorUserClickListener(ActInfoFragment fragment, UserEntity user)
	{
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public void onClick(View v)
	{
		// 跳转到该用户的个人页面
		int position = (Integer) v.getTag();
		// The opened uid comes from show.favors at the view's tag position, while the branch is
		// decided by the user passed to the constructor.
		UserEntity ue = fragment.show.favors.get(position);
		// Empty when no user id is saved.
		String currentuid = PrefsUtils.get("user_id", "");
		if (currentuid.equals(user.uid))
		{
			Intent intent = new Intent(fragment.context, TimeLineActivity.class);
			intent.putExtra("timeline-intent", ue.uid);
			fragment.startActivity(intent);
		}
		else
		{
			// 其他人页面
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), OtherPersonActivity.class);
			intent.putExtra("other_id", ue.uid);
			fragment.getActivity().startActivity(intent);
		}
	}
}
