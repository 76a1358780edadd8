/*
 * Starts playback of a chat voice message: it reads the row position from the tapped view's tag,
 * resets every message's audioState to 3, and then hands that message and a new
 * AudioPlayResultHandler to the adapter's listener.
 */
package com.fenrenix.pogo.ui.adapter;

import android.view.View;

import com.fenrenix.pogo.entity.ChatInfoEntity;

class AudioClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    AudioClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        final ChatInfoEntity entity = adapter.getEntity(position);
        // The reset runs before playback starts, so every row shows the third icon frame until the
        // result handler sets a new state on the played message.
        for (ChatInfoEntity tmpEntity : adapter.entities) {
            tmpEntity.audioState = 3;
        }

        if (adapter.listener != null) {
            adapter.listener.onAudioPlay(entity, new AudioPlayResultHandler(this, entity));
        }
    }
}
