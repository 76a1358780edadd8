/*
 * Handles the phone binding screen's API replies, choosing its success behaviour by the request
 * type given at construction. For 1002 it only confirms the code was sent. For 1003 it saves the
 * number in preferences, returns it as ps_info and finishes. When hideUnbindButton is 1, it also
 * sends an order mobile change. A request error shows the server message and signals the countdown
 * handler, while network errors and exceptions are only logged.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.util.ToastUtil;

class UnbundlingPhoneCallback extends ApiCallbacks.ApiCallback {

    private final int requestType;

    final UnbundlingMobilePhoneActivity activity;

    /**
     * 构造函数
     * @param type 请求类型
     */
    UnbundlingPhoneCallback(UnbundlingMobilePhoneActivity activity,int type) {
        this.activity = activity;
        this.requestType = type;
    }

    /**
     * 没有网络
     */
    @Override
    public void onNetworkError() {
        LogUtils.debug("联网失败", "是");
    }

    /**
     * 接口异常
     * @param e
     */
    @Override
    public void onException(Exception e) {
        LogUtils.debug("exception", "是" + e.toString());
    }

    /**
     * 请求成功方法
     * @param payload 返回结果
     */
    @Override
    public void onSuccess(JsonObject result, JsonArray payload) {
        if(requestType ==1002){
            ToastUtil.showToast("验证码已发出，请您注意查收");
        }
        if(requestType ==1003){
            ToastUtil.showToast("绑定手机号成功！");
            PrefsUtils.put("mobile_binding",activity.mobile);
            Intent data=new Intent();
            data.putExtra("ps_info",activity.mobile);
            // The order change is sent just before finish without waiting for its reply;
            // ResetFlagCallback later writes its result back to this same activity.
            if(1==activity.hideUnbindButton){
                submitBinding();
            }
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }

    }

    private void submitBinding() {
        PogoApi.getInstance().orderChangeMobile(activity, true, activity.authKey,activity.orderId,activity.mobile, new ResetFlagCallback(this));
    }

    /**
     * 接口返回数据获取失败
     * @param errcode
     * @param errmsg
     */
    @Override
    public void onRequestError(String errcode, String errmsg) {
        if(!JsonUtil.isEmpty(errmsg)){
            ToastUtil.showToast(errmsg);
        }
        // Sent on every request error, whatever the request type, so the countdown handler hears
        // about failed code requests too.
        Message message2 = new Message();
        message2.what = 0x00;
        message2.arg1 = 0;
        activity.countdownHandler.sendMessage(message2);
        LogUtils.debug("requestError", "是" + errcode + ";" + "msg:" +errmsg);
    }
}
