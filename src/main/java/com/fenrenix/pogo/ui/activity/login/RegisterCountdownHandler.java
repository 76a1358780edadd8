/*
 * Applies countdown ticks to RegisterActivity's get-code view on the handler's thread.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
  final RegisterActivity activity;

  RegisterCountdownHandler(RegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 0:
        int countdownSeconds = msg.arg1;
        activity.getCodeView.setText("" + countdownSeconds);
        // At zero or below, it restores the resend label, makes the view clickable again and stops
        // the timer. GetCodeCallback sends an arg1 0 tick to trigger this early.
        if (countdownSeconds <= 0) {
          activity.getCodeView.setText("重发验证码");
          activity.getCodeView.setClickable(true);
          activity.stopCountdown();
        }
        break;
    }
  }
}
