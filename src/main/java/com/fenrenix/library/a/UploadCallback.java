/*
 * Receives one upload's progress, and then either its parsed JSON result or the exception.
 */
package com.fenrenix.library.a;

import com.google.gson.JsonObject;

public abstract class UploadCallback {

    public abstract void onProgress(long done, long total);

    public abstract void onSuccess(JsonObject result);

    public abstract void onFailure(Exception e);
}
