/*
 * Opens a person page when a user row is tapped, reading the position from the tag set in
 * UserAdapter.bindView. Rows without a uid show a toast. In edit mode every row, the current
 * user's included, opens OtherPersonActivity; otherwise the current user's row opens
 * TimeLineActivity and any other row opens OtherPersonActivity.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineActivity;
import com.fenrenix.pogo.util.ToastUtil;

class UserClickListener implements View.OnClickListener {

    final UserAdapter adapter;

    UserClickListener(UserAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int position = Integer.parseInt(v.getTag().toString());
        UserEntity user = adapter.getUser(position);

        if (JsonUtil.isEmpty(user.uid)) {
            ToastUtil.showToast(adapter.activity.getApplicationContext()
                    .getResources().getString(R.string.fra_friends_str_no_friend));
            return;
        }

        if (adapter.editMode) {
            // 进入好友管理
            intent = new Intent(adapter.activity, OtherPersonActivity.class);
            intent.putExtra("other_id", user.uid);
            adapter.activity.startActivity(intent);

        } else {

            // The stored user_id is compared with the row's uid; the own timeline gets the id
            // under timeline-intent, other pages under other_id, and the application context only
            // names the component while the activity starts it.
            if ((PrefsUtils.get("user_id", ""))
                    .equals(user.uid)) {
                // 自己的时间线界面
                intent = new Intent(adapter.activity.getApplicationContext(),
                        TimeLineActivity.class);
                intent.putExtra("timeline-intent", user.uid);
                adapter.activity.startActivity(intent);
            } else {
                // 别人的时间线界面（好友）
                intent = new Intent();
                intent.setClass(adapter.activity, OtherPersonActivity.class);
                intent.putExtra("other_id", user.uid);
                adapter.activity.startActivity(intent);
            }
        }
    }
}
