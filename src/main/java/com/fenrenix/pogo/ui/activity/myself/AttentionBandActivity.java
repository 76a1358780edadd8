/*
 * Shows a paged list of bands that a user follows, and lets each one be unfollowed or refreshed
 * when its detail screen returns. loadBands asks PogoApi.followBands for the page held in page,
 * and AttentionBandLoadCallback, which is handed this activity, handles the reply. initViews
 * builds the footer, the adapter with its favor-click listener, and the item and scroll listeners,
 * all holding this activity and sharing the page, loading, clickedPosition and bandList fields.
 * initData then attaches the adapter and loads the first page. A "notice-receiver" broadcast only
 * redraws the current rows.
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
import com.fenrenix.pogo.dao.PushBandPlaceDao;
import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.BankAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注社团
 * 
 */
public class AttentionBandActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	View footerView = null;
	/**
	 * Set by loadBands so that the request shows a progress bar only for the first page.
	 */
	private boolean isShowBar;
	List<BankEntity> favorBands = new ArrayList<BankEntity>();
	BankAdapter adapter;
	
	/**
	 * Backing rows for cancelFavor and onActivityResult; both index it by list position, so an
	 * index must be in range.
	 */
	List<BankEntity> bandList = new ArrayList<BankEntity>();
	String uid;
	/**
	 * page starts at 1 and is the page that loadBands requests next.
	 */
	int page = 1,pageSize = 15,lastPage;
	boolean loading = false;
	/**
	 * Row index that onActivityResult updates; it must already hold the opened row when the detail
	 * screen returns.
	 */
	int clickedPosition;
	
	PushBandPlaceDao userDao = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		userDao = new PushBandPlaceDao(this);
		
		setContentView(R.layout.act_attention_bank);
		// This is the same action that AttentionFansActivity broadcasts after it clears its stored
		// friends count.
		registerReceiverAction("notice-receiver");
	}
	
	//接受广播，刷新页面
	@Override
	protected void onReceiveBroadcast(Intent intent) {
		// Only redraws; nothing is fetched again, so the rows keep their current data.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initTitle() {
		showLeftButton(new AttentionBandBackClickListener(this));
		setTitle(getResources().getString(R.string.act_personinfo_focusband));
	}

	@Override
	protected void initViews() {
		uid = getIntent().getStringExtra("atten_uid");
		listView = (ListView) findViewById(R.id.lv_attention_bank);
		footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
		footerView.setVisibility(View.GONE);
		// The footer is added here, before initData calls setAdapter, and it starts hidden.
		listView.addFooterView(footerView);

		adapter = new BankAdapter(this, new AttentionBandFavorClickListener(this));
		listView.setOnItemClickListener(new AttentionBandItemClickListener(this));
		listView.setOnScrollListener(new AttentionBandScrollListener(this));
	}

	@Override
	protected void initData() {
		listView.setAdapter(adapter);
		loadBands();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * hide footer when loading is over
	 */
	final void hideFooter() {
		// Clears the flag that loadBands sets when a request starts.
		loading = false;
		footerView.setVisibility(View.GONE);
	}

	final void loadBands() {
		loading = true;
		// Only page 1 asks for a progress bar; for example, page 3 passes false.
		if (page == 1) {
			isShowBar = true;
		} else {
			isShowBar = false;
		}
		LogUtils.debug("传过来的UID--attentionBand", uid);
		LogUtils.debug("有值：", "isShowBar;" + isShowBar + "uid;"
					+ uid + "page;" + page);
		// The auth token is read from prefs under "key-user-auth", or an empty string if it is
		// absent; uid comes from the "atten_uid" extra.
		PogoApi.getInstance().followBands(this, isShowBar,PrefsUtils.get("key-user-auth", ""), uid, page, new AttentionBandLoadCallback(this));
	}

	/**
	 * Static bridge that lets listener classes holding an activity reference trigger cancelFavor.
	 */
	static void cancelFavorOf(AttentionBandActivity activity, int where, int fansCount) {
		activity.cancelFavor(where, fansCount);
	}

	void cancelFavor(int where, int fansCount) {
		LogUtils.debug("AttentionBandActivity", "id:" + bandList.get(where).bid + ";bandtype;" + fansCount);
		// where must index bandList; that row's bid and the given fansCount go to followHand, and
		// AttentionBandCallback gets where so the reply can reach the right row.
		PogoApi.getInstance().followHand(this, true, PrefsUtils.get("key-user-auth", ""), fansCount, bandList.get(where).bid, new AttentionBandCallback(this, where));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request 50012 with result 20002; that result must carry an Intent, because
		// data is read directly.
		if(resultCode == 20002 && requestCode == 50012){
			String isFavor = data.getStringExtra("band_favor");
			int fans = data.getIntExtra("band_fans", 0);
			boolean stateValue = data.getBooleanExtra("band_state", false);
			LogUtils.debug("onActivityResult", isFavor + ";结果是;fans++==" + fans + ";state;" + stateValue + ";where;" + clickedPosition);
			// Only when band_state is true are the fan count and favor flag copied into the
			// clickedPosition entry and the whole list handed back to the adapter.
			if(stateValue){
				BankEntity band = bandList.get(clickedPosition);
				band.fan = fans;
				band.isFavor = isFavor;
				bandList.set(clickedPosition, band);
				adapter.setBanks(bandList);
			}
		}
	}
}
