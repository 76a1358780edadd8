/*
 * Starts a result search when a city row is tapped: the tapped cityList entry becomes
 * selectedCity, and its name is sent as the search text with the activity's current searchType.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener
{
	final SearchActivity activity;
	
	CityItemClickListener(SearchActivity a)
	{
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id)
	{
		activity.selectedCity = activity.cityList.get(pos);
		String cityId = activity.selectedCity.name;
		activity.startPerformanceSearch(activity.searchType, cityId);
	}
}
