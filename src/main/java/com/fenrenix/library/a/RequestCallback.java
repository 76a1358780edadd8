package com.fenrenix.library.a;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/** 描述: 请求回调 */
public abstract class RequestCallback {

    /**
     * 设置返回的头部信息
     * 
     * @param headers
     */
    public void onHeaders(Map<String, List<String>> headers) {
    }

    /**
     * 准备开始发出请求
     */
    public abstract void onStart();

    /**
     * 完成请求
     * 
     * @param exception 是否有异常
     * @param jsonObject 返回的内容,Json格式
     */
    public abstract void onComplete(Exception exception, JsonObject jsonObject);
}
