/*
 * Receives the city list response and builds the chooser screen from it. On success it parses the
 * JSON array into CityChooseEntity objects and has the activity turn them into SortModel rows. It
 * sorts those rows with the activity's sideBarHelper comparator and installs a new CityListAdapter
 * on the list view. It writes cityList, sortedCities and adapter straight into the activity, where
 * CityItemClickListener and SideBarLetterListener later read them. Network errors, exceptions and
 * request errors are only logged.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.NetworkUtils;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.ui.adapter.CityListAdapter;
import com.fenrenix.pogo.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.Collections;

class CityListCallback extends ApiCallback {

  final CityChooseActivity activity;

  CityListCallback(CityChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNetworkError() {

    Log.d("联网失败", "是");

  }

  @Override
  public void onException(Exception e) {
    Log.d("exception", "" + e.toString());
  }

  @Override
  public void onSuccess(JsonObject respObject, JsonArray respArray) {

    Log.d("requestSuccess", "" + respArray.toString());

    Gson gson = new Gson();

    Type type = new CityListTypeToken(this).getType();
    activity.cityList = gson.fromJson(respArray, type);
    activity.sortedCities = activity.buildSortModels(activity.cityList);

    Collections.sort(activity.sortedCities, activity.sideBarHelper);

    activity.adapter = new CityListAdapter(activity, activity.sortedCities);
    activity. cityListView.setAdapter(activity.adapter);

    // The side-bar letter listener is attached only when the network check passes. Otherwise a
    // toast is shown and side-bar touches move nothing.
    if (NetworkUtils.isNetworkAvailable(activity)) {
      activity. sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
    } else {
      ToastUtil.showToast("网络连接不可用");
    }

  }

  @Override
  public void onRequestError(String errorCode, String errorMsg) {
    Log.d("requestError", "是" + errorCode + ";msg:" + errorMsg);

  }
}
