/*
 * Two-tab screen, videos and topics, sharing one ListView by swapping its adapter, with currentTab
 * recording which tab is showing. Each tab switch builds a fresh adapter and requests page 1; a
 * scroll listener asks for later pages while a footer view shows progress. The page, loading and
 * loaded fields are package-visible so the listener and callback classes can read and update them.
 * On the video tab a title-bar button toggles a dropdown of live names, and picking one stores it
 * in keyword and reloads the videos filtered by it.
 */
package com.fenrenix.pogo.ui.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.LiveEntity;
import com.fenrenix.pogo.entity.LiveNameEntity;
import com.fenrenix.pogo.entity.TopicEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.LiveSelectAdapter;
import com.fenrenix.pogo.ui.adapter.LiveVideoAdapter;
import com.fenrenix.pogo.ui.adapter.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseActivity implements View.OnClickListener {

    //视频栏
    private LinearLayout videoLayout;
    private TextView videoTab;
    private TextView videoUnderline;
    //话题栏
    private LinearLayout topicLayout;
    private TextView topicTab;
    private TextView topicUnderline;
    private ImageView dividerImage, lineImage;
    //ListView
    private ListView listView;
    /**
     * Holds "video_list" or "topic_list", the same values TopicdetailActivity compares its
     * "which_list" extra against.
     */
    public String currentTab;
    // 空
    LinearLayout noInfoLayout;
    // 两个列表的ListView的adapter
    LiveVideoAdapter videoAdapter;
    TopicAdapter topicAdapter;
    LiveSelectAdapter nameAdapter; //下拉菜单的Adapter

    // 视频列表，话题列表
    List<LiveEntity> videoList = new ArrayList<>();
    List<TopicEntity> topicList = new ArrayList<>();
    // 直播名称列表
    List<LiveNameEntity> nameList = new ArrayList<>();

    // 右上角下拉列表所需布局
    LinearLayout dialogLayout; // 对话框布局
    private ListView selectListView; // 下拉选择的listview

    // 关键字
    private String query = "";
    // 两个列表当前页码
    int page = 1;
    // 等待更多
    View footerView = null;
    // 一页加载15个数据
    private int pageSize = 15;
 
    /**
     * An empty keyword means the video list is unfiltered. showVideoTab resets it on every switch,
     * and selectName compares against it to skip reloading the same name.
     */
    String keyword = "";//下拉列表直播名字关键字

    /**
     * Every page request sets loading to true and loaded to false before the API call. Nothing in
     * this class sets them back.
     */
    boolean loading = false;
    boolean loaded = false;

 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the layout is set here. The view lookups in initViews depend on this content view
        // already being in place.
        setContentView(R.layout.act_live);
    }

    @Override
    protected void initTitle() {
        // The left button hides the name dropdown and then finishes the activity.
        showLeftButton(new LiveCloseListener(this));
        setTitle(getResources().getString(R.string.act_live_str_title));
        // The right button toggles the live-name dropdown through toggleNameDialog rather than
        // refreshing the list directly.
        showRightButton(R.drawable.common_title_right_select, new LiveRefreshListener(this));
    }

    @Override
    protected void initViews() {
        // 视频栏
        videoTab = (TextView) findViewById(R.id.act_live_tv_video);
        videoUnderline = (TextView) findViewById(R.id.act_live_tv_videounderline);
        dividerImage = (ImageView) findViewById(R.id.act_live_iv_divider);
        videoLayout = (LinearLayout) findViewById(R.id.act_live_ll_video);
        // 话题栏
        topicLayout = (LinearLayout) findViewById(R.id.act_live_ll_topic);
        topicTab = (TextView) findViewById(R.id.act_live_tv_topic);
        topicUnderline = (TextView) findViewById(R.id.act_live_tv_topicunderline);
        lineImage = (ImageView) findViewById(R.id.act_live_iv_line);
        //
        listView = (ListView) findViewById(R.id.act_live_lv_list);

        // 对话框布局
        dialogLayout = (LinearLayout) findViewById(R.id.act_live_ll_dialog);
        // 下拉选择的listview
        selectListView = (ListView) findViewById(R.id.act_live_lv_selectlist);
        // 空
        noInfoLayout = (LinearLayout) findViewById(R.id.ll_common_noinfo_text);

        // 列表底部的加载布局
        footerView = View.inflate(getApplicationContext(), R.layout.common_listview_footer, null);
        // The footer is scaled like the rest of the layout and stays hidden until a page after the
        // first is requested.
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
        footerView.setVisibility(View.GONE);
        // The footer is added before any setAdapter call, because older ListView versions require
        // footers to be added first.
        listView.addFooterView(footerView);
    }

    @Override
    protected void initData() {
        // 视频adapter
        videoAdapter = new LiveVideoAdapter(this);
        // showVideoTab, called a few lines below, replaces this adapter with another fresh
        // LiveVideoAdapter and requests page 1.
        listView.setAdapter(videoAdapter);
        // 下拉选择的adapter
        nameAdapter = new LiveSelectAdapter(this);
        selectListView.setAdapter(nameAdapter);
        
        
        videoLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        //默认显示视频列表
        showVideoTab();
        // 选择直播名称监听
        selectListView.setOnItemClickListener(new LiveNameItemClickListener(this));
        // 对话框点击关闭
        dialogLayout.setOnClickListener(new LiveDialogCloseListener(this));
        // listview点击
        listView.setOnItemClickListener(new LiveItemClickListener(this));
        // 分页
		listView.setOnScrollListener(new LiveScrollListener(this));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_live_ll_video:
                showVideoTab();
                break;
            case R.id.act_live_ll_topic:
                showTopicTab();
                break;
        }
    }

    /*视频列表*/
    private void showVideoTab() {
        // The order here is: record the tab, install an empty adapter so the other tab's rows
        // disappear at once, clear the keyword so the list starts unfiltered, then request page 1.
        currentTab = "video_list";
        videoAdapter = new LiveVideoAdapter(LiveActivity.this);
        listView.setAdapter(videoAdapter);
        keyword = "";
        loadVideos(1);
        // 切换顶部可点击
        videoTab.setTextColor(getResources().getColor(R.color.act_live_clr_clicked));
        videoUnderline.setVisibility(View.VISIBLE);
        topicTab.setTextColor(getResources().getColor(R.color.act_live_clr_unclicked));
        topicUnderline.setVisibility(View.INVISIBLE);
        //显示下拉按钮
        RelativeLayout bar = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        // The dropdown button is shown only here, because the keyword filter applies only to the
        // video request.
        bar.setVisibility(View.VISIBLE);
    }
    
    /*话题列表*/
    private void showTopicTab() {
        currentTab = "topic_list";
        topicAdapter = new TopicAdapter(LiveActivity.this);
        listView.setAdapter(topicAdapter);
        // The topic request takes no keyword, so any selected live name is ignored on this tab
        // until showVideoTab clears it.
        loadTopics(1);
        //切换顶部可点击（蓝色）
        videoTab.setTextColor(getResources().getColor(R.color.act_live_clr_unclicked));
        videoUnderline.setVisibility(View.INVISIBLE);
        topicTab.setTextColor(getResources().getColor(R.color.act_live_clr_clicked));
        topicUnderline.setVisibility(View.VISIBLE);
        //隐藏下拉按钮
        RelativeLayout bar = (RelativeLayout) findViewById(R.id.common_title_layout_right);
        // GONE rather than INVISIBLE removes the button from the title bar's layout entirely.
        bar.setVisibility(View.GONE);
    }

 
    /**
     * 展示选择直播名称的下拉列表
     */
    final void toggleNameDialog() {
        // Opening the dropdown always re-requests the live names first, so the list reflects the
        // server's response each time it is shown.
        if (dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.setVisibility(View.GONE);
        } else {
            loadLiveNames();//先加载直播名字
            dialogLayout.setVisibility(View.VISIBLE);//再显示选择框
          }
    }
    
    /*如果选择了直播名字*/
    final void selectName(String name){
     	// The panel closes in every case. A reload happens only for a different name; picking the
     	// current keyword again sends no request.
     	dialogLayout.setVisibility(View.GONE);
    	if( !keyword.equals(name) ){
    		keyword = name;
    		loadVideos(1);//加载第一页视频
    	} 
    }
  
    /** 加载直播名称 */
    private void loadLiveNames(){
        // LiveNameCallback receives the activity, so the live-name response can be applied to its
        // fields.
        PogoApi.getInstance().videoSortList(this, new LiveNameCallback(this));
    }

    
    /**
     * 加载视频列表，
     * @param pageNumber 在某一页
     */
    void loadVideos(final int pageNumber) {
        // The footer is shown only for page 2 and later. A page-1 load comes with a freshly
        // installed adapter, so there is nothing to append to.
        if (pageNumber > 1) {
            footerView.setVisibility(View.VISIBLE);
        }
 
        loading = true;
        loaded = false;
        // The page number is stored in the callback, so the response can tell whether it is
        // replacing the list or appending to it.
        PogoApi.getInstance().videoList(this, keyword, pageNumber, new LiveVideoCallback(this, pageNumber));

    }

    /** 加载话题列表 */
    void loadTopics(int pageNumber) {
        // Same footer rule as loadVideos: a page-1 topic load shows no footer.
        if (pageNumber > 1) {
            footerView.setVisibility(View.VISIBLE);
        }
        loading = true;
        loaded = false;
        
        PogoApi.getInstance().subjectList(this, pageNumber, new LiveTopicCallback(this, pageNumber));
         
    }

	  
}
