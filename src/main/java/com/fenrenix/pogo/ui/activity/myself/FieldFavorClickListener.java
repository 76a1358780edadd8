/*
 * Handles the favor button on a field row by choosing an action code from the row's current
 * isFavor flag. It passes that code, with the position, to cancelFavor on the activity.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.util.Log;

import com.fenrenix.pogo.ui.adapter.FieldListAdapter;

class FieldFavorClickListener implements FieldListAdapter.OnFieldClickListener {
	final AttentionFieldActivity activity;
	FieldFavorClickListener(final AttentionFieldActivity activity){
		this.activity = activity;
    }

	@Override
	public void onFieldClick(int position) {
		Log.d("点击的是", position + "");
		// type 3 drops an existing favor, type 1 adds one
		if (this.activity.favorFields.get(position).isFavor.equals("1")) {
			this.activity.cancelFavor(position, 3);
		} else {
            this.activity.cancelFavor(position, 1);
		}
	}
}
