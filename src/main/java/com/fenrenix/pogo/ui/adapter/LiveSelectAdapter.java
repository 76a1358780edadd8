/*
 * Shows a list of live category names and highlights the one that equals the selected name.
 * setItems stores the selected name and the entries together, then refreshes. getView reuses a
 * recycled row when it gets one, or inflates and scales a new one. It then sets the label and its
 * color.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.LiveNameEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveSelectAdapter extends BaseAdapter {

	private List<LiveNameEntity> items = new ArrayList<LiveNameEntity>();
	private String selectedName = "";
	private int layoutRes = R.layout.act_live_selectitem;
	private Context context;

	public LiveSelectAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return getEntity(position);
	}

	public LiveNameEntity getEntity(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View cView, ViewGroup parent) {
		if (cView == null) {
			cView = View.inflate(context, layoutRes, null);
			// Scaling runs only on inflation, so a recycled row is not scaled twice.
			ViewUtil.scaleView(cView, NewPogo.screenWidthScale);
		}
		LinearLayout llStyle = (LinearLayout) cView.findViewById(R.id.act_live_selectitem_ll_style);
		TextView tvStyle = (TextView) cView.findViewById(R.id.act_live_selectitem_tv_style);

		LiveNameEntity entity = items.get(position);

		// An empty name shows a fixed label in place of the name.
		if (JsonUtil.isEmpty(entity.name)) {
			tvStyle.setText("全部");
		} else {
			tvStyle.setText(entity.name);
		}

		// Both branches set the color, so a recycled row never keeps a previous highlight. equals
		// is called on selectedName, so a null entity name simply counts as not selected.
		if (selectedName.equals(entity.name)) {
			tvStyle.setTextColor(context.getResources().getColor(R.color.act_live_clr_clicked));
		} else {
			tvStyle.setTextColor(context.getResources().getColor(R.color.act_live_clr_unclicked));
		}

		return cView;
	}

	/**
	 * Clears then adds, so each call replaces the list. selectedName must not be null, since
	 * getView calls equals on it.
	 */
	public void setItems(List<LiveNameEntity> entitys, String selectedName) {
		this.selectedName = selectedName;
		items.clear();
		items.addAll(entitys);
		this.notifyDataSetChanged();
	}

}
