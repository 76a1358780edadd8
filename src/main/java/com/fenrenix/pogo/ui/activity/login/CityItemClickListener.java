/*
 * Handles a tap on a city row. It reads the tapped SortModel's name from the activity's adapter,
 * stores it under the key-address-city preference and then finishes the chooser.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.view.View;
import android.widget.AdapterView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.entity.SortModel;

class CityItemClickListener implements AdapterView.OnItemClickListener {
  final CityChooseActivity activity;

  CityItemClickListener(CityChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String cityName = ((SortModel) activity.adapter.getItem(position)).getName();
    PrefsUtils.put("key-address-city", cityName);
    activity.finish();
  }
}
