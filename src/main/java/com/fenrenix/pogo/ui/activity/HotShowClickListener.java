/*
 * Click handler for the heart on a show item: it reads the item's index from the view tag and asks
 * HomeFragment to send the favourite request for that show.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

class HotShowClickListener implements View.OnClickListener {
	
	final HomeFragment outer;
	HotShowClickListener(HomeFragment outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the Integer index set by renderShows.
		int position = (Integer) v.getTag();
		outer.openActivityAt(position);
	}
}
