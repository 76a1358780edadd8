/*
 * Shows a two-option popup for one timeline entry taken from the "pass_data_details" extra: the
 * first row shares it through ShareManager, and the second reports it through
 * PogoApi.timelineReport with the stored auth token, with DialogRequestCallback receiving the
 * response. A touch that reaches the activity itself closes it. showReportSuccessDialog shows a
 * confirmation dialog whose close is handled by DialogCloseCallback.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.MainTimeLineEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.ui.util.ShareManager;

public class DialogActivity extends BaseActivity implements View.OnClickListener{

	private MainTimeLineEntity timeLineEntity;
	private String shareMessage;

	private LinearLayout firstLayout;
	private LinearLayout secondLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_popu_title);
		findViews();
	}

	private void findViews() {
		firstLayout = (LinearLayout) findViewById(R.id.llayout01);
		secondLayout = (LinearLayout) findViewById(R.id.llayout02);
		firstLayout.setOnClickListener(this);
		secondLayout.setOnClickListener(this);
	}

	/**
	 * Only touches not consumed by a child view arrive here, so a tap outside the two option rows
	 * closes the popup; returning true marks the event as handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llayout01: // 分享
			shareTimeLine();
			break;

		case R.id.llayout02: // 举报
			PogoApi.getInstance().timelineReport(this,
					true,
					PrefsUtils.get("key-user-auth", ""),
					timeLineEntity.tid,
					new DialogRequestCallback(this)
			);
			break;
		}
	}

	@Override
	protected void initTitle() {
		
	}

	@Override
	protected void initViews() {
		// Both extras are read in initViews, which BaseActivity calls from setContentView.
		shareMessage = getIntent().getStringExtra("shareMessage");
		timeLineEntity = (MainTimeLineEntity) getIntent().getSerializableExtra("pass_data_details");
	}

	@Override
	protected void initData() {
		
	}
	
	// 分享功能
	public void shareTimeLine() {
		// GIF entries share their gif field and all other types share the img field; the type t is
		// passed through too.
		ShareManager.getInstance(this).shareImage(
				shareMessage,
				timeLineEntity.t,
				timeLineEntity.t == MainTimeLineEntity.TYPE_GIF ? timeLineEntity.gif : timeLineEntity.img
		);
	}

	final void showReportSuccessDialog() {
		DialogHelper2.getInstance().showDialogInfo(
				this,
				new DialogInfoEntity(
						"系统提示",
						"举报成功,我们会尽快处理!",
						"返回",
						null
				),
				new DialogCloseCallback(this)
		);
	}

}
