/*
 * Shows a list of cities the user can pick from. The list is filled first from the city rows
 * stored in the local database. When the network is usable and more than twelve hours have passed
 * since the last successful download, it is filled again from the city_list service, whose result
 * replaces the stored rows and redraws the list. initCity rebuilds one row per entry in citys,
 * marks the saved choice and tags the saved address city with "(GPS)". Tapping a row saves that
 * city, raises reset flags when the choice changed, and closes the screen.
 */
package com.fenrenix.pogo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fenrenix.pogo.entity.CityEntity;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChooseCityActivity extends BaseActivity {

	private LinearLayout activity_choose_city_layout;
	private ScrollView activity_choose_city_scroll;
	/**
	 * Shared by getCitys, the download callback and every row's click listener; listeners index
	 * into it by row position, so it must keep the order the rows were built in.
	 */
	private List<CityEntity> citys;//全部的城市
	/**
	 * Holds the choice saved when the list was built, while select_city becomes the tapped city's
	 * name; comparing the two decides whether reset flags are raised.
	 */
	String member_city;
	String select_city;//选择的城市
	/**
	 * Preference key holding the millisecond timestamp of the last download that returned a city
	 * array.
	 */
	private final String CHOOSE_TIME = "choose-time";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		
		// Set here so both fields hold a value before any list is drawn; initCity reads them again
		// with the address city as fallback.
		select_city = member_city = PreferencesUtil.getPreferences("Member-city-choose", "");
		
		initTitle();//初始化标题
		
		//初始化控件
		activity_choose_city_scroll = (ScrollView) findViewById(R.id.activity_choose_city_scroll);
		activity_choose_city_layout = (LinearLayout) findViewById(R.id.activity_choose_city_layout);
		
		//获取城市
		getCitys();
	}

	/** 初始化标题*/
	private void initTitle() {
		//显示标题
		showImageTitle(R.drawable.common_title_choose_city_text, 198,45);
		//返回按钮
		showLeftBackButton(R.drawable.common_left_back_bt,new View.OnClickListener() {
			@Override
	    	public void onClick(View v) {
				finish();
	    		return;
	    	}
		});
	}
	
	/** 获取城市*/
	private void getCitys(){
		
		/** 动画*/
		startProgressBar("\u52a0\u8f7d\u6570\u636e...", new Thread(), true);
		
		/** 先查询数据库*/
		citys = Db4oDao.fetchAllRows(CityEntity.class);
		
		/** 刷新UI*/
		if(citys != null && citys.size() > 0){
			// Stored rows are drawn at once, so the list appears even when offline or when no
			// download is due.
			initCity();
		}
				
		//判断网络
		if(!NetWorkUtil.networkCanUse(getApplicationContext())){
			closeProgressBar();
			Toast.makeText(Pogo.context, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01", Toast.LENGTH_SHORT).show();
			return;
		}
		
		/** 更新数据:用户使用本地保存*/
		long lastTime = PreferencesUtil.getPreferences(CHOOSE_TIME, 0l);
		// 1000*60*60*12 = 43,200,000 ms, so a successful download blocks the next one for twelve
		// hours; a missing timestamp reads as 0, so the first run downloads.
		if((new Date().getTime() - lastTime) > (1000*60*60*12)){//12小时更新一次
			Ion.with(getApplicationContext(),"http://mobile.events.example/api/city_list")
			.asJsonObject()
			.setCallback(new FutureCallback<JsonObject>() {
				@Override
				public void onCompleted(Exception e, JsonObject result) {
					closeProgressBar();
					// A null result, as from a failed request, leaves the list drawn from local
					// rows untouched.
					if(result != null){
						int code = result.get("code").getAsInt();//请求状态
						
						System.out.println("citys::::::"+result.toString());
						
						if (code == 200) {
							if (result.get("msg").isJsonArray()) {
								/** 更新保存成功时间*/
								PreferencesUtil.putPreferences(CHOOSE_TIME, new Date().getTime());
								
								citys = new ArrayList<CityEntity>();
								
								JsonArray array = result.get("msg").getAsJsonArray();
								for (JsonElement act : array) {
									CityEntity city = gson.fromJson(act, CityEntity.class);
									citys.add(city);
								}
								
								//清空之前保存的所有数据
								Db4oDao.delete(CityEntity.class);
								/** 保存到数据库*/
								Db4oDao.saveAll(citys);
								
								/** 刷新UI*/
								initCity();
							}
						}
					}
				}
			});
		}
	}
	
	/** 初始化城市*/
	private void initCity(){
		activity_choose_city_scroll.setVisibility(View.VISIBLE);
		
		closeProgressBar();
		
		// With nothing to show, the scroll view is visible and the progress bar closed, but any
		// rows already in the layout stay.
		if(citys == null || citys.size() == 0) return;
		
		String city = PreferencesUtil.getPreferences("key-address-city","");
		// When no choice was ever saved, the address city becomes the selected one.
		select_city = member_city = PreferencesUtil.getPreferences("Member-city-choose", city);
		
		// Keeps each row's check mark so a click can show its own and hide all the others.
		final TextView[] isSelectTexts = new TextView[citys.size()];
		
		//删除所有子类
		activity_choose_city_layout.removeAllViews();
		for (int i = 0; i < citys.size(); i++) {
			//子类布局
			View view = View.inflate(getApplicationContext(), R.layout.activity_choose_city_item, null);
			RelayoutViewTool.relayoutViewWithScale(view, Pogo.screenWidthScale);
			RelativeLayout chooseCity = (RelativeLayout) view.findViewById(R.id.choose_city_item_layout);
			TextView cityName = (TextView) view.findViewById(R.id.choose_city_item_name);
			TextView isSelect = (TextView) view.findViewById(R.id.choose_city_item_isselect);
			LinearLayout line = (LinearLayout) view.findViewById(R.id.choose_city_item_line);
			
			final CityEntity cityEntity = citys.get(i);
			
			//设置选中
			if(member_city.indexOf(cityEntity.name) != -1) isSelect.setVisibility(View.VISIBLE);
			
			//设置标题
			if(city.indexOf(cityEntity.name) != -1) cityName.setText(cityEntity.name+"(GPS)");
			else cityName.setText(cityEntity.name);
			
			//设置选中按钮
			isSelectTexts[i] = isSelect;
			
			//设置点击事件
			chooseCity.setTag(i);
			chooseCity.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int p = Integer.parseInt(v.getTag().toString());
					for (int i = 0; i < isSelectTexts.length; i++) {
						if(i == p){
							isSelectTexts[i].setVisibility(View.VISIBLE);
							select_city = citys.get(i).name;
							
							// Reset flags are raised only for a real change, so picking the
							// current city again leaves those flags as they are.
							if(!member_city.equals(select_city)){
								//重置数据源
								PreferencesUtil.putPreferences("popular-resetdata", true);
								PreferencesUtil.putPreferences("space-resetdata", true);
							}
							
							PreferencesUtil.putPreferences("Member-city-choose", select_city);
							
							// finish only schedules closing; the loop still runs on and hides the
							// remaining check marks.
							finish();
						}else isSelectTexts[i].setVisibility(View.GONE);
					}
				}
			});
			
			//是否显示分隔线
			if(i == citys.size() -1 ) line.setVisibility(View.GONE);
			
			activity_choose_city_layout.addView(view);
		}
	}
}
