/*
 * Holds at most one ProgressDialog for the screen bases. show closes the previous dialog before
 * making a new one, and dismiss always clears the reference.
 */
package com.fenrenix.library.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * The screen bases' loading dialog: one at a time, optionally finishing the screen when cancelled.
 */
class LoadingDialog {

    private ProgressDialog dialog;

    void show(final Activity activity, int messageId, boolean cancelable, final boolean finishOnCancel,
            final DialogInterface.OnCancelListener listener) {
        // Closes any dialog still showing, so two calls to show do not stack two dialogs.
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(messageId));
        dialog.setCancelable(cancelable);
        // A touch outside never cancels. The back key cancels only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // The caller's listener runs before finish, so it still sees a live activity.
                if (listener != null) listener.onCancel(d);
                if (finishOnCancel) activity.finish();
            }
        });
        dialog.show();
    }

    void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Reset even when nothing is showing, so the next show starts from a new dialog.
        dialog = null;
    }
}
