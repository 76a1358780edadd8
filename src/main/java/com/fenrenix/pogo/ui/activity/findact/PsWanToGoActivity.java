/*
 * Shows a paged list of users fetched with favorList for one activity id. initViews reads the id
 * and list type from the intent and wires the list, footer, adapter and scroll listener, and
 * initData starts the first request. requestData and onLoadFinished bracket each request through
 * the loading flag, while the load callback and scroll listener in their own classes read and
 * update the shared fields.
 */
package com.fenrenix.pogo.ui.activity.findact;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.adapter.UserAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:</br> 想去的人列表 Activity
 */
public class PsWanToGoActivity extends BaseActivity {

    /*** 列表 Adapter **/
    UserAdapter2 adapter;

    /**
     * Set to true when any load finishes; it is never cleared here.
     */
    boolean loaded;

    int pageIndex;

    private boolean isFirstPage;

    View footerView = null;

    private int pageType = 1;

    private ListView listView;

    LinearLayout emptyLayout;

    List<UserEntity> userList = new ArrayList<UserEntity>();
    private String activityId;
    /**
     * Paging cursor sent with each request; 0 means nothing has been loaded yet, so the request is
     * marked as the first page.
     */
    long lastDate = 0;

    /**
     * True from requestData until onLoadFinished, so other code can tell that a request is in
     * flight.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pswantogo);
    }

    @Override
    protected void initTitle() {
        showLeftButton(new PsWanToGoCloseListener(this));
        setTitle(this.getResources().getString(R.string.act_love_person));
    }

    @Override
    protected void initViews() {

        activityId = this.getIntent().getStringExtra("pswant_aid");
        // Defaults to 1 when the extra is missing, and is sent to the server as a string.
        pageType = this.getIntent().getIntExtra("pwant_type", 1);
        listView = (ListView) findViewById(R.id.lv_act_pswant);
        emptyLayout = (LinearLayout) this.findViewById(R.id.ll_common_noinfo_text);
        footerView = View.inflate(this.getApplicationContext(), R.layout.common_listview_footer, null);
        ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);

        footerView.setVisibility(View.GONE);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        adapter = new UserAdapter2(this.getApplicationContext(), new PsWanToGoUserActionListener(this));
        listView.setOnScrollListener(new PsWanToGoScrollListener(this));
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        requestData();
    }

    /*** 加载结束之后做的事情 **/
    final void onLoadFinished() {

        loaded = true;
        loading = false;
        footerView.setVisibility(View.GONE);
    }

    /**
     * 加载数据
     */
    final void requestData() {

        loading = true;
        // The first page is decided by lastDate alone, so resetting lastDate to 0 restarts from
        // the top.
        if (lastDate == 0) {

            isFirstPage = true;
        } else {
            isFirstPage = false;

        }
        LogUtils.debug("PsWanToGoActivity", "getData;;;+++;id;;+" + activityId + ";date;;+" + lastDate
                + "==type==" + pageType);
        PogoApi.getInstance().favorList(this, isFirstPage, PrefsUtils.get("key-user-auth", ""),
                String.valueOf(pageType), activityId, lastDate, new PsWanToGoLoadCallback(this));
    }

}
