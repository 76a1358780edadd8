/*
 * Handles taps on a favored field row by opening PlaceInfoActivity with that field's sid. When uid
 * is empty, it first deletes the stored push entries for that sid. It then lowers the stored
 * unread count by the number deleted, sends the "notice-receiver" broadcast and refreshes the
 * adapter.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.entity.PushBandPlaceEntity;
import com.fenrenix.pogo.ui.activity.goplace.PlaceInfoActivity;

import java.util.List;

class FieldItemClickListener implements AdapterView.OnItemClickListener {
	final AttentionFieldActivity activity;
	FieldItemClickListener(final AttentionFieldActivity activity){
		this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// A position equal to the list size lies one past the last field and opens nothing.
		if (this.activity.favorFields.size() != position) {
			// broadcast
			if (JsonUtil.isEmpty(this.activity.uid)) {
				List<PushBandPlaceEntity> list = this.activity.userDao.queryByIdAndBand(
						this.activity.favorFields.get(position).sid, 0);
				if (!JsonUtil.isEmpty(list)) {
					// 1.清除通知列表
                    this.activity.userDao.deleteEntities(list);
					// 2.通知刷新
					int num = PrefsUtils.get(
                            PushMessageReceiver.buildUserScopedKey("push-place-num"), 0)
                            - list.size();
					// Example: a stored count of 3 with 5 entries deleted gives -2, which is
					// clamped to 0.
					if (num < 0) num = 0;
					PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-place-num"), num);
                    this.activity.sendBroadcast(new Intent("notice-receiver"));

                    this.activity.adapter.notifyDataSetChanged();
				}
			}

			// 事情详情
			Intent intent = new Intent(this.activity, PlaceInfoActivity.class);
			// PlaceInfoActivity receives the sid under the "chase_sid" extra.
			intent.putExtra("chase_sid", this.activity.favorFields.get(position).sid);
            this.activity.startActivity(intent);
		}
	}
}
