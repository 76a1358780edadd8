/*
 * Lists the signed-in user's chat conversations from Db4o and opens one in RongIM when tapped. The
 * list is reloaded by LoadChatHistoryTask on every onResume and on each call to
 * onReceiveBroadcast; the query runs off the main thread and the adapter is updated in
 * onPostExecute. Opening a conversation first clears that chat's unread count from the stored
 * total and from the chat entity. The title's right button is relabelled to open
 * BlackListActivity.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.dao.Db4o;
import com.fenrenix.pogo.entity.ChatHistoryEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.ChatHistoryAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊
 * 
 * 
 */
public class PrivateChatActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView listView;
	
	private TextView rightText;

	/**
	 * 列表数据适配器
	 */
	ChatHistoryAdapter adapter;

	/**
	 * Shared backing list handed to the adapter; each reload clears it and refills it in place
	 * rather than replacing it.
	 */
	List<ChatHistoryEntity> conversations = new ArrayList<ChatHistoryEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_privatechat);
		registerReceiverAction("notice-receiver");
		
	}

	@Override
	protected void showRightCityButton(String text,View.OnClickListener action){
		RelativeLayout viewRight = (RelativeLayout)findViewById(R.id.common_title_layout_right);
		viewRight.setVisibility(View.VISIBLE);
		viewRight.setOnClickListener(action);
		rightText = (TextView) findViewById(R.id.common_title_txt_right2);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(text);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		new LoadChatHistoryTask().execute();
	}

	@Override
	protected void onReceiveBroadcast(Intent intent) {
		new LoadChatHistoryTask().execute();
	}

	/* (non-Javadoc)
	 * @see com.fenrenix.pogo.ui.activity.BaseActivity#initTitle()
	 */
	@Override
	protected void initTitle() {
		showLeftButton(new PrivateChatBackListener(this));
		showRightCityButton("黑名单",new PrivateChatActionClickListener(this));
		setTitle(getResources().getString(R.string.act_privatechat_str_title));
	}


	final void openBlackList(){
		Intent mIntent = new Intent(this,BlackListActivity.class);
		startActivity(mIntent);
	}
	
	/* (non-Javadoc)
	 * @see com.fenrenix.pogo.ui.activity.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.act_privatechat_lv_list);

	}

	/* (non-Javadoc)
	 * @see com.fenrenix.pogo.ui.activity.BaseActivity#initData()
	 */
	@Override
	protected void initData() {
		adapter = new ChatHistoryAdapter(this.getApplicationContext());
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new PrivateChatItemLongClickListener(this));
		listView.setOnItemClickListener(new PrivateChatItemClickListener(this));
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

	}

	static void requestOpenConversation(PrivateChatActivity activity, int position){
		activity.openConversation(position);
	}
	
	void openConversation(int position){
		ChatHistoryEntity chat = adapter.getChat(position);
		
		// Subtracts this chat's unread count from the stored total and clamps at zero; a total of
		// 5 minus a chat count of 7 gives -2, which is stored as 0.
		int unReadNum = PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-message-num"), 0)-chat.unReadNum;
		if(unReadNum<0){
			unReadNum = 0;
		}
		PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-message-num"),unReadNum);
		chat.unReadNum = 0;
		// The cleared count is persisted before the conversation opens, so the next reload shows
		// the chat as read.
		Db4o.storeAll(chat);
		
		RongIM.getInstance()
				.startConversation(PrivateChatActivity.this,Conversation.ConversationType.PRIVATE, chat.uid, chat.nick);
	}

	private class LoadChatHistoryTask extends
			AsyncTask<Void, Void, List<ChatHistoryEntity>> {

		@Override
		protected List<ChatHistoryEntity> doInBackground(Void... params) {
			return queryHistory(params);
		}

		@Override
		protected void onPostExecute(List<ChatHistoryEntity> values) {
			showHistory(values);
		}

		protected List<ChatHistoryEntity> queryHistory(Void... params) {
			// Filters conversations by the stored auth value, which defaults to an empty string
			// when none is set.
			List<ChatHistoryEntity> values = Db4o.queryByField("auth",
					PrefsUtils.get("key-user-auth", ""), ChatHistoryEntity.class);
			return values;
		}

		protected void showHistory(List<ChatHistoryEntity> values) {
			// Runs on the main thread from onPostExecute, so clearing and refilling the list the
			// adapter uses is not interleaved with drawing.
			conversations.clear();
			conversations.addAll(values);
			adapter.setChats(conversations);
			super.onPostExecute(values);
		}
	}
}
