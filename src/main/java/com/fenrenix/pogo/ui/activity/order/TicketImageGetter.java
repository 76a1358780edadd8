/*
 * Loads the icon named by an img tag, whose source is a drawable resource id, and sizes it to 18dp
 * high for the name text in OrderTicketListAdapter.
 */
package com.fenrenix.pogo.ui.activity.order;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.fenrenix.pogo.util.DensityUtil;

class TicketImageGetter implements Html.ImageGetter {

	final OrderTicketListAdapter adapter;
	
	TicketImageGetter(OrderTicketListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Drawable getDrawable(String source) {
		int margin = 5;
        int height  = DensityUtil.dipToPx(adapter.context, 18);
        // source must be numeric, or parseInt throws NumberFormatException.
        int i = Integer.parseInt(source);
        Drawable d = adapter.context.getResources().getDrawable(i);
        float ratio = (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight();
        // The cast applies to ratio alone, so the ratio is truncated first. A 2.5 ratio at 54px
        // high gives 2*54 = 108, and a ratio below 1 gives 0, in which case the intrinsic width is
        // used.
        int width = (int) ratio * height;
        // The left bound of 5 pixels sets the icon's margin inside its bounds.
        d.setBounds(margin, 0, width != 0 ? width : d.getIntrinsicWidth(), height);
        return d;
	}

}
