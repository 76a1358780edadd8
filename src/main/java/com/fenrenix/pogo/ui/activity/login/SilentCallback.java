/*
 * Both dialog button handlers are empty, so neither a left click nor a right click with input runs
 * any code here.
 */
package com.fenrenix.pogo.ui.activity.login;

import com.fenrenix.pogo.ui.util.DialogHelper2;

class SilentCallback implements DialogHelper2.ConfirmListener {
    final LoginActivity activity;

    SilentCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick(String inputText) {

    }
}
