package com.fenrenix.pogo.ui.util;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * Records the microphone to a file through MediaRecorder (AMR in a 3GP container when compressed,
 * the device's default format otherwise).
 */
public class AudioRecorderUtil {

    private final MediaRecorder recorder = new MediaRecorder();

    private AudioRecorderUtil(boolean compressed) {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        if (compressed) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        } else {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        }
    }

    public static AudioRecorderUtil create(boolean compressed) {
        return new AudioRecorderUtil(compressed);
    }

    public void setOutputFile(String path) {
        recorder.setOutputFile(path);
    }

    public void prepare() {
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e("AudioRecorderUtil", "prepare failed", e);
        }
    }

    public void start() {
        recorder.start();
    }

    /**
     * The loudest level since the last call, 0 to 32767.
     */
    public double getAmplitude() {
        return recorder.getMaxAmplitude();
    }

    public void stop() {
        recorder.stop();
    }

    public void release() {
        recorder.release();
    }
}
