/*
 * Shows a carousel of events for the user's city. Cached rows from the local object database
 * appear at once, and the list is refreshed from a web API at most every thirty minutes. On each
 * resume a worker thread finds a city: the manually chosen one first, otherwise one that the
 * location client writes to preferences. It posts that city to a main-thread Handler, which shows
 * cached rows, checks the network and the cache age, deletes old rows, requests the list, then
 * saves and shows the result. If no city turns up, the user is sent to pick one. Selection changes
 * update a position counter after a settle delay, and tapping the centred item opens its details.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.Library;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.util.NetWorkUtil;
import com.library.util.NumberUtil;
import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.Db4oDao;
import com.fenrenix.pogo.entity.Act;
import com.fenrenix.pogo.ui.adapter.PopularActivitiesAdapter;
import com.fenrenix.pogo.ui.util.CoverFlow;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PopularActivitiesFragment extends Fragment {

	//是否需要重置最近的演出
	public static final String POPULAR_RESETDATA_2 = "popular-resetdata-2";
	//重置最近的演出
	public static final String POPULAR_RESETDATA = "popular-resetdata";
    private Gson gson = new Gson();

    private TextView txt_info_popular = null;

    /**
     * Shared by the handler, the network callback, setData and the click listener. It is replaced
     * with a new list rather than cleared in place.
     */
    private List<Act> list = new ArrayList<Act>();

    private CoverFlow coverFlow;
    private TextView popular_activities_num;
    /**
     * Starts at 1 to match setSelection(1) in initData. A click opens details only when the
     * clicked position equals this value.
     */
    private int selectNum = 1;

    private PopularActivitiesAdapter popularActivitiesAdapter;

    /**
     * Static, so it is shared by every instance. It is set here by newInstance and overwritten
     * with the host activity in onCreateView.
     */
    private static HomeActivity homeActivity;
    
    /**
     * Read from preferences in onCreateView, with an empty string as the default, and sent with
     * every list request.
     */
    private String auth;

    /**
     * Both branches create the same fragment. A non-null argument only stores the static activity
     * reference.
     */
    public static PopularActivitiesFragment newInstance(
            HomeActivity _homeActivity) {
        PopularActivitiesFragment mFragment = null;
        if (_homeActivity == null) {
            mFragment = new PopularActivitiesFragment();
        } else {
            homeActivity = _homeActivity;

            mFragment = new PopularActivitiesFragment();
        }
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_popular_activities,
                null);
        // Scales the inflated layout by the screen width factor before any child views are looked
        // up.
        RelayoutViewTool.relayoutViewWithScale(view, Pogo.screenWidthScale);
        homeActivity = (HomeActivity) getActivity();
        //重置
        isOnCreateView = true;

        coverFlow = (CoverFlow) view.findViewById(R.id.popular_activities_gallery);
        popular_activities_num = (TextView) view.findViewById(R.id.popular_activities_num);
        txt_info_popular = (TextView) view.findViewById(R.id.txt_info_popular);

        auth = Pogo.preferences.getString("Member-Login-Auth", "");
        
        PreferencesUtil.putPreferences(POPULAR_RESETDATA_2, false);
        //初始化数据
        initData();
        //添加监听
        addListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面加载数据
        getDate();
        // The location client is started once per process because Pogo.isLoc stays true
        // afterwards. getDate still runs on every resume.
        if (!Pogo.isLoc) {
            baiduMap();
            Pogo.isLoc = true;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Negative spacing makes neighbouring covers overlap; for example, a scale of 1.5 gives
        // -30.
        coverFlow.setSpacing(NumberUtil.convertFloatToInt(-Pogo.screenWidthScale * 20));

        popularActivitiesAdapter = new PopularActivitiesAdapter(Pogo.context);

        coverFlow.setAdapter(popularActivitiesAdapter);
        coverFlow.setAnimationDuration(500);
        coverFlow.setSelection(1);
        // Selection callbacks are not sent during a fling, so the listener fires only once the
        // carousel settles.
        coverFlow.setCallbackDuringFling(false);
    }

    /**
     * 加载数据
     */
    private void getDate() {
    	// The progress dialog is shown only when the stored TABINDEX preference is 2; later
    	// branches close it either way.
    	if (PreferencesUtil.getPreferences("TABINDEX", 0) == 2){
    		homeActivity.startProgressBar("加载数据...", new Thread());
    	}
        //加载
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                    	final String city = msg.obj.toString();
                    	// Cached rows for the city are shown right away, even when a network
                    	// refresh follows.
                    	list = Db4oDao.selectBySome(new String[]{"city", "withAct"}, new String[]{city, "1010"}, Act.class);
                        if (list != null && list.size() > 0){
                        	homeActivity.closeProgressBar();
                        	setData();
                        } 
                        
                        // When offline, cached rows stay on screen, a toast is shown, and no
                        // request is made.
                        if (!NetWorkUtil.networkCanUse(homeActivity.getApplicationContext())) {
                            homeActivity.closeProgressBar();
                            Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
                        	break;
                        }
                        
                        // The timestamp key is per city. The default of 0 means never fetched, so
                        // the cache always counts as expired.
                        long time = PreferencesUtil.getPreferences("act_list_time_" + city, 0L);
                        //30分钟缓存
						if (new Date().getTime() - time < 1000 * 60 * 30 && !PreferencesUtil.getPreferences(POPULAR_RESETDATA, false)){
							homeActivity.closeProgressBar();
							break;
						}
						// Both flags are cleared before the request. The timestamp is written only
						// on success, so a failed request is tried again on the next resume.
						PreferencesUtil.putPreferences(POPULAR_RESETDATA, false);
						PreferencesUtil.putPreferences(POPULAR_RESETDATA_2, false);
						
						//先清空最近的演出
						Act act = new Act();
						act.withAct = "1010";
						act.city = city;
						// Deletes by example every stored row with this withAct and city. This
						// happens before the response arrives, while the rows already on screen
						// stay in list.
						Db4oDao.delete(act);
						
						//接口访问
						Ion
                        .with(Pogo.context, "http://app-server.example/api/act_list")
                        .setMultipartParameter("city", city)
                        .setMultipartParameter("auth", auth)
                        .asJsonObject().setCallback(
                        new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e,
                                                    JsonObject result) {
                            	homeActivity.closeProgressBar();
                                // A null result clears only the counter; the list and adapter keep
                                // their previous rows.
                                if (result == null) {
                                    popular_activities_num.setText("");
                                } else {
                                    int status = result.get("code").getAsInt();
                                    System.out.println("-----" + result.toString());
                                    // With code 200 the list is replaced. If msg is not an array,
                                    // it stays empty, setData shows the empty-state text, and no
                                    // timestamp is written.
                                    if (status == 200) {
                                    	list = new ArrayList<Act>();
										if (result.get("msg").isJsonArray()){
                                            PreferencesUtil.putPreferences("act_list_time_" + city, new Date().getTime());//activity缓存时间
											JsonArray array = result.get("msg").getAsJsonArray();
											for (JsonElement jsonElement : array) {
												Act act = gson.fromJson(jsonElement, Act.class);
												// Each parsed row is tagged with the same withAct
												// and city so that the query above finds it on later
												// loads.
												act.withAct = "1010";
												act.city = city;
												list.add(act);
											}
											
											//保存全部
											Db4oDao.saveAll(list);
										}
                
                                        setData();
                                    }
                                }
                            }
                        });
						break;
					// Sent by the worker when no city appeared within the polling window.
					case 2://请手动选择所在城市
						homeActivity.closeProgressBar();
						Toast.makeText(homeActivity, "请手动选择您所在城市", Toast.LENGTH_LONG).show();
						startActivity(new Intent(Pogo.context, ChooseCityActivity.class));
						break;
                }
            }
        };


        // Short initial pause, then the city lookup runs off the main thread because it may sleep
        // for several seconds.
        new Thread() {
            public void run() {
                try {
                    sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
				String tempCity;
				
				//首先判断手动选择的城市
				String choose = PreferencesUtil.getPreferences("Member-city-choose", "");
				tempCity = choose;
				//判断百度api
				int i = 0;
				// Each pass reads the located city and then sleeps 500 ms. After 15 sleeps, about
				// 7.5 s, it posts message 2 and stops.
				while (tempCity.length() == 0) {
					tempCity = PreferencesUtil.getPreferences("key-address-city", "");
					try {
						sleep(500);
						i++;
						if (i >= 15){//等待7.5s
							Message msg = new Message();
							msg.what = 2;
							msg.obj = tempCity;
							handler.sendMessage(msg);
							return;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
				//如果选择的城市为空则设置为定位到的城市
				if (choose.length() == 0)
					PreferencesUtil.putPreferences("Member-city-choose", tempCity);
				
				// Message 1 carries the city name that the handler uses for both the database
				// query and the request.
				if (tempCity != null && tempCity.length() > 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = tempCity;
					handler.sendMessage(msg);
				}
			}
        }.start();
    }

    /**
     * Example: selected position 1 with 5 items shows "2/5". An empty list clears the counter and
     * shows the info text instead.
     */
    private void setData() {
        popularActivitiesAdapter.resetData(list);
        if (list.size() > 0) {
            int p = coverFlow.getSelectedItemPosition();
            popular_activities_num.setText((p + 1) + "/" + list.size());
            txt_info_popular.setVisibility(View.GONE);
        } else {
            popular_activities_num.setText("");
            txt_info_popular.setVisibility(View.VISIBLE);
        }
    }

    private void addListener() {
        coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // toShowIndex is the latest selected position and showingIndex is the one last written
            // to the counter; together they debounce updates.
            private int toShowIndex = 0;
            private int showingIndex = -1;
            private static final int TIME_OUT_DISPLAY = 500; //显示的超时时间，0.5秒

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       final int position, long id) {
            	selectNum = position;
                toShowIndex = position;
                final Handler handler = new Handler() {
                    public void handleMessage(Message msg) {
                        // Skips the update when the counter already shows the latest selection.
                        if (showingIndex != toShowIndex) {
                            showingIndex = toShowIndex;
                            popular_activities_num.setText((position + 1) + "/" + list.size());
                        }
                    }
                };
                // Each selection starts a thread that waits 500 ms and posts only if no newer
                // selection arrived meanwhile, so fast scrolling updates the counter once.
                Thread checkChange = new Thread() {
                    public void run() {
                        int myIndex = toShowIndex;
                        try {
                            sleep(TIME_OUT_DISPLAY);
                            if (myIndex == toShowIndex) {
                                handler.sendEmptyMessage(0);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                checkChange.start();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                //当选择的图片是正中间的那张去执行
                if (selectNum == position) {
                    try {
                        Intent it = new Intent(Library.context,
                                PerformDetailsActivity.class);
                        // The row's aid is passed to the details screen under the "act-data"
                        // extra.
                        String aid = list.get(selectNum).aid;
                        it.putExtra("act-data", aid);
                        startActivity(it);
                    } catch (NullPointerException e) {
                    }
                }
            }
        });

    }

    private LocationClient mLocClient;
    private Vibrator mVibrator01;
    private boolean isOnCreateView = false;

    /**
     * Takes the shared location client and vibrator from the application, stores the vibrator back
     * on it, then configures and starts the client.
     */
    private void baiduMap() {
        mLocClient = ((Pogo) homeActivity.getApplication()).mLocationClient;
        mVibrator01 = (Vibrator) homeActivity.getApplication().getSystemService(
                Context.VIBRATOR_SERVICE);
        ((Pogo) homeActivity.getApplication()).mVibrator01 = mVibrator01;
        setLocationOption();
        mLocClient.start();
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setCoorType("bd09ll"); // 设置定位结果类型 bd09ll
        option.setServiceName("com.baidu.location.service_v2.9");
        option.setPoiExtraInfo(true);
        option.setAddrType("all");
        // Asks the client to repeat location requests every 3000 ms.
        option.setScanSpan(3000); // 设置发起定位请求的间隔时间为ms
        option.setPriority(2);
        option.setPoiNumber(10);
        // Turns caching off so each request gets a fresh location.
        option.disableCache(true);
        mLocClient.setLocOption(option);
    }

}
