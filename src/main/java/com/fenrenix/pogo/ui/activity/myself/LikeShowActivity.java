/*
 * Lists the shows a user wants to attend, paged through PogoApi.favorActs, and lets each one be
 * un-liked. initViews reads the target user from "gain_uid" and wires the footer along with the
 * item and scroll listeners. initData creates the adapter with a like-click listener, attaches it
 * and loads page 1. LikeShowCallback and CancelLikeCallback both get this activity, and
 * CancelLikeCallback also gets the row index. When a show's detail screen returns,
 * onActivityResult copies its favor state back into the row at clickedPosition.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.ShowListAdapter3;

import java.util.ArrayList;
import java.util.List;

/**
 * 想去的演出
 * 
 */
public class LikeShowActivity extends BaseActivity {
	private ListView listView;
	View footerView = null;
	ShowListAdapter3 adapter;
	List<ShowEntity> showList = new ArrayList<ShowEntity>();
	/**
	 * Target user id; it starts empty, but initViews overwrites it with the extra, which may be
	 * null.
	 */
	String gainUid = "";
	/**
	 * clickedPosition is the row that onActivityResult updates; page starts at 1 and is the page
	 * that loadLikes requests.
	 */
	int clickedPosition,page = 1, lastPage;
	private boolean firstPage = true;
	int pageSize = 15;
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_like_show);
	}

	@Override
	protected void initTitle() {
		showLeftButton(new LikeShowBackClickListener(this));
		setTitle("想去的演出");
	}

	@Override
	protected void initViews() {
		gainUid = getIntent().getStringExtra("gain_uid");
		listView = (ListView) findViewById(R.id.lv_act_like_show);
		footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		// ListView的点击与滚动监听事件

		listView.setOnItemClickListener(new LikeShowItemClickListener(this));
		listView.setOnScrollListener(new LikeShowScrollListener(this));
	}

	@Override
	protected void initData() {
		adapter = new ShowListAdapter3(this, new LikeShowClickListener(this));
		listView.setAdapter(adapter);
		loadLikes();
	}
	
	/**
	 * hide footer when loading is over
	 */
	final void hideFooter() {
		loading = false;
		footerView.setVisibility(View.GONE);
	}

	final void loadLikes() {
		// firstPage is only ever cleared here, so once a later page has been requested it stays
		// false.
		if (page != 1) {
			firstPage = false;
		}
		LogUtils.debug("LikeShowActivity----", "uid:" + gainUid + ";page:" + page);
		PogoApi.getInstance().favorActs(this,firstPage,PrefsUtils.get("key-user-auth", ""),gainUid,page,new LikeShowCallback(this));
	}

	static void cancelLikeOf(LikeShowActivity activity, int where) {
		activity.cancelLike(where);
	}
	
	void cancelLike(int where) {
		// where must index showList; that row's aid and et are sent to actFavor, and the callback
		// gets where to find the row.
		PogoApi.getInstance().actFavor(this, PrefsUtils.get("key-user-auth", ""), showList.get(where).aid, showList.get(where).et, new CancelLikeCallback(this, where));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request 40001 with result 10002; that result must carry an Intent with the
		// act_* extras.
		if(resultCode == 10002 && requestCode == 40001){
			String isFavor = data.getStringExtra("act_favor");
			int fans = data.getIntExtra("act_fans", 0);
			boolean stateValue = data.getBooleanExtra("act_state", false);
			LogUtils.debug("finish", isFavor + ";结果是;fans++==" + fans + ";state;" + stateValue + ";where;" + clickedPosition);
			// Only when act_state is true are the fan count and favor flag written into the
			// clickedPosition entry and the list handed back to the adapter.
			if(stateValue){
				ShowEntity favorShow = showList.get(clickedPosition);
				favorShow.fan = fans;
				favorShow.isFavor = isFavor;
				showList.set(clickedPosition, favorShow);
				adapter.setShows(showList);
			}
		}
	}
	
}
