/*
 * Click handler that only logs the tag of the clicked view; it changes no state.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.util.Log;
import android.view.View;

class LogTagClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    LogTagClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be set to an Integer for this cast.
        int index = (Integer) v.getTag();
        Log.d("点击的是", "" + index);
    }
}
