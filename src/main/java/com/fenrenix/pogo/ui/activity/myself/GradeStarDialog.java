/*
 * Builds and shows an AlertDialog in one static call; the listener gets onCancel from the left
 * button or the rating from the right one.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.fenrenix.pogo.entity.DialogInfoEntity;

/**
 * The star dialog of GradeShowActivity: a title, five stars and the entity's two buttons; the right
 * button reports the chosen stars.
 */
class GradeStarDialog {

	interface OnStarSelectListener {
		void onCancel();

		void onStarSelect(float star);
	}

	static void show(Activity activity, DialogInfoEntity info, final OnStarSelectListener listener) {
		final RatingBar ratingBar = new RatingBar(activity);
		ratingBar.setNumStars(5);
		// A step of 1 allows only whole stars, so the rating runs from 0 to 5, for example 3.0.
		ratingBar.setStepSize(1);
		LinearLayout layout = new LinearLayout(activity);
		// The bar is wrapped in a layout at wrap_content, which keeps it five stars wide.
		layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// No cancel listener is set, so closing the dialog with the back key calls neither method.
		new AlertDialog.Builder(activity).setTitle(info.title).setView(layout)
				.setNegativeButton(info.leftButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).setPositiveButton(info.rightButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onStarSelect(ratingBar.getRating());
					}
				}).show();
	}
}
