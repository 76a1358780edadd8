/*
 * Passes the failed message's ChatInfoEntity, stored as the failure icon's tag by
 * ChatAdapter.bindActions, to the listener's onResend when a listener is set.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.pogo.entity.ChatInfoEntity;

class ResendClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ResendClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ChatInfoEntity info = (ChatInfoEntity) view.getTag();
        if (adapter.listener != null) {
            adapter.listener.onResend(info);
        }
    }
}
