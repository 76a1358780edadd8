/*
 * Fetches a URL with a blocking GET on its own thread and posts the outcome to the activity's
 * handler. The outcome goes as a Message whose what is the tag given at construction. A 200
 * response posts the body, while any other status or a thrown exception posts an error text under
 * the same what.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.os.Message;

import com.fenrenix.library.util.IoUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.InputStream;

class HttpFetchThread extends Thread {
    final LoginActivity activity;
    private final String url;
    private final int what;

    HttpFetchThread(LoginActivity activity, String url, int what) {
        this.activity = activity;
        this.url = url;
        this.what = what;
    }

    @Override
    public void run() {
        try {

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet request = new HttpGet(url);
            HttpResponse response = httpClient.execute(request);
            // Only status 200 counts as success. For example, a 404 posts the error text with 404
            // appended.
            int stateCode = response.getStatusLine().getStatusCode();
            if (stateCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                String str = IoUtils.readToString(is);
                sendResult(str, what);
            } else {
                sendResult("访问服务器出问题了~~状态码" + stateCode, what);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendResult("出错了~~" + e.getMessage(), what);
        }
    }

    public void sendResult(String str, int what) {
        // Message.obtain takes a message from the pool. Its obj always carries a String, which
        // LoginHandler reads back with toString.
        Message m = Message.obtain();
        m.what = what;
        m.obj = str;
        activity.handler.sendMessage(m);
    }
}
