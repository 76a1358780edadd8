/*
 * Shows the cargo list with a header banner and two tabs, all and liked, each loaded page by page
 * through PogoApi.goodList. Each load goes through loadCargoList, which sets isRequesting and
 * hands the response to BuyCargoListCallback, and finishLoading clears that flag and hides the
 * footer again. The banner carousel reads cargoList in refreshCargoList, and a Timer task then
 * posts position messages to the handler every 2500 ms. Tab switches and a true "isFavor"
 * preference on resume both clear the lists and reload page 1, while returns from the detail
 * screen patch single items in place.
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.NumberUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.CargoEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.CargoBannerAdapter;
import com.fenrenix.pogo.ui.adapter.CargoGridAdapter;
import com.fenrenix.pogo.ui.widget.ReserveGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**淘尖货页面*/
public class BuyCargoActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	private RelativeLayout headLayout;
	private LinearLayout likeTabLayout;
	private LinearLayout allTabLayout;
	private LinearLayout headTotalLayout;
	
	private TextView allTabText;
	private TextView likeTabText;
	private View allTabIndicator;
	private View likeTabIndicator;
	
	CargoGridAdapter cargoListAdapter;
	PullToRefreshListView pullToRefreshList;
	LinearLayout noInfoLayout;
	
	//head
	private  View headerView;
	ReserveGallery bannerGallery;
	CargoBannerAdapter bannerAdapter;
	private  LinearLayout bannerDotsLayout;
	int headerIndex;
	
	//data
	List<CargoEntity> cargoList = new ArrayList<CargoEntity>();
	/**
	 * Rows shown by the list adapter; request 1234 edits it at selectedPosition, while cargoList
	 * feeds the banner and is edited by request 9807.
	 */
	List<CargoEntity> displayedCargoList = new ArrayList<CargoEntity>();
	View footerView = null;
	private int pageSize = 15;
	/**
	 * Page passed to the next request; set back to 1 on every tab switch and on the favor reload
	 * in onResume.
	 */
	public int page = 1;
	public int cargoType = 1; //1:全部 3:我喜欢的
	List<ImageView> bannerDots = new ArrayList<ImageView>();
	/**
	 * Next banner index the timer task posts; wrapped by bannerCount on each tick and reset to 0
	 * by refreshCargoList.
	 */
	int bannerPosition = 0;
	/**
	 * Banner adapter count captured after the last refresh, used as the wrap-around modulus by
	 * BannerTimerTask.
	 */
	private int bannerCount = 0;
	
	private Timer bannerTimer = null;
	private TimerTask bannerTimerTask = null;
	
	boolean isLikeTab = false;
	/**
	 * True from loadCargoList until finishLoading, so it marks a page request in flight.
	 */
	boolean isRequesting = false;
	
	/**
	 * Row in displayedCargoList replaced or removed when request 1234 returns;
	 * selectedLikePosition is the matching index into cargoList for request 9807.
	 */
	public int selectedPosition = 0;
	public int selectedLikePosition = 0; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_buy_cargo);
	}

	@Override
	protected void initTitle() {
		setTitle("淘尖货");
		
		showLeftButton(new BuyCargoCloseListener(this));
		showRightButton(R.drawable.common_title_right_search,new BuyCargoSearchListener(this));
	}

	@Override
	protected void initViews() {
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lv_act_buy);
		noInfoLayout = (LinearLayout) findViewById(R.id.ll_common_noinfo_text);
		
		// Inflated with no parent and scaled to the screen width; it only appears once
		// initListView adds it as the list header.
		headerView = getLayoutInflater().inflate(R.layout.item_buy_header_new, null);
		ViewUtil.scaleView(headerView, NewPogo.screenWidthScale);
		headLayout = (RelativeLayout) headerView.findViewById(R.id.ll_act_buy_head);
		bannerDotsLayout = (LinearLayout) headerView.findViewById(R.id.act_cargo_head_dotes);
		bannerGallery = (ReserveGallery) headerView.findViewById(R.id.rg_item_buy_head_banner);
		
		allTabText = (TextView) findViewById(R.id.tv_buy_all);
		likeTabText = (TextView) findViewById(R.id.tv_buy_like);
		
		allTabIndicator = findViewById(R.id.v_buy_all);
		likeTabIndicator = findViewById(R.id.v_buy_like);
		
		allTabLayout = (LinearLayout) findViewById(R.id.ll_act_buy_all);
		likeTabLayout = (LinearLayout) findViewById(R.id.ll_act_buy_like);
		headTotalLayout = (LinearLayout) headerView.findViewById(R.id.ll_buy_head_total);
		
		// Starts hidden; loadCargoList shows it only for pages after the first, and finishLoading
		// hides it again.
		footerView = getLayoutInflater().inflate(R.layout.common_listview_footer, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
		footerView.setVisibility(View.GONE);
		
		bannerAdapter = new CargoBannerAdapter(this);
		bannerGallery.setAdapter(bannerAdapter);
		
		initListView();
		
		// initListView runs first, so header, footer and adapter are in place before the first
		// page of type 1 is requested with the loading indicator.
		loadCargoList(page,cargoType,true);
	}
	
	private void initListView(){
		
		cargoListAdapter = new CargoGridAdapter(this,new BuyCargoAdapterListener(this));
		// The pull-to-refresh widget wraps a plain ListView, and header, footer, adapter and
		// scroll listener go on that inner view.
		listView = pullToRefreshList.getRefreshableView();
		
		// Header and footer are added before setAdapter, which older Android ListView versions
		// require.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		
		listView.setAdapter(cargoListAdapter);
		
		// Pull-down refresh and reaching the last row are each handled by separate listener
		// classes that keep a reference to this activity.
		pullToRefreshList.setOnRefreshListener(new BuyCargoRefreshListener(this));
		pullToRefreshList.setOnLastItemVisibleListener(new BuyCargoLoadMoreListener(this));
		
		listView.setOnScrollListener(new BuyCargoScrollListener(this));
		
		//设置可以弹出菜单
		registerForContextMenu(listView);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both cases come back with RESULT_OK; 9807 is the banner's request code.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 1234:
				
				CargoEntity cargo = (CargoEntity) data.getSerializableExtra("return");
				
				// On the all tab the returned item replaces the old row; on the liked tab the row
				// is dropped only when isFavor comes back as "0", so an item still liked stays as
				// it was.
				if(cargoType==1){
					displayedCargoList.remove(selectedPosition);
					displayedCargoList.add(selectedPosition, cargo);
				}else{
					if(cargo.isFavor.equals("0")){
						displayedCargoList.remove(selectedPosition);
					}
				}
				
				 cargoListAdapter.setCargoList(displayedCargoList);
				
				break;
			case  9807:
				CargoEntity heartCargo = (CargoEntity) data.getSerializableExtra("return"); 
				// Replaces the banner entry at selectedLikePosition and resets the banner adapter
				// with the whole list.
				cargoList.remove(selectedLikePosition);
				cargoList.add(selectedLikePosition,heartCargo);
				bannerAdapter.setCargoList(cargoList);
				
				break;
			default:
				break;
			}
		}
	}
	
	final void loadCargoList(int page,int type,boolean showLoading){
		
		if (page > 1) {//点击下一页时，显示到listView的Footerview上
			footerView.setVisibility(View.VISIBLE);
		}
		
		// goodList is shared with the search screen; here the keyword is empty and type selects
		// the tab, while search sends type 2 with the typed name.
		String keyword = "";
		
		LogUtils.debug("type-all-buyCargo-",""+type);
		LogUtils.debug("page_love",""+page);
		
		isRequesting = true;
		// The auth token comes from the "key-user-auth" preference, empty if never stored.
		PogoApi.getInstance().goodList(this, PrefsUtils.get("key-user-auth", ""), type, keyword, page, showLoading, new BuyCargoListCallback(this));
	}
	
	void loadCargoByGid(String gid,int position){
		
		LogUtils.debug("gid",gid);
		
		// The row position travels with BuyCargoFavorCallback so the response can be tied to that
		// row.
		PogoApi.getInstance().goodLove(this, PrefsUtils.get("key-user-auth", ""), gid, new BuyCargoFavorCallback(this,position));
		
	}
	
	final void finishLoading(){
		isRequesting = false;
		footerView.setVisibility(View.GONE);
	}
	
	/**
	 * Resets the banner counters and dot list, then, only if cargoList has entries, loads it into
	 * the banner and restarts the timer; with no entries the adapter and any running timer stay as
	 * they were.
	 */
	final void refreshCargoList(){
		 
		 //每次set之前先置banner的data值为0
		bannerPosition = 0;
		headerIndex = 0;
		bannerDots.clear();
		
		LogUtils.debug("temp",cargoList.size()+"");
		if(!JsonUtil.isEmpty(cargoList)){
			bannerAdapter.setCargoList(cargoList);
			 bannerCount = bannerAdapter.getCount();
			 
			//动态构建指示点
			 startBannerTimer();
		}

	}
	
	/**
	 * Builds one dot per entry in cargoList, selects the first and gives every dot except the last
	 * a right gap of 10 scaled pixels, for example 15 when screenWidthScale is 1.5.
	 */
	private void buildBannerDots(){
		bannerDotsLayout.removeAllViews();
		for(int i=0;i<cargoList.size();i++){
			ImageView dotView = new ImageView(this);
			dotView.setImageResource(R.drawable.fra_home_banner_selector);
			ViewUtil.scaleView(dotView, NewPogo.screenWidthScale);
			if(i != cargoList.size()-1){
				dotView.setPadding(0, 0, NumberUtils.roundToInt(10f*NewPogo.screenWidthScale), 0);
			}
			if(i==0){
				dotView.setSelected(true);
			}else{
				dotView.setSelected(false);
			}
			bannerDots.add(dotView);
			bannerDotsLayout.addView(dotView);
		}
	}
	
	/**
	 * Dots are rebuilt, then any old timer is stopped so only one runs; the new task fires at once
	 * and then every 2500 ms.
	 */
	private void startBannerTimer(){
		LogUtils.debug("newpogo","开始播放banner");
		buildBannerDots();
		stopBannerTimer();
		bannerTimer = new Timer();
		bannerTimerTask = new BannerTimerTask();
		bannerTimer.schedule(bannerTimerTask, 0, 2500);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping here keeps the timer from posting banner messages while the screen is not in
		// front.
		stopBannerTimer();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Posts delayedRunnable, which sends message 1024 to the handler.
		handler.post(delayedRunnable);

		Boolean favor_tag = PrefsUtils.get("isFavor",false);
		LogUtils.debug("favor_state---buyCargo--onResume",favor_tag+",--");
		
		// A true "isFavor" preference reloads page 1 of the current tab from empty lists, and the
		// flag is then set back to false so one set triggers one reload.
		if(favor_tag){
			LogUtils.debug("type--reResume",cargoType+"");
			
			page = 1;
			cargoList.clear();
			displayedCargoList.clear();
			cargoListAdapter.setCargoList(displayedCargoList);
			loadCargoList(page, cargoType,true);
		}
		PrefsUtils.put("isFavor",false);
	}

	/**
	 * Cancels the task and the timer and drops both references, so calling it again, or before any
	 * start, does nothing.
	 */
	private void stopBannerTimer(){
		LogUtils.debug("停止播放banner");
		if(bannerTimerTask!=null){
			bannerTimerTask.cancel();
			bannerTimerTask = null;
		}
		
		if(bannerTimer!=null){
			bannerTimer.cancel();
			bannerTimer = null;
		}
	}

	@Override
	protected void initData() {
		allTabLayout.setOnClickListener(this);
		likeTabLayout.setOnClickListener(this);
		
		bannerGallery.setOnItemClickListener(new BuyCargoItemClickListener(this));
		// Banner taps and banner selection changes go to separate listener classes that keep this
		// activity.
		bannerGallery.setOnItemSelectedListener(new BuyCargoBannerSelectListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_act_buy_all://全部
			switchToAllTab();
			break;
		case R.id.ll_act_buy_like://我喜欢的
			switchToLikeTab();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the header totals, marks the liked tab, empties both lists, and loads page 1 with type
	 * 3.
	 */
	private void switchToLikeTab() {
		// Clears isRequesting and hides the footer before the new request starts.
		finishLoading();
		isLikeTab = false;
		headTotalLayout.setVisibility(View.GONE);
		allTabText.setTextColor(getResources().getColor(R.color.fra_time_top_font_normal));
		likeTabText.setTextColor(getResources().getColor(R.color.fra_time_top_font_selected));
		likeTabIndicator.setVisibility(View.VISIBLE);
		allTabIndicator.setVisibility(View.INVISIBLE);
		
		cargoList.clear();
		displayedCargoList.clear();
		cargoListAdapter.setCargoList(displayedCargoList);
		
		cargoType = 3;
		page = 1;
		LogUtils.debug("page", page + "" );
		LogUtils.debug("type",cargoType +"");
		loadCargoList(page,cargoType,true);
		
		LogUtils.debug("toBuyLike","toBuyLike1");
	}

	/**
	 * Shows the header totals, marks the all tab, empties both lists, and loads page 1 with type
	 * 1.
	 */
	private void switchToAllTab() {
		finishLoading();
		isLikeTab = false;
		headTotalLayout.setVisibility(View.VISIBLE);
		allTabText.setTextColor(getResources().getColor(R.color.fra_time_top_font_selected));
		likeTabText.setTextColor(getResources().getColor(R.color.act_main_txt_item_normal));
		allTabIndicator.setVisibility(View.VISIBLE);
		likeTabIndicator.setVisibility(View.INVISIBLE);
		
		cargoList.clear();
		displayedCargoList.clear();
		cargoListAdapter.setCargoList(displayedCargoList);
		
		page = 1;
		cargoType = 1;
		loadCargoList(page, cargoType,true);
	}
	
	/**
	 * Runs on the Timer's own thread, so it only sends the index to the handler instead of
	 * touching views; with bannerCount 3 it posts 0, 1, 2, 0 and so on.
	 */
	private class BannerTimerTask extends TimerTask {
		@Override
		public void run() {
			bannerPosition = bannerPosition % bannerCount;
			Message msg = handler.obtainMessage(1000, bannerPosition, 0);
			handler.sendMessage(msg);
			bannerPosition++;
		}
	}
	
	/**
	 * Gets message 1000 with the banner index in arg1 from the timer task and message 1024 from
	 * delayedRunnable; BuyCargoHandler holds this activity.
	 */
	Handler handler = new BuyCargoHandler(this);
	
	private Runnable delayedRunnable = new HandlerMessageRunnable(this);
}
