/*
 * Handles the server's reply to the prepay request sent from the WeChat pay screen. A non-empty
 * reply is parsed with Gson into the activity's preIdEntity, and only when both its result and
 * return codes are SUCCESS does it call buildPayRequest, which signs the payment and sends it to
 * WeChat. Every error path only shows a toast and leaves the screen as it was.
 */
package com.fenrenix.pogo.wxapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.util.ToastUtil;
import com.fenrenix.pogo.weixinpay.WXPayPreIdEntity;

class PrePayHttpCallback extends ApiCallbacks.ApiCallback {
    final WXPayEntryActivity activity;
    PrePayHttpCallback(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonObject response, JsonArray records) {
        // An empty reply is dropped silently: no toast and no payment request.
        if (!JsonUtil.isEmpty(response)) {
            Gson gson = new Gson();
            activity.preIdEntity = gson.fromJson(response, WXPayPreIdEntity.class);
            if (activity.preIdEntity.getResult_code().equals("SUCCESS") && activity.preIdEntity.getReturn_code().equals("SUCCESS")) {
                activity.buildPayRequest();
            } else {
                ToastUtil.showToast("微信服务器访问失败");
            }
        }
    }

    @Override
    public void onRequestError(String errorCode, String msg) {
        ToastUtil.showToast("服务器访问错误,请重试！");
    }

    @Override
    public void onNetworkError() {
        ToastUtil.showToast("网络错误，请稍后再试！");
    }

    @Override
    public void onException(Exception e) {
        ToastUtil.showToast("服务器异常，请重试！");
    }
}
