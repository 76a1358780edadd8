/*
 * Wraps a view in a dialog with no title and a transparent background, shows it at once and
 * returns it so the caller can dismiss it.
 */
package com.fenrenix.library.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Shows a view as a full-window dialog.
 */
public class DialogManager {

    /**
     * Created on the first getInstance call and shared after that.
     */
    private static DialogManager instance;

    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public Dialog createDialog(Activity activity, View view, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // The transparent background lets the view's own shape show without the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }
}
