/*
 * Lists upcoming events for the chosen city and date. It has a header row that opens past events
 * and a footer spinner shown while later pages load. getAct reads cached rows on a background
 * thread for a first page, then a Handler draws them and calls getNet. getNet keeps a cache
 * younger than 30 minutes, or clears it and calls getNetData to post auth, city, sort and date to
 * act_list. isFrist marks loads that replace acts and refresh the cache, while later pages append;
 * isLoading and isLast stop extra page requests.
 */
package com.fenrenix.pogo.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.Library;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.util.NetWorkUtil;
import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.Db4oDao;
import com.fenrenix.pogo.entity.Act;
import com.fenrenix.pogo.ui.adapter.DateAdapter;
import com.fenrenix.pogo.ui.util.IndexableListView;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;
import com.fenrenix.pogo.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class DateFragment extends Fragment{

	// Static, so it is shared by all instances; newInstance and onCreateView set it, and receiver
	// registration and unregistration both go through it.
	private static HomeActivity homeActivity;
	public final static String ACTION_DATE = "action_date";
	
	// Turns each element of the reply's msg array into an Act.
	private Gson gson = new Gson();

	private LinearLayout layout_refresh_linear_date = null;
	private IndexableListView lv_date = null;
	private List<Act> acts = new ArrayList<Act>();
	private View view_header = null;
	private TextView txt_info_date = null;

	/** 是第一页*/
	private boolean isFrist = false;
	/** 是最后一页*/
	private boolean isLast = false;
	/** 数据正在加载*/
	private boolean isLoading = false;
	/** 当前选择时间*/
	private long selTime = -1;
	// Read from preferences in onCreateView and sent with every act_list request.
	private String auth;
	// Reread on every getAct so a city change takes effect; it is also part of the cache key and
	// the stored rows' city field.
	private String cityChoose;
	private DateAdapter adapter;

	/** 数据重置的时间*/
	public static final String DATE_RESETDATA = "date-resetdata";
	// The selected date in seconds; onResume copies it into selTime when a reset is flagged.
	public static final String DATE_LONG = "date-long";
	
	/** 当前数据*/
	public static final String DATE_INFO = "date_info";
	
	// Both branches build the same fragment; a non-null activity is also kept in the static field.
	public static DateFragment newInstance(HomeActivity _homeActivity) {
		DateFragment newFragment = null;
		
		if(_homeActivity == null){
			newFragment = new DateFragment();
		}else{
			homeActivity = _homeActivity;
			newFragment = new DateFragment();
		}
    	
		return newFragment;
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_date, null);
		RelayoutViewTool.relayoutViewWithScale(view, Pogo.screenWidthScale);
		homeActivity = (HomeActivity) getActivity();
		
		/** 重置数据*/
		PreferencesUtil.putPreferences(DATE_RESETDATA, false);
		// Clears the reset flag and stores the current time divided by 1000, the ten-digit seconds
		// form that onResume reads back.
		PreferencesUtil.putPreferences(DATE_LONG, new Date().getTime()/1000l);
		
		/** 获取用户登录信息*/
		auth = Pogo.preferences.getString("Member-Login-Auth", "");
		
		// 初始化控件
		initWidget(view);

		adapter = new DateAdapter(Pogo.context);;

		// 添加头部
		view_header = View.inflate(getActivity(), R.layout.item_date_header,null);
		RelayoutViewTool.relayoutViewWithScale(view_header, Pogo.screenWidthScale);
		lv_date.addHeaderView(view_header);

		// 添加底部
		View _view = View.inflate(getActivity(), R.layout.item_footer, null);
		RelayoutViewTool.relayoutViewWithScale(_view,Pogo.screenWidthScale);

		layout_refresh_linear_date = (LinearLayout) _view.findViewById(R.id.layout_refresh_linear_date);
		lv_date.addFooterView(_view);
	
		// 设置adapter
		lv_date.setAdapter(adapter);
		// The header takes list position 1's place at 0, so this scrolls past it to start at the
		// first event.
		lv_date.setSelection(1);
		
		//设置列表监听器
		lv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				/** 过去时间按钮*/
				if(arg2 == 0){
					Intent intent = new Intent(Pogo.context ,DatePastActActivity.class);
					intent.putExtra("past_time", selTime);
					startActivity(intent);
				}
				
				// Event rows carry their Act as the view tag; views without one end the handler
				// here.
				Act act = (Act) arg1.getTag();
				
				if(act == null) return;
				
				// Only type 0 entries open the detail screen, passing their aid.
				if(act.type == 0){//活动
					Intent intent = new Intent(Library.context,PerformDetailsActivity.class);
					intent.putExtra("act-data", act.aid);
					startActivity(intent);
				}
			}
		});
		
		//设置列表滚动监听器
		lv_date.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Fires when the last visible item is the last one, footer included; with 20
				// events plus header and footer, totalItemCount is 22 and first 14 plus 8 visible
				// triggers it.
				if (firstVisibleItem + visibleItemCount == totalItemCount&& totalItemCount > 0 && !isLast && !isLoading) {
					if(acts == null || acts.size() <= 0){
						
					}else{
						isFrist = false;
						// The next page is requested with the last loaded event's st as its date,
						// and isFrist false makes the results append.
						getAct(Long.valueOf(acts.get(acts.size()-1).st));
					}
				}
			}
		});
		
		// 初始化消息集
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_DATE);
		// Registered on the activity, so onDestroyView must unregister through that same activity.
		homeActivity.registerReceiver(receiver, intentFilter);

		// 获取数据
		isFrist = true;
		isLast = false;
		selTime = -1;
		// The first load runs with selTime -1, the value meaning no date has been picked yet.
		getAct(selTime);
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		homeActivity.unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		/** 日期改变*/
		if(PreferencesUtil.getPreferences(DATE_RESETDATA, false)){
			// The flag is cleared before reloading so later resumes do not reload again.
			PreferencesUtil.putPreferences(DATE_RESETDATA, false);
			
			long date_time = PreferencesUtil.getPreferences(DATE_LONG, (long)-1);//10位
			
			selTime = date_time;
			
			isLast = false;
			isFrist = true;
			
			/** 获取数据*/
			getAct(selTime);
		}
	}
	
	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// 获取时间选择
			startActivity(new Intent(homeActivity.getApplicationContext(),ChooseDateActivity.class));
		}
	};

	public void initWidget(View view) {
		lv_date = (IndexableListView) view.findViewById(R.id.lv_date);
		txt_info_date = (TextView) view.findViewById(R.id.txt_info_date);
	}

	public void getAct(final long selectTime) {
		// Set before any async work so onScroll cannot start an overlapping page; the download
		// callback or setData clears it.
		isLoading = true;
		cityChoose = PreferencesUtil.getPreferences("Member-city-choose", "");
		
		/** 动画加载*/
		if(isFrist) homeActivity.startProgressBar("\u52a0\u8f7d\u6570\u636e...", new Thread());
		
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 先刷UI
				if (isFrist && acts != null && acts.size() > 0) setData();
				// 更新数据
				getNet(selectTime);
			}
		};
		
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(150);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// 从本地查询数据
				if (isFrist) {
					// A fresh list replaces acts on the background thread before cached rows are
					// added.
					acts = new ArrayList<Act>();

					// 查询数据库
					List<Act> _acts = Db4oDao.selectBySome(new String[] {"sel_time", "sort", "withAct", "city" },
														   new String[] {DateUtils.getMsStr(selectTime),"future", "1012", cityChoose },
														   Act.class);
					
					if (_acts != null && _acts.size() > 0) acts.addAll(_acts);
				}

				// The Handler was built on the calling thread, so handleMessage runs there rather
				// than on this worker.
				handler.sendMessage(Message.obtain());
			}
		}.start();
	}
	
	/** 网络获取数据*/
	private void getNet(long selectTime) {
		// 判断网络
		if (!NetWorkUtil.networkCanUse(homeActivity.getApplicationContext())) {
			/** 取消动画*/
			homeActivity.closeProgressBar();
			// 返回
			Toast.makeText(Pogo.context, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01", Toast.LENGTH_SHORT).show();
			return;
		}

		if (isFrist) {
			/*** 更新数据:用户使用本地保存*/
			long lastTime = PreferencesUtil.getPreferences("act_list_date_time_" + DateUtils.getMsStr(selectTime)
					+ "_" + cityChoose, 0l);
			// 判断是否需要更新数据(30分钟内且本地有数据则不更新)
			if ((new Date().getTime() - lastTime) < 1800000L
					&& acts != null && acts.size() != 0) {
				/** 取消动画*/
				homeActivity.closeProgressBar();
			} else {
				// 清空之前保存的所有数据
				Act actDelete = new Act();
				actDelete.withAct = "1012";
				actDelete.city = cityChoose;
				actDelete.sort = "future";
				actDelete.sel_time = DateUtils.getMsStr(selectTime);
				Db4oDao.delete(actDelete);
				
				/** 更新数据*/
				getNetData(selectTime);
			}
		} else {
			// Later pages show the footer spinner instead of the full-screen progress.
			layout_refresh_linear_date.setVisibility(View.VISIBLE);
			/** 更新数据*/
			getNetData(selectTime);
		}
	}

	/** 网络更新数据*/
	private void getNetData(final long selectTime) {
		Ion.with(Pogo.context, "http://mobile.events.example/api/act_list")
		   .setMultipartParameter("auth", auth)
		   .setMultipartParameter("city", cityChoose)
		   .setMultipartParameter("sort", "future")
		   .setMultipartParameter("date", selectTime+"")
		   .asJsonObject()
		   .setCallback(new FutureCallback<JsonObject>() {
				@Override
				public void onCompleted(Exception e, JsonObject result) {
					/** 取消动画*/
					homeActivity.closeProgressBar();
					// Cleared for every reply, failures included, so scrolling can request again.
					isLoading = false;

					// A failed request keeps the current rows and only hides the footer spinner.
					if (result == null) layout_refresh_linear_date.setVisibility(View.INVISIBLE);
					else {
						int code = result.get("code").getAsInt();

						System.out.println("-----------------" + result.toString());

						if (code == 200) {
							// A first page drops the cached rows so downloaded ones replace them;
							// later pages append to acts.
							if (isFrist)  acts = new ArrayList<Act>();
							
							if (result.get("msg").isJsonArray()) {
								// A msg array means more pages may follow; a non-array msg sets
								// isLast, which stops the scroll listener.
								isLast = false;
								
								/** 更新保存成功时间*/
								if(isFrist) PreferencesUtil.putPreferences("act_list_date_time_"
												+DateUtils.getMsStr(selectTime)+"_"+cityChoose, new Date().getTime());
								
								JsonArray array = result.get("msg").getAsJsonArray();
								for (JsonElement act : array) {
									Act _act = gson.fromJson(act, Act.class);
									_act.withAct = "1012";
									_act.city = cityChoose;
									_act.sort = "future";
									_act.sel_time = DateUtils.getMsStr(selectTime);
									acts.add(_act);
								}
								
								// Only first pages are saved; appended pages live in memory only.
								if(isFrist) Db4oDao.saveAll(acts);
							} else {
								layout_refresh_linear_date.setVisibility(View.INVISIBLE);
								// 设置为最后数据
								Toast.makeText(homeActivity,"\u6ca1\u6709\u66f4\u591a\u6570\u636e!", Toast.LENGTH_SHORT).show();
								isLast = true;
							}

							// Runs whether or not msg was an array, so a first page without one
							// shows the empty hint.
							setData();
						} else layout_refresh_linear_date.setVisibility(View.INVISIBLE);
					}
				}
			});
	}

	/** 设置数据源*/
	private void setData() {
		isLoading = false;
		layout_refresh_linear_date.setVisibility(View.INVISIBLE);
		
		// The adapter always receives the whole acts list, not just the newest page.
		adapter.resetData(acts);

		// 显示提示
		if (acts.size() > 0) {
			txt_info_date.setVisibility(View.GONE);
		} else {
			txt_info_date.setVisibility(View.VISIBLE);
		}
	}
}
