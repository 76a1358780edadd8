/*
 * Receives the first-page show request sent by CityLocateHandler and updates HomeFragment through
 * the handler's outer reference. Network errors and exceptions only log and clear requesting. A
 * request error redraws from the strings the handler holds. On success it resets the counters,
 * list and item views, takes banners and shows from the logos and acts arrays, advances pageIndex
 * when shows arrived, and redraws.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.pogo.api.ApiCallbacks;

class ShowListCallback extends ApiCallbacks.ApiCallback {

	final CityLocateHandler outer;
	ShowListCallback(CityLocateHandler outer) {
		this.outer = outer;
	}
	@Override
	public void onNetworkError() {
		LogUtils.error("netWorkError", "网络连接失败");
		outer.outer.requesting = false;
	}

	@Override
	public void onException(Exception ex) {
		LogUtils.error("exception", ex.toString());
		outer.outer.requesting = false;
	}

	@Override
	public void onSuccess(JsonObject content, JsonArray actArr) {

		// Counters and layouts are reset before parsing, so the redraw starts from empty; if
		// content is empty the screen stays blank.
		outer.outer.requesting = false;
		outer.outer.hotShowCount = 0;
		outer.outer.nohotShowCount = 0;
		outer.outer.showList.clear();
		outer.outer.hotShowLayout.removeAllViews();
		outer.outer.nohotShowLayout.removeAllViews();

		if (!JsonUtil.isEmpty(content)) {
			// Both keys are read as arrays before either is checked.
			JsonArray logoArr = content.get("logos").getAsJsonArray();
			JsonArray actArrTmp = content.get("acts").getAsJsonArray();
			Gson gson = new Gson();
			if (!JsonUtil.isEmpty(logoArr)) {// 填充bannerList数据
				// The banner list is replaced only when logos is non-empty; otherwise the previous
				// banners remain.
				outer.outer.bannerList = gson.fromJson(logoArr,
						new BannerListTypeToken(this).getType());
			}

			if (outer.outer.pageIndex == 1) // 重新浏览抹掉原数据
				outer.outer.showList.clear();
			// With no shows the "choose another city" prompt is shown and showList stays cleared.
			if (JsonUtil.isEmpty(actArrTmp) || actArrTmp.size() == 0) {// 无演出数据
				outer.outer.noShowTxtLayout.setVisibility(View.VISIBLE);
				outer.outer.nohotShowTxtLayout.setVisibility(View.GONE);
			} else {// 填充showList数据
				outer.outer.showList = gson.fromJson(actArrTmp,
						new ShowListTypeToken(this).getType());
				// pageIndex advances, for example from 1 to 2, only after a non-empty page.
				outer.outer.pageIndex++;
			}
			// 向页面填充数据
			outer.outer.refreshViews();
		}
	}

	@Override
	public void onRequestError(String code, String msg) {
		outer.outer.requesting = false;
		LogUtils.error("requestError", msg);
		// Falls back to whatever banner and show JSON the locate handler holds.
		outer.outer.parseAndRender(outer.cityName, outer.cityData);
	}

}
