package com.fenrenix.pogo.ui.activity.time;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.fenrenix.pogo.ui.util.gifstitch.GifView;

import java.io.File;

class GifLoadCallback implements FutureCallback<File> {

    @Override
    public void onCompleted(Exception e, File f) {
        showGif(e, f);
    }

    /**
     * Stops any current playback, then swaps the play button and still image for the gif view. A
     * failed download (e set, no file) changes nothing.
     */
    public void showGif(Exception e, File f) {
        if (e != null) {
            return;
        }
        activity.stopGifPlayback();
        button.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        gifView.setGifPath(f.toString());
    }

    final PictureOrGifActivity activity;
    private final Button button;
    private final ImageView imageView;
    private final GifView gifView;

    GifLoadCallback(PictureOrGifActivity activity, Button button, ImageView imageView, GifView gifView) {
        this.activity = activity;
        this.button = button;
        this.imageView = imageView;
        this.gifView = gifView;
    }
}
