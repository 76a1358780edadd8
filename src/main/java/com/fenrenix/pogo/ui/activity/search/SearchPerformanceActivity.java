/*
 * Search result screen with three tabs (1 show, 2 bank, 3 field) sharing one ListView. switchTab
 * records currentType, restyles the tab strip, swaps the adapter and item listener, and then calls
 * requestSearch; SearchResultCallback turns the reply into list contents. page, end and loading
 * are shared paging state: requestSearch sets loading, the callback clears it, advances page after
 * non-empty results and sets end when a page comes back empty. Favorite actions go through
 * favorShow and toggleFavorite, each with its own callback.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.entity.FieldEntity;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.BankAdapter;
import com.fenrenix.pogo.ui.adapter.FieldListAdapter;
import com.fenrenix.pogo.ui.adapter.ShowListAdapter3;
import com.fenrenix.pogo.ui.adapter.UserAdapter;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchPerformanceActivity extends BaseActivity implements View.OnClickListener 
{
	private EditText searchInput;
	private TextView resultText;
	private TextView showTab;
	private TextView bankTab;
	private TextView fieldTab;
	private View showUnderline;
	private View bankUnderline;
	private View fieldUnderline;
	private View userUnderline;
	private View videoUnderline;
	private ListView resultList; //搜索结果列表
	/**
	 * Visible only while a later page is loading; SearchResultCallback hides it on every outcome.
	 */
	View footerView;
	/**
	 * Shown by SearchResultCallback when the current tab's list ends up empty.
	 */
	LinearLayout emptyView;
	
	ShowListAdapter3 showAdapter;
	BankAdapter bankAdapter;
	FieldListAdapter fieldAdapter;;
	private UserAdapter userAdapter;
	/**
	 * Set by switchTab; it picks both the adapter and the parsing branch in SearchResultCallback.
	 */
	int currentType;//用来标记搜索类型
	
	/**
	 * Combined rows for the show tab: exact matches first, then upcoming fuzzy matches, then ended
	 * ones.
	 */
	List<ShowEntity> showList = new ArrayList<ShowEntity>(); //数据列表
	List<BankEntity> bankList = new ArrayList<BankEntity>(); //数据列表
	List<FieldEntity> fieldList = new ArrayList<FieldEntity>(); //数据列表
	private List<UserEntity> userList = new ArrayList<UserEntity>(); //数据列表
	/**
	 * Per-reply scratch lists that SearchResultCallback.splitByTime fills from fuzzyShows.
	 */
	List<ShowEntity> endedShows = new ArrayList<ShowEntity>();
	List<ShowEntity> upcomingShows = new ArrayList<ShowEntity>();
	/**
	 * exactShows is kept from page 1, and its size marks where fuzzy rows start in showList.
	 */
	List<ShowEntity> exactShows = new ArrayList<ShowEntity>();
	List<ShowEntity> fuzzyShows = new ArrayList<ShowEntity>();
	/**
	 * Number of upcoming fuzzy shows already inserted into showList; added to exactShows.size(),
	 * it gives the insert point for the next page's upcoming shows.
	 */
	int futureCount = 0;
	
	private String keyword = "";
	/**
	 * Next page to request: reset to 1 by any click and by onActivityResult, and advanced by
	 * SearchResultCallback after a non-empty page.
	 */
	int page = 1;
	/**
	 * True from requestSearch until any SearchResultCallback outcome clears it.
	 */
	boolean loading = false;
	/**
	 * Set once a page returns no more results; any click in onClick clears it.
	 */
	boolean end = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// keyword and type are read before super.onCreate so initViews can put the keyword into
		// the input box; switchTab runs after setContentView because it touches the views and
		// adapters.
		keyword = getIntentExtra("search-intent-content", "");
		// With no type extra, the screen opens on tab 1.
		int type = getIntentExtra("search-intent-type", Integer.valueOf(1)).intValue();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_performance);
		switchTab(type);
	}

	@Override
	protected void initTitle()
	{
		setTitle(getResources().getString(R.string.search));
		showLeftButton(new PerformanceCloseListener(this));
	}

	
	@Override
	protected void initViews() 
	{
		searchInput = (EditText)findViewById(R.id.et_act_search_input);
		resultText = (TextView)findViewById(R.id.tv_act_search_result);
		showTab = (TextView)findViewById(R.id.tv_search_show);
		bankTab = (TextView)findViewById(R.id.tv_search_bank);
		fieldTab = (TextView)findViewById(R.id.tv_search_field);
		showUnderline = findViewById(R.id.v_show_subred);
		bankUnderline = findViewById(R.id.v_bank_subred);
		fieldUnderline = findViewById(R.id.v_field_subred);
		userUnderline = findViewById(R.id.v_user_subred);
		videoUnderline = findViewById(R.id.v_video_subred);
		resultList = (ListView)findViewById(R.id.lv_search);
		emptyView = (LinearLayout)findViewById(R.id.ll_common_noinfo_text);
		// The footer is added here, before switchTab sets any adapter, and stays hidden until
		// requestSearch asks for a later page.
		footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
		footerView.setVisibility(View.GONE);
		resultList.addFooterView(footerView);
		searchInput.setText(keyword);
	}

	@Override
	protected void initData() 
	{
		resultText.setOnClickListener(this);
		showTab.setOnClickListener(this);
		bankTab.setOnClickListener(this);
		fieldTab.setOnClickListener(this);
		userAdapter = new UserAdapter(this);
		bankAdapter = new BankAdapter(this, new BankFavorClickListener(this));
		showAdapter = new ShowListAdapter3(this, new ItemActionClickListener(this));
		fieldAdapter = new FieldListAdapter(this, new FieldFavorClickListener(this));
		// ResultScrollListener receives this activity and so reaches the shared paging fields.
		resultList.setOnScrollListener(new ResultScrollListener(this));
	}
	
	@Override
	public void onClick(View v) 
	{
		final int id = v.getId();
		// Every click, even one on an unhandled view, resets paging so the next request starts
		// again from page 1 with end cleared.
		end = false;
		page = 1;
		switch (id) {
		case R.id.tv_act_search_result:
			View view = getWindow().peekDecorView();
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// The search button re-runs the current tab. Tab clicks likewise use the text in the
			// input now, not the keyword the screen opened with.
			keyword = searchInput.getText().toString();
			switchTab(currentType);
			break;
		case R.id.tv_search_show:
			keyword = searchInput.getText().toString();
			switchTab(1);
			break;
		case R.id.tv_search_bank:
			keyword = searchInput.getText().toString();
			switchTab(2);
			break;
		case R.id.tv_search_field:
			keyword = searchInput.getText().toString();
			switchTab(3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * ********************* 选择性加载某个tab ******************************
	 */
	private void switchTab(int type)
	{
		// A type outside 1 to 3 changes no tab styling or adapter but still triggers
		// requestSearch.
		currentType = type;
		switch (currentType) 
		{
		case 1:
			showShowTab();
			break;
		case 2:
			showBankTab();
			break;
		case 3:
			showFieldTab();
			break;
		default:
			break;
		}
		requestSearch();
	}
	
	private void showShowTab() 
	{
		//显示演出tab
		showUnderline.setVisibility(View.VISIBLE);
		bankUnderline.setVisibility(View.INVISIBLE);
		fieldUnderline.setVisibility(View.INVISIBLE);
		userUnderline.setVisibility(View.INVISIBLE);
		showTab.setTextColor(getResources().getColor(R.color.search_bg));
		bankTab.setTextColor(getResources().getColor(R.color.act_main_txt_item_normal));
		fieldTab.setTextColor(getResources().getColor(R.color.act_main_txt_item_normal));
		// Each tab installs its own adapter and item listener, so the list only ever shows one
		// tab's data.
		resultList.setAdapter(showAdapter);
		resultList.setOnItemClickListener(new ActivityItemClickListener(this));
	}
	
	private void showBankTab() 
	{
		//显示乐队tab
		bankUnderline.setVisibility(View.VISIBLE);
		showUnderline.setVisibility(View.INVISIBLE);
		fieldUnderline.setVisibility(View.INVISIBLE);
		userUnderline.setVisibility(View.INVISIBLE);
		bankTab.setTextColor(getResources().getColor(R.color.search_bg));
		showTab.setTextColor(getResources().getColor(R.color.act_main_txt_item_normal));
		fieldTab.setTextColor(getResources().getColor(R.color.act_main_txt_item_normal));
		resultList.setAdapter(bankAdapter);
		resultList.setOnItemClickListener(new BandItemClickListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Returning from any started screen reloads the current tab from page 1, whatever the
		// request and result codes.
		page = 1;
		requestSearch();
	}
	
	private void showFieldTab() 
	{
		showUnderline.setVisibility(View.INVISIBLE);
		bankUnderline.setVisibility(View.INVISIBLE);
		fieldUnderline.setVisibility(View.VISIBLE);
		userUnderline.setVisibility(View.INVISIBLE);
		fieldTab.setTextColor(getResources().getColor(R.color.search_bg));
		showTab.setTextColor(getResources().getColor(R.color.act_main_txt_item_normal));
		bankTab.setTextColor(getResources().getColor(R.color.act_main_txt_item_normal));
		resultList.setAdapter(fieldAdapter);
		resultList.setOnItemClickListener(new PlaceItemClickListener(this));
	}
	
	/**
	 * *********************** 请求数据 ****************************************
	 */
	final void requestSearch()
	{
		// Page 1 passes true as the searchAfter flag and leaves the footer hidden; later pages
		// show the footer instead.
		boolean isRotato = false;
		if(page == 1) isRotato = true;
		else footerView.setVisibility(View.VISIBLE);
		loading = true;
		LogUtils.error("######################################doShowNet===", "VersionName==="+getVersionName()+"===content==="+keyword+"===type==="+currentType+"===page==="+page+"===rotato==="+isRotato+"===isLoading==="+loading+"===isEnd==="+end);
		// The user token is read from the "key-user-auth" preference, with "" as the default.
		PogoApi.getInstance().searchAfter(this, PrefsUtils.get("key-user-auth", ""), currentType, page, getVersionName(), keyword, isRotato, new SearchResultCallback(this));
	}
	
	private String getVersionName() {
		String version = "";
		try {
		  PackageManager pm = getPackageManager();
		  PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
		  version = info.versionName;
		  // A null or empty versionName falls back to the fixed string; if the package lookup
		  // throws, a toast is shown and "" is returned.
		  if(version==null || version.length()<=0) 
			  version = "4.0.4";
		} catch (Exception e) {
			  ToastUtil.showToast("版本出错啦,请联系客服!");
		}
		return version;
	}
	

	void favorShow(int pos)
	{
		// Sends the id and et of the show at pos in the adapter; FavorCallback keeps pos so it
		// updates the same row in showList.
		PogoApi.getInstance().actFavor(this, PrefsUtils.get("key-user-auth", ""), showAdapter.getShow(pos).id, showAdapter.getShow(pos).et, new FavorCallback(this, pos));
	}
	
	void toggleFavorite(int position, boolean isFrom_BANK)
	{
		String projectId = "";
		int favorType = 0;
		if(isFrom_BANK)
		{
			projectId = bankAdapter.getBank(position).id;
			// favorType depends on both source and current state: bank rows send 4 when isFavor is
			// "1" and 2 otherwise, field rows send 3 or 1. For example, a field row with isFavor
			// "0" sends 1.
			favorType = bankAdapter.getBank(position).isFavor.equals("1") ? 4 : 2;
		}
		else
		{
			projectId = fieldAdapter.getField(position).id;
			favorType = fieldAdapter.getField(position).isFavor.equals("1") ? 3 : 1;
		}
		PogoApi.getInstance().followHand(this, true, PrefsUtils.get("key-user-auth", ""), favorType, projectId, new FavorRequestCallback(this, isFrom_BANK, position));
	}
}
