/*
 * Applies WheelScroller events to the wheel's shared fields. It sets the scrolling flag, moves the
 * wheel by each delta while holding its offset within one view height, starts a scroll back over
 * the leftover offset on release, and clears the offset when scrolling ends.
 */
package com.fenrenix.pogo.cwb.widget;

/** 
 * 
 *  滚轮控件的滚动监听类
 *
 */ 

class WheelScrollListener implements WheelScroller.ScrollListener{
	final WheelView wheel;

	WheelScrollListener (WheelView wheel) {
		this.wheel = wheel;
	}
	
	/**
	 * 开始滚动
	 */
	@Override
	public void onScrollStart() {
		wheel.scrollingPerformed = true; // 设置为正在滚动
		wheel.onScrollingStarted();
	}
	
	/**
	 * 移动量发生变化时
	 */
	@Override
	public void onScrollBy(int delta) {
		wheel.doScroll(delta); // 控件方向上的移动
		int height = wheel.getHeight(); // 获取控件的高度
		// Example: with height 300, an offset of 350 becomes 300 and the running animation is
		// stopped, so the offset stays within ±height.
		if (wheel.scrollingOffset > height) { // 如果移动量大于控件的高度
			wheel.scrollingOffset = height;
			wheel.scroller.stop();
		} else if (wheel.scrollingOffset < -height) { // 如果移动值小于 控件高度的负数
			wheel.scrollingOffset = -height;
			wheel.scroller.stop();
		}
	}

	/**
	 * 滚动结束
	 */
	@Override
	public void onScrollEnd() {
		// The flag check makes onScrollingFinished run only after a started scroll, and only once
		// per scroll.
		if (wheel.scrollingPerformed) {
			wheel.onScrollingFinished();
			wheel.scrollingPerformed = false; // 设置为未在滚动
		}
		wheel.scrollingOffset = 0; // 清空移动量
		wheel.invalidate();
	}
	
	/**
	 * 抬起view事件的处理
	 */
	@Override
	public void onRelease() {
		if (Math.abs(wheel.scrollingOffset) > 1) { // 如果移动量大于1个像素
			// A time of 0 selects WheelScroller's 400 ms default; the deltas that follow add up to
			// -scrollingOffset.
			wheel.scroller.startScroll(wheel.scrollingOffset, 0); // 则启动滚动以复位移动量
		}
	}
}
