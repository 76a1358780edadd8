/*
 * Back-button click listener that simply finishes the FindPassWordActivity it holds, returning to
 * the previous screen.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.view.View;

class FindPassWordBackListener implements View.OnClickListener {
  final FindPassWordActivity activity;

  FindPassWordBackListener(FindPassWordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
