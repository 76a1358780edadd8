/*
 * Starts logout when the exit dialog is confirmed. It sends the leave request with the saved auth
 * token and then, without waiting, the request that clears social bindings. Local state is wiped
 * only in the second request's success callback.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.util.DialogHelper2;

class LogoutConfirmListener implements DialogHelper2.ConfirmListener {
	final SetupItemClickListener parent;

	LogoutConfirmListener(SetupItemClickListener p) {
		this.parent = p;
	}

	@Override
	public void onRightClick(String params) {
		// The token is read here, before the success callback blanks it.
		String userAuth = PrefsUtils.get("key-user-auth", "");
		PogoApi.getInstance().userLeave(parent.activity,false,userAuth,new LogoutUnbindCallback(this));
		PogoApi.getInstance().clearSocialBindings(parent.activity,new LogoutSuccessCallback(this));
	}

	@Override
    public void onLeftClick() {
    }
}
