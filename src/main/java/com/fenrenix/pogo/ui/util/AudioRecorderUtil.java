/*
 * Captures 16-bit mono PCM at 8000 Hz from the microphone into a WAV file. prepare opens the
 * recorder and the file and reserves 44 bytes for the header. start launches a thread that reads
 * 800-sample blocks, tracks the loudest sample and appends the bytes. stop ends the loop, waits
 * for the thread and fills in the header once the data length is known, so calls go setOutputFile,
 * prepare, start, stop, release.
 */
package com.fenrenix.pogo.ui.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a WAV file (16-bit mono PCM, 8 kHz) and reports the loudest sample
 * since the last query; stop and release do nothing once the recording is over.
 */
public class AudioRecorderUtil {

    private static final int RATE = 8000;

    private AudioRecord record;

    private RandomAccessFile file;

    private String path;

    /**
     * Volatile because the writer thread reads it on every loop while stop clears it from the
     * calling thread.
     */
    private volatile boolean recording;

    /**
     * Raised by the writer thread and reset by getAmplitude on another thread.
     */
    private volatile int maxAmplitude;

    private Thread writer;

    /**
     * @param compressed unused: the recording is always uncompressed PCM
     */
    public static AudioRecorderUtil create(boolean compressed) {
        return new AudioRecorderUtil();
    }

    public void setOutputFile(String path) {
        this.path = path;
    }

    public void prepare() {
        try {
            // At least 1600 bytes, which is 800 two-byte samples (one read block of the writer
            // thread), or 0.1 s at 8000 Hz.
            int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 1600);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            file = new RandomAccessFile(path, "rw");
            // Truncates any old content and writes 44 zero bytes, which the header overwrites in
            // stop, so audio data always starts at offset 44.
            file.setLength(0);
            file.write(new byte[44]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        // prepare swallows its failures, leaving record or file null; start then does nothing and
        // recording stays false, which also makes stop return at once.
        if (record == null || file == null) {
            return;
        }
        record.startRecording();
        recording = true;
        writer = new Thread() {
            @Override
            public void run() {
                short[] buffer = new short[800];
                byte[] bytes = new byte[buffer.length * 2];
                while (recording) {
                    int n = record.read(buffer, 0, buffer.length);
                    for (int i = 0; i < n; i++) {
                        maxAmplitude = Math.max(maxAmplitude, Math.abs((int) buffer[i]));
                        // Little-endian, as WAV requires: the low byte of each sample first, then
                        // the high byte.
                        bytes[i * 2] = (byte) buffer[i];
                        bytes[i * 2 + 1] = (byte) (buffer[i] >> 8);
                    }
                    try {
                        // read can return 0 or a negative error code; only positive counts are
                        // written, and the loop above does not run for them either.
                        if (n > 0) file.write(bytes, 0, n * 2);
                    } catch (IOException e) {
                        // A write failure ends the loop; stop still joins the thread and writes
                        // the header for the bytes already in the file.
                        recording = false;
                    }
                }
            }
        };
        writer.start();
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            // Joining first ensures no block is written after the header is filled in and the file
            // closed.
            writer.join();
            record.stop();
            // The data length is the file size minus the header; for example 2 s of audio gives 2
            // * 8000 * 2 = 32000 bytes.
            writeHeader((int) file.length() - 44);
            file.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (record != null) {
            record.release();
            record = null;
        }
    }

    /** The loudest sample since the last call, 0 to 32767. */
    public double getAmplitude() {
        int amplitude = maxAmplitude;
        maxAmplitude = 0;
        return amplitude;
    }

    private void writeHeader(int dataLength) throws IOException {
        file.seek(0);
        file.writeBytes("RIFF");
        // The RIFF size is the file size minus 8, which is the 36 remaining header bytes plus the
        // data; RandomAccessFile writes big-endian, so each number is byte-reversed into the
        // little-endian order WAV needs.
        file.writeInt(Integer.reverseBytes(36 + dataLength));
        file.writeBytes("WAVEfmt ");
        file.writeInt(Integer.reverseBytes(16));
        // Format 1 (PCM) and 1 channel, then a byte rate of RATE * 2 for one 2-byte sample per
        // tick, a block align of 2 and 16 bits per sample.
        file.writeShort(Short.reverseBytes((short) 1));
        file.writeShort(Short.reverseBytes((short) 1));
        file.writeInt(Integer.reverseBytes(RATE));
        file.writeInt(Integer.reverseBytes(RATE * 2));
        file.writeShort(Short.reverseBytes((short) 2));
        file.writeShort(Short.reverseBytes((short) 16));
        file.writeBytes("data");
        file.writeInt(Integer.reverseBytes(dataLength));
    }
}
