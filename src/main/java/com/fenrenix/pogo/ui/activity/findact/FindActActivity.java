/*
 * Shows the activity discovery screen with three filter tabs: hot (tab 10001, sortType 1), by time
 * (10002, sortType 2) and nearby (10003, sortType 3). Hot and nearby share a plain ListView with
 * ShowListAdapter, while the time tab uses an IndexableListView with ShowListAdapter2.
 * updateTabStyle shows one list, hides the other and points footerView at the visible list's
 * footer. A tab switch clears actList, resets page and offset, and requests the first page through
 * actList with city, date, sort type and location. Results come back through ShowListLoadCallback,
 * which receives this activity.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.ShowListAdapter;
import com.fenrenix.pogo.ui.adapter.ShowListAdapter2;
import com.fenrenix.pogo.ui.util.indexordate.IndexableListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 发现活动页面
 *
 */
public class FindActActivity extends BaseActivity implements View.OnClickListener {
	// 活动的过滤菜单
	private LinearLayout hotLayout;
	private TextView hotText, hotLine;
	private LinearLayout recentLayout;
	private TextView recentText, recentLine;
	private LinearLayout nearLayout;
	private TextView nearText, nearLine;

	private ListView listView;// 城市热门和附近菜单的ListView
	private IndexableListView indexListView;// 按时间排序
	LinearLayout emptyLayout;

	private ShowListAdapter listAdapter;
	private ShowListAdapter2 indexAdapter;

	private boolean isRefresh;
	private String city;	// 城市名称
	/**
	 * Read from preferences in initLocation and defaulting to "".
	 */
	private String latitude, longitude;	// 城市经纬度坐标
	/**
	 * Set only when the nearby tab is chosen, so until then actList receives null here.
	 */
	private String location;	// 经纬度坐标
	private long date;	// 开始时间
	private int sortType = 1;	// 按照热度、时间、附近排序
	int tabType = 10001;	// 当前的过滤菜单（热门、时间、附近）

	List<ShowEntity> actList = new ArrayList<ShowEntity>();
	/**
	 * Points at listFooterView or indexFooterView, whichever list is visible; hideFooter hides
	 * this one.
	 */
	View footerView = null;
	private View listFooterView, indexFooterView;

	int page = 1;	// 下一页的页标
	/**
	 * offset is reset together with page on every tab switch; position is the row that
	 * onActivityResult updates.
	 */
	int offset, position;
	int pageSize = 15;// 每页获取活动的条数pageSize
	/**
	 * Set by loadActList and cleared by hideFooter.
	 */
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_findact);

	}

	@Override
	protected void initTitle() {
		showLeftButton(new BackClickListener(this));
		setTitle(getResources().getString(R.string.act_findact_find));
		// Two right-hand title buttons, each listener receiving this activity.
		showRightButtons(R.drawable.logo_time, R.drawable.common_title_right_search, new RefreshClickListener(this),
				new SearchClickListener(this));

	}

	@Override
	protected void initViews() {
		// Runs first so city, coordinates and date are in place before initData sends the first
		// request.
		initLocation();
		hotLayout = (LinearLayout) findViewById(R.id.ll_act_findact_hotact);
		hotText = (TextView) findViewById(R.id.tv_act_findact_hotact);
		hotLine = (TextView) findViewById(R.id.tv_act_findact_hotline);
		recentLayout = (LinearLayout) findViewById(R.id.ll_act_findact_recentact);
		recentText = (TextView) findViewById(R.id.tv_act_findact_recentact);
		recentLine = (TextView) findViewById(R.id.tv_act_findact_recentline);
		nearLayout = (LinearLayout) findViewById(R.id.ll_act_findact_near);
		nearText = (TextView) findViewById(R.id.tv_act_findact_near);
		nearLine = (TextView) findViewById(R.id.tv_act_findact_nearline);
		listView = (ListView) findViewById(R.id.lv_act_findact);
		indexListView = (IndexableListView) findViewById(R.id.ev_act_findact);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_common_noinfo_text);
		listView.setOnItemClickListener(new ActivityItemClickListener(this));// 热门和附近列表的点击
		indexListView.setOnItemClickListener(new ShowItemClickListener(this));
		listAdapter = new ShowListAdapter(this, new TypeSelectCallback(this));
		indexAdapter = new ShowListAdapter2(this);
		// 加载更多时显示的footer
		listFooterView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
		ViewUtil.scaleView(listFooterView,NewPogo.screenWidthScale);
		listFooterView.setVisibility(View.GONE);
		indexFooterView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
		ViewUtil.scaleView(indexFooterView,NewPogo.screenWidthScale);
		indexFooterView.setVisibility(View.GONE);
		// The hot tab is the initial one, so footerView starts on the plain list's footer.
		footerView = listFooterView;
		listView.addFooterView(listFooterView);
		// Each list has its own footer; footerView points at the footer of the visible list.
		indexListView.addFooterView(indexFooterView);
		listView.setOnScrollListener(new ShowScrollListener(this));
		indexListView.setOnScrollListener(new ActScrollListener(this));
	}

	@Override
	protected void initData() {
		hotLayout.setOnClickListener(this);
		recentLayout.setOnClickListener(this);
		nearLayout.setOnClickListener(this);
		// Both lists got their footers in initViews before these adapters are set, which older
		// ListView versions require.
		listView.setAdapter(listAdapter);
		indexListView.setAdapter(indexAdapter);
		// The first load uses the defaults tabType 10001 and sortType 1, the hot tab.
		loadActList(tabType);// 从网络获取数据
		updateTabStyle(tabType);// 切换展示的tab菜单
	}

	private void initLocation() {
		longitude = PrefsUtils.get("Location_Longitude", "");
		latitude = PrefsUtils.get("Location_Latitude", "");
		Log.i("经度%%%%%%%%%%%%%%%%%%%%%%%%%%", longitude);
		Log.i("纬度%%%%%%%%%%%%%%%%%%%%%%%%%%", latitude);
		city = PrefsUtils.get("key-address-city", "北京");
		String address = PrefsUtils.get("key-address", "北京");
		if (PrefsUtils.get("choose_state", false)) {
			// Unlike the fallback to now used elsewhere, a missing choose_date yields 0 here;
			// onClick replaces a 0 with now when the time tab is picked.
			date = PrefsUtils.get("choose_date", 0L);
			PrefsUtils.put("choose_state", false);
		} else {
			date = new Date().getTime() / 1000;
			PrefsUtils.put("choose_date", date);
		}
	}

	// 切换过滤菜单
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_act_findact_hotact://热门
			tabType = 10001;
			sortType = 1;
			// Hot and nearby store their sort type under "type"; the time tab does not, and
			// onPause resets it to 1.
			PrefsUtils.put("type", sortType);
			switchTab(tabType);
			break;
		case R.id.ll_act_findact_recentact://时间
			tabType = 10002;
			sortType = 2;
			if (date == 0) {
				// Seconds, matching how choose_date is stored.
				date = System.currentTimeMillis() / 1000;
			}
			switchTab(tabType);
			break;
		case R.id.ll_act_findact_near://附近
			
			tabType = 10003;
			sortType = 3;
			PrefsUtils.put("type", sortType);
			// Longitude "116.4" and latitude "39.9" give "116.4,39.9"; with no stored coordinates
			// the result is just ",".
			location = longitude + "," + latitude;
			switchTab(tabType);
			break;

		default:
			break;
		}

	}

	/**
	 * 打开日期选择页面
	 */
	final void openChooseDate() {
		// Started without a result. The stored date is read only in initLocation, so a newly
		// picked date reaches this screen when initViews runs again.
		startActivity(new Intent(this, ChooseDateActivity.class));
	}

	
	/**
	 * 根据所选择的类型更新列表
	 * @param tabType
	 */
	private void switchTab(int tabType) {
		// The list is emptied before loading, and refreshAdapter then hands the emptied list to
		// the newly shown adapter, so old rows disappear while the first page loads.
		actList.clear();// 清空列表
		page = 1;// 页码重置为第一页
		offset = 0;
		this.tabType = tabType;
		loadActList(this.tabType);// 从网络获取数据
		updateTabStyle(this.tabType);// 切换展示的tab菜单
		refreshAdapter(this.tabType);
	}

	/**
	 * 按热门、时间、附近加载活动列表
	 * @param tabType：活动展示类型
	 */
	void loadActList(int tabType) {
		isLoading = true;
		// Storing tabType here keeps it current when loadActList is called for later pages rather
		// than through switchTab.
		this.tabType = tabType;
		if (page == 1) {
			isRefresh = true;
		} else {
			isRefresh = false;
		}
		PogoApi.getInstance().actList(this, 
							  isRefresh,
							  PrefsUtils.get("key-user-auth", ""),
							  page, 
							  city, 
							  date,
							  sortType,
							  location, 
							  new ShowListLoadCallback(this));
	}

	// 隐藏footerView的显示
	final void hideFooter() {
		// Hides whichever footer updateTabStyle last selected.
		isLoading = false;
		footerView.setVisibility(View.GONE);
	}

	// 根据活动展示的不同方式，刷新对应的Adapter
	final void refreshAdapter(int tabType) {
		// Hot and nearby share listAdapter; an unknown tab type updates neither adapter.
		switch (tabType) {
		case 10001:
		case 10003:
			listAdapter.setShows(actList);
			break;
		case 10002:
			indexAdapter.setData(actList);
			break;

		default:
			break;
		}
	}

	
	/**
	 * 当切换热门、时间、附近时，变换显示的布局
	 * @param tabType
	 */
	private void updateTabStyle(int tabType) {
		switch (tabType) {
		case 10001:
			//显示热门状态的样式
			footerView = listFooterView;
			listView.setVisibility(View.VISIBLE);
			indexListView.setVisibility(View.GONE);
			hotText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
			hotLine.setVisibility(View.VISIBLE);
			recentText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
			recentLine.setVisibility(View.INVISIBLE);
			nearText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
			nearLine.setVisibility(View.INVISIBLE);
			break;
		case 10002:
			//显示按时间展示状态的样式
			footerView = indexFooterView;
			indexListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			hotText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
			hotLine.setVisibility(View.INVISIBLE);
			recentText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
			recentLine.setVisibility(View.VISIBLE);
			nearText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
			nearLine.setVisibility(View.INVISIBLE);
			break;
		case 10003:
			//显示按附近展示的状态的样式
			footerView = listFooterView;
			indexListView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			hotText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
			hotLine.setVisibility(View.INVISIBLE);
			recentText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
			recentLine.setVisibility(View.INVISIBLE);
			nearText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
			nearLine.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	final void loadDetail(int positions) {
		// Same favour lookup as the row tap flow, using actList; the callback receives the row
		// index to update.
		PogoApi.getInstance().actFavor(this, 
								PrefsUtils.get("key-user-auth", ""),
								actList.get(positions).aid, 
								actList.get(positions).et, 
								new FavorRequestCallback(this, positions));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 10001:// 从活动详情页返回
			// Request 10001 is the detail screen; only result 10002 with act_state true updates a
			// row.
			if (resultCode == 10002) {
				String favor = data.getStringExtra("act_favor");
				int fans = data.getIntExtra("act_fans", 0);
				boolean state = data.getBooleanExtra("act_state", false);
				if (state) {
					// sortType changes together with tabType in onClick, so 2 means the time list
					// is showing and its adapter updates the row itself; the other tabs patch
					// actList and hand it back to listAdapter.
					if (sortType == 2) {	// 按时间展示
						indexAdapter.updateFavor(position, favor, fans);
					} else {
						ShowEntity entity = actList.get(position);
						entity.fan = fans;
						entity.isFavor = favor;
						actList.set(position, entity);
						listAdapter.setShows(actList);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause resets the stored sort type to 1, whatever tab was last chosen.
		PrefsUtils.put("type", 1);
	}

}
