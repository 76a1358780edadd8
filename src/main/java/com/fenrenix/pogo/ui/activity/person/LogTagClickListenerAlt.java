/*
 * Same behaviour as LogTagClickListener: logs the clicked view's Integer tag and nothing more.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.util.Log;
import android.view.View;

class LogTagClickListenerAlt implements View.OnClickListener {
    final PersonInfoActivity activity;

    LogTagClickListenerAlt(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unboxing requires each view's tag to be set to an Integer.
        int index = (Integer) v.getTag();
        Log.d("点击的是", "" + index);
    }
}
