/*
 * Lists the sites a user follows, page by page, with the same structure as the band list.
 * initViews builds the footer, the adapter with a favor-click listener, and the item and scroll
 * listeners, all holding this activity; initData attaches the adapter and loads page 1. loadFields
 * calls PogoApi.followSites for the current page, and AttentionFieldCallback handles the reply.
 * Unfollowing goes from cancelFavor to followHand, and FieldFavorCallback is told which position
 * was touched. A "notice-receiver" broadcast redraws the rows without reloading them.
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
import com.fenrenix.pogo.entity.FieldEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.FieldListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注场地
 * 
 */
public class AttentionFieldActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	View footerView = null;
	private boolean isShowBar;
	/**
	 * Rows that cancelFavor reads by position; the sid of the entry at that position is sent.
	 */
	List<FieldEntity> favorFields = new ArrayList<FieldEntity>();
	FieldListAdapter adapter;
	
	List<FieldEntity> fieldList = new ArrayList<FieldEntity>();
	/**
	 * page starts at 1 and is the page that loadFields requests.
	 */
	int page = 1,pageSize = 15,lastPage;
	String uid;
	boolean loading = false;

	PushBandPlaceDao userDao = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userDao = new PushBandPlaceDao(this);
		
		setContentView(R.layout.act_attention_field);
		registerReceiverAction("notice-receiver");
	}
	
	//接受广播，刷新页面
	@Override
	protected void onReceiveBroadcast(Intent intent) {
		 adapter.notifyDataSetChanged();
	}

	@Override
	protected void initTitle() {
		showLeftButton(new FieldBackClickListener(this));
		setTitle("关注的场地");
	}

	@Override
	protected void initViews() {
		// Id of the user whose followed sites are shown; it is null if the "atten_site_uid" extra
		// is missing.
		uid = getIntent().getStringExtra("atten_site_uid");
		listView = (ListView) findViewById(R.id.lv_act_attention_field);
		footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);

		adapter = new FieldListAdapter(this, new FieldFavorClickListener(this));
		listView.setOnItemClickListener(new FieldItemClickListener(this));
		listView.setOnScrollListener(new FieldScrollListener(this));
	}

	@Override
	protected void initData() {
		listView.setAdapter(adapter);
		loadFields();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * hide footer when loading is over
	 */
	final void hideFooter() {
		loading = false;
		footerView.setVisibility(View.GONE);
	}

	final void loadFields() {
		loading = true;
		// Only page 1 asks for a progress bar; later pages pass false.
		if (page == 1) {
			isShowBar = true;
		} else {
			isShowBar = false;
		}
		LogUtils.debug("AttentionFieldActivity----", "uid:" + uid	+ ";page:" + page);
		PogoApi.getInstance().followSites(this, isShowBar, PrefsUtils.get("key-user-auth", ""), uid, page,new AttentionFieldCallback(this));
	}

	/**
	 * Static bridge so that listener classes holding the activity can trigger cancelFavor.
	 */
	static void cancelFavorOf(AttentionFieldActivity activity, int position, int sountType) {
		activity.cancelFavor(position, sountType);
	}
	
	void cancelFavor(int position, int sountType) {
		// position must index favorFields; sountType is passed straight through as followHand's
		// type argument.
		PogoApi.getInstance().followHand(this, true,PrefsUtils.get("key-user-auth", ""), sountType, favorFields.get(position).sid, new FieldFavorCallback(this, position));
	}
}
