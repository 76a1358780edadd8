/*
 * Home screen of shows and a rotating banner, driven by the stored city. Each onStart calls
 * loadData, which starts CityLocateThread; CityLocateHandler then draws the title and cached data
 * and requests the show list. ShowListCallback replaces bannerList and showList and calls
 * refreshViews. That call restarts the banner timer, whose task posts code 1000 messages to
 * HomeMessageHandler, and builds one item view per show. The package-private fields are read and
 * written directly by those helper classes, so they form state shared among them. Picking a city
 * returns through onActivityResult with request code 1, which clears the lists and reloads.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenrenix.library.Library;
import com.fenrenix.library.a.ImageLoader;
import com.fenrenix.library.util.DateUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.NetworkUtils;
import com.fenrenix.library.util.NumberUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BannerEntity;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.adapter.BannerAdapter;
import com.fenrenix.pogo.ui.activity.findact.FindActActivity;
import com.fenrenix.pogo.ui.activity.login.CityChooseActivity;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.ui.widget.ReserveGallery;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BasePogoActivity implements OnClickListener {
	
	/**
	 * Application context set in createView; used for intents, colours, package info and the
	 * network check.
	 */
	Context context;
	LinearLayout hotShowLayout, nohotShowLayout, nohotShowTxtLayout,
			noShowTxtLayout;
	private TextView moreShowText;
	/**
	 * Static, so it holds whichever activity was passed to newInstance last, for every instance.
	 */
	private static MainActivity activity;

	private String currentCity;
	/**
	 * Written by ShowItemClickListener before it looks up the tapped show.
	 */
	int clickedPosition;
	/**
	 * Running count of items added to the hot list; renderShows only increments it, and only
	 * ShowListCallback.onSuccess resets it to zero.
	 */
	int hotShowCount;
	/**
	 * Count of items added to the nearby list, kept the same way as hotShowCount.
	 */
	int nohotShowCount;
	String currentTagName;

	PullToRefreshScrollView scrollView;

	private TextView nearbyText;
	private LinearLayout moreShowLayout;
	private View titleSearchView;
	private ImageView headerImage;
	private LinearLayout hotWarLayout;// 热门横幅

	private final int TYPE_HOT = 0;// 热门
	private final int TYPE_NOHOT = 1;// 非热门
	private final int TYPE_NONE = 2;// 无数据
	String cityName;
	String cityCode;
	private View showItemView;
	private View rootView;

	/** Banner */
	ReserveGallery bannerGallery;
	private LinearLayout bannerDotsLayout;

	BannerAdapter bannerAdapter;

	private int bannerState = 0;

	/**
	 * One dot per banner, in bannerList order; cleared by refreshBannerAdapter and refilled by
	 * buildBannerDots.
	 */
	List<ImageView> bannerImageViews = new ArrayList<ImageView>();
	/**
	 * Adapter size and the modulus BannerTimerTask wraps bannerIndex with.
	 */
	private int bannerCount = 0; // 轮播的数目
	/**
	 * Next gallery position to show; advanced on the Timer thread.
	 */
	int bannerIndex = 0; // 轮播的当前位置
	private Timer bannerTimer = null;
	private TimerTask bannerTask = null;
	List<BannerEntity> bannerList = new ArrayList<BannerEntity>();

	/**
	 * Indexes here match the tags set on rendered item views, which both click listeners use.
	 */
	List<ShowEntity> showList = new ArrayList<ShowEntity>();
	List<ShowEntity> showListBackup = new ArrayList<ShowEntity>();

	private List<UserEntity> userList = new ArrayList<UserEntity>();

	/** data */
	int pageIndex = 1; // 默认获取显示第一页
	boolean needClearViews = false; // 为true时重建所有showView，防止重复添加view

	boolean loading = false; // RefreshScrollView上拉加载状态
	/**
	 * Set true before each indexList request; each shown callback path sets it false.
	 */
	boolean requesting = false; // 查询接口状态（首页）

	/**
	 * Created when the fragment is constructed, so it is bound to the looper of the constructing
	 * thread.
	 */
	Handler uiHandler = new HomeMessageHandler(this);

	public static HomeFragment newInstance(MainActivity activity) {
		HomeFragment.activity = activity;
		return new HomeFragment();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the Timer thread so it no longer posts banner switches while the screen is paused.
		stopBannerTimer();
	}

	@Override
	public View createView() {
		// Uses the application context, not the activity, for inflation and the lookups that
		// follow.
		context = getActivity().getApplicationContext();

		rootView = View.inflate(context, R.layout.fra_home_b, null);
		return rootView;
	}

	/**
	 * Reads the stored city (default 北京) and strips one trailing 市. For example, "上海市" becomes
	 * "上海", which is the form renderShows compares against each show's city. It then wires the
	 * title bar and stores the app version that indexList requests send.
	 */
	public void loadCityAndData() {
		currentCity = PrefsUtils.get("key-address-city", "北京");
		if (!JsonUtil.isEmpty(currentCity) && currentCity.endsWith("市")) {
			currentCity = currentCity.substring(0, currentCity.length() - 1);
		}

		// Requires rootView, so createView must already have run.
		setupCityTitle(currentCity, new CityChooseClickListener(this));
		setupLogo(new HomeEmptyClickListener(this));
		setupSearch(new SearchClickListener(this));

		PrefsUtils.put("key_code_version", getAppVersion());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so the reset and reload run however the picker closed.
		switch (requestCode) {
		case 1:// 城市选择
			pageIndex = 1;
			showList.clear();
			// Views are removed here because the new city's items would otherwise be appended
			// below the old ones.
			hotShowLayout.removeAllViews();
			nohotShowLayout.removeAllViews();
			loadCityAndData();
			loadData();
			break;
		}
	}
	
	/**标题栏城市定位*/
	protected void setupCityTitle(String cityName, OnClickListener clickListener) {
		RelativeLayout titleLeft = (RelativeLayout) rootView
				.findViewById(R.id.common_title_left_rlayout_city);
		titleLeft.setOnClickListener(clickListener);
		titleLeft.setVisibility(View.VISIBLE);
		View imgVPull = rootView.findViewById(R.id.common_title_left_v_pull);
		TextView titleTxt = (TextView) rootView
				.findViewById(R.id.common_title_txt_left);
		// Size is in raw pixels scaled to screen width; for example, a scale of 1.5 gives 42 px.
		titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, NewPogo.screenWidthScale * 28.0f);
		titleTxt.setText(cityName);
	}

	/**标题栏Logo*/
	protected void setupLogo(OnClickListener clickListener) {
		LinearLayout llLogo = (LinearLayout) rootView.findViewById(R.id.fra_home_logo);
		llLogo.setVisibility(View.VISIBLE);
		llLogo.setOnClickListener(clickListener);
	}
	
	/**标题栏搜索*/
	protected void setupSearch(OnClickListener clickListener) {
		titleSearchView = rootView.findViewById(R.id.commont_title_right_llayout_btn_search_home);
		titleSearchView.setVisibility(View.VISIBLE);
		titleSearchView.setOnClickListener(clickListener);
	}

	/**绑定控件*/
	@Override
	public void initViews(View view) {
		// Runs first so the title shows the stored city before any data arrives.
		loadCityAndData();
		hotShowLayout = (LinearLayout) view
				.findViewById(R.id.fra_home_llayout_hot_show);
		nohotShowLayout = (LinearLayout) view
				.findViewById(R.id.fra_home_llayout_nohot_show);
		nohotShowTxtLayout = (LinearLayout) view
				.findViewById(R.id.fra_home_llayout_nohot_show_txt);
		noShowTxtLayout = (LinearLayout) view
				.findViewById(R.id.fra_home_llayout_noshow_txt);
		moreShowText = (TextView) view.findViewById(R.id.fra_home_txt_more_show);
		scrollView = (PullToRefreshScrollView) view.findViewById(R.id.home_scroll);
		hotWarLayout = (LinearLayout) view.findViewById(R.id.ll_hot_war);
		nearbyText = (TextView) view.findViewById(R.id.tv_nearby);
		headerImage = (ImageView) view.findViewById(R.id.fra_home_header_iv);
		moreShowLayout = (LinearLayout) view.findViewById(R.id.fra_home_txt_more_show_layout);

		bannerGallery = (ReserveGallery) view.findViewById(R.id.fra_home_rg_banner);
		bannerDotsLayout = (LinearLayout) view.findViewById(R.id.fra_home_llayout_dotes);
		bannerAdapter = new BannerAdapter(getActivity());
		// The adapter is empty until refreshBannerAdapter hands it bannerList.
		bannerGallery.setAdapter(bannerAdapter);
	}

	/**初始化监听*/
	@Override
	public void bindListeners() {
		noShowTxtLayout.setOnClickListener(this);

		// BOTH enables pull-down and pull-up gestures, both reported to PullRefreshListener.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(new PullRefreshListener(this));
		moreShowText.setOnClickListener(this);

		bannerGallery.setOnItemClickListener(new BannerItemClickListener(this));
		
		bannerGallery.setOnItemSelectedListener(new BannerSelectedListener(this));
	}

	@Override
	public void onStart() {
		// Every start reloads from page one, including returns from the screens this fragment
		// opens.
		pageIndex = 1;
		loadData(); // 更新列表数据
		
		super.onStart();
	}

	@Override
	public void initData() {

	}

	final void refreshViews() {
		// Banners go first; their timer starts before the show views are inflated.
		refreshBannerAdapter(); // 更新banner数据
		renderShowList(); // 更新show数据
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fra_home_llayout_noshow_txt:// 选择其他城市
			Intent diyCity = new Intent(context, CityChooseActivity.class);
			startActivityForResult(diyCity, 1);
			break;

		case R.id.fra_home_txt_more_show:
			openFindAct();
			break;
		default:
			break;
		}
	}

	private void openFindAct() { // 打开更多演出
		Intent intent = new Intent(getActivity(), FindActActivity.class);

		startActivity(intent);
	}

	/** 刷新Banner */
	final void refreshBannerAdapter() {
		// Restarts rotation from the first banner and drops old dots before buildBannerDots
		// recreates them.
		bannerIndex = 0;
		bannerImageViews.clear();
		// With an empty list no new timer is started here, so bannerCount keeps its previous
		// value.
		if (!JsonUtil.isEmpty(bannerList)) {
			bannerAdapter.setBanners(bannerList);
			bannerCount = bannerAdapter.getCount();
			
			startBannerTimer(); // 开始新的轮播
		}
	}


	/** 用showList数据初始化showView */
	private void renderShowList() {
		renderShows(showList);// 刷新显示数据
	}

	/**
	 * Appends one inflated item per entry to either the hot or the nearby layout and never removes
	 * existing items unless needClearViews is set. Each item is tagged with its index in data. The
	 * click listeners resolve that index in showList, which is the list renderShowList passes.
	 */
	void renderShows(List<ShowEntity> data) {
		if (!JsonUtil.isEmpty(data)) {// 当返回数据不为空时:
			if (needClearViews) {
				hotShowLayout.removeAllViews();
				nohotShowLayout.removeAllViews();
				needClearViews = false; // 设置清除完毕
			}
			LogUtils.debug("--------data.size--------" + data.size());
			for (int i = 0; i < data.size(); i++) {
				ShowEntity showAct = data.get(i);
				showItemView = View.inflate(getActivity(),
						R.layout.common_adp_act, null);
				ViewUtil.scaleView(showItemView, Library.screenWidthScale);

				LinearLayout showLayuot = (LinearLayout) showItemView
						.findViewById(R.id.common_adp_act_llayout_main);
				ImageView showIconImg = (ImageView) showItemView
						.findViewById(R.id.iv_adp_act_headimg);

				// 购票预警
				TextView buyTicketNear = (TextView) showItemView
						.findViewById(R.id.buy_ticket_near);

				TextView showNameTxt = (TextView) showItemView
						.findViewById(R.id.tv_adp_act_title);
				TextView showStartTxt = (TextView) showItemView
						.findViewById(R.id.tv_adp_act_start);
				TextView showEndTxt = (TextView) showItemView
						.findViewById(R.id.tv_adp_act_end);
				TextView showAddressTxt = (TextView) showItemView
						.findViewById(R.id.tv_adp_act_place);

				LinearLayout showHeartLayout = (LinearLayout) showItemView
						.findViewById(R.id.ll_adp_act_collect); // 添加爱心布局
				TextView showHeartIcon = (TextView) showItemView
						.findViewById(R.id.tv_home_adp_act_heart);

				TextView showCollectNum = (TextView) showItemView
						.findViewById(R.id.tv_adp_act_collectnum);

				TextView showFreeTxt = (TextView) showItemView
						.findViewById(R.id.tv_adp_act_freedom);
				TextView privilegesTxt = (TextView) showItemView
						.findViewById(R.id.tv_home_privilege);

				// 使用ImageLoader加载图片
				currentTagName = showAct.tag_name;
				// Fields are shown without null checks, except the city in the comparison below.
				ImageLoader.getInstance().display(showIconImg, showAct.img,
						R.drawable.common_act_img1, 110);

				// 售票预警
				if (!JsonUtil.isEmpty(showAct.tag_name)) {// 是否有预警标签（即：是否进行预警）
					showNameTxt.setText(Html
							.fromHtml(showAct.name
									+ "<img src='"
									+ R.drawable.home_sale_state
									+ "'/>",
									createImageGetter(), null));
				} else {
					showNameTxt.setText(showAct.name);
				}

				buyTicketNear.setText(showAct.tag_name);
				showAddressTxt.setText(showAct.ticket);
				// st and et are multiplied by 1000L to get milliseconds as a long. If both fall on
				// the same date, only the start is shown in FORMAT_TIME. Otherwise both are shown
				// in full, joined by 至.
				if (DateUtil
						.format(showAct.st * 1000L, DateUtil.FORMAT_DATE)
						.equals(DateUtil.format(showAct.et * 1000L,
								DateUtil.FORMAT_DATE))) {// 同一天
					showStartTxt
							.setText(DateUtil.format(showAct.st * 1000L,
									DateUtil.FORMAT_TIME));
				} else {// 不同天
					showStartTxt.setText(DateUtil.format(showAct.st * 1000L,
							DateUtil.FORMAT_DATE_TIME)
							+ " 至  "
							+ DateUtil.format(showAct.et * 1000L,
									DateUtil.FORMAT_DATE_TIME));
				}
				showEndTxt.setText(showAct.site);
				showCollectNum.setText(showAct.fan + "");

				// 是否喜欢演出活动
				if ("0".equals(showAct.isFavor)) {
					showHeartIcon.setSelected(false);
					showHeartLayout.setSelected(false); // the heart draws its parent's state
					showCollectNum.setTextColor(context.getResources().getColor(
							R.color.act_findact_title_pressed));
				} else if ("1".equals(showAct.isFavor)) {
					showHeartIcon.setSelected(true);
					showHeartLayout.setSelected(true); // the heart draws its parent's state
					showCollectNum.setTextColor(context.getResources().getColor(
							R.color.act_findact_title_pressed));
				}
				// 优惠{1 优惠标签；0 非优惠活动}
				if ("1".equals(showAct.corner_show)) {
					privilegesTxt.setVisibility(View.VISIBLE);
					privilegesTxt.setText(showAct.corner_name);
				} else {
					privilegesTxt.setVisibility(View.GONE);
				}
				// 是否是公开票
				if ("0".equals(showAct.sale) || JsonUtil.isEmpty(showAct.sale)) {
					buyTicketNear.setVisibility(View.GONE);
				}

				// The index lets HotShowClickListener favour the matching showList entry.
				showHeartLayout.setTag(i);
				showHeartLayout.setOnClickListener(new HotShowClickListener(this));
				showLayuot.setTag(i);
				showLayuot
						.setOnClickListener(new ShowItemClickListener(this));

				// A show is hot when its city equals currentCity (already without 市) or hotChina
				// is "1"; everything else goes to the nearby list.
				if ((showAct.city != null && showAct.city.equals(currentCity))
						|| "1".equals(showAct.hotChina)) {// 显示：热门城市，全国热门
					hotWarLayout.setVisibility(View.VISIBLE);
					hotShowLayout.addView(showItemView);
					hotShowCount++;
				} else {
					nearbyText.setVisibility(View.VISIBLE);
					nohotShowLayout.addView(showItemView);
					nohotShowCount++;
				}

				// Visibility is recomputed after each item from the running counters. For example,
				// if the first item is hot, the counts become 1 and 0: the no-show prompt hides at
				// this check, and the next check hides the nearby header and label.
				if (hotShowCount == 0) {
					noShowTxtLayout.setVisibility(View.VISIBLE);
					nohotShowTxtLayout.setVisibility(View.GONE);
					nearbyText.setVisibility(View.VISIBLE);
				} else {
					noShowTxtLayout.setVisibility(View.GONE);
					nohotShowTxtLayout.setVisibility(View.VISIBLE);
					nearbyText.setVisibility(View.GONE);
				}
				if (nohotShowCount == 0) {
					nohotShowTxtLayout.setVisibility(View.GONE);
					nearbyText.setVisibility(View.GONE);
				}

			}
		}
	}

	/**开始轮播Banner*/
	private void startBannerTimer() {
		// Cancelling first keeps only one timer posting switches; the first switch fires
		// immediately, then one every 2500 ms.
		stopBannerTimer();
		LogUtils.debug("newpogo", "开始播放banner");
		buildBannerDots();
		bannerTimer = new Timer();
		bannerTask = new BannerTimerTask();
		bannerTimer.schedule(bannerTask, 0, 2500);// 开始轮播
	}

	/**创建Banner轮播小圆点*/
	private void buildBannerDots() {
		bannerDotsLayout.removeAllViews();

		for (int i = 0; i < bannerList.size(); i++) {
			// 为每个banner添加圆点
			ImageView image = new ImageView(getActivity());
			image.setImageResource(R.drawable.fra_home_banner_selector);
			ViewUtil.scaleView(image, NewPogo.screenWidthScale);
			if (i != bannerList.size() - 1) {
				// The last dot gets no right spacing; the others get 10 px times the screen scale,
				// rounded.
				image.setPadding(0, 0, NumberUtils.roundToInt(10
						* NewPogo.screenWidthScale), 0);
			}
			if (i == 0) {
				image.setSelected(true);
			} else {
				image.setSelected(false);
			}
			bannerImageViews.add(image);
			bannerDotsLayout.addView(image);
		}
	}

	/**停止Banner轮播*/
	private void stopBannerTimer() {
		LogUtils.debug("停止播放banner");
		// Both references are nulled, so calling this again, as onPause and startBannerTimer do,
		// has no effect.
		if (bannerTask != null) {
			bannerTask.cancel();
			bannerTask = null;
		}
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Posting runs resumeRunnable after the current message finishes, not inside onResume.
		uiHandler.post(resumeRunnable);
	}

	private Runnable resumeRunnable = new RefreshRunnable(this);

	final void loadData() {
		// Only shows a dialog; loading carries on even without a network.
		checkNetwork();

		// 链接服务器，请求网络数据
		DialogHelper2.getInstance().showProgressDialog(getActivity(), "加载数据", true, true);
		CityLocateHandler locateHandler = new CityLocateHandler(this);
		new CityLocateThread(this, locateHandler).start();
	}

	/**
	 * 点击爱心收藏演出
	 * */
	void openActivityAt(int position) {
		PogoApi.getInstance().actFavor(
				getActivity(),
				PrefsUtils.get("key-user-auth", ""),
				showList.get(position).aid,
				showList.get(position).et,
				new FavorCallback(this, position));

	}

	public Html.ImageGetter createImageGetter() {
		return new TextImageGetter(this);
	}

	/**
	 * Replaces a list only when its JSON string is non-empty, so an empty or null string keeps the
	 * previous banners or shows before everything is redrawn.
	 */
	void parseAndRender(String logosData, String actsData) {
		Gson gson = new Gson();
		if (!JsonUtil.isEmpty(logosData)) {
			bannerList = gson.fromJson(logosData, new BannerListToken(this).getType());
		}
		if (!JsonUtil.isEmpty(actsData)) {
			showList = gson.fromJson(actsData, new ShowListToken(this).getType());
		}

		 refreshViews();
	}

	/** 接口请求首页数据 */
	final void requestHomeData() {
		checkNetwork();

		requesting = true;
		PogoApi.getInstance().indexList(
				getActivity(), true,
				PrefsUtils.get("key-user-auth", ""),
				pageIndex,
				PrefsUtils.get("key-address-city", "北京"),
				PrefsUtils.get("key_code_version", "2131427738"),
				new ShowPageCallback(this));
	}

	private void checkNetwork() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			DialogInfoEntity infoEntity = new DialogInfoEntity("系统提示",
					"网络连接不可用，程序将退出！", "", "确定");
			DialogHelper2.getInstance().showDialogInfo(getActivity(),
					infoEntity,new PopupDismissCallback(this));
		}
	}
	
	private class BannerTimerTask extends TimerTask {
		@Override
		public void run() {
			// Wraps the index: with 3 banners it sends 0, 1, 2, 0, and so on. It needs bannerCount
			// above zero. The gallery is changed through uiHandler because this runs on the Timer
			// thread.
			bannerIndex = bannerIndex % bannerCount;

			// 1000：切换banner
			Message msg = uiHandler.obtainMessage(
					1000, bannerIndex, 0);
			uiHandler.sendMessage(msg);
			bannerIndex++;
		}
	}
	
	/**
	 * Returns the package versionName. If that is empty, it returns the numeric id of
	 * R.string.version_txt turned into a string. If the lookup throws, it shows a toast and
	 * returns "".
	 */
	private String getAppVersion() {
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = info.versionName;
			if (version == null || version.length() <= 0) {
				version = String.valueOf(R.string.version_txt);
			}
		} catch (Exception e) {
			ToastUtil.showToast("版本出错啦,请联系客服!");
		}
		return version;
	}

}
