/*
 * Reports whether external storage is mounted, and opens input streams by path that read either
 * app assets or ordinary files.
 */
package com.fenrenix.library.util;

import android.os.Environment;

import com.fenrenix.library.Library;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utility methods relating to storage.
 *
 */
public class StorageUtils {

    /**
     * Only MEDIA_MOUNTED counts, so a read-only mount returns false.
     */
    public static boolean isSdCardMounted() {
        boolean isSdCardMounted = false;

        String extStorageState = Environment.getExternalStorageState();
        if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
            isSdCardMounted = true;
        }

        return isSdCardMounted;
    }

    public static InputStream openInputStream(String file) throws IOException {

        InputStream inputStream = null;

        String assetFlag = "/android_asset/";
        // A path with the asset prefix is opened from Library.context's assets with the prefix
        // removed, so /android_asset/img/a.png opens img/a.png. Any other path goes through
        // commons-io, which throws when the file is missing or is a directory.
        if (file.startsWith(assetFlag)) {
            inputStream = Library.context.getAssets().open(file.substring(assetFlag.length()));
        } else {
            inputStream = FileUtils.openInputStream(new File(file));
        }

        return inputStream;
    }
}
