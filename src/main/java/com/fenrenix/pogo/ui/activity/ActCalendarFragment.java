/*
 * Shows a month calendar as the header of a list of activities, and loads that list from the
 * server for the chosen day and the stored city. A three-card ViewPager supplies the months.
 * CalendarPageChangeListener and the prev/next buttons move it, and each card reports picked dates
 * and month changes back through CalendarCardListener. Every load goes through requestActList,
 * which hands the page number to an ActListCallback; that callback fills displayedActs, installs
 * the adapter and turns canLoadMore back on. Loading starts from onStart and setUserVisibleHint,
 * and onScroll pulls in further pages once the bottom of the list is reached.
 */
package com.fenrenix.pogo.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.Library;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.ActListEntity;
import com.fenrenix.pogo.ui.activity.findact.ActInfoActivity;
import com.fenrenix.pogo.ui.adapter.ActListAdapter;
import com.fenrenix.pogo.ui.calendar.CalendarCard;
import com.fenrenix.pogo.ui.calendar.CalendarPagerAdapter;
import com.fenrenix.pogo.ui.calendar.CustomDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the touch, scroll and item-click listener of the list and as the touch listener
 * of the calendar area, all wired in bindScrollListeners.
 */
public class ActCalendarFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, CalendarCard.CalendarCardListener {

	// 上方日历的相关控件
	private View calendarHeader;
	private ViewPager viewPager;
    private ImageButton preMonthButton, nextMonthButton;
    private TextView monthTitle;
    private LinearLayout customLayout;
    
    // 下方列表相关控件
    ListView listView;
    private Animation zoomInAnim, zoomOutAnim;
    TextView backToTopButton;
	/**
	 * Filled from the pager adapter each time a page is selected; it is indexed with the page
	 * position modulo its length.
	 */
	private CalendarCard[] cards; 
	private CalendarPagerAdapter<CalendarCard> cardPagerAdapter;
	private LinearLayout calendarLayout; // 日历控件

	// 列表滚动状态
	private boolean scrolling;
	private int scrollOffset;
	
	// 主View
	private View rootView;
	// 无约活动信息
	LinearLayout noInfoLayout;
	
	// 日历初始页
	private int lastPage = 498;
	/**
	 * Set by updateSlideDirection and consumed by applySlideAnimation, which resets it to NO_SILDE
	 * after each use.
	 */
	private SlideDirection slideDirection = SlideDirection.NO_SILDE;

	enum SlideDirection {
		RIGHT, LEFT, NO_SILDE;
	}

	// 约列表相关
	protected List<ActListEntity> actList;
	protected List<ActListEntity> displayedActs = new ArrayList<ActListEntity>(); // 当前所有展示的活动
	protected ActListAdapter adapter; // 活动列表适配器
	private boolean atTop = true; // 是否已在顶部
	private int pageNumber = 1; // 当前页数
	boolean canLoadMore = true; // 可否加载更多
	private String selectedDate = ""; // 当前选择的日期(默认为空)
	
	// 当前约的所在城市
	private static String cityName;
	
	/**
	 *  初始化视图对象
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.fra_calendar, null);
		
		// 适配屏幕分辨率
		ViewUtil.scaleView(rootView, Library.screenWidthScale);
		
		return rootView;
	}
	
	/**
	 * 绑定事件
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		// 初始化日历组件
		calendarHeader = View.inflate(getActivity(), R.layout.bz_calendar, null);
		ViewUtil.scaleView(calendarHeader, Library.screenWidthScale);
		viewPager = (ViewPager) calendarHeader.findViewById(R.id.vp_calendar);
		preMonthButton = (ImageButton) calendarHeader.findViewById(R.id.btnPreMonth);
		nextMonthButton = (ImageButton) calendarHeader.findViewById(R.id.btnNextMonth);
		calendarLayout = (LinearLayout) calendarHeader.findViewById(R.id.ll_calendar);
		
		// 无约遮罩层
		noInfoLayout  = (LinearLayout) rootView.findViewById(R.id.no_info_text);
		
		// 下方约列表控件
		backToTopButton = (TextView) rootView.findViewById(R.id.tv_show);
		monthTitle = (TextView) calendarHeader.findViewById(R.id.tvCurrentMonth);
		customLayout = (LinearLayout) calendarHeader.findViewById(R.id.ll_custom);
		listView = (ListView) rootView.findViewById(R.id.lv_act_list_view);
		
		preMonthButton.setOnClickListener(this);
		nextMonthButton.setOnClickListener(this);
		
		// 加载动画 
		zoomInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.show_zoom_in);
		zoomOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.show_zoom_out);
		
		// 自定义月视图加载
		CalendarCard[] cards = new CalendarCard[3];
		for (int i = 0; i < 3; i++) {
			cards[i] = new CalendarCard(getActivity(), this);
		}
		// Only three cards exist for all months; applySlideAnimation picks the card for a pager
		// position by position % 3.
		cardPagerAdapter = new CalendarPagerAdapter<CalendarCard>(cards);
		
		// Runs after the adapter is built, because initPager sets that adapter on the pager.
		initPager();
		
		// 动态绑定监听器
		bindScrollListeners();
		
		// 添加列表头部
		listView.addHeaderView(calendarHeader);
	}
	
	/**
	 * 触碰屏幕后的处理
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the list still scrolls and the calendar
		// still receives taps.
		return false;
	}
	
	 // 当选择此页的时候，刷新数据
	 @Override
	    public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	        // The pager marks its first page visible before the page is attached; onStart loads it then.
	        if (isVisibleToUser && getActivity() != null) {
	            refreshActs();
	        }
	    }
	
	/**
	 * 绑定列表及日历的监听器
	 */
	private void bindScrollListeners()
	{
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		calendarLayout.setOnTouchListener(this);
	}
	
	/**
	 * 刷新约列表
	 */
	private void refreshActs()
	{
		// 获取当前城市
		cityName = PrefsUtils.get("key-address-city", "北京");		
		// Strips one trailing 市, so 北京市 becomes 北京; the stored value falls back to 北京 when absent.
		if (!JsonUtil.isEmpty(cityName)&&cityName.endsWith("市"))
		{
			cityName = cityName.substring(0, cityName.length() - 1);
		}		
		// A refresh restarts at page 1 but keeps selectedDate, so coming back reloads the last
		// chosen day, or sends an empty date before any day is picked.
		pageNumber = 1;
		requestActList(PrefsUtils.get("key-user-auth", ""), selectedDate, cityName, "1");
	}

	
	/**
	 * 获取约列表
	 * @param skey      用户授权码
	 * @param date      日期
	 * @param city      城市
	 * @param page      页数
	 */
	private void requestActList(String skey, String date, String city, String page)
	{
		// The page string travels with the callback so the response can tell a first page, which
		// replaces the list, from a later one, which is appended.
		PogoApi.getInstance().actListByDate(getActivity(), true, skey, date, page, city, new ActListCallback(this, page));
	}
	
	/**
	 * 初始化
	 */
	private void initPager() {
		viewPager.setAdapter(cardPagerAdapter);
		// 498 equals the initial lastPage, so the first swipe is compared against the starting
		// position and gets a direction.
		viewPager.setCurrentItem(498);
		viewPager.setOnPageChangeListener(new CalendarPageChangeListener(this));
	}
	
	/**
	 * 主日历点击事件
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnPreMonth:
			// Moving the pager fires onPageSelected in CalendarPageChangeListener, which plays the
			// slide animation just as a swipe would.
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			break;
		case R.id.btnNextMonth:
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			break;
		}
		
	}
	
	/**
	 * 选择日期后刷新约信息
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onDateSelected(CustomDate date) {
		try {
			
			// 更改当前时间（秒）
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			
			// Stores Unix seconds of the day's local midnight: the parsed milliseconds divided by
			// 1000, so 1234567000 ms gives "1234567". A toString not in yyyy-MM-dd form throws
			// ParseException, and then no request is made.
			selectedDate = String.valueOf((format.parse(date.toString()).getTime())/1000);
			
			pageNumber = 1; // 页数-重置
						// Uses the city left by the last refreshActs call.
						requestActList(
					PrefsUtils.get("key-user-auth", ""), selectedDate, cityName, String.valueOf(pageNumber));

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 月份改变时更新标题
	 */
	@Override
	public void onMonthChanged(CustomDate date) {
		monthTitle.setText(date.year + "年" + date.month + "月");
		// The back-to-top button doubles as a label for the shown month.
		backToTopButton.setText(date.year + "年" + date.month + "月"); // 返回顶端
	}
	
	
	/**
	 * 改变滑动方向
	 */
	void updateSlideDirection(int position) {
		// Example: with lastPage 498, position 499 gives RIGHT; an equal position leaves the
		// previous direction in place.
		if (position > lastPage) {
			slideDirection = SlideDirection.RIGHT;
		} else if (position < lastPage) {
			slideDirection = SlideDirection.LEFT;
		}
		lastPage = position;
	}

	/**
	 * 应用滑动
	 */
	void applySlideAnimation(int position) {
		
		cards = cardPagerAdapter.getAllItems(); 
		
		if (slideDirection == SlideDirection.RIGHT) {
			// Example: position 499 gives 499 % 3 = 1, so cards[1] slides right.
			cards[position % cards.length].rightSlide();
		} else if (slideDirection == SlideDirection.LEFT) {
			cards[position % cards.length].leftSlide();
		} 
		
		// After the reset, a later call that does not follow a new direction change plays no
		// animation.
		slideDirection = SlideDirection.NO_SILDE; 
	}
	
	
	/**
	 * 列表滚动状态变化，记录用户已滚动过列表
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// scrolling is only ever set to true here, so scroll callbacks that arrive before the user
		// first drags or flings the list cannot trigger a load-more.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			scrolling = true;
        }
	}
	
	/**
	 * 滚动到列表底部时加载更多
	 */
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		 if (firstVisibleItem == 0) {
			 atTop = true;
			 }
		 this.scrollOffset = firstVisibleItem;
		 
	     // Example: first visible 5, visible 6, total 11 makes 5 + 6 >= 11 true, so page
	     // pageNumber + 1 is requested. The total includes the calendar header row.
	     if (scrolling && (firstVisibleItem + visibleItemCount >= totalItemCount)&&canLoadMore) 
	     {
	    	 pageNumber += 1;
	    	 
	    	 requestActList(
						PrefsUtils.get("key-user-auth", ""), selectedDate, cityName, String.valueOf(pageNumber));
	    	 // ActListCallback turns this back on only when a response carries data, so after an
	    	 // empty or failed page no further load-more requests go out.
	    	 canLoadMore = false; // 加载中，暂停加载更多
	     }
	     
	     // 滚过头部后显示返回顶部按钮
	     if (firstVisibleItem>=1)
	     {
	    	 backToTopButton.setVisibility(View.VISIBLE);
	    	 // A new listener is attached on every such scroll event; each one only scrolls back
	    	 // to row 0.
	    	 backToTopButton.setOnClickListener(new ScrollToTopListener(this));
	     }
	     else
	     {
	    	 backToTopButton.setVisibility(View.GONE);
	     }
	}
	
	
	/**
	 * 看活动
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 is the calendar header; position 3, for example, opens displayedActs[2].
		if (position < 1) {
			return;
		}
		Intent intent = new Intent(getActivity(), ActInfoActivity.class);
		intent.putExtra("act_aid", displayedActs.get(position - 1).aid);
		startActivity(intent);
	}

	
    @Override
    public void onStart()
    {
        // Loads page 1 every time the fragment starts, which covers a visibility hint that came
        // before an activity existed.
        refreshActs();
        super.onStart();
    }

}
