/*
 * Background thread that performs one HTTP GET and delivers the outcome as a String message to the
 * activity's handler under the given what code. The body is sent on status 200; otherwise, and on
 * any exception, an error text goes out under the same code, so the receiver must cope with text
 * that is not JSON.
 */
package com.fenrenix.pogo.ui.activity.person;

import android.os.Message;

import com.fenrenix.library.util.IoUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UrlFetchThread extends Thread {
    final PersonInfoActivity activity;

    private final String url;
    private final int messageWhat;

    UrlFetchThread(PersonInfoActivity activity, String url, int messageWhat) {
        this.activity = activity;
        this.url = url;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpclient.execute(httpGet);
            // Any status other than 200 is reported as an error text with the status code
            // appended.
            int status = response.getStatusLine().getStatusCode();
            if (status == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String entityString = IoUtils.readToString(entity.getContent());
                postMessage(entityString, messageWhat);
            } else {
                postMessage("访问服务器出问题了~~" + "状态码" + status, messageWhat);
            }

        } catch (Exception e) {
            e.printStackTrace();
            postMessage("出错了~~" + e.getMessage(), messageWhat);

        }
    }

    /**
     * 发送字符串消息
     */
    public void postMessage(String str, int what) {
        // Sending through the handler moves the string from this worker thread onto the handler's
        // thread.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = str;
        activity.handler.sendMessage(msg);
    }
}
