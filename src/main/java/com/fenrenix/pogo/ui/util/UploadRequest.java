/*
 * Uploads an image file and then records it as the user's avatar or background, using two chained
 * requests. upload posts the file with the stored login auth token; on code 200 it reads msg.url
 * from the reply and passes it to avatar or update, depending on isHeaderImage. Those two send the
 * URL and pass the server code to the callback as arg1 of a Message whose what is 10000. Any
 * network failure or empty reply shows an error toast, and the callback is never called.
 */
package com.fenrenix.pogo.ui.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.koushikdutta.ion.builder.Builders;
import com.fenrenix.pogo.Pogo;

import java.io.File;

/**
 * 头像和背景图上传
 * @ClassName: UploadRequest 
 */
public class UploadRequest {
	// 常量定义
	private static final String UPLOAD = "/api/upload";
	private static final String USER_AVATAR = "/api/user_avatar";
	private static final String USER_UPLOAD= "/api/user_update";
	
	/**
	 * Shared across calls and overwritten by each successful upload; avatar and update receive the
	 * value as a parameter.
	 */
	private static String url = null;
	
	// 图片上传
	public static void upload( String name, String file , final boolean isHeaderImage ,final Handler.Callback callback)
	{
		// An empty auth is sent when no login value is stored.
		String auth = Pogo.preferences.getString("Member-Login-Auth", "");
		Ion.with(Pogo.context, "http://mobile.app-host.example" + UPLOAD)
			.setMultipartParameter("auth", auth)
			.setMultipartFile(name, new File(file))
			.asJsonObject().setCallback(new FutureCallback<JsonObject>(){

		        @Override
		        public void onCompleted(Exception e, JsonObject result) {
		        	// 请求失败时没有返回结果
		        	if( e != null || result == null )
		        	{
		        		Toast.makeText(Pogo.context, "上传错误!", Toast.LENGTH_SHORT).show();
		        		return;
		        	}
		        	// Only code 200 continues to the second request; any other code shows the
		        	// toast and stops without calling back.
		        	int code = result.get("code").getAsInt();
		        	if( 200 == code )
		        	{
		        		JsonElement je = result.get("msg");
		        		// The file URL sits inside the msg object of the reply.
		        		url = je.getAsJsonObject().get("url").getAsString();
		        		if( isHeaderImage )
		        			avatar(url,callback);
		        		else
		        			update(url,callback);
		        	}
		        	else
		        	{
		        		Toast.makeText(Pogo.context, "上传错误!", Toast.LENGTH_SHORT).show();
		        	}
		        }
		    });
	}

	// 头像修改
	private static void avatar( final String url , final Handler.Callback callback)
	{
		String auth = Pogo.preferences.getString("Member-Login-Auth", "");
		Ion.with(Pogo.context, "http://mobile.app-host.example" + USER_AVATAR)
			.setMultipartParameter("auth", auth).setMultipartParameter("url", url)
			.asJsonObject().setCallback(new FutureCallback<JsonObject>(){

		        @Override
		        public void onCompleted(Exception e, JsonObject result) {
		        	if( e != null || result == null )
		        	{
		        		Toast.makeText(Pogo.context, "上传错误!", Toast.LENGTH_SHORT).show();
		        		return;
		        	}
		        	int code = result.get("code").getAsInt();
		        	Message message = new Message();
					message.what = 10000;
					message.obj = url;
					// The caller must check arg1 itself, because this message is sent for any
					// server code, not only 200.
					message.arg1 = code;
					callback.handleMessage(message);
		        }
		    });
	}

	// 背景图片修改
	private static void update( final String url , final Handler.Callback callback)
	{
		String auth = Pogo.preferences.getString("Member-Login-Auth", "");
		Ion.with(Pogo.context, "http://mobile.app-host.example" + USER_UPLOAD)
			.setMultipartParameter("auth", auth).setMultipartParameter("bg", url)
			.asJsonObject().setCallback(new FutureCallback<JsonObject>(){

		        @Override
		        public void onCompleted(Exception e, JsonObject result) {
		        	if( e != null || result == null )
		        	{
		        		Toast.makeText(Pogo.context, "上传错误!", Toast.LENGTH_SHORT).show();
		        		return;
		        	}
		        	int code = result.get("code").getAsInt();
		        	Message message = new Message();
					message.what = 10000;
					// Unlike avatar, obj stays null here, so the caller gets only the code.
					message.arg1 = code;
					callback.handleMessage(message);
		        }
		    });
	}
}
