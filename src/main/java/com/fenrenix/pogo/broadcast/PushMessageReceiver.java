/*
 * Handles push-close and IM-kicked broadcasts and provides the per-user key helper used for push
 * counters. A close clears the saved uid_to and drops notification 0; a kick clears the saved
 * login and opens the login screen.
 */
package com.fenrenix.pogo.broadcast;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;

import io.rong.imkit.RongIM;

public class PushMessageReceiver extends BroadcastReceiver {

    /** TAG to Log */
    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    /**
     * Cancelled only when non-null; it is a separate field from the one in PushGetuiReceive.
     */
    private static NotificationManager notificationManager;
    
    /**
     * 假设不同账号的应用保存的同名变量，需要使用不同，可以使用此方法
     * @param origKey
     * @return
     */
    public static String buildUserScopedKey(String origKey) {
    	// Prefixes the key with the saved auth string and a dash: auth "ab" and "push-act-num"
    	// give "ab-push-act-num". With no auth the result starts with "-", so logged-out counts
    	// share one key.
    	LogUtils.debug("=====push====", "uid: " + PrefsUtils.get("user_id",""));
        return PrefsUtils.get("key-user-auth", "") + "-" + origKey;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug(TAG + "%%%%%%%%%%%%%%%%%%%%%%%%%%%", ">>> Receive intent: \r\n" + intent);
        String action = intent.getAction();
        // Only the two listed actions do anything; others are just logged.
        if (action.equals("com.baidu.android.pushservice.action.CLOSE")) {//推送关闭
            // 清除 uid 信息
            PrefsUtils.put("uid_to", "");
           
            if(notificationManager != null){
            	notificationManager.cancel(0);
            }
        }else if (action.equals("push.rongim.outlogin")) {//融云 账号被踢
            //强制退出
            forceLogout(context);
        }
    }

	/**
	 * @param context
	 */
	private void forceLogout(Context context){
		
		// Same logout steps as in PushGetuiReceive: the auth goes first, then the user fields and
		// the RongIM session, then the login screen.
		PrefsUtils.put("key-user-auth", "");
    	// 清除 用户信息
    	PrefsUtils.put("user_id", "");
    	PrefsUtils.put("user_nick", "");
    	PrefsUtils.put("user_img", "");
    	PrefsUtils.put("rongim_token", "");
        RongIM.getInstance().logout();
        
        startLoginActivity(context);
	}

    /**
     * @title 跳转 登录 UI factor
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startLoginActivity(Context context) {

        // Builds MainActivity on a reset task with LoginActivity above it on API 11 and up, or
        // starts LoginActivity alone below that; NEW_TASK is required from a receiver context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Intent it[] = new Intent[2];

            it[0] = Intent.makeRestartActivityTask(new ComponentName(context,
                    MainActivity.class));
            it[0].putExtra("main-intent", 0);
            it[0].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            it[1] = new Intent(context, LoginActivity.class);
            it[1].putExtra("login-loginout", true);
            it[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivities(it);
        } else {
            Intent it = new Intent(context, LoginActivity.class);
            it.putExtra("login-loginout", true);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(it);
        }
    }
    
}
