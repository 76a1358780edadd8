/*
 * After layout on the order details screen, decides how the payment explanation shows. With
 * explanation info present, text longer than two lines is ellipsized and the "more" area appears;
 * without it, the alert block is hidden.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.fenrenix.library.util.JsonUtil;

class OrderDetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final OrderDetailsPageActivity activity;

	OrderDetailsLayoutListener(OrderDetailsPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (!JsonUtil.isEmpty(activity.orderConfirmation.pay_ticket_info)) {
			// A TextView's line count is only known after layout, so this check runs in a global
			// layout listener.
			if (activity.payExplainView.getLineCount() > 2) {
				activity.payExplainView.setEllipsize(TextUtils.TruncateAt.END);
				activity.explainMoreLayout.setVisibility(View.VISIBLE);
			} else {
				activity.explainMoreLayout.setVisibility(View.GONE);
			}
		} else {
			activity.alertInfoLayout.setVisibility(View.GONE);
		}
	}
}
