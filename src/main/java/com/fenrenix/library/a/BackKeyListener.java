/*
 * Key listener for a request's progress dialog that handles the back key only while the dialog is
 * cancelable. It cancels the pending future if there is one, finishes the activity when asked to,
 * and dismisses the dialog through the executor.
 */
package com.fenrenix.library.a;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.koushikdutta.async.future.Future;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final RequestExecutor owner;
    final boolean cancelable;
    final boolean finishOnBack;
    final Future future;
    final Activity activity;

    BackKeyListener(RequestExecutor executor, boolean isCancelable, boolean isFinishOnBack, Future future,
            Activity activity) {
        this.owner = executor;
        this.cancelable = isCancelable;
        this.finishOnBack = isFinishOnBack;
        this.future = future;
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
            if (finishOnBack || cancelable) {
                if (future != null) {
                    future.cancel();
                }
                if (finishOnBack) {
                    activity.finish();
                }
            }
            owner.dismissDialog();
            // Returning true consumes the back key so the dialog's default handling does not run
            // as well.
            return true;
        }
        // Other keys, or back on a non-cancelable dialog, are left to the dialog's normal
        // handling.
        return false;
    }
}
