/*
 * Sends one HTTP request through Ion and routes the JSON reply back to a RequestCallback. execute
 * calls onStart first, then builds the request from the URL, the timeout and the headers. It then
 * picks one of three body forms: a JSON body, form parameters taken from queryParams, or no body,
 * each with its own response-headers handler. When the request is cacheable and the activity is
 * still alive, a progress dialog replaces any earlier one. The shared dialog field is what
 * dismissDialog later clears, and the result callback is attached last.
 */
package com.fenrenix.library.a;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求执行: sends a HttpRequest with Ion and hands the JSON reply to the callback.
 */
public class RequestExecutor {

    /**
     * One shared instance, created on the first getInstance call and reused after that.
     */
    private static RequestExecutor instance;

    /**
     * The dialog of the latest request that showed one. A later request replaces it, so at most
     * one is held at a time.
     */
    private ProgressDialog dialog;

    public static RequestExecutor getInstance() {
        if (instance == null) {
            instance = new RequestExecutor();
        }
        return instance;
    }

    public void execute(Activity activity, HttpRequest request, RequestCallback callback) {
        callback.onStart();
        Builders.Any.B builder = Ion.with(activity, request.url).setTimeout(request.timeoutMillis);
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                builder.setHeader(header.getKey(), header.getValue());
            }
        }
        Future<JsonObject> future;
        // A body takes priority, so queryParams are ignored whenever body is set.
        if (request.body != null) {
            future = builder.onHeaders(new ResponseHeadersCallback(this, callback)).setJsonObjectBody(request.body)
                    .asJsonObject();
        } else if (request.queryParams != null) {
            // Each parameter becomes a one-element list, because setBodyParameters takes several
            // values per name. A null value is sent as empty text.
            Map<String, List<String>> form = new HashMap<String, List<String>>();
            for (Map.Entry<String, String> param : request.queryParams.entrySet()) {
                List<String> values = new ArrayList<String>();
                values.add(param.getValue() == null ? "" : param.getValue());
                form.put(param.getKey(), values);
            }
            future = builder.onHeaders(new ResponseHeadersForwarder(this, callback)).setBodyParameters(form)
                    .asJsonObject();
        } else {
            future = builder.onHeaders(new ResponseHeadersListener(this, callback)).asJsonObject();
        }
        // cacheable asks for the progress mask, whose text is the tag.
        if (request.cacheable && !activity.isFinishing()) {
            // Closes any dialog still showing from an earlier request before the field is
            // overwritten, so it is not left on screen with nothing referring to it.
            dismissDialog();
            dialog = new ProgressDialog(activity);
            dialog.setMessage(request.tag);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new BackKeyListener(this, request.showDialog, request.retryOnFailure, future,
                    activity));
            dialog.show();
        }
        // Set last, so a reply that has already arrived and fires the callback at once still finds
        // this request's dialog in the field.
        future.setCallback(new FutureResultCallback(this, callback));
    }

    /**
     * Leaves dialog null in every case, so a second call, or a call when no dialog was shown,
     * finds nothing to do.
     */
    void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // the window of the activity that showed it is gone
            }
        }
        dialog = null;
    }
}
