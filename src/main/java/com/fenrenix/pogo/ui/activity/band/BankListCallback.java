package com.fenrenix.pogo.ui.activity.band;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.entity.BankEntity;

import java.util.List;

/**
 * Replaces bandList with the server result and feeds whichever adapter listType selects; the error
 * callbacks end the pending load and step pageIndex back, so the failed page is asked for again.
 */
class BankListCallback extends ApiCallbacks.ApiCallback{
	final ChaseBandActivity activity;

	BankListCallback(ChaseBandActivity activity) {
		this.activity = activity;
	}

	//请求服务器数据异常
    @Override
    public void onNetworkError() {
    	endLoading();
    }
    
    //请求服务器数据异常
    @Override
    public void onException(Exception e) {
    	endLoading();
    }

    //请求服务器数据成功
    @Override
    public void onSuccess(JsonObject resultBundle, JsonArray resultData) {
    	// band_list answers both lists in one object: hot_list for tab 1, all_list (paged) for tab 2.
    	if (resultData == null && resultBundle != null) {
    		resultData = resultBundle.getAsJsonArray(activity.listType == 1 ? "hot_list" : "all_list");
    	}
    	activity.loading = false;
    	activity.hasMore = !JsonUtil.isEmpty(resultData);
    	// Page 1 replaces the list, even when the response is empty, so an empty reply shows the
    	// empty view; later pages are appended.
    	if (activity.pageIndex == 1) {
    		activity.bandList.clear();
    	}
    	if (!JsonUtil.isEmpty(resultData)) {
    		Gson gson = new Gson();
            List<BankEntity> array = gson.fromJson(resultData, new BankListToken(this).getType());
            if (!JsonUtil.isEmpty(array)) {
            	activity.bandList.addAll(array);
            }
		}
    	if (JsonUtil.isEmpty(activity.bandList) || activity.bandList.size() == 0) {
    		activity.emptyLayout.setVisibility(View.VISIBLE);
		}else {
			activity.emptyLayout.setVisibility(View.GONE);
		}
    	if (activity.listType == 1) {
    		activity.hotBandAdapter.setBanks(activity.bandList);
		}else if (activity.listType == 2) {
			activity.allBandAdapter.setEntities(activity.bandList);
			activity.allBandAdapter.notifyDataSetChanged();
			// The section index must be rebuilt after the data changes, or fast-scroll letters
			// point at stale rows.
			activity.allBandList.setSectionAdapter(activity.allBandAdapter);
            // Hides the loading footer once a page has arrived.
            if (activity.footerView.getVisibility() == View.VISIBLE) {
            	activity.footerView.setVisibility(View.GONE);
			}
		}
    }

    //请求服务器数据异常
    @Override
    public void onRequestError(String errCode, String msg) {
    	endLoading();
    }

    private void endLoading() {
    	activity.loading = false;
    	if (activity.pageIndex > 1) {
    		activity.pageIndex--;
    	}
    	if (activity.listType == 2 && activity.footerView.getVisibility() == View.VISIBLE) {
    		activity.footerView.setVisibility(View.GONE);
    	}
    }
}
