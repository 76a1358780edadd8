/*
 * Passes the tapped image's ChatInfoEntity, stored as the image layout's tag by
 * ChatAdapter.bindActions, to the listener's onImageClick when a listener is set.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.pogo.entity.ChatInfoEntity;

class ImageClickListener2 implements View.OnClickListener {
    final ChatAdapter adapter;

    ImageClickListener2(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ChatInfoEntity info = (ChatInfoEntity) view.getTag();
        if (adapter.listener != null) {
            adapter.listener.onImageClick(info);
        }
    }
}
