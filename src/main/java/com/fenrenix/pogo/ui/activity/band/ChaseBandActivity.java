/*
 * Band list screen with two tabs sharing one bandList: listType 1 shows hot bands in a plain
 * ListView, listType 2 shows all bands in an indexed list with a loading footer. switchListType
 * resets the list, page and hasMore, then loadBands requests page pageIndex and BankListCallback
 * fills the list and adapters. favorBand sends a follow request for one row, and onActivityResult
 * copies favour changes back from the detail screen.
 */
package com.fenrenix.pogo.ui.activity.band;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.BankAdapter;
import com.fenrenix.pogo.ui.adapter.BankSectionAdapter;
import com.fenrenix.pogo.ui.util.indexordate.IndexableListView;

import java.util.ArrayList;

/** 乐队列表：热门乐队与全部乐队 */
public class ChaseBandActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout hotBandLayout;
	private TextView hotBandText;
	private TextView hotBandLine;
	private LinearLayout allLayout;
	private TextView allText;
	private TextView allLine;
	private ListView hotBandList;
	IndexableListView allBandList;
	LinearLayout emptyLayout;
	
	BankAdapter hotBandAdapter;
	BankSectionAdapter allBandAdapter;//用于全部乐队tab（带索引）
	/**
	 * Row index that onActivityResult treats as the row the detail screen was opened from.
	 */
	int clickPosition;
	/**
	 * Set by BankListCallback from whether the last reply held any bands.
	 */
	boolean hasMore = true;
	/**
	 * Passed to allBandAdapter's constructor; the adapters are refreshed by hand after it changes.
	 */
	ArrayList<BankEntity> bandList = new ArrayList<BankEntity>();
	int listType = 1;//1：热门乐队 2：全部乐队
	
	/**
	 * Footer for the all-bands list, hidden by default; BankListCallback hides it after a page
	 * arrives or fails.
	 */
	View footerView = null;
	/**
	 * Page to request; reset to 1 on tab switch, and BankListCallback steps it back after a
	 * failure past page 1.
	 */
	int pageIndex = 1;
	/**
	 * True from loadBands until BankListCallback receives any outcome.
	 */
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chaseband);
	}
	
	@Override
	protected void initTitle() {
		showLeftButton(new BackClickListener(this));
		setTitle(getResources().getString(R.string.fra_home_txt_band));
		showRightButton(R.drawable.common_title_right_search, new SearchClickListener(this));
	}

	@Override
	protected void initViews() {
		hotBandLayout = (LinearLayout) findViewById(R.id.ll_act_chaseband_hotband);
		hotBandText = (TextView) findViewById(R.id.tv_act_chaseband_hotband);
		hotBandLine = (TextView) findViewById(R.id.tv_act_chaseband_hotbandline);
		allLayout = (LinearLayout) findViewById(R.id.ll_act_chaseband_all);
		allText = (TextView) findViewById(R.id.tv_act_chaseband_all);
		allLine = (TextView) findViewById(R.id.tv_act_chaseband_allline);
		hotBandList = (ListView) findViewById(R.id.act_lv_chaseband);
		allBandList = (IndexableListView) findViewById(R.id.act_idlv_chaseband);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_common_noinfo_text);
		
		// Footer is created hidden and scaled by the screen width factor.
		footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
        footerView.setVisibility(View.GONE);
        allBandList.addFooterView(footerView);
		
		hotBandLayout.setOnClickListener(this);
		allLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		hotBandAdapter = new BankAdapter(this, new BankFavorClickListener(this));
		hotBandList.setOnItemClickListener(new BankItemClickListener(this));
		allBandList.setOnItemClickListener(new BankTagItemClickListener(this));
		allBandAdapter = new BankSectionAdapter(ChaseBandActivity.this, bandList);
		hotBandList.setAdapter(hotBandAdapter);
		allBandList.setAdapter(allBandAdapter);
		// Only the indexed all-bands list gets a scroll listener; the hot list has none.
		allBandList.setOnScrollListener(new ChaseBandScrollListener(this));
		// Opens on the hot tab, which triggers the first load.
		switchListType(100001);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_act_chaseband_hotband:
			switchListType(100001);
			break;
		case R.id.ll_act_chaseband_all:
			switchListType(100002);
			break;
		default:break;
		}
	}
	
	private void switchListType(int type) {
		// Clearing before the reload keeps the previous tab's bands out of the new tab's adapter.
		bandList.clear();
		pageIndex = 1;
		hasMore = true;
		switch (type) {
		case 100001:
			hotBandText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
			hotBandLine.setVisibility(View.VISIBLE);
			allText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
			allLine.setVisibility(View.INVISIBLE);
			hotBandList.setVisibility(View.VISIBLE);
			allBandList.setVisibility(View.GONE);
			listType = 1;
			loadBands(true);
			break;
		case 100002:
			hotBandText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
			hotBandLine.setVisibility(View.INVISIBLE);
			allText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
			allLine.setVisibility(View.VISIBLE);
			hotBandList.setVisibility(View.GONE);
			allBandList.setVisibility(View.VISIBLE);
			listType = 2;
			loadBands(true);
			break;
		default:
			break;
		}
	}

	/**
	 * showLoader passes to bandList unchanged; a tab switch passes true.
	 */
	void loadBands(boolean showLoader) {
		loading = true;
		PogoApi.getInstance().bandList(ChaseBandActivity.this, showLoader, PrefsUtils.get("key-user-auth", ""), pageIndex, new BankListCallback(this));
	}
	
	/**
	 * type passes to followHand unchanged; the reply updates the row at clickPosition.
	 */
	void favorBand(int clickPosition, int type) {
		BankEntity bank = bandList.get(clickPosition);
		PogoApi.getInstance().followHand(ChaseBandActivity.this, true, PrefsUtils.get("key-user-auth",""), 
				type, bank.id, new BankFavorCallback(this, clickPosition));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a detail screen opened with request code 20001 and closed with result code 20002,
		// the code SaveResultClickListener sets, is handled.
		if (resultCode == 20002 && requestCode == 20001) {
			String bandFavor = data.getStringExtra("band_favor");
			int bandFans =data.getIntExtra("band_fans", 0);
			boolean bandState = data.getBooleanExtra("band_state", false);
			// Rows change only when band_state is true.
			if (bandState) {
				if (listType == 1) {
					BankEntity bank = bandList.get(clickPosition);
					bank.fan = bandFans;
					bank.isFavor = bandFavor;
					bandList.set(clickPosition, bank);
					hotBandAdapter.setBanks(bandList);
				}else {
					// The indexed adapter updates the row itself from position, favour flag and
					// fan count.
					allBandAdapter.updateFavor(clickPosition, bandFavor, bandFans);
				}	
			}
		}
	}
	
}
