/*
 * Renders a city picker list grouped by sort letter. It implements SectionIndexer so that a row's
 * section is the character code of the first character of its sort letters. getView compares the
 * row's section with the first row of that section; when they match, the row starts its group and
 * shows the letter header in place of the divider. A row is drawn red when its name occurs in the
 * saved address city. A GPS marker appears when its name occurs in the GPS city read at
 * construction.
 */
package com.fenrenix.pogo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.SortModel;

import java.util.List;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {

	private Context				context;
	/**
	 * Held by reference rather than copied. Headers come out right only when rows sharing a first
	 * letter sit together, because only the earliest such row gets one.
	 */
	private List<SortModel>		cities	= null;
	private String gpsCity;

	public CityListAdapter(Context context, List<SortModel> cities) {
		this.context = context;
		this.cities = cities;
		
		// Read once here, so a GPS city saved later shows up only in a newly built adapter.
		gpsCity = PrefsUtils.get("city-gps", "");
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final SortModel city = cities.get(position);
		// The holder caches the four child views in the row's tag, so recycled rows skip the
		// findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_citychoosed, null);
			ViewUtil.scaleView(convertView, NewPogo.screenWidthScale);

			viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.sectionView = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.gpsView = (TextView) convertView.findViewById(R.id.act_citychoose_gprs);
			viewHolder.dividerView = convertView.findViewById(R.id.v_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Example: rows with sort letters "A", "B", "B". For row 2 the section is 66 ('B') and
		// getPositionForSection(66) returns 1. Row 2 therefore hides the header and shows the
		// divider, while row 1 shows "B".
		int section = getSectionForPosition(position);
		int temp_position = getPositionForSection(section);
		if (position == temp_position) {
			viewHolder.sectionView.setVisibility(View.VISIBLE);
			viewHolder.sectionView.setText(city.getSortLetters());
			viewHolder.dividerView.setVisibility(View.GONE);
		} else {
			viewHolder.sectionView.setVisibility(View.GONE);
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		}
		
		viewHolder.titleView.setText(cities.get(position).getName());
		
		// Substring match: the row is highlighted when its name occurs anywhere in the saved
		// address city, which falls back to the literal shown when none is saved. Both branches
		// set the GPS marker's visibility, so recycled rows never keep an earlier state.
		if (PrefsUtils.get("key-address-city", "北京").indexOf(cities.get(position).getName()) != -1) {
			viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.act_citychoose_clr_red));
			
			if(gpsCity.indexOf(cities.get(position).getName()) != -1){
				viewHolder.gpsView.setVisibility(View.VISIBLE);
				viewHolder.gpsView.setTextColor(context.getResources().getColor(R.color.act_citychoose_clr_red));
			}
			else
				viewHolder.gpsView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.act_login_clr_lightblack));
			viewHolder.gpsView.setTextColor(context.getResources().getColor(R.color.act_login_clr_lightblack));
			
			if(gpsCity.indexOf(cities.get(position).getName()) != -1)
				viewHolder.gpsView.setVisibility(View.VISIBLE);
			else
				viewHolder.gpsView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	static final class ViewHolder {
		TextView	titleView;
		TextView	sectionView;
		TextView	gpsView;
		View		dividerView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan. It returns the first row whose upper-cased first sort character equals the
		// section code, or -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = cities.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}

		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw character code, e.g. 'C' gives 67. An empty sort string makes charAt
		// throw.
		return (int) cities.get(position).getSortLetters().charAt(0);
	}
}
