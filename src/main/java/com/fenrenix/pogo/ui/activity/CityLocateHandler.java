/*
 * Runs on the thread that created it and reacts to the result of CityLocateThread. Code 1 means a
 * city is now stored: it redraws the home screen from the strings it holds, then asks the server
 * for the first page of shows, which ShowListCallback handles. Code 2 means locating timed out: it
 * opens the city picker with request code 1, which HomeFragment.onActivityResult treats as a
 * reload.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.activity.login.CityChooseActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.ToastUtil;

class CityLocateHandler extends Handler {
	final HomeFragment outer;

	/**
	 * Passed to parseAndRender as its second argument, the show JSON; it is also reused by
	 * ShowListCallback when the request fails.
	 */
	String cityData;
	/**
	 * Passed to parseAndRender as its first argument, which that method parses as banner JSON, not
	 * as a city name.
	 */
	String cityName;

	CityLocateHandler(HomeFragment outer) {
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:// 正确返回定位城市
			DialogHelper2.getInstance().dismissProgressDialog();
			// Must run before rendering, because renderShows compares each show's city with the
			// currentCity this call sets.
			outer.loadCityAndData(); // the located city's title and currentCity
			outer.parseAndRender(cityName, cityData);

			// Cleared again by every ShowListCallback outcome.
			outer.requesting = true; // 标志show接口请求中
			PogoApi.getInstance().indexList(
					outer.getActivity(),
					true,
					PrefsUtils.get("key-user-auth", ""),
					outer.pageIndex,
					PrefsUtils.get("key-address-city", "北京"),
					PrefsUtils.get("key_code_version", "2131427738"),
					new ShowListCallback(this));
			break;

		case 2:// 等待定位超过规定时间
			DialogHelper2.getInstance().dismissProgressDialog();
			ToastUtil.showToast("请手动选择您所在城市");
			Intent diyCity = new Intent(outer.context,
					CityChooseActivity.class);
			// Request code 1 is the one onActivityResult resets and reloads on.
			outer.startActivityForResult(diyCity, 1);
			break;
		}
	}
}
