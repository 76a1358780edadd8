/*
 * Opens the detail screen that matches a tapped message, chosen by parsing its t field as an
 * integer. Types 1, 2 and 3 open the act, band and place screens with order_to_msg set and gid as
 * the id. Types 4 and 5 open TopicdetailActivity with different which_list values. Types 6 and 7
 * open the act screen by aid, and -1 opens a timeline detail by tid. Any other value opens
 * nothing.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenrenix.pogo.entity.TimeLineCommentsInfo;
import com.fenrenix.pogo.ui.activity.band.BandInfoActivity;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;
import com.fenrenix.pogo.ui.activity.goplace.PlaceInfoActivity;
import com.fenrenix.pogo.ui.activity.live.TopicdetailActivity;
import com.fenrenix.pogo.ui.activity.time.TimeLineDetailsActivity;

class InfoDetailItemClickListener implements OnItemClickListener {
	final InfoDetailActivity activity;

	InfoDetailItemClickListener(InfoDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A t value that is not numeric makes Integer.parseInt throw NumberFormatException.
		TimeLineCommentsInfo info = activity.messages.get(position);
		// the message type decides which detail screen is opened
		switch (Integer.parseInt(info.t)) {
		// Only this branch uses tid, and it sets no order_to_msg extra.
		case -1:
			Intent intent = new Intent(activity.getApplicationContext(), TimeLineDetailsActivity.class);
			intent.putExtra("pass_data_tid", info.tid);
			activity.startActivity(intent);
			break;
		case 1:
			Intent intent1 = new Intent(activity.getApplicationContext(), ActInfoActivity.class);
			intent1.putExtra("order_to_msg", true);
			intent1.putExtra("act_aid", info.gid);
			activity.startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(activity.getApplicationContext(), BandInfoActivity.class);
			intent2.putExtra("order_to_msg", true);
			intent2.putExtra("chase_bid", info.gid);
			activity.startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(activity.getApplicationContext(), PlaceInfoActivity.class);
			intent3.putExtra("order_to_msg", true);
			intent3.putExtra("chase_sid", info.gid);
			activity.startActivity(intent3);
			break;
		case 4:
			// Video and topic messages share one target screen and differ only in which_list,
			// which is video_list here and topic_list for type 5.
			Intent intent4 = new Intent(activity.getApplicationContext(), TopicdetailActivity.class);
			intent4.putExtra("which_list", "video_list");
			intent4.putExtra("id", info.gid);
			activity.startActivity(intent4);
			break;
		case 5:
			Intent intent5 = new Intent(activity.getApplicationContext(), TopicdetailActivity.class);
			intent5.putExtra("which_list", "topic_list");
			intent5.putExtra("id", info.gid);
			activity.startActivity(intent5);
			break;
		// Types 6 and 7 fall through to one branch keyed by aid instead of gid, without
		// order_to_msg.
		case 6:
		case 7:
			Intent intent6 = new Intent(activity.getApplicationContext(), ActInfoActivity.class);
			intent6.putExtra("act_aid", info.aid);
			activity.startActivity(intent6);
			break;
		}
	}
}
