/*
 * Takes the playback result for one message and turns it into an audioState from 1 to 3, which
 * ChatAdapter.showAudio uses to pick an icon, then redraws the whole list.
 */
package com.fenrenix.pogo.ui.adapter;

import com.fenrenix.pogo.entity.ChatInfoEntity;

class AudioPlayResultHandler implements ChatAdapter.AudioPlayCallback {
    final AudioClickListener owner;
    private final ChatInfoEntity entity;

    AudioPlayResultHandler(AudioClickListener owner, ChatInfoEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onPlayResult(boolean successful, int timeLength) {
        if (successful) {
            // The remainder cycles through three states: a timeLength of 7 gives 7 % 3 = 1, so
            // state 2 and the second icon frame. A negative timeLength gives a negative remainder,
            // matches no branch and leaves the state at 3.
            if (timeLength % 3 == 0) {
                entity.audioState = 1;
            } else if (timeLength % 3 == 1) {
                entity.audioState = 2;
            } else if (timeLength % 3 == 2) {
                entity.audioState = 3;
            }
        } else {
            entity.audioState = 3;
        }
        owner.adapter.notifyDataSetChanged();
    }
}
