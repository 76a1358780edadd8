/*
 * Shows a list of live videos, each row with a cover image, a title and a type name. setItems
 * replaces the list and refreshes. getView reuses a recycled row when it gets one, or inflates a
 * new one and scales it by the screen width factor. It then fills the three views from the entry
 * at that position.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.LiveEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoAdapter extends BaseAdapter {

	private List<LiveEntity> items = new ArrayList<LiveEntity>();
	private int layoutRes = R.layout.act_live_videoitem;
	private Context context;

	public LiveVideoAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cView, ViewGroup parent) {

		LiveEntity entity = items.get(position);

		if (cView == null) {
			cView = View.inflate(context, layoutRes, null);
			// Scaling runs only for a newly inflated row, because a recycled row was already
			// scaled.
			ViewUtil.scaleView(cView, NewPogo.screenWidthScale);
		}

		ImageView ivImg = (ImageView) cView.findViewById(R.id.act_live_videoitem_iv_image);
		TextView tvTitle = (TextView) cView.findViewById(R.id.act_live_videoitem_tv_title);
		TextView tvStyle = (TextView) cView.findViewById(R.id.act_live_videoitem_tv_stylename);

		ImageLoader.getInstance().display(ivImg, entity.img, R.drawable.common_video_img, 170);
		tvTitle.setText(entity.name);
		tvStyle.setText(entity.type);

		return cView;
	}

	/**
	 * Clears then adds, so each call replaces the list rather than appending.
	 */
	public void setItems(List<LiveEntity> entitys) {
		items.clear();
		items.addAll(entitys);
		this.notifyDataSetChanged();
	}
}
