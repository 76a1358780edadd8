/*
 * Small stream helpers. readToString turns an InputStream into a String by wrapping it in an
 * InputStreamReader and passing it through copyCount and copyLarge into a StringBuilderWriter.
 * closeQuietly closes any Closeable and ignores both null and IOException.
 */
package com.fenrenix.library.util;

import org.apache.commons.io.output.StringBuilderWriter;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

/**
 * I/O helper methods.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Decodes with the platform default charset and leaves the stream open, so the caller must
     * close it.
     */
    public static String readToString(InputStream in) throws IOException {
        StringBuilderWriter writer = new StringBuilderWriter();
        copy(in, writer);
        return writer.toString();
    }

    public static void copy(InputStream in, Writer writer) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(in);
        copyCount(inputStreamReader, writer);
    }

    /**
     * Copies all characters and returns the count, or -1 if it does not fit in an int.
     */
    public static int copyCount(Reader input, Writer output) throws IOException {
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Reads chunks of up to 4096 chars until read returns -1, writes each chunk out and returns
     * the total number of chars copied. Neither the reader nor the writer is closed.
     */
    public static long copyLarge(Reader input, Writer output) throws IOException {
        char[] buffer = new char[1024 * 4];
        long count = 0;
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
