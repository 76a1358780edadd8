/*
 * Builds a horizontal progress dialog with a fixed message that cannot be cancelled by the user;
 * the caller sets its max and progress and shows it.
 */
package com.fenrenix.pogo.ui.util.gifstitch.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The progress dialog shown while the frames are encoded into a GIF; the caller sets its max and
 * progress, one step per frame.
 */
public class GifProgressDialogs {

    public static ProgressDialog create(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("GIF生成中...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        return dialog;
    }
}
