/*
 * Shows a paged list of signed acts for the user id passed in the gain_uid extra. initViews builds
 * the list with a hidden footer and a SignListAdapter, and initData attaches click and scroll
 * listeners and loads page 1. loadSigns calls signActs with the stored auth token, and
 * SignCallback appends the results and calls hideFooter. The fields page, pageSize, lastPage and
 * loading are shared with SignScrollListener, which raises page and calls loadSigns again at the
 * list's end.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.SignListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseActivity implements OnClickListener {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sign);
	}
	
	@Override
	protected void initTitle() {
		showLeftButton(new SignBackClickListener(this));
		setTitle("签到");
	}

	private ListView listView;
	SignListAdapter adapter;
	int lastPage;
	
	List<ShowEntity> signs = new ArrayList<ShowEntity>();

	View footerView = null;
	
	@Override
	protected void initViews() {
		// If the extra is absent, getStringExtra returns null, which replaces the empty default.
		gainUid = getIntent().getStringExtra("gain_uid");
		listView = (ListView) this.findViewById(R.id.lv_act_sign);
		footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
		footerView.setVisibility(View.GONE);
		// The footer is added before setAdapter, which older Android versions require. A tap on it
		// arrives at position signs.size().
		listView.addFooterView(footerView);
		adapter = new SignListAdapter(this, new SignClickListener(this));
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void initData() {
		// initViews must already have run, because listView is created there.
		listView.setOnItemClickListener(new SignItemClickListener(this));
		listView.setOnScrollListener(new SignScrollListener(this));
		loadSigns();
	}
	
	private String gainUid = "";
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Counts pages from 1, and callbacks lower it on failure.
	 */
	int page = 1;
	private boolean showLoading = true;
	/**
	 * SignScrollListener multiplies this by page and compares the result with lastPage to decide
	 * whether more rows may exist.
	 */
	int pageSize = 15;
	boolean loading = false;
	final void loadSigns() {
		// showLoading is true only until a later page is requested; nothing here sets it back to
		// true.
		if (page != 1) showLoading = false; 
		LogUtils.debug("SignActivity----", "uid:" + gainUid + ";page:" + page);
		// The auth token is read from the key-user-auth preference and is empty if none is stored.
		PogoApi.getInstance().signActs(this, showLoading, PrefsUtils.get("key-user-auth", ""), gainUid, page, new SignCallback(this));
	}
	
	final void hideFooter() {
		// Called by every SignCallback outcome, so the footer hides and loading clears whether the
		// request succeeded or failed.
		loading = false;
		footerView.setVisibility(View.GONE);
	}
}
