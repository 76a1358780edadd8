/*
 * Back-button listener for the registration title bar. It finishes RegisterActivity without
 * setting a result.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
  final RegisterActivity activity;

  RegisterBackListener(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
