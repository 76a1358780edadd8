/*
 * Closes the login screen on click, returning RESULT_OK with login-result-intent set to false.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final LoginActivity activity;

    FinishClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("login-result-intent", false);
        // The status is OK either way, so a caller tells a dismissal from a login by the extra
        // alone.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
