package com.fenrenix.pogo.ui.activity.time;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class DeleteTimeLineDialogCallback implements DialogHelper2.ConfirmListener {
	final TimeLineDetailsActivity activity;

	DeleteTimeLineDialogCallback(TimeLineDetailsActivity timelinedetailsactivity) {
		super();
		activity = timelinedetailsactivity;
	}

	/**
	 * Confirming the delete dialog sends the delete request for the entry's tid (loadLikes calls
	 * timelineDel).
	 */
	@Override
	public void onRightClick(String result) {
		activity.loadLikes(activity.detailEntity.tid);
	}

	@Override
	public void onLeftClick() {
	}
}
