/*
 * Shows a paged list of users fetched through PogoApi.blackList, with taps, scrolling and per-row
 * actions handled by separate listener classes that share this activity's fields. onCreate
 * triggers the first request through loadBlackList. initViews attaches a hidden footer row to the
 * ListView, and initData binds a UserAdapter plus the click and scroll listeners. The page,
 * refresh, pageSize, loading and users fields are package-visible so those collaborators can read
 * and update the paging state.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.adapter.UserAdapter;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity implements View.OnClickListener {
    private ListView blackListView;

    UserAdapter adapter;

    int selectedIndex;

    List<UserEntity> users = new ArrayList<>();

    public int page = 0;    // 第几页(没有请求前是0，开始请求后是1)

    public boolean refresh = true; // 是否刷新列表

    int pageSize = 15; // 每页的数据数量

    boolean loading = false;  // 是在正准备加载最新一页

    View footerView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_blacklist);
        loadBlackList();
    }

    /* (non-Javadoc)
     * @see com.fenrenix.pogo.ui.activity.BaseActivity#initTitle()
     */
    @Override
    protected void initTitle() {
        showLeftButton(new BlackListBackListener(this));
        setTitle(getResources().getString(R.string.act_blacklist_str_people));
    }

    /* (non-Javadoc)
     * @see com.fenrenix.pogo.ui.activity.BaseActivity#initViews()
     */
    @Override
    protected void initViews() {
        blackListView = (ListView) findViewById(R.id.act_blacklist_lv_list);
        // The footer is inflated with the application context and scaled by
        // NewPogo.screenWidthScale; GONE keeps it from taking space until something makes it
        // visible.
        footerView = View.inflate(this.getApplicationContext(), R.layout.common_listview_footer, null);
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);
        footerView.setVisibility(View.GONE);
        blackListView.addFooterView(footerView);
    }

    /* (non-Javadoc)
     * @see com.fenrenix.pogo.ui.activity.BaseActivity#initData()
     */
    @Override
    protected void initData() {
        blackListView.setOnItemClickListener(new BlackListItemClickListener(this));
        adapter = new UserAdapter(this, new BlackListAdapterCallback(this));
        blackListView.setAdapter(adapter);
        blackListView.setOnScrollListener(new BlackListScrollListener(this));
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    }

    
    /**
     * Starts OtherPersonActivity with a fixed "key" extra and does not pass any user from the
     * list.
     */
    final void openOtherPerson(){
    	Intent mIntent = new Intent(this,OtherPersonActivity.class);
    	mIntent.putExtra("key", "value");
    	startActivity(mIntent);
    }

	public void loadBlackList() {
		// Pages count from 1: the first call moves page from 0 to 1 and sends refresh true, and
		// each later call (page 2, 3, …) sends refresh false.
		page++;
		if(page>1){
			refresh = false;
		}else{
			refresh = true;
		}
		LogUtils.debug("page",page+"");
		// The auth value comes from preferences and defaults to an empty string when none is
		// stored; the result arrives asynchronously in BlackListRequestCallback.
		PogoApi.getInstance().blackList(this,PrefsUtils.get("key-user-auth", ""),page,refresh,new BlackListRequestCallback(this));
		// When users already holds entries, the adapter is given the whole list again in edit mode
		// starting at index 0.
		if(null!=users&&users.size()>0){
			adapter.setUsersInEditMode(users, 0, true);
		}
	}
}
