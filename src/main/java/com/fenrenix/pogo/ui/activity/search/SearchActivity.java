/*
 * Search entry screen that requests a city list when it starts. Either a typed keyword, via the
 * search button, or a tapped city's name, via CityItemClickListener, opens
 * SearchPerformanceActivity with the search type this screen was started with. CityListCallback
 * fills the city list by writing cityList and cityAdapter back into the package-visible fields
 * here.
 */
package com.fenrenix.pogo.ui.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.cwb.adapter.CityListAdapter;
import com.fenrenix.pogo.entity.CityChooseEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener{

	private TextView searchButton;//搜索按钮
	private EditText searchEditText;//输入框
	private LinearLayout bandLayout;//乐队布局
	private LinearLayout venueLayout;//场地布局
	private LinearLayout userLayout;//人物布局
	/**
	 * Read from the "search-intent-type" extra, defaulting to 1, and forwarded unchanged to every
	 * result search.
	 */
	int searchType;//标记搜索种类
	
	/**
	 * Package-visible so CityListCallback can replace these and CityItemClickListener can read
	 * them; cityList stays null until the first successful city reply.
	 */
	List<CityChooseEntity> cityList;
	ListView cityListView;
	CityListAdapter cityAdapter;
	CityChooseEntity selectedCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		searchType = getIntentExtra("search-intent-type", Integer.valueOf(1)).intValue();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);
	}
	
	@Override
	protected void initTitle() {
		showLeftButton(new SearchActivityCloseListener(this));
		setTitle(getResources().getString(R.string.search));
	}

	@Override
	protected void initViews()
	{
		searchEditText = (EditText) findViewById(R.id.et_act_search_before_input);
		searchButton = (TextView) findViewById(R.id.tv_act_search);
		bandLayout = (LinearLayout) findViewById(R.id.tv_band_layout);
		venueLayout = (LinearLayout) findViewById(R.id.tv_changdi_layout);
		userLayout = (LinearLayout) findViewById(R.id.tv_user_layout);
		cityListView = (ListView)findViewById(R.id.act_lv_search_before_all);
		//防止一进入界面就获取焦点弹出键盘
		TextView tvCenter= (TextView)findViewById(R.id.common_title_center_txt_title);
		tvCenter.setFocusable(true);
		tvCenter.setFocusableInTouchMode(true);
		tvCenter.requestFocus();
	}
	
	@Override
	protected void initData()
	{
		searchButton.setOnClickListener(this);
		loadCityList();
		// The list has no adapter until the city reply arrives, so no row can be tapped before
		// then.
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_act_search:
			// Hides the soft keyboard using the decor view's window token before reading the
			// input.
			View view = getWindow().peekDecorView();
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			String content = searchEditText.getText().toString();
			// Empty input shows a toast and stops here, so the result screen is never opened with
			// an empty keyword.
			if (JsonUtil.isEmpty(content)) {
				ToastUtil.showToast("请输入搜索条件");
				return;
			}
			startPerformanceSearch(searchType, content);
			break;
		default:
			break;
		}
	}
	
	/**@description 跳转到演出搜索结果界面
	 *@param type 搜索的种类
	 *@param content 搜索的内容
	 */
	void startPerformanceSearch(int type, String content)
	{
		// These extra keys must match the ones SearchPerformanceActivity reads in its onCreate.
		Intent intent = new Intent(SearchActivity.this, SearchPerformanceActivity.class);
		intent.putExtra("search-intent-type", type);
		intent.putExtra("search-intent-content", content);
		startActivity(intent);
	}
	
	private void loadCityList()
	{
		// The callback holds this activity and fills the city list when the reply arrives.
		PogoApi.getInstance().searchBefore(this, new CityListCallback(this));
	}
}
