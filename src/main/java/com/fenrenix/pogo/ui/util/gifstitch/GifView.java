/*
 * Decodes a GIF with Movie and draws it scaled to fit and centred. While playing, each onDraw
 * picks the frame from the time since play modulo the GIF's duration and invalidates again, so
 * frames keep coming until stop. When not playing, it draws the frame at time 0.
 */
package com.fenrenix.pogo.ui.util.gifstitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF file, scaled to fit and centred in the view, looping until stop is called.
 */
@SuppressWarnings("deprecation")
public class GifView extends View {

    private Movie movie;
    private long startTime;
    private boolean playing;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifPath(String path) {
        movie = Movie.decodeFile(path);
        invalidate();
    }

    public void play() {
        startTime = SystemClock.uptimeMillis();
        // Stays false when decoding failed, so onDraw never starts its redraw loop for a missing
        // movie.
        playing = movie != null;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        playing = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        // A duration of 0 is replaced with 1000 ms, which keeps the modulo below from dividing by
        // zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime(playing ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
        // One scale for both sides, set by the tighter one: a 100x50 GIF in a 300x300 view scales
        // by 3, draws at 300x150 and is shifted down 75.
        float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            invalidate();
        }
    }
}
