/*
 * Lists bands in a fast-scroll indexed list inside the home screen and opens a band's detail page
 * on tap. When the view is created, a worker thread reads the bands cached with isBandFragment 1
 * and hands off to a main-thread Handler that shows them. getNet then reloads from the server when
 * the last list fetch is over 30 minutes old. The reload replaces the list, saves it off the main
 * thread and redraws through setData, which closes the progress bar that getBand opened on the
 * home activity.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.util.NetWorkUtil;
import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.Db4oDao;
import com.fenrenix.pogo.entity.Band;
import com.fenrenix.pogo.ui.adapter.BandAdapter;
import com.fenrenix.pogo.ui.util.IndexableListView;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BandFragment extends Fragment {

	/**
	 * Static and set by both newInstance and onCreateView, so every instance uses the activity
	 * stored last; getBand and getNet need it for the progress bar.
	 */
	private static HomeActivity homeActivity;

	private Gson gson = new Gson();
	
	private IndexableListView lv_band = null;
	private TextView txt_info_band = null;
	
	/**
	 * Replaced whole by the cache read and by each reload, never edited in place; setData wraps
	 * whichever list is current.
	 */
	private List<Band> bands = new ArrayList<Band>();
	private BandAdapter adapter = null;
	
	public static final String  BAND_INFO = "band_info";
	public static final String BAND_RESETDATA = "band-resetdata";
	
	/**
	 * Both branches create the same fragment; a non-null activity is only stored in the static
	 * field first.
	 */
	public static BandFragment newInstance(HomeActivity _homeActivity) {
		BandFragment fragment = null;
		if (_homeActivity == null) {
			fragment = new BandFragment();
		} else {
			homeActivity = _homeActivity;
			fragment = new BandFragment();
		}
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_band, null);
		RelayoutViewTool.relayoutViewWithScale(view, Pogo.screenWidthScale);
		homeActivity = (HomeActivity) getActivity();
		initWidget(view);
		getBand();
		
		return view;
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initWidget(View view) {
		txt_info_band = (TextView) view.findViewById(R.id.txt_info_band);
		lv_band = (IndexableListView) view.findViewById(R.id.lv_band);
		lv_band.setFastScrollEnabled(true);
		lv_band.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row's tag is read as a Band; only type 0 rows open the detail page, passing
				// the id under BAND_INFO.
				Band  item= (Band) arg1.getTag();
				if(item.type==0){
					Intent intent = new Intent(getActivity(),BandDetailActivity.class);
					intent.putExtra(BAND_INFO, item.id);
					startActivity(intent);
				}
			}
		});
		
		View _view = View.inflate(getActivity(), R.layout.item_footer, null);
		RelayoutViewTool.relayoutViewWithScale(_view, Pogo.screenWidthScale);
		// Added with isSelectable false, so the footer is not clickable and never reaches the item
		// handler, whose tag cast expects a Band.
		lv_band.addFooterView(_view, null, false);
	}
	
	@SuppressWarnings("unchecked")
	private void getBand() {
		homeActivity.startProgressBar("加载数据...", new Thread());
		// Created on the main thread while the view is built, so handleMessage runs there and may
		// touch the list views.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Cached bands are shown at once if any exist. getNet runs in either case, and it
				// closes the progress bar when nothing was shown.
				if(bands!=null && bands.size()>0)
				setData();
				getNet();//上述在做初始化加载
			}
		};

		new Thread() {
			public void run() {
				try {
					// The cache read runs on a worker thread after a 150 ms pause, and its result
					// reaches the UI only through the handler message.
					sleep(150);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				bands = Db4oDao.selectBySome("isBandFragment", 1, Band.class);// 1表示该数据由本页面缓存
				handler.sendMessage(Message.obtain());
			}
		}.start();
	}
	
	private void getNet(){
		if(!NetWorkUtil.networkCanUse(homeActivity.getApplicationContext())){
			homeActivity.closeProgressBar();
			Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
		}else{
			// Same 30-minute rule (1800000 ms) as the detail page, keyed by band_list_time; within
			// that time no request is sent and only the progress bar is closed.
			long time = PreferencesUtil.getPreferences("band_list_time", 0l);
			long new_gettime = new Date().getTime()-time;
			if(new_gettime>1800000){
				Band band=new Band();
				band.isBandFragment=1;
				// The cached bands are deleted through a template with only isBandFragment set to
				// 1, before the request is sent.
				Db4oDao.delete(band);
				
				Ion.with(Pogo.context, "http://mobile.service.example/api/band_list").asJsonObject().setCallback(new FutureCallback<JsonObject>() {

					@Override
					public void onCompleted(Exception e, JsonObject result) {
						homeActivity.closeProgressBar();
						if(result != null){
							int code = result.get("code").getAsInt();
							System.out.println("bands::::::"+result.toString());
							
							if(code == 200) {//成功
								// bands is reset on any 200 answer, so a msg that is not an array
								// shows the empty-state text and leaves the time unstamped.
								bands = new ArrayList<Band>();	
								if(result.get("msg").isJsonArray()) {
									PreferencesUtil.putPreferences("band_list_time", new Date().getTime());
									
									JsonArray array = result.get("msg").getAsJsonArray();
									for(JsonElement element:array){
										Band band = gson.fromJson(element, Band.class);
										band.isBandFragment=1;
										bands.add(band);
									}
									// Saving runs on its own thread, and setData below runs at
									// once without waiting for it.
									new Thread(){
										@Override
										public void run() {
											Db4oDao.saveAll(bands);
										}
									}.start();
								}
								setData();
							}
						}
					}
				});
			}else{
				homeActivity.closeProgressBar();
			}
		}
	}

	private void setData() {
		// A new adapter is built on each call rather than refreshing the old one, and an empty
		// list shows the info text instead.
		homeActivity.closeProgressBar();
		
		adapter = new BandAdapter(Pogo.context, bands);
		lv_band.setAdapter(adapter);
		if (bands.size() > 0) {
			txt_info_band.setVisibility(View.GONE);
		} else {
			txt_info_band.setVisibility(View.VISIBLE);
		}
	}
}
