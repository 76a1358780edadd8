/*
 * Starts an inertial fling on the owning WheelScroller's Scroller when the gesture detector sees
 * one, then hands the animation to its message loop; plain drag gestures are consumed but not
 * acted on here.
 */
package com.fenrenix.pogo.cwb.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势滑动监听
 */
class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	final WheelScroller scroller; // 所属的滚动器

	FlingGestureListener(WheelScroller scroller) {
		this.scroller = scroller;
	}

	/**
	 * 重写 滚动处理
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Returning true consumes drag gestures; the drag movement itself is reported by
		// WheelScroller.onTouchEvent on ACTION_MOVE.
		return true;
	}

	/**
	 * 重写滑动处理
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// scrollOffset is the last Y the handler read, so resetting it to 0 matches the fling's
		// start Y and makes the first delta relative to 0.
		scroller.scrollOffset = 0; // 从0位置开始滚动
		// Velocity is negated so a downward swipe (positive velocityY) drives currY negative,
		// which ScrollHandler turns into positive deltas, the same sign as ACTION_MOVE drags;
		// bounds of ±Integer.MAX_VALUE leave the fling unlimited.
		scroller.scroller.fling(0, scroller.scrollOffset, 0, (int) -velocityY, 0, 0, -0x7fffffff, 0x7fffffff); // 滚动器基于手势开始惯性滑动
		// 0 is the continue message, so once the fling stops the handler calls onUp to let the
		// wheel settle.
		scroller.postMessage(0); // 发送继续滚动消息，使用短消息执行滑动操作
		return true;
	}

}
