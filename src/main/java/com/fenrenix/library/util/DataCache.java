/*
 * A small file cache: get creates the DataCache folder and a store object, put writes a UTF-8 file
 * named after the key and then trims, and getAsString reads it back. trim orders the files by
 * modification time and deletes the oldest until both limits hold, always keeping at least one
 * file. All stores share the folder, so the limits count every stored value, not just one
 * instance's.
 */
package com.fenrenix.library.util;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Strings kept as files in the app's cache folder, one file a key. Once the files pass maxCount
 * or maxSize bytes, the least recently written go first.
 */
public class DataCache {
    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private DataCache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    /** The cache with room for 50 MB. */
    public static DataCache get(Context context) {
        // No count limit, only the size limit.
        return get(context, 50 * 1024 * 1024L, Integer.MAX_VALUE);
    }

    public static DataCache get(Context context, long maxSize, int maxCount) {
        File dir = new File(context.getCacheDir(), "DataCache");
        dir.mkdirs();
        return new DataCache(dir, maxSize, maxCount);
    }

    /** The value put under key, or null when there is none. */
    public String getAsString(String key) {
        File file = file(key);
        try {
            return file.exists() ? FileUtils.readFileToString(file, "UTF-8") : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String value) {
        try {
            FileUtils.writeStringToFile(file(key), value, "UTF-8");
        } catch (IOException e) {
            // A failed write skips the trim and reports nothing to the caller.
            return;
        }
        trim();
    }

    private File file(String key) {
        // The name is the key's hashCode in hex, so "a" (hash 97) becomes file 61. A null key is
        // treated as the text "null".
        return new File(dir, Integer.toHexString(String.valueOf(key).hashCode()));
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Oldest first, so the loop below deletes the least recently written files.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        // Stops before the last file, so the newest survives even when it alone exceeds maxSize.
        // With maxCount 2 and 3 small files, only the oldest is deleted.
        for (int i = 0; i < files.length - 1 && (files.length - i > maxCount || size > maxSize); i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
