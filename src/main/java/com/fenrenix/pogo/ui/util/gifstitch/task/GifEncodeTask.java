/*
 * Runs the encoding off the main thread: each frame path is decoded, downsampled to the configured
 * output size, and added with the configured delay. The first frame that decodes opens the GIF
 * file, fixes the GIF's width and height, and is also saved as a JPEG. Progress and the result go
 * to the attached PreviewActivity on the main thread; attach and detach let a recreated screen
 * take over those callbacks or drop them.
 */
package com.fenrenix.pogo.ui.util.gifstitch.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenrenix.library.util.BitmapUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.ui.activity.time.PreviewActivity;
import com.fenrenix.pogo.ui.util.gifstitch.settings.GSSettings;
import com.fenrenix.pogo.ui.util.gifstitch.util.GifEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Encodes the frame files into NewPogo.gifDir/gif_to_publish.gif and saves the first frame as
 * img_to_publish.jpg beside it, reporting one progress step per frame to the attached screen.
 * The result is the GIF's path, or null when no frame could be encoded.
 */
public class GifEncodeTask extends AsyncTask<List<String>, Integer, String> {

    /**
     * Null while detached, and the callbacks then drop their updates.
     */
    private PreviewActivity activity;

    public GifEncodeTask(PreviewActivity activity) {
        this.activity = activity;
    }

    public void attach(PreviewActivity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    @Override
    protected String doInBackground(List<String>... params) {
        File gifFile = new File(NewPogo.gifDir + "gif_to_publish.gif");
        // Creates the folder when missing; when it already exists, mkdirs just returns false.
        gifFile.getParentFile().mkdirs();
        int size = GSSettings.getOutputSize().getSize();
        int delay = GSSettings.getFrameDelay();
        GifEncoder encoder = null;
        OutputStream out = null;
        try {
            List<String> frames = params[0];
            for (int i = 0; i < frames.size(); i++) {
                Bitmap frame = BitmapUtils.decodeSampledFile(frames.get(i), size);
                if (frame != null) {
                    // Created lazily so the GIF's dimensions come from the first decodable frame;
                    // unreadable paths before it are skipped.
                    if (encoder == null) {
                        out = new BufferedOutputStream(new FileOutputStream(gifFile));
                        encoder = new GifEncoder(out, frame.getWidth(), frame.getHeight());
                        FileOutputStream jpg = new FileOutputStream(NewPogo.gifDir + "img_to_publish.jpg");
                        frame.compress(Bitmap.CompressFormat.JPEG, 80, jpg);
                        jpg.close();
                    }
                    encoder.addFrame(frame, delay);
                    // Recycled right after encoding to free its pixels before the next decode.
                    frame.recycle();
                }
                // Counted for every path, decoded or not, so progress always ends at
                // frames.size().
                publishProgress(i + 1);
            }
            // No frame decoded, so no output stream was opened and there is nothing to finish.
            if (encoder == null) {
                return null;
            }
            // The encoder completes the GIF before the stream is closed.
            encoder.finish();
            out.close();
            return gifFile.getAbsolutePath();
        } catch (Exception e) {
            // Any failure gives null, the same result as having no frames.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (activity != null) {
            activity.updateProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (activity != null) {
            activity.onEncodeFinished(path);
        }
    }
}
