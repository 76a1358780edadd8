/*
 * Shows topics as rows with an image and a name, built directly on BaseAdapter. getView inflates
 * and scales a row only when no convertView is passed, then fills the new or reused row with the
 * topic at that position; setTopics replaces the contents and notifies the list.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.TopicEntity;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends BaseAdapter {

	private List<TopicEntity> topics = new ArrayList<TopicEntity>();
	private int layoutId = R.layout.act_live_topicitem;
	private Context context;

	public TopicAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicEntity tEntity = topics.get(position);
		// Scaling happens only on first inflation, so a reused row is not scaled a second time.
		if (convertView == null) {
			convertView = View.inflate(context, layoutId, null);
			ViewUtil.scaleView(convertView, NewPogo.screenWidthScale);
		}
		LinearLayout item = (LinearLayout) convertView
				.findViewById(R.id.act_live_topicitem_ll_item);
		ImageView tImg = (ImageView) convertView
				.findViewById(R.id.act_live_topicitem_tv_image);
		TextView tMsg = (TextView) convertView
				.findViewById(R.id.act_live_topicitem_tv_message);
		ImageLoader.getInstance().display(tImg, tEntity.img,
				R.drawable.common_private_img, 640);
		tMsg.setText(tEntity.name);
		return convertView;
	}

	/**
	 * Copies the items in, so the caller's list can change later without affecting the adapter
	 * until the next call.
	 */
	public void setTopics(List<TopicEntity> topics) {
		this.topics.clear();
		this.topics.addAll(topics);
		notifyDataSetChanged();
	}

}
