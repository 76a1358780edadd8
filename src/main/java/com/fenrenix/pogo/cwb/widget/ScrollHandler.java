/*
 * Advances the owning WheelScroller's Scroller one step per message and reports the Y change to
 * its listener, re-sending the same message until the animation ends. The message type decides
 * what follows: a finished continue message (0) leads to release and settling, while any other
 * type ends the scroll.
 */
package com.fenrenix.pogo.cwb.widget;

import android.os.Handler;
import android.os.Message;

// Messages
class ScrollHandler extends Handler {
	final WheelScroller scroller;

	ScrollHandler(WheelScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void handleMessage(Message msg) {
		scroller.scroller.computeScrollOffset(); // 滚动器更新移动量
		int currY = scroller.scroller.getCurrY(); // 获取当前Y坐标
		// Delta is the previous Y minus the current Y, e.g. previous 0 and currY -30 give +30; for
		// startScroll(distance) the deltas therefore add up to -distance.
		int delta = scroller.scrollOffset - currY; // 获取本次的移动量

		scroller.scrollOffset = currY;
		if (delta != 0) {
			scroller.listener.onScrollBy(delta); // 通知移动的量
		}
		// Within one pixel of the target the scroller is stopped, so the loop ends instead of
		// posting messages for sub-pixel moves.
		if (Math.abs(currY - scroller.scroller.getFinalY()) < 1) {
			scroller.scroller.getFinalY();// 取出最终位置
			scroller.scroller.forceFinished(true); // 强制迫使到结束位置
		}

		if (!scroller.scroller.isFinished()) {
			// 再次发送同一短消息，执行下一次移动
			scroller.handler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) { // 如果消息是 继续滚动消息

			scroller.onUp(); // 抬起 (先通知释放，然后发送复位消息）
		} else {
			// 其他的，结束滚动
			scroller.endScroll();
		}
	}
}
