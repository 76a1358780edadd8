/*
 * Makes sure the target folder exists, then has Ion stream the URL into that file, passing each
 * progress tick and the final outcome to one DownloadCallback; the single instance keeps nothing
 * between downloads.
 */
package com.fenrenix.pogo.api;

import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;

/**
 * Downloads a URL to a file with Ion, reporting progress and the result on the main thread.
 */
public class FileDownloader {

    private static FileDownloader instance;

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(Context context, String url, String destPath, final DownloadCallback callback) {
        File file = new File(destPath);
        // A path with no folder part, such as "a.apk", skips this step.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Ion.with(context).load(url).progressHandler(new ProgressCallback() {
            @Override
            public void onProgress(int downloaded, int total) {
                callback.onProgress(downloaded, total);
            }
        }).write(file).setCallback(new FutureCallback<File>() {
            @Override
            public void onCompleted(Exception e, File result) {
                // Ion's exception and file are passed through unchanged; dealing with a failure is
                // left to the callback.
                callback.onComplete(e, result);
            }
        });
    }

    public interface DownloadCallback {
        void onProgress(long downloaded, long total);

        void onComplete(Exception e, File file);
    }
}
