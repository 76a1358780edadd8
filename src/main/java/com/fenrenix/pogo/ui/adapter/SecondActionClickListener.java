/*
 * Forwards a tap on a row's state view to the adapter's ItemActionListener as a secondary action,
 * if one is set.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.library.util.JsonUtil;

class SecondActionClickListener implements View.OnClickListener {
    final UserAdapter2 adapter;

    SecondActionClickListener(UserAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!JsonUtil.isEmpty(adapter.listener)) {
            // The tag is the row position set in bindView; e.g. tag 4 becomes "4", then 4.
            int index = Integer.parseInt(v.getTag().toString());
            adapter.listener.onSecondaryAction(index);
        }
    }
}
