/*
 * Opens the detail screen of a tapped band in AttentionBandActivity's band list. When uid is
 * empty, it first looks up that band's stored push notices through userDao and, if there are any,
 * deletes them, lowers the saved band notice counter, broadcasts "notice-receiver" and redraws the
 * list. It then stores clickedPosition and starts BandInfoActivity for a result with request code
 * 50012, passing the band's bid as chase_bid.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.entity.PushBandPlaceEntity;
import com.fenrenix.pogo.ui.activity.band.BandInfoActivity;

import java.util.List;

class AttentionBandItemClickListener implements OnItemClickListener {
	final AttentionBandActivity activity;

	AttentionBandItemClickListener(AttentionBandActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the list size, such as a footer row, are ignored.
		if (position >= activity.bandList.size())
			return;
		// clear the pending push notices of the opened band and lower the notice count
		if (JsonUtil.isEmpty(activity.uid)) {
			List<PushBandPlaceEntity> pushList = activity.userDao.queryByIdAndBand(activity.bandList.get(position).bid, 1);
			if (!JsonUtil.isEmpty(pushList)) {
				activity.userDao.deleteEntities(pushList);
				// The counter is reduced by the number of notices deleted, for example a stored 3
				// minus 5 deleted gives -2, which is clamped to 0.
				int bandNoticeNumber = PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-band-num"), 0) - pushList.size();
				if (bandNoticeNumber < 0)
					bandNoticeNumber = 0;
				PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-band-num"), bandNoticeNumber);
				activity.sendBroadcast(new Intent("notice-receiver"));
				activity.adapter.notifyDataSetChanged();
			}
		}
		// The opened row's index is recorded on the activity before launch.
		activity.clickedPosition = position;
		BankEntity entity = activity.bandList.get(position);
		Intent intent = new Intent(activity, BandInfoActivity.class);
		intent.putExtra("chase_bid", entity.bid);
		activity.startActivityForResult(intent, 50012);
	}
}
