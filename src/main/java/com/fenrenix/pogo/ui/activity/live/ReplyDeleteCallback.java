/*
 * Handles the server's answer to a reply deletion for ReplyFragment. Only on success is the entry
 * at the captured position removed from owner.replies and the list handed back to replyAdapter.
 * Network errors, exceptions and request errors are only logged, so the row stays visible.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;

/**留言删除，成功后回调函数
 * */
class ReplyDeleteCallback extends ApiCallback {

    final ReplyFragment owner;

 
    private final int position;

    ReplyDeleteCallback(ReplyFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public void onNetworkError() {
        Log.d("联网失败", "是");
    }
    @Override
    public void onException(Exception e) {

        Log.d("exception", "是" + e.toString());


    }

    @Override
    public void onSuccess(JsonObject result, JsonArray originalResult) {

    	// remove(int) removes by index. It relies on position still matching the row the user
    	// chose to delete.
    	owner.replies.remove(position);//删除留言栏中对应项
        owner.replyAdapter.setReplies(owner.replies);//刷新列表
    	 
    }

    @Override
    public void onRequestError(String errorno, String error) {

        Log.d("requestError", "是" + errorno+";msg:"+error);

  
    }
}
