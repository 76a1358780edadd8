/*
 * Forwards adapter notifications to the wheel, passing false to invalidateWheel for a data change
 * and true for an invalidation.
 */
package com.fenrenix.pogo.cwb.widget;

import android.database.DataSetObserver;

class WheelDataObserver extends DataSetObserver {
	final WheelView wheel;
	
	WheelDataObserver(WheelView wheel) {
		this.wheel = wheel;
	}
	
	@Override
	public void onChanged() {
		wheel.invalidateWheel(false); // 数据变化，刷新但不重置
	}
	
	@Override
	public void onInvalidated() {
		wheel.invalidateWheel(true); // 数据失效，刷新并重置
	}
}
