/*
 * Applies countdown ticks to the activity's get-code text on the thread whose looper this handler
 * was created on.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.os.Handler;
import android.os.Message;

class FindPassWordHandler extends Handler {
  final FindPassWordActivity activity;

  FindPassWordHandler(FindPassWordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      // Message what 0 carries the remaining seconds in arg1. At zero or below, the number is
      // replaced by the resend-code label.
      case 0:
        int countdownSeconds = msg.arg1;
        activity.getCodeText.setText("" + countdownSeconds);
        if (countdownSeconds <= 0) {
          activity.getCodeText.setText("重发验证码");
        }
        break;
    }
  }
}
