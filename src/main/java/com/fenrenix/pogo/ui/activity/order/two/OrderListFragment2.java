/*
 * Shows the current user's orders in a RefreshListView with pull-to-refresh and paged loading.
 * onActivityCreated finds the views, reads the auth key and user id from preferences, requests
 * page 1 and binds row clicks. onResume binds the refresh listener, which resets paging and calls
 * reloadFirstPage or loadPage. The package-visible fields orderList, pageNo, hasMore and
 * showEndHint are shared with the listener classes, which read and update them.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrenix.library.Library;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;

import java.util.List;

public class OrderListFragment2 extends Fragment {

    private View rootView;

    private View emptyView;

    /**
     * Row clicks look orders up here by position; updateEmptyView treats null as having no orders.
     */
    List<OrderListEntity> orderList;
    List<OrderListEntity> loadedOrderList;

    private String userAuth;
    private String userId;

    RefreshListView listView;

    /**
     * One-based page index, reset to 1 by both first-page loads and raised by the refresh listener
     * before each loadPage.
     */
    int pageNo;
    /**
     * hasMore is cleared once no further page should be requested; showEndHint lets the all-shown
     * toast appear only once until the next pull refresh.
     */
    boolean hasMore = true;
    boolean showEndHint = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_list, null);
        ViewUtil.scaleView(rootView, Library.screenWidthScale);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (RefreshListView) rootView.findViewById(R.id.lv_order_list_view);
        emptyView=rootView.findViewById(R.id.no_info_text);
        // 开始获取订单列表数据
        userAuth = PrefsUtils.get("key-user-auth", "");
        userId = PrefsUtils.get("user_id", "");

        // 加载第一页数据
        loadFirstPage();

        // 绑定列表项点击
        bindItemClick();
    }

    final void updateEmptyView(){
        if(orderList==null) {
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定数据项点击响应
     */
    private void bindItemClick() {
        listView.setOnItemClickListener(new OrderListItemClickListener(this));
    }

    /**
     * 绑定刷新监听器
     */
    protected void bindRefreshListener() {
        listView.setOnRefreshListener(new OrderListPullRefreshListener(this));
    }

    private void loadFirstPage() {
        // Paging restarts at 1, which is the condition the load-more listener checks before
        // judging the first page's size.
        pageNo = 1;

        PogoApi.getInstance().orderListByStatus(getActivity(), false, userAuth, userId, pageNo, 0, new OrderListCallback(this));
    }

    /**
     * Same first-page request as loadFirstPage, but sent with a different callback;
     * pull-to-refresh calls this one.
     */
    final void reloadFirstPage(){
        pageNo = 1;
        PogoApi.getInstance().orderListByStatus(getActivity(), false, userAuth, userId, pageNo, 0, new OrderListLoadCallback(this));
    }

    /**
     * The request sends the pageNo field, so callers raise pageNo before calling this.
     */
    final void loadPage(int page_){
        PogoApi.getInstance().orderListByStatus(getActivity(), false, userAuth, userId, pageNo, 0, new OrderLoadMoreCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bound on every resume; listView already exists because onActivityCreated runs before
        // onResume.
        bindRefreshListener();
    }
}
