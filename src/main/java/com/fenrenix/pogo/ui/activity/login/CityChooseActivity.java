/*
 * Shows a city picker screen. The base activity's title, view and data hooks set up the back
 * button, an A–Z side bar tied to a letter popup, and a list whose item clicks go to
 * CityItemClickListener. Loading starts in initData, which asks PogoApi for the city list with a
 * CityListCallback holding this activity. buildSortModels turns city entities into SortModel
 * entries grouped under one hot-city label or under the first letter of each spelling.
 */
package com.fenrenix.pogo.ui.activity.login;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.CityChooseEntity;
import com.fenrenix.pogo.entity.SortModel;
import com.fenrenix.pogo.ui.adapter.CityListAdapter;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.SideBar;
import com.fenrenix.pogo.ui.util.SideBarHelper;

import java.util.ArrayList;
import java.util.List;

/**城市选择
 *
 */
public class CityChooseActivity extends BaseActivity {

	List<SortModel> sortedCities;
	ListView cityListView;
	CityListAdapter adapter;
	SideBarHelper sideBarHelper;
	//A-Z
	SideBar sideBar;
	private TextView dialogText;
	List <CityChooseEntity> cityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView because window features must be
		// set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_citychoosed);
	}


	@Override
	protected void initTitle() {
		showLeftButton(new CityChooseBackListener(this));
		setTitle(getResources().getString(
				R.string.act_citychoose_str_title));
	}


	@Override
	protected void initViews() {

		sideBarHelper = new SideBarHelper();
		
		sideBar=(SideBar)findViewById(R.id.sidrbar);
		dialogText=(TextView)findViewById(R.id.dialog);
		// Linking the dialog TextView lets the side bar show the currently touched letter in it.
		sideBar.setTextView(dialogText);

		cityListView = (ListView) findViewById(R.id.country_lvcountry);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));

	}

	/**
	 * 加载城市列表
	 */
	private void loadCities() {
		PogoApi.getInstance().cityList(this, new CityListCallback(this));
	}

	private void refreshCities() {
		loadCities();
	}
	
	@Override
	protected void initData() {
		refreshCities();	
	}

	/**
	 * 将城市列表转换为排序模型，热门城市归入同一分组，其余按拼音首字母分组
	 * @param cities
	 * @return
	 */
	List<SortModel> buildSortModels(List<CityChooseEntity> cities){
		// Only hot values "1" and "0" produce an entry; any other hot value, including null, drops
		// that city.
		List<SortModel> sortedCities = new ArrayList<SortModel>();
		for (int i=0;i<cities.size();i++) {
			if ("1".equals(cities.get(i).hot)) {
				
				SortModel sortModel=new SortModel();
				sortModel.setName(cities.get(i).name);
				String pinyin = cities.get(i).spell;
				pinyin.substring(0, 1).toUpperCase();
				// Every hot city shares this single group label whatever its spelling.
				sortModel.setSortLetters("热门城市");
				sortedCities.add(sortModel);
			}else if("0".equals(cities.get(i).hot)){
				
				SortModel sortModel=new SortModel();
				sortModel.setName(cities.get(i).name);
				String pinyin = cities.get(i).spell;
				
				// The spell must be non-null and non-empty for substring; for example the spell
				// "beijing" gives the sort letter "B".
				sortModel.setSortLetters(pinyin.substring(0, 1).toUpperCase().toUpperCase());
				sortedCities.add(sortModel);
			}
		}
		
		
		return sortedCities;
	}

}
