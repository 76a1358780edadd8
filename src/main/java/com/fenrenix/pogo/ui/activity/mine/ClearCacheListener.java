/*
 * Confirm handler for the clear-cache dialog: the right button wipes the app cache and refreshes
 * the settings list, and the left button does nothing.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.ui.adapter.CacheSetupAdapter;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.util.StorageCleaner;
import com.fenrenix.pogo.util.ToastUtil;

class ClearCacheListener implements
		DialogHelper2.ConfirmListener {
	final SetupActivity activity;

	ClearCacheListener(SetupActivity a) {
		this.activity = a;
	}

	@Override
	public void onRightClick(String params) {
		StorageCleaner.clearAppCache(activity.getApplicationContext());
		ToastUtil.showToast("缓存数据已清空！");
		// The adapter reads this static text, so it is set before the refresh below.
		CacheSetupAdapter.cacheInfo = "0MB";
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onLeftClick() {
	}
}
