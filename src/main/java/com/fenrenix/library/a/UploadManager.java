/*
 * Lazy singleton that sends one file as a multipart upload with Ion. upload applies a 60-second
 * timeout. uploadWithTimeout builds the request: timeout, string parameters, progress handler,
 * then the file part. It then starts the request with a JSON response. Progress goes to
 * UploadCallback through UploadProgressCallback, and the result goes through
 * UploadCompletionCallback.
 */
package com.fenrenix.library.a;

import android.content.Context;
import android.text.TextUtils;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.fenrenix.library.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件上传
 */
public class UploadManager {

    private static UploadManager instance;

    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void upload(Context context, String url, String filePath, Map<String, String> params,
            UploadCallback callback) {
        // 60 * 1000 = 60000 ms.
        uploadWithTimeout(context, url, filePath, params, 60 * 1000, callback);
    }

    public void uploadWithTimeout(Context context, String url, String filePath, Map<String, String> params,
            int timeout, UploadCallback callback) {
        // Invalid input returns without any callback, so the caller is never told that nothing was
        // sent.
        if (context == null || callback == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return;
        }
        Builders.Any.B b = Ion.with(context, url);
        b.setTimeout(timeout);
        if (!JsonUtil.isEmpty(params)) {
            // Ion takes a list of values per key, so each value is wrapped alone: {"id":"7"}
            // becomes {"id":["7"]}.
            Map<String, List<String>> mapList = new HashMap<String, List<String>>();
            for (String key : params.keySet()) {
                List<String> list = new ArrayList<String>();
                list.add(params.get(key));
                mapList.put(key, list);
            }
            b.setMultipartParameters(mapList);
        }
        // The progress handler is attached before asJsonObject starts the request.
        b.uploadProgressHandler(new UploadProgressCallback(this, callback));
        File file = new File(filePath);
        // The part name is the file's base name: /sdcard/a/photo.jpg is sent under "photo.jpg".
        b.setMultipartFile(file.getName(), file);
        // The request is sent here, and the response body is parsed as JSON for the completion
        // callback.
        b.asJsonObject().setCallback(new UploadCompletionCallback(this, callback));
    }
}
