/*
 * Closes the places screen when the title's left button is tapped, without setting a result.
 */
package com.fenrenix.pogo.ui.activity.goplace;

import android.view.View;

class GoPlaceBackListener implements View.OnClickListener{

    final GoPlaceActivity activity;

    GoPlaceBackListener(GoPlaceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
