/*
 * Forwards a tap on a list row to the adapter's ItemActionListener as a primary action, if a
 * listener is set.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.library.util.JsonUtil;

class FirstActionClickListener implements View.OnClickListener {
    final UserAdapter2 adapter;

    FirstActionClickListener(UserAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!JsonUtil.isEmpty(adapter.listener)) {
            // bindView stores the position as an Integer tag; e.g. tag 3 becomes "3", then 3.
            int index = Integer.parseInt(v.getTag().toString());
            adapter.listener.onPrimaryAction(index);
        }
    }
}
