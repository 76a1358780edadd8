package com.fenrenix.pogo.ui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.dao.TimeLineCommentsDao;
import com.fenrenix.pogo.entity.TimeLineCommentsInfo;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.CommentListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InfoDetailActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private TextView loadMoreButton;
	View footerView;

	CommentListAdapter adapter;
	private int pageCount = 0;
	private int msgType; // 判断是哪一种消息类型
	List<TimeLineCommentsInfo> messages = new ArrayList<TimeLineCommentsInfo>();
	TimeLineCommentsDao messageDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		msgType = getIntentExtra("msg-detail-intent", Integer.valueOf(10010)).intValue();
		super.onCreate(savedInstanceState);
		messageDao = new TimeLineCommentsDao(this);
		
		setContentView(R.layout.act_info_detail);
		registerReceiverAction("notice-receiver");
		pageCount = 0;
		loadMessages(false);
	}
	
	@Override
	protected void onReceiveBroadcast(Intent intent) {
		pageCount = 0;
		loadMessages(true);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new InfoDetailBackClickListener(this));
		setTitle("消息详情");
		showRightCityButton("清空", new InfoDetailClearClickListener(this));
	}

	@Override
	protected void showRightCityButton(String text, View.OnClickListener listener) {
		RelativeLayout rightButton = (RelativeLayout) findViewById(R.id.common_title_layout_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(listener);
		TextView rightButtonText2 = (TextView) findViewById(R.id.common_title_txt_right2);
		rightButtonText2.setVisibility(View.VISIBLE);
		rightButtonText2.setText(text);
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.lv_info_detail);
		footerView = getLayoutInflater().inflate(R.layout.loadmore, null);
		loadMoreButton = (TextView) footerView.findViewById(R.id.loadMoreButton);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);	
		listView.addFooterView(footerView);
		adapter = new CommentListAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		loadMoreButton.setOnClickListener(this);
		listView.setOnItemLongClickListener(new InfoDetailLongClickListener(this));
		listView.setOnItemClickListener(new InfoDetailItemClickListener(this));
	}

	// 将接收到的数据进行分类
	/**
	 *
	 * @param messages 要筛选过滤的消息集
	 * @param type 某种消息类型，如：演出消息信息，动态消息信息
	 * @return
	 */
	private ArrayList<TimeLineCommentsInfo> filterMessages(ArrayList<TimeLineCommentsInfo> messages,int type) {
		ArrayList<TimeLineCommentsInfo> result = new ArrayList<TimeLineCommentsInfo>();
		for (int i = 0; i < messages.size(); i++) {
			if (PrefsUtils.get("user_id", "").equals(messages.get(i).uid_me) &&
															 type == messages.get(i).infoType) {
				result.add(messages.get(i));
			}
		}
		Collections.sort(result, new CommentTimeComparator(this));
		return result;
	}

	private void loadMessages(boolean fromServer) {
		if(!fromServer){
			loadMoreButton.setVisibility(View.VISIBLE);
			List<TimeLineCommentsInfo> firstPageList = messageDao.getByUid(PrefsUtils.get("user_id", ""), msgType, 0);
			messages.addAll(firstPageList);
		}
		if (fromServer || messages.size() == 0) {
			if (pageCount == 0) {
				messages.clear();
			}
			ArrayList<TimeLineCommentsInfo> timeLineInfoList = (ArrayList<TimeLineCommentsInfo>)messageDao.getAll();
			List<TimeLineCommentsInfo> timeLineInfoListOfMY = filterMessages(timeLineInfoList, msgType);
			pageCount++;
			
			if(timeLineInfoListOfMY==null || timeLineInfoListOfMY.size() < 10){
				loadMoreButton.setVisibility(View.GONE);
			}
			
			messages.addAll(timeLineInfoListOfMY);
		}
		for (TimeLineCommentsInfo message : messages) {
			if (message.isRead == 0) {
				message.isRead = 1;
				messageDao.markRead(message);
			}
		}
		adapter.setComments(messages);
		switch (msgType) {
		case 10010:
			PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-timeline-num"), 0);
			break;
		case 10011:
			PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-act-num"), 0);
			break;
		case 10012:
			PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-people-num"), 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loadMoreButton:
			loadMessages(true);
			break;
		default:
			break;
		}
	}
}
