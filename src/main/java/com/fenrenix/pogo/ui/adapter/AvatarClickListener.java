/*
 * Passes an avatar tap to the adapter's listener with the ChatInfoEntity that
 * ChatAdapter.bindActions stored as the view's tag, but only when JsonUtil.isEmpty reports the
 * listener as not empty.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.entity.ChatInfoEntity;

class AvatarClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    AvatarClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (!JsonUtil.isEmpty(adapter.listener)) {
            ChatInfoEntity info = (ChatInfoEntity) view.getTag();
            adapter.listener.onAvatarClick(info);
        }
    }
}
