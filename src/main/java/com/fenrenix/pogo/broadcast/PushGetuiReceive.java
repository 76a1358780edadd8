/*
 * Receives push-SDK broadcasts: a client ID is stored for later comparison, and a payload is
 * parsed as JSON and routed by its type field. Routing only happens while a user auth string is
 * saved. Each accepted message then updates local records, per-user counters in preferences, a
 * "notice-receiver" broadcast, a system notification, or a forced logout. Counter keys come from
 * PushMessageReceiver.buildUserScopedKey, so counts are kept apart per auth string. The static
 * NotificationManager and the two DAO fields are set in dispatchPush, so every handler must be
 * reached through it.
 */
package com.fenrenix.pogo.broadcast;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.TimeLineCommentsDao;
import com.fenrenix.pogo.dao.PushBandPlaceDao;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.entity.PushBandPlaceEntity;
import com.fenrenix.pogo.entity.TimeLineCommentsInfo;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.activity.mine.ChatActivity;
import com.fenrenix.pogo.ui.activity.tour.TourActivity;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PushGetuiReceive extends BroadcastReceiver {

	/**
	 * Shared by all instances and filled lazily on the first dispatch; postNotification uses it
	 * directly, so it must be set before any notification is posted.
	 */
	private static NotificationManager notificationManager;
	
	/**
	 * Recreated on each dispatch that passes the auth check, using the application context; the
	 * comment, band and place handlers rely on dispatchPush having set them first.
	 */
	TimeLineCommentsDao timelineDao = null;
	PushBandPlaceDao bandPlaceDao = null;
	
	/**
	 * Action 10001 carries the payload bytes and 10002 the client ID; any other action is ignored.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				// The bytes become text with the platform default charset, then are parsed as a
				// single JSON object.
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "Got Payload:" + data);

				try {
					JSONObject jsonObject = new JSONObject(data);
					dispatchPush(context,jsonObject);
				} catch (JSONException e) {
					// Malformed JSON is only logged; nothing is dispatched for it.
					e.printStackTrace();
					LogUtils.error("解析json出错==========");
				}

			}
			break;

		case 10002:
			// 获取ClientID(CID)
			// 获取客户端个推id
			String cid = bundle.getString("clientid");
			
			// The ID is saved under a separate key only when it is non-empty and differs from the
			// one saved as rypush_id; an unchanged ID writes nothing.
			if(!JsonUtil.isEmpty(cid) && !cid.equals(PrefsUtils.get("rypush_id", ""))){
				PrefsUtils.put("new_rypush_id", cid);
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * @title 调用处理推送方式
	 * @param context
	 * @param jObj
	 * @throws JSONException
	 */
	private void dispatchPush(Context context, JSONObject jObj) throws JSONException {

		// Caches the notification service, drops the message if no auth string is saved, rebuilds
		// the DAOs, then picks a handler by type; a missing type reads as 0 and, like any unlisted
		// type, does nothing.
		if(notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		if (jObj == null)
			return;

		int type = jObj.optInt("type");
		
		String auth = PrefsUtils.get("key-user-auth", "");
		
		// An empty auth means no user is logged in, so the push is ignored and the DAOs are left
		// as they were.
		if(auth.length() == 0){
			LogUtils.debug("pogo", "-------------不是我的--我不处理消息----------");
			return;
		}
		else{
			timelineDao = new TimeLineCommentsDao(context.getApplicationContext());
			bandPlaceDao = new PushBandPlaceDao(context.getApplicationContext());
		}
		
		switch (type) {
        case 4:
            forceLogout(context);
            break;
        case 5: //好友评论
            handleTimelineComment(context,jObj);
            break;
        case 10://圈子评论
            handleActivityComment(context, jObj);
            break;
        case 11://圈子 关注
            handleBand(context,jObj);
            break;
        case 12://商铺 关注
            handlePlace(context,jObj);
            break;
        case 101:
            handleFollow(context, jObj);
            break;
        case 102:
            showTitledNotice(context, jObj);
            break;
        case 106:
            showShowNotice(context, jObj);
            break;
        case 107:
            showTourNotice(context, jObj);
            break;
        case 130://帖子新鲜事
            handleTimelineNew(context);
            break;
		}
	}

	/**
	 * @title 展示推送内容
	 * @param context
	 * @param jObj
	 */
	private void showTitledNotice(Context context, JSONObject jObj){
		
		// The type from the JSON (102 when reached from dispatch) is passed on so postNotification
		// builds an activity-detail intent from aid.
		String title = jObj.optString("title");
		String content = jObj.optString("content");
		String id = jObj.optString("aid");
		
		postNotification(context,jObj.optInt("type"),title,content,id,null);
	}
    /**
     * @title 展示推送内容
     * @param context
     * @param jObj
     */
    private void showShowNotice(Context context, JSONObject jObj){

        // The title is fixed; aid goes to the activity detail screen because type 106 selects it.
        String content = jObj.optString("content");
        String id = jObj.optString("aid");

        postNotification(context,jObj.optInt("type"),"POGO看演出",content,id,null);
    }
    /**
     * @title 展示推送内容
     * @param context
     * @param jObj
     */
    private void showTourNotice(Context context, JSONObject jObj){

        // Tour pushes carry their ID as tid, which postNotification hands to the tour screen for
        // type 107.
        String content = jObj.optString("content");
        String id = jObj.optString("tid");

        postNotification(context,jObj.optInt("type"),"POGO看演出",content,id,null);
    }
    /**
     * @param context
     */
    private void forceLogout(Context context){

        // Clearing the auth first makes later pushes skip dispatch and changes
        // buildUserScopedKey's prefix, so old counters stop being read; then the stored user
        // fields and the RongIM session are cleared and the login screen is opened.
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
     * @title 推送 添加关注
     * @param context
     * @param jObj
     */
	private void handleFollow(Context context, JSONObject jObj) {
		
		String nickname = jObj.optString("nick");

        // The counter is per user: with auth "ab" and a stored 2, key "ab-push-friends-num"
        // becomes 3; a missing value reads as 0.
        int count = PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-friends-num"), 0);
        PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-friends-num"), ++count);

		// This broadcast carries no extras; the new count lives only in preferences.
		Intent it = new Intent("notice-receiver");
		context.sendBroadcast(it);
		
		// Type 101 makes a tap on the notification open the main screen.
		postNotification(context, 101, nickname, "关注了您!",null,null);
	}
	
	/**
	 * @title 帖子新鲜事
	 * @param context
	 */
	private void handleTimelineNew(Context context) {

		// The setting defaults to 1 when unset, so timeline news is on unless another value was
		// stored; the flag is set to 1 rather than counted.
		int timeline = PrefsUtils.get("seting-user-timeline",1);
		
		if(timeline == 1){
			PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-timeline-new"), 1);
			
			Intent it = new Intent("notice-receiver");
			context.sendBroadcast(it);
		}
	}
	
	/**
	 * @title 推送 帖子评论
	 * @param context
	 * @param jObj
	 */
	private void handleTimelineComment(Context context,JSONObject jObj) {
			
		TimeLineCommentsInfo info = new TimeLineCommentsInfo();
		
		info.uid_me = PrefsUtils.get("user_id", "");
		
		// t is fixed to -1 for friend comments, while circle comments copy t from the JSON;
		// missing strings become empty and a missing ct becomes 0.
		info.t = "-1";
		info.tid = jObj.optString("tid");
		info.nick = jObj.optString("nick");
		info.uimg = jObj.optString("uimg");
		info.timg = jObj.optString("timg");
		info.txt = jObj.optString("txt");
		info.tml_txt = jObj.optString("tml_txt");
		info.is_like_2 = jObj.optString("is_like_2");
		info.ct = jObj.optInt("ct");
		
		
		// infoType 10010 separates friend-post comments from circle comments (10011) stored
		// through the same DAO; new rows start unread.
		info.infoType = 10010;
		info.isRead = 0;
		
		// timelineDao is the one built in dispatchPush for this message.
		timelineDao.insert(info);
	
		int count = PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-timeline-num"), 0);
		PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-timeline-num"), ++count);
		
		Intent it = new Intent("notice-receiver");
		// Unlike the other handlers, this broadcast carries the post id as an extra keyed by the
		// action name.
		it.putExtra("notice-receiver", info.tid);
		context.sendBroadcast(it);
		
	}
	
	/**
	 * @title 推送 圈子评论
	 * @param context
	 * @param jObj
	 */
	private void handleActivityComment(Context context,JSONObject jObj) {
		
		
		TimeLineCommentsInfo info = new TimeLineCommentsInfo();
		
		info.t = jObj.optString("t");
		info.nick = jObj.optString("nick");
		info.uid_me = PrefsUtils.get("user_id", "");
		info.gid = jObj.optString("gid");
		info.gname = jObj.optString("gname");
		info.timg = jObj.optString("timg");
		info.uimg = jObj.optString("uimg");
		info.ct = jObj.optInt("ct");
		info.txt = jObj.optString("txt");
		
		
		// 10011 marks a circle comment, sharing the DAO with friend comments.
		info.infoType = 10011;
		info.isRead = 0;
		
		timelineDao.insert(info);
	
		int count = PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-act-num"), 0);
		PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-act-num"), ++count);
		
		Intent it = new Intent("notice-receiver");
		context.sendBroadcast(it);
	}
	
	/**
	 * @title 推送 入圈子
	 * @param context
	 * @param jObj
	 */
	private void handleBand(Context context,JSONObject jObj) {
				
		// Band pushes are stored and counted only while the setting is 1, its default; otherwise
		// the push is dropped silently.
		int band = PrefsUtils.get("seting-band",1);
		
		if(band == 1){
			String bid = jObj.optString("bid");
					
			PushBandPlaceEntity pushBandPlaceEntity = new PushBandPlaceEntity();
			// isBand 1 marks a band; handlePlace stores places through the same DAO with 0.
			pushBandPlaceEntity.isBand = 1;
			pushBandPlaceEntity.id = bid;
			
			bandPlaceDao.insert(pushBandPlaceEntity);
		
			int count = PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-band-num"), 0);
			PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-band-num"), ++count);
			
			Intent it = new Intent("notice-receiver");
			context.sendBroadcast(it);
		}
	}
	
	/**
	 * @title 推送 入商铺
	 * @param context
	 * @param jObj
	 */
	private void handlePlace(Context context, JSONObject jObj) {
				
		// Same flow as handleBand, gated by its own setting and keyed by sid.
		int place = PrefsUtils.get("seting-place",1);
		
		if(place == 1){
			String sid = jObj.optString("sid");
					
			PushBandPlaceEntity pushBandPlaceEntity = new PushBandPlaceEntity();
			pushBandPlaceEntity.isBand = 0;
			pushBandPlaceEntity.id = sid;
			
			bandPlaceDao.insert(pushBandPlaceEntity);
		
			int count = PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-place-num"), 0);
			PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-place-num"), ++count);
			
			Intent it = new Intent("notice-receiver");
			context.sendBroadcast(it);
		}
	}
	
	/**
	 * @title 通知
	 * @param context
	 * @param type
	 * @param title
	 * @param content
	 * @param entity  可为null
	 */
	private void postNotification(Context context, int type, String title, String content,String aid,ChatInfoEntity entity){
		
		// Builds one notification with ticker "title：content", a green LED, default sound and
		// vibration, a custom layout and a tap target chosen by type. It always uses ID 0, so each
		// call replaces the previous notification from this receiver.
		long when = System.currentTimeMillis();

		Notification notification = new Notification(R.drawable.ic_launcher,title + "：" + content, when);
		
        notification.defaults |= Notification.DEFAULT_LIGHTS; // 通知的提示灯,设置了notification.ledARGB起作用
        notification.ledARGB = 0xff00ff00; // 点亮灯是绿色
        notification.ledOnMS = 300; // 灯亮的毫秒数
        notification.ledOffMS = 1000; // 灯灭的毫秒数
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL; // 通知的其他参数，Flags对应的值

        notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

        // The pattern alternates off and on times in ms: start at once, buzz 100, pause 200, buzz
        // 300.
        long[] lon = new long[]{0, 100l, 200l, 300l};
        notification.vibrate = lon;
        
		// 101 opens the main screen; 102 and 106 open activity detail and 107 tour detail with aid
		// as the ID; any other type opens chat with entity, which may be null.
		if(type == 101)
			notification.contentIntent = buildMainPendingIntent(context);
        else if(type == 102)
        	notification.contentIntent = buildDetailPendingIntent(context,aid,102);
		else if(type == 106)
			notification.contentIntent = buildDetailPendingIntent(context,aid,106);
        else if(type == 107)
            notification.contentIntent = buildDetailPendingIntent(context,aid,107);
		else
			notification.contentIntent = buildChatPendingIntent(context,entity);

		RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_push_layout);
		
		remoteView.setImageViewResource(R.id.push_image, R.drawable.ic_launcher);
		remoteView.setTextViewText(R.id.push_title, title);
		remoteView.setTextViewText(R.id.push_text,  content);
		// The time shown is the posting time as 24-hour HH:mm.
		remoteView.setTextViewText(R.id.push_title_time,DateUtil.format(System.currentTimeMillis(), new SimpleDateFormat("HH:mm")));
	
		notification.contentView = remoteView;
		
		// ID 0 is also the ID PushMessageReceiver cancels when push is closed.
		notificationManager.notify(0, notification);
	}

	/**
	 * @title 通知 跳转 主界面 UI factor
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private PendingIntent buildMainPendingIntent(Context context) {		
		Intent it = new Intent(context, MainActivity.class);
        // The data URI carries the current time so each Intent differs under filterEquals and this
        // PendingIntent cannot match one issued earlier; main-intent is 2 here, unlike 0 on the
        // login and detail stacks.
        it.setData(Uri.parse("custom://" + (System.currentTimeMillis() + 1)));
		it.putExtra("main-intent", 2);
		// NEW_TASK is needed because a receiver's context is not an activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return PendingIntent.getActivity(context, 0, it,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	/**
	 * @title 通知 跳转 聊天 UI factor
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private PendingIntent buildChatPendingIntent(Context context,ChatInfoEntity entity) {
		// From API 11 the PendingIntent launches MainActivity on a reset task with ChatActivity
		// above it, so Back from chat returns to main; older versions open ChatActivity alone.
		PendingIntent pendingIntent = null;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Intent it[] = new Intent[2];

			it[0] = Intent.makeRestartActivityTask(new ComponentName(context,
					MainActivity.class));
            // Different times (now and now+1) keep the two Intents distinct from each other and
            // from earlier ones.
            it[0].setData(Uri.parse("custom://" + System.currentTimeMillis()));
			it[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it[0].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			it[1] = new Intent(context, ChatActivity.class);
            it[1].setData(Uri.parse("custom://" + (System.currentTimeMillis() + 1)));
			it[1].putExtra("chat-intent-entity", entity);
			it[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            pendingIntent = PendingIntent.getActivities(context, 0, it,
                    PendingIntent.FLAG_CANCEL_CURRENT);
		} else {
			Intent it = new Intent(context, ChatActivity.class);
            it.setData(Uri.parse("custom://" + (System.currentTimeMillis() + 1)));
			it.putExtra("chat-intent-entity", entity);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			pendingIntent = PendingIntent.getActivity(context, 0, it,
					PendingIntent.FLAG_CANCEL_CURRENT);
		}

		return pendingIntent;
	}
	
	/**
	 * @title 跳转 登录 UI factor
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void startLoginActivity(Context context) {
		
		// On API 11 and up the task is reset to MainActivity with LoginActivity on top; the
		// login-loginout extra reaches the login screen on either path.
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
	
	/**
	 * @title 通知 跳转 详情 UI factor（107 为巡演，其余为活动）
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private PendingIntent buildDetailPendingIntent(Context context,String id,int type) {
		// Same stack shape as chat, but the top screen is TourActivity with tour_id for type 107
		// and ActInfoActivity with act_aid otherwise.
		PendingIntent pendingIntent = null;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Intent it[] = new Intent[2];
			it[0] = Intent.makeRestartActivityTask(new ComponentName(context, MainActivity.class));
            it[0].putExtra("main-intent", 0);
            it[0].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if(107 == type){
                it[1] = new Intent(context, TourActivity.class);
                it[1].putExtra("tour_id", id);
            }
            else{
                it[1] = new Intent(context, ActInfoActivity.class);
                it[1].putExtra("act_aid", id);
            }
			it[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent and creates a new
            // one carrying this id.
            pendingIntent = PendingIntent.getActivities(context, 0, it,
                    PendingIntent.FLAG_CANCEL_CURRENT);
		}else {
			Intent it;
            if(107 == type){
                it = new Intent(context, TourActivity.class);
                it.putExtra("tour_id", id);
            }
            else{
                it = new Intent(context, ActInfoActivity.class);
                it.putExtra("act_aid", id);
            }

			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			pendingIntent = PendingIntent.getActivity(context, 0, it,
					PendingIntent.FLAG_CANCEL_CURRENT);
		} 
		
		return pendingIntent;
	}
	
}
