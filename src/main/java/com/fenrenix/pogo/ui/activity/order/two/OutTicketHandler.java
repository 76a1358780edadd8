/*
 * Messages with what equal to 1 start OutTicketActivity's slide-in animation on this handler's
 * thread; every other code is ignored.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.os.Handler;
import android.os.Message;

class OutTicketHandler extends Handler {
    final OutTicketActivity activity;

    OutTicketHandler(OutTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.playSlideInAnimation();
                break;
        }
    }
}
