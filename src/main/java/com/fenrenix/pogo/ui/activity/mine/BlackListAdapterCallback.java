/*
 * Keeps a reference to the blacklist screen for user-adapter events, but overrides no listener
 * methods itself.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.ui.adapter.UserAdapter;

class BlackListAdapterCallback implements UserAdapter.OnUserListener {
	final BlackListActivity activity;

	BlackListAdapterCallback(BlackListActivity a) {
		this.activity = a;
	}
}
