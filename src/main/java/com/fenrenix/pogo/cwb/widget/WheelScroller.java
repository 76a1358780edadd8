/*
 * Turns touch events into vertical scroll deltas for a ScrollListener, covering finger drags,
 * flings and the settle animation after release. ACTION_MOVE reports drag deltas directly, while
 * flings and startScroll run an android Scroller that ScrollHandler steps by posting messages and
 * comparing against scrollOffset. A finished fling calls onUp, which notifies onRelease and then
 * posts the finish message, so any settle scroll runs to its end before endScroll. The scrolling
 * flag pairs each onScrollStart with one onScrollEnd.
 */
package com.fenrenix.pogo.cwb.widget;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滚轮的滚动器：处理触摸、拖动与惯性滚动
 */
public class WheelScroller {
	/**
	 * 滚动监听类
	 */
	public interface ScrollListener {
		void onScrollStart();// 滚动开始

		void onScrollBy(int scrollOffset);// 从上一次通知到本次通知的偏移量

		void onScrollEnd();// 滚动结束

		void onRelease();// 触摸释放，开始复位
	}

	/**
	 * These values must match the literal 0 that ScrollHandler tests and FlingGestureListener
	 * posts.
	 */
	private final int MSG_CONTINUE = 0; // 继续滚动的短消息类型
	private final int MSG_FINISH = 1; // 停止滚动的短消息类型
	/**
	 * Package-visible because ScrollHandler and FlingGestureListener drive it directly;
	 * setInterpolator swaps in a new instance.
	 */
	Scroller scroller; // 滚动器
	private GestureDetector gestureDetector; // 手势探测器
	private boolean scrolling; // 是否正在滚动
	ScrollListener listener;// 滚动监听器，用于向外传递滚动状态
	private float lastTouchY; // 上一次的触摸坐标
	Handler handler; // 事件处理器：循环处理滚动消息
	/**
	 * Last Y read from the scroller; ScrollHandler derives each delta from it, so it is reset to 0
	 * whenever a new animation starts at Y 0.
	 */
	int scrollOffset;// 当前偏移量，由于多次滚动,需要计算开始偏移量
	// 手势监听
	private GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener(
			this);
	private Context context;

	/**
	 * 构造方法
	 */
	public WheelScroller(Context context, ScrollListener listener) {
		handler = new ScrollHandler(this);
		gestureDetector = new GestureDetector(context, gestureListener); // 手势探测器
		gestureDetector.setIsLongpressEnabled(false); // 是否需要长按
		scroller = new Scroller(context); // 滚动器

		this.listener = listener;
		this.context = context;
	}

	/**
	 * 设置插值器
	 */
	public void setInterpolator(Interpolator interpolator) {
		// The old instance is stopped first; a new Scroller is built because android's Scroller
		// takes its interpolator only in the constructor.
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	/**
	 * 开始滚动操作，时间为0时使用默认时长
	 */
	public void startScroll(int distance, int time) {
		// Stopping and zeroing first makes ScrollHandler measure deltas from 0, the start Y of the
		// new animation. Example: startScroll(20, 0) animates Y from 0 to 20 over 400 ms and
		// reports deltas adding up to -20.
		scroller.forceFinished(true);
		scrollOffset = 0;
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
		postMessage(MSG_CONTINUE);
		beginScroll();
	}

	/**
	 * 停止滚动
	 */
	public void stop() {
		scroller.forceFinished(true);
	}

	/**
	 * 触摸事件处理
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 如果触摸事件 为 按下
			lastTouchY = event.getY(); // 缓存初始点的高度
			// Touching down halts any fling or settle and drops queued messages, so no deltas
			// arrive from the handler while the finger is down.
			scroller.forceFinished(true); // 滚动器立即终止滚动
			clearMessages(); // 移除所有短消息
			break;
		case MotionEvent.ACTION_MOVE: // 如果触摸事件 为 滑动
			// The float difference is cut to int, and lastTouchY only moves when a whole-pixel
			// step is reported, so sub-pixel moves build up until they reach a pixel.
			int distanceY = (int) (event.getY() - lastTouchY); // 移动距离
			if (distanceY != 0) {
				beginScroll(); // 设置为正在滚动，并通知开始
				listener.onScrollBy(distanceY); // 通知滚动一定的高度
				lastTouchY = event.getY(); // 重置原始点
			}
			break;
		}
		// 对于手势交给手势监听器处理，如果手势未处理且触摸事件为抬起
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
			onUp();
		// Every event is consumed so the view keeps receiving the rest of the gesture; an
		// ACTION_UP that the detector does not take as a fling goes to onUp to settle the wheel.
		return true;
	}

	/**
	 * 发送事件消息，由事件处理器做出处理
	 */
	void postMessage(int message) {
		// Clearing first leaves at most one message queued, so a new loop replaces a running one
		// instead of stepping the scroller twice per frame.
		clearMessages();
		handler.sendEmptyMessage(message);
	}

	/**
	 * 移除所有的消息
	 */
	private void clearMessages() {
		handler.removeMessages(MSG_CONTINUE);
		handler.removeMessages(MSG_FINISH);
	}

	/**
	 * 抬起：通知监听器释放，随后发送结束消息，以便复位
	 */
	final void onUp() {
		// Order matters: onRelease may call startScroll, which posts a continue message, and the
		// postMessage that follows replaces it with the finish message, so the settle animation
		// ends in endScroll rather than another onUp.
		listener.onRelease();
		postMessage(MSG_FINISH);
	}

	/**
	 * 开始滚动，并通知滚动监听器
	 */
	private void beginScroll() {
		// beginScroll runs on every drag move, but the flag lets onScrollStart fire only once
		// until endScroll clears it.
		if (!scrolling) {
			scrolling = true;
			listener.onScrollStart();
		}
	}

	/**
	 * 结束滚动，并通知监听器
	 */
	void endScroll() {
		if (scrolling) { // 如果是正在滚动
			listener.onScrollEnd();
			scrolling = false;
		}
	}
}
