/*
 * Click handler that sends every click on its view to the person-info activity's goBack method.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    ActionClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
