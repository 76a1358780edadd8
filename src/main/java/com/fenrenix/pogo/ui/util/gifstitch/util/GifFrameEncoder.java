/*
 * An AnimationDrawable whose addFrame replaces a zero or negative duration with frameDelay, which
 * is 350 ms unless changed. The delay is fixed when each frame is added, so setFrameDelay only
 * affects frames added later.
 */
package com.fenrenix.pogo.ui.util.gifstitch.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Plays the captured frames as a looping animation before they are encoded; a frame added without
 * a duration of its own shows for the frame delay.
 */
public class GifFrameEncoder extends AnimationDrawable {

    private int frameDelay = 350;

    public void setFrameDelay(int frameDelay) {
        this.frameDelay = frameDelay;
    }

    @Override
    public void addFrame(Drawable frame, int duration) {
        super.addFrame(frame, duration > 0 ? duration : frameDelay);
    }
}
