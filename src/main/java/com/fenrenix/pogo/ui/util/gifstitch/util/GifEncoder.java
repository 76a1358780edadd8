/*
 * Streams an animated GIF onto the given OutputStream, which it never closes. Calls must come in a
 * fixed order: the constructor writes the header, a fixed 256-entry global palette and a looping
 * block; each addFrame call appends one frame's control block, image descriptor and compressed
 * pixels; finish writes the trailer. The palette layout and the index formula in addFrame depend
 * on each other. The compressor keeps its state in fields shared by writeLzw and writeCode, and
 * that state is reset at the start of every frame.
 */
package com.fenrenix.pogo.ui.util.gifstitch.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated, endlessly looping GIF89a. Every frame is mapped onto one fixed 256-colour
 * palette (3 bits red, 3 green, 2 blue) and compressed with GIF's variable-length LZW.
 */
public class GifEncoder {

    private final OutputStream out;
    private final int width;
    private final int height;

    /**
     * Writes the header, the global palette and the loop block; frames follow with addFrame.
     */
    public GifEncoder(OutputStream out, int width, int height) throws IOException {
        this.out = out;
        this.width = width;
        this.height = height;
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        // Packed byte: colour table present, 8-bit colour resolution, unsorted, and size field 7,
        // which gives 2^(7+1) = 256 entries. The two zeros that follow are the background index
        // and the aspect ratio.
        out.write(0xF7); // global colour table of 256 entries
        out.write(0);
        out.write(0);
        // Entry i splits as red bits 7-5, green bits 4-2 and blue bits 1-0, each stretched to
        // 0-255. For i = 182 that is red 5, green 5 and blue 2, which gives 182, 182 and 170.
        for (int i = 0; i < 256; i++) {
            out.write((i >> 5) * 255 / 7);
            out.write(((i >> 2) & 7) * 255 / 7);
            out.write((i & 3) * 255 / 3);
        }
        out.write(new byte[] {0x21, (byte) 0xFF, 0x0B});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        // A 3-byte sub-block with id 1 and a little-endian loop count of 0, meaning repeat
        // forever, then the block terminator.
        out.write(new byte[] {3, 1, 0, 0, 0}); // loop forever
    }

    /**
     * Adds one frame shown for delayMs; a bitmap of another size is scaled to the GIF's size.
     */
    public void addFrame(Bitmap frame, int delayMs) throws IOException {
        if (frame.getWidth() != width || frame.getHeight() != height) {
            frame = Bitmap.createScaledBitmap(frame, width, height, true);
        }
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] indexes = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            // Keeps the top 3 bits of red and green and the top 2 bits of blue, in the palette's
            // layout, and ignores alpha. For example, 0xFFFF8040 becomes 0xE0 | 0x10 | 0x01 = 241.
            indexes[i] = (byte) (((c >> 16) & 0xE0) | (((c >> 8) & 0xE0) >> 3) | ((c & 0xFF) >> 6));
        }
        // Graphic control block: size 4 and packed byte 0 (no disposal, no transparency), then the
        // delay in hundredths of a second. So 350 ms is written as 35, and anything under 10 ms is
        // written as 0.
        out.write(new byte[] {0x21, (byte) 0xF9, 4, 0});
        writeShort(delayMs / 10);
        // A zero transparent index and the block terminator, then an image descriptor covering the
        // whole canvas at 0,0.
        out.write(new byte[] {0, 0, 0x2C});
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0);
        writeLzw(indexes);
    }

    /**
     * Ends the GIF; the stream stays open.
     */
    public void finish() throws IOException {
        out.write(0x3B);
        out.flush();
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /**
     * Compressor state shared by writeLzw and writeCode: the packed output, the bits not yet
     * written, their count, and the current code width.
     */
    private ByteArrayOutputStream data;
    private int bitBuffer;
    private int bitCount;
    private int codeSize;

    /**
     * LZW with 8-bit pixels: clear code 256, end code 257, codes of 9 to 12 bits. The code size
     * grows once the next free code no longer fits, and the table restarts with a clear code when
     * it is full.
     */
    private void writeLzw(byte[] pixels) throws IOException {
        final int clear = 256;
        final int end = 257;
        data = new ByteArrayOutputStream();
        bitBuffer = 0;
        bitCount = 0;
        codeSize = 9;
        Map<Integer, Integer> table = new HashMap<Integer, Integer>();
        int next = end + 1;
        writeCode(clear);
        int prefix = pixels[0] & 0xFF;
        for (int i = 1; i < pixels.length; i++) {
            int pixel = pixels[i] & 0xFF;
            int key = (prefix << 8) | pixel;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix);
            // When the table is full at 4096 codes, a clear code is sent at 12 bits and the table
            // restarts at code 258 and 9 bits. The current string is not stored.
            if (next == 4096) {
                writeCode(clear);
                table.clear();
                next = end + 1;
                codeSize = 9;
            } else {
                // The width grows when the code about to be assigned reaches 2^codeSize; for
                // example, assigning code 512 moves the width to 10 bits.
                if (next == (1 << codeSize)) {
                    codeSize++;
                }
                table.put(key, next++);
            }
            prefix = pixel;
        }
        writeCode(prefix);
        // Widens once more if the last assignment filled the current width, so the end code is
        // written at the following width.
        if (next == (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
        writeCode(end);
        if (bitCount > 0) {
            data.write(bitBuffer & 0xFF);
        }
        byte[] bytes = data.toByteArray();
        // Minimum code size 8, then the data in sub-blocks of at most 255 bytes, each with a
        // length byte. For example, 600 bytes become blocks of 255, 255 and 90, followed by a
        // zero-length block.
        out.write(8);
        for (int offset = 0; offset < bytes.length; offset += 255) {
            int length = Math.min(255, bytes.length - offset);
            out.write(length);
            out.write(bytes, offset, length);
        }
        out.write(0);
    }

    private void writeCode(int code) {
        // Packs codes least significant bit first. At most 7 leftover bits plus a 12-bit code
        // always fit in an int.
        bitBuffer |= code << bitCount;
        bitCount += codeSize;
        while (bitCount >= 8) {
            data.write(bitBuffer & 0xFF);
            bitBuffer >>>= 8;
            bitCount -= 8;
        }
    }
}
