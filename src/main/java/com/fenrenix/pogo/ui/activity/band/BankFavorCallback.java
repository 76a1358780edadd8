/*
 * Callback for a follow toggle on one band in ChaseBandActivity. On a non-empty reply it flips
 * isFavor between "1" and "0", stores the returned fan count and pushes bandList back into
 * whichever adapter listType selects. The failure callbacks do nothing.
 */
package com.fenrenix.pogo.ui.activity.band;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BankEntity;

class BankFavorCallback extends ApiCallbacks.ApiCallback {
	final ChaseBandActivity activity;
	private final int clickPosition;

	BankFavorCallback(ChaseBandActivity activity, int clickPosition) {
		this.activity = activity;
		this.clickPosition = clickPosition;
	}

	//请求服务器数据异常
    @Override
    public void onNetworkError() {
    }
    
    //请求服务器数据异常
    @Override
    public void onException(Exception e) {
    }

    //请求服务器数据成功
    @Override
    public void onSuccess(JsonObject resultBundle, JsonArray resultData) {
    	if (!JsonUtil.isEmpty(resultBundle)) {
			int count = resultBundle.get("count").getAsInt();
			// clickPosition was captured when the request was sent and must still index the same
			// band when the reply arrives.
			BankEntity bank = activity.bandList.get(clickPosition);
			if (bank.isFavor.equals("1")) {
				bank.isFavor = "0";
			}else {
				bank.isFavor = "1";
			}
			bank.fan = count;
			if (activity.listType == 1) {
				activity.hotBandAdapter.setBanks(activity.bandList);
			}else if (activity.listType == 2) {
				activity.allBandAdapter.setEntities(activity.bandList);
				activity.allBandAdapter.notifyDataSetChanged();
				// For the indexed list the adapter is set again as both section and list adapter
				// after notifying.
				activity.allBandList.setSectionAdapter(activity.allBandAdapter);
				activity.allBandList.setAdapter(activity.allBandAdapter);
			}
		}
    }

    //请求服务器数据异常
    @Override
    public void onRequestError(String errCode, String msg) {
    }
}
