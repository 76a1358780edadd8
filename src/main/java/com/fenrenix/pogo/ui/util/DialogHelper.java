/*
 * Inflates the star-rating layout, scales it with NewPogo.screenWidthScale, wraps it in a dialog
 * from DialogManager and fills in the texts from a DialogInfoEntity. Both buttons close the dialog
 * before calling back: the left one calls onCancel, and the right one passes the RatingBar's
 * current rating to onStarSelect. One shared instance is created lazily by getInstance and keeps
 * no state between calls.
 */
package com.fenrenix.pogo.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.library.ui.util.DialogManager;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.DialogInfoEntity;

/**
 * The star-rating dialog: title, message, five stars, and the entity's left (cancel) and right
 * (confirm) buttons.
 */
public class DialogHelper {

    private static DialogHelper instance;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void showDialog(Activity activity, DialogInfoEntity info, final OnStarSelectListener listener) {
        View dialogView = View.inflate(activity, R.layout.dialog_star_select, null);
        ViewUtil.scaleView(dialogView, NewPogo.screenWidthScale);
        final Dialog dialog = DialogManager.getInstance().createDialog(activity, dialogView, false);
        ((TextView) dialogView.findViewById(R.id.dialog_star_title)).setText(info.title);
        ((TextView) dialogView.findViewById(R.id.dialog_star_msg)).setText(info.message);
        // Final so that the confirm handler can read the rating when it is clicked rather than
        // when the dialog is built.
        final RatingBar stars = (RatingBar) dialogView.findViewById(R.id.dialog_star_rating);
        TextView cancel = (TextView) dialogView.findViewById(R.id.dialog_star_cancel);
        TextView confirm = (TextView) dialogView.findViewById(R.id.dialog_star_confirm);
        cancel.setText(info.leftButton);
        confirm.setText(info.rightButton);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onStarSelect(stars.getRating());
            }
        });
    }

    public interface OnStarSelectListener {
        void onCancel();

        /**
         * star is the RatingBar's value at the moment of the click, so it may be fractional
         * depending on the bar's step size.
         */
        void onStarSelect(float star);
    }
}
