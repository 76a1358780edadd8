/*
 * Lists activities for one of five modes chosen by the which_actall extra. Modes 111–114 set
 * actType and an id taken from the "id" or "sid" extra, then page through actAll via loadList.
 * Mode 115 searches through actList with city, date, sort type and keyword. Results arrive through
 * FdateRequestCallback or FdateActListCallback, and rows, scrolling and favour lookups are handled
 * by listener classes. Each of these receives this activity, and the package-private fields such
 * as entities, page, hasMore, isLoadingMore, position and footerView are reachable from them.
 * Returning from a detail screen with request 30001 patches the tapped row's favour data.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.ShowEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.ShowListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 未结束活动与已结束活动集合页面
 *
 */
public class FdateActActivity extends BaseActivity {

	private ListView listView;//活动集合展示
	LinearLayout emptyLayout;
	ShowListAdapter adapter;
	
	private boolean isRefresh;
	private String city;	// 城市名称
	int sortMode;
	int actType;// 活动集合类型
	/**
	 * Row index that onActivityResult patches in entities, so it must match the row whose detail
	 * was opened.
	 */
	int position;
	boolean hasMore;
	List<ShowEntity> entities = new ArrayList<ShowEntity>();
	//所有活动信息与page
	int page = 1;
	private long date = 0;	// 开始时间

	private int sortType = 2;	// 排序方式
	private String keyword = "";	// 关键字
	
	private int pageSize = 15;// 每页获取活动的条数
	boolean isLoadingMore = false;
	/**
	 * Loading footer, hidden until a further page is being fetched.
	 */
	View footerView = null;
	private String id = "";// 请求参数中的id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fdateact);
		
		initList();
	}

	private void initList() {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ActItemClickListener(this));
		
	}

	@Override
	protected void initTitle() {
		showLeftButton(new FdateCloseClickListener(this));
		setTitle(getResources().getString(R.string.act_findact_find));
		
	}

	@Override
	protected void initViews() {
		city = PrefsUtils.get("key-address-city", "北京");
		// choose_state is a one-shot flag set elsewhere: the stored date is used once and the flag
		// cleared. On the next visit the date falls back to now, which is written back to
		// choose_date.
		if (PrefsUtils.get("choose_state", false)) {
			date = PrefsUtils.get("choose_date", new Date().getTime() / 1000);
			PrefsUtils.put("choose_state", false);
		}else {
			// Current time in seconds, the same unit the date picker reads from choose_date.
			date = new Date().getTime() / 1000;
			PrefsUtils.put("choose_date", date);
		}
		Log.d("获得的时间是",""+date);
		listView = (ListView) findViewById(R.id.lv_act_fdateact);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_common_noinfo_text);
		footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
		ViewUtil.scaleView(footerView,NewPogo.screenWidthScale);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		adapter = new ShowListAdapter(this, new FdateIndexListener(this));
		// initList runs after this and replaces this listener with ActItemClickListener, which opens
		// the show the same way.
		listView.setOnItemClickListener(new FdateActItemClickListener(this));
		listView.setOnScrollListener(new FdateActScrollListener(this));
	}

	@Override
	protected void initData() {
		//切换到正在进行中的活动
		switch (getIntent().getIntExtra("which_actall", 0)) {
		case 111:
			// Modes 111 and 112 read the "id" extra, while 113 and 114 read "sid"; a missing extra
			// leaves id null.
			id  = getIntent().getStringExtra("id");
			actType = 1;
			loadList();
			setTitle(getResources().getString(R.string.act_bandinfo_allfu));
			break;
		//切换到已结束活动
		case 112:
			actType = 2;
			id  = getIntent().getStringExtra("id");
			loadList();
			setTitle(getResources().getString(R.string.act_bandinfo_allold));
			break;
		case 113:
			actType = 3;
			id  = getIntent().getStringExtra("sid");
			loadList();
			setTitle(getResources().getString(R.string.act_bandinfo_allfu));
			break;
		case 114:
			actType = 4;
			id  = getIntent().getStringExtra("sid");
			loadList();
			setTitle(getResources().getString(R.string.act_bandinfo_allold));
			break;
			//按搜索条件取数据
		case 115:
			// The search mode leaves actType at 0 and id empty, since loadByCondition uses
			// neither.
			loadByCondition();// 从网络获取数据
			setTitle(getResources().getString(R.string.act_findact_find));
			break;

		default:
			break;
		}
	}

	/**
	 * 根据搜索条件获取数据
	 */
	private void loadByCondition(){
		
		// isRefresh is true only for the first page and is passed on to actList with the other
		// search terms.
		if (page == 1) {
			isRefresh = true;
		}else {
			isRefresh = false;
		}
		PogoApi
		.getInstance().actList(this,
				isRefresh, 
				PrefsUtils
				.get("key-user-auth", ""),
				page, 
				city, 
				date,
				sortType, 
				keyword, 
				new FdateActListCallback(this));
	}
	//结束加载
	final void hideLoadingFooter() {
		// Clears the flag set in loadList, so another page request can start.
		isLoadingMore = false;
		footerView.setVisibility(View.GONE);
	}

	//网络加载获取关注信息
	void loadActDetail(int positions) {
		// Looks up favour data for the row at positions using its aid and et, and passes the index
		// on so the callback knows which row to update. An index outside entities throws before
		// any request is made.
		LogUtils.debug("aid", (entities.get(positions).aid));
		PogoApi.getInstance().actFavor(this,
				PrefsUtils.get("key-user-auth",""), 
				entities.get(positions).aid, 
				entities.get(positions).et, 
				new FdateActFavorCallback(this, positions));
		
	}
	//初始化活动信息
	final void loadList(){
		// Set before the request and cleared again by hideLoadingFooter.
		isLoadingMore = true;
		if (page == 1) {
			isRefresh = true;
		}else {
			isRefresh = false;
		}
         Log.e("################", "actall_type                 " + actType);
         Log.e("################", "id                          " + id);
         Log.e("################", "page                        " + page);
         
		PogoApi.getInstance().actAll(
				this,
				PrefsUtils.get("key-user-auth", ""), 
				actType,
				id, 
				page, 
				new FdateRequestCallback(this));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 30001:
			// Only result 10002 with act_state true changes anything. The row at position then
			// takes the returned favour text and fan count, and the whole list is handed to the
			// adapter again.
			if (resultCode == 10002) {	// 返回关注信息，显示数据
				
				String favor = data.getStringExtra("act_favor");
				int fans = data.getIntExtra("act_fans", 0);
				boolean state = data.getBooleanExtra("act_state", false);
				LogUtils.debug("finish", favor+";结果是;fans++=="+fans+";state;"+state+";where;"+position);
				
				if (state) {
					
						ShowEntity entity = entities.get(position);
						entity.fan = fans;
						entity.isFavor = favor;
						entities.set(position, entity);
						adapter.setShows(entities);
					
				}
			}
			break;

		default:
			break;
		}
	}

}
