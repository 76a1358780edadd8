/*
 * List adapter that draws each CityChooseEntity in the given list as a single text row, reading
 * the caller's list directly rather than a copy.
 */
package com.fenrenix.pogo.cwb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrenix.pogo.entity.CityChooseEntity;

import java.util.List;

/**
 * One row per city name, in the list's order.
 */
public class CityListAdapter extends BaseAdapter {

	private final Context context;
	private final List<CityChooseEntity> cities;

	public CityListAdapter(Context context, List<CityChooseEntity> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; the platform's simple_list_item_1 layout is a single
		// TextView, which is what makes the cast hold.
		TextView row = (TextView) (convertView != null ? convertView
				: View.inflate(context, android.R.layout.simple_list_item_1, null));
		row.setText(cities.get(position).name);
		return row;
	}
}
