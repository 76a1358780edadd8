/*
 * Notification hub with entries for the stream, the board, people and the notification settings,
 * each with an unread badge. The counts live in prefs under keys built by
 * PushMessageReceiver.buildUserScopedKey. refreshCounts reads them on every onResume and whenever
 * a "notice-receiver" broadcast arrives, so the badges follow changes made both while the screen
 * is shown and while it is hidden. Each entry opens InfoDetailActivity with its own
 * msg-detail-intent value, except the switch entry, which opens InfosetupActivity.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.mine.InfosetupActivity;

public class InfoCenterActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout streamLayout;
	private LinearLayout boardLayout;
	private LinearLayout peopleLayout;
	private LinearLayout switchLayout;
	private TextView infoCountView;
	private TextView centerCountView;
	private TextView peopleCountView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_info_center);
		// This is the same action that AttentionFansActivity sends after it clears a stored count.
		registerReceiverAction("notice-receiver");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Picks up count changes made while another screen was in front.
		refreshCounts();
	}
	
	@Override
	protected void onReceiveBroadcast(Intent intent) {
		refreshCounts();
	}
	
	private void refreshCounts() {
		// Each key is scoped to the user by buildUserScopedKey; a missing key reads as 0, which
		// hides its badge.
		int timeLineCount = PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-timeline-num"), 0).intValue();
		int actCount = PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-act-num"), 0).intValue();
		int peopleCount = PrefsUtils.get(PushMessageReceiver.buildUserScopedKey("push-people-num"), 0).intValue();
		// A badge shows only for a positive count; for example, 5 shows "5", while 0 or a negative
		// value hides the view.
		if (timeLineCount > 0) {
			infoCountView.setVisibility(View.VISIBLE);
			infoCountView.setText(timeLineCount+"");
		} else {
			infoCountView.setVisibility(View.GONE);
		}
		if (actCount > 0) {
			centerCountView.setVisibility(View.VISIBLE);
			centerCountView.setText(actCount+"");
		} else {
			centerCountView.setVisibility(View.GONE);
		}
		if (peopleCount > 0) {
			peopleCountView.setVisibility(View.VISIBLE);
			peopleCountView.setText(peopleCount+"");
		} else {
			peopleCountView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initTitle() {
		showLeftButton(new InfoCenterBackClickListener(this));
		setTitle("通知");
	}

	@Override
	protected void initViews() {
		streamLayout = (LinearLayout) findViewById(R.id.ll_act_stream);
		boardLayout = (LinearLayout) findViewById(R.id.ll_act_board);
		peopleLayout = (LinearLayout) findViewById(R.id.ll_act_people);
		// Hidden from the start, and nothing here shows it again, though refreshCounts still
		// updates its badge.
		peopleLayout.setVisibility(View.GONE);
		switchLayout = (LinearLayout) findViewById(R.id.ll_act_info_switch);
		infoCountView = (TextView) findViewById(R.id.tv_info_count);
		centerCountView = (TextView) findViewById(R.id.tv_center_count);
		peopleCountView = (TextView) findViewById(R.id.tv_people_count);
	}

	@Override
	protected void initData() {
		// Every entry routes to onClick, which picks the target by view id.
		streamLayout.setOnClickListener(this);
		boardLayout.setOnClickListener(this);		
		peopleLayout.setOnClickListener(this);
		switchLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_act_stream:
			openStream();
			break;
		case R.id.ll_act_board:
			openBoard();
			break;
		case R.id.ll_act_people:
			openPeople();
			break;
		case R.id.ll_act_info_switch:
			openSetup();
			break;
		default:
			break;
		}
	}

	// 打开设置
	private void openSetup() {
		Intent intent = new Intent(this, InfosetupActivity.class);
		startActivity(intent);
	}

	// 打开通知公告
	private void openBoard() {
		Intent intent = new Intent(this, InfoDetailActivity.class);
		// The detail entries differ only in this value: 10010 for the stream, 10011 for the board
		// and 10012 for people.
		intent.putExtra("msg-detail-intent", 10011);
		startActivity(intent);
	}

	// 打开关注人相关
	private void openPeople() {
		Intent intent = new Intent(this, InfoDetailActivity.class);
		intent.putExtra("msg-detail-intent", 10012);
		startActivity(intent);
	}

	// 打开通知
	private void openStream() {
		Intent intent = new Intent(this, InfoDetailActivity.class);
		intent.putExtra("msg-detail-intent", 10010);
		startActivity(intent);
	}
}
