/*
 * Lists search results for the keyword in the "list_result" extra, using the same goodList call as
 * the cargo list but with type 2 and that keyword. searchCargo sets isLoading and passes page and
 * keyword to SearchResultQueryCallback, and hideFooter clears isLoading and hides the footer. Rows
 * can be favorited through requestCargoByGid. A return with request code 9234 replaces the row at
 * selectedPosition in resultCargoList with the item sent back under "return".
 */
package com.fenrenix.pogo.ui.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.CargoEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.CargoGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**搜索结果页面*/
public class SearchCargoResultActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	LinearLayout noInfoLayout;
	
	CargoGridAdapter resultAdapter;
	String keyword;
	
	/**
	 * Row in resultCargoList replaced when request 9234 returns.
	 */
	int selectedPosition;
	List<CargoEntity> cargoList = new ArrayList<CargoEntity>();
	/**
	 * Set by requestCargoByGid just before the favor request is sent.
	 */
	public int loadedPage = 0;
	
	View footerView = null;
	/**
	 * Page used for the next search; the first request in initViews uses 1.
	 */
	public int nextPage = 1;
	boolean isLoading = false;
	boolean hasMore = false;
	
	/**
	 * Rows given to the adapter when a detail result comes back.
	 */
	List<CargoEntity> resultCargoList = new ArrayList<CargoEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_cargo_result);
	}
	
	@Override
	protected void initTitle() {
		showLeftButton(new SearchResultCloseListener(this));
		setTitle("淘尖货");
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.lv_seach_cargo_result);
		noInfoLayout = (LinearLayout) findViewById(R.id.ll_common_noinfo_text);
		
		footerView = this.getLayoutInflater().inflate(R.layout.common_listview_footer, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
		footerView.setVisibility(View.GONE);
		// The footer is added before setAdapter and starts hidden.
		listView.addFooterView(footerView);
		
		resultAdapter = new CargoGridAdapter(this,new SearchResultAdapterListener(this));
		listView.setAdapter(resultAdapter);
		
		keyword = getIntent().getStringExtra("list_result");
		
		LogUtils.debug("searchCargoResult-name",keyword+",page"+nextPage);
		// The footer stays hidden for the first page, and isLoading is true again once searchCargo
		// runs.
		hideFooter();		
		searchCargo(keyword,nextPage,true);

	}
	
	/**
	 * Records the page in loadedPage and sends the favor request for gid with
	 * SearchResultFavorCallback.
	 */
	void requestCargoByGid(String gid,int page){
		
		LogUtils.debug("gid",gid);
		loadedPage = page;
		PogoApi.getInstance().goodLove(this, PrefsUtils.get("key-user-auth", ""), gid, new SearchResultFavorCallback(this));
	}

	@Override
	protected void initData() {
		listView.setOnItemClickListener(new SearchResultItemClickListener(this));
		listView.setOnScrollListener(new SearchResultScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 9234:
				CargoEntity cargo = (CargoEntity) data.getSerializableExtra("return");
				// Remove then add at the same index swaps the row in place, so the list length
				// does not change.
				resultCargoList.remove(selectedPosition);
				resultCargoList.add(selectedPosition,cargo);
				resultAdapter.setCargoList(resultCargoList);
				break;
			default:
				break;
			}
		}
	}
	
	final void hideFooter(){
		
		isLoading = false;
		footerView.setVisibility(View.GONE);
	}
	
	final void searchCargo(String name,int page,boolean showLoading){
		
		isLoading = true;
		
		LogUtils.debug("auth-search","name："+name+"，page"+page);
		// Type 2 with the keyword as name; the callback gets page and keyword so it knows which
		// request it answers.
		PogoApi.getInstance().goodList(this, PrefsUtils.get("key-user-auth", ""), 2 , name, page,showLoading,new SearchResultQueryCallback(this,page,name));
	}
	
}
