/*
 * Shows places of the user's stored city in two tabs, a plain hot list and an indexed all list,
 * which share one places list. A tab tap clears places, restyles the tabs and requests that tab's
 * list; PlaceListCallback appends the reply and feeds the matching adapter. Tapping a place opens
 * PlaceInfoActivity for request 10001 and records clickedPosition, and onActivityResult writes the
 * returned favor state and fan count back at that position. Favor taps in the hot list go through
 * toggleFavor and FavorResultCallback.
 */
package com.fenrenix.pogo.ui.activity.goplace;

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
import com.fenrenix.pogo.entity.FieldEntity;
import com.fenrenix.pogo.ui.adapter.FieldListAdapter;
import com.fenrenix.pogo.ui.adapter.FieldSectionAdapter;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.util.indexordate.IndexableListView;

import java.util.ArrayList;
import java.util.List;

public class GoPlaceActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout hotLayout;
    private TextView hotText;
    private TextView hotLine;
    private LinearLayout allLayout;
    private TextView allText;
    private TextView allLine;
    /**
     * PlaceListCallback shows this layout when places is still empty after a load.
     */
    LinearLayout emptyLayout;

    /*常规列表布局和适配器*/
    private ListView hotList;
    FieldListAdapter hotAdapter;


    /*索引列表布局和适配器*/
    IndexableListView indexList;
    FieldSectionAdapter allAdapter;

    /*数据加载集合*/
    List<FieldEntity> places = new ArrayList<>();

    /*当前选中的选项卡*/
    private int categoryType = 600001;
    int tabType = 1;//1位热门,2位全部

    /*最近列表点击的位置*/
    int clickedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goplace);
    }

    @Override
    protected void initTitle() {
        showLeftButton(new GoPlaceBackListener(this));
        setTitle(getResources().getString(R.string.fra_home_txt_space));
        showRightButton(R.drawable.common_title_right_search,new SearchClickListener(this));
    }

    @Override
    protected void initViews() {
        hotLayout = (LinearLayout) findViewById(R.id.ll_act_goplace_hot);
        hotText = (TextView) findViewById(R.id.tv_act_goplace_hot);
        hotLine = (TextView) findViewById(R.id.tv_act_goplace_hotline);
        allLayout = (LinearLayout) findViewById(R.id.ll_act_goplace_all);
        allText = (TextView) findViewById(R.id.tv_act_goplace_all);
        allLine = (TextView) findViewById(R.id.tv_act_goplace_allline);
        indexList = (IndexableListView) findViewById(R.id.il_act_goplace);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_common_noinfo_text);
        hotList = (ListView) findViewById(R.id.lv_act_goplace);
        hotLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        indexList.setOnItemClickListener(new IndexItemClickListener(this));
        hotList.setOnItemClickListener(new PlaceItemClickListener(this));
    }

    @Override
    protected void initData() {
        // Each list gets its own hidden footer (a view has one parent); they are added before
        // setAdapter, as older list views require.
        hotAdapter = new FieldListAdapter(this,new FavorToggleListener(this));
        // Needs hotList and indexList from initViews. allAdapter is built with the places list,
        // while hotAdapter receives the list later through setFields.
        allAdapter = new FieldSectionAdapter(GoPlaceActivity.this, places);

        /*给两个列表都加上隐藏的Footer*/
        View footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
        footerView.setVisibility(View.GONE);
        hotList.addFooterView(footerView);
        View indexFooterView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
        indexFooterView.setVisibility(View.GONE);
        indexList.addFooterView(indexFooterView);

        indexList.setAdapter(allAdapter);
        hotList.setAdapter(hotAdapter);
        indexList.setFastScrollEnabled(true);

        // Starts on the hot tab, since categoryType begins at 600001, and issues the first list
        // request.
        switchTab(categoryType);
    }

    @Override
    public void onClick(View v) {
        // Each branch sets tabType before switchTab because loadPlaces sends this.tabType to the
        // server. Tapping all gives tabType 2 and category 600002, so the callback fills the
        // indexed list.
        switch (v.getId()) {
            case R.id.ll_act_goplace_hot:
                tabType = 1;
                categoryType = 600001;
                places.clear();
                switchTab(categoryType);
                break;

            case R.id.ll_act_goplace_all:
                tabType = 2;
                categoryType = 600002;
                places.clear();
                switchTab(categoryType);
                break;
        }
    }

    /**
     * The parameter here is the category code, not the tabType field. A value other than 600001 or
     * 600002 leaves the styling unchanged but still loads.
     */
    private void switchTab(int tabType) {
        switch (tabType) {
            case 600001:
                hotText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
                hotLine.setVisibility(View.VISIBLE);
                allText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
                allLine.setVisibility(View.INVISIBLE);

                hotList.setVisibility(View.VISIBLE);
                indexList.setVisibility(View.GONE);
                break;
            case 600002:
                hotText.setTextColor(getResources().getColor(R.color.act_findact_title_normal));
                hotLine.setVisibility(View.INVISIBLE);
                allText.setTextColor(getResources().getColor(R.color.act_findact_title_pressed));
                allLine.setVisibility(View.VISIBLE);

                hotList.setVisibility(View.GONE);
                indexList.setVisibility(View.VISIBLE);
                break;
        }
        loadPlaces(tabType);
    }

    /**
     * The server receives the tabType field (1 or 2). The parameter, the category code, goes only
     * to PlaceListCallback, where it chooses which adapter to fill.
     */
    private void loadPlaces(int tabType) {
        PogoApi.getInstance().siteList(this, PrefsUtils.get("key-user-auth", ""), this.tabType,
                PrefsUtils.get("key-address-city", "北京"),
                new PlaceListCallback(this,tabType));
    }

    /**
     * 点赞/取消点赞操作
     * @param position   更新实体的将要显示的位置
     * @param action 更新类型
     */
    final void toggleFavor(int position, int action,boolean isShowLoading) {
        // The place id is read at the given position now, while the callback keeps the entity
        // itself so the reply can locate it later.
        PogoApi.getInstance().followHand(this,isShowLoading, PrefsUtils.get("key-user-auth", ""), action, places.get(position).id,
                new FavorResultCallback(this,position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 10001 combined with result 10002, the code PlaceResultListener
        // returns. Nothing changes unless code_state is true, and resultChanged stays false until
        // setResultData runs.
        if(resultCode == 10002 && requestCode == 10001){
            String resultInfo = data.getStringExtra("code_info");
            int resultFans = data.getIntExtra("code_fans", 0);
            boolean stateChange = data.getBooleanExtra("code_state",false);
            if(stateChange){
                // The hot tab edits the shared places entry and resets its adapter. The all tab
                // lets FieldSectionAdapter apply the change at clickedPosition, the list position
                // recorded by IndexItemClickListener.
                if(tabType == 1){
                    FieldEntity fieldTemp;
                    fieldTemp = places.get(clickedPosition);
                    fieldTemp.fan = resultFans;
                    fieldTemp.isFavor = resultInfo;
                    places.set(clickedPosition,fieldTemp);
                    hotAdapter.setFields(places);
                }else{
                    allAdapter.updateFavor(clickedPosition,resultInfo,resultFans);
                }

            }
        }
    }
}
