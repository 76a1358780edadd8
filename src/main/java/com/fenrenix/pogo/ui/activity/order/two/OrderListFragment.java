/*
 * Shows the user's orders in a RefreshListView. When the activity is created it reads the auth
 * key, user id and code version from preferences, shows any list cached under the bare auth key,
 * requests page 1 through PogoApi.orderList with an OrderListFetchCallback, and binds row clicks.
 * onResume binds the refresh listener, and reloadFirstPage and loadPage send further requests with
 * their own callbacks. The list, paging and flag fields are package-visible, so classes in this
 * package can read and change them.
 */
package com.fenrenix.pogo.ui.activity.order.two;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.fenrenix.library.Library;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.DataCache;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;

import java.lang.reflect.Type;
import java.util.List;

public class OrderListFragment extends Fragment {
	
	
	 
	 List<OrderListEntity> orderList;
	 RefreshListView listView;
	 private View emptyView;
	 boolean hasMore = true; 
     List<OrderListEntity> moreOrderList;
	 String authKey;
	 private String userId;
	 private String codeVersion;
	 /**
	  * Page sent by every request; loadFirstPage and reloadFirstPage set it to 1.
	  */
	 int pageNo;
	 private View rootView;
	 DataCache cache;
	 boolean showEndHint = true;

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_list, null);
		
		// Fetched here, so loadFirstPage usually finds it set; its null check builds one with
		// explicit limits otherwise.
		cache = DataCache.get(getActivity());

		ViewUtil.scaleView(rootView, Library.screenWidthScale);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (RefreshListView) rootView.findViewById(R.id.lv_order_list_view);
		emptyView = rootView.findViewById(R.id.no_info_text);
		authKey = PrefsUtils.get("key-user-auth", "");
		userId = PrefsUtils.get("user_id", "");
		// Used when the preference is missing; the value is sent unchanged with every orderList
		// request.
		codeVersion = PrefsUtils.get("key_code_version", "2131427738");
		loadFirstPage();
		bindItemClick();
	}


	/**
	 * Shows the empty view only while orderList is null; an empty but non-null list hides it.
	 */
	final void updateEmptyView() {
		if (orderList != null){
			emptyView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	

	
	private void bindItemClick() {
		listView.setOnItemClickListener(new OrderItemClickListener2(this));		
	}

	/**
	 * Called from onResume, so every resume installs a new refresh listener over the old one.
	 */
	protected void bindRefreshListener() {
		listView.setOnRefreshListener(new OrderListRefreshListener(this));
	}

	private void loadFirstPage() {
		pageNo = 1;
		if (cache == null) {
			// 50 * 1000 is int 50000, and multiplying by 1000L makes the product the long
			// 50,000,000.
			cache = DataCache.get(getActivity(), 50 * 1000 *
					         1000L, Integer.MAX_VALUE);
		}

		// This fragment caches under the bare authKey, while OrderPagedFragment appends 1 to it.
		final String cacheData = cache.getAsString(authKey);

		// Cached rows are shown first, so the list appears before the network replies.
		if (cacheData != null) {
			//评论的加载动画
		    listView.showLoadMore(true);
		    final Gson gson = new Gson();
			final Type listType = new OrderListInitType(this).getType();
			orderList = gson.fromJson(cacheData, listType);
			final OrderListAdapter adapter = new OrderListAdapter(getActivity(), orderList);
			listView.setAdapter(adapter);
		}
        // Runs whether or not cached rows were shown; only this first load passes true as the
        // second argument.
        PogoApi.getInstance().orderList(getActivity(),true,authKey,userId,pageNo,codeVersion,new OrderListFetchCallback(this));

	}
	
	

	  
	/**
	 * Resetting pageNo to 1 makes later page loads count on from the first page again.
	 */
	final void reloadFirstPage() {
		pageNo = 1;
		PogoApi.getInstance().orderList(getActivity(),false,authKey,userId,pageNo,codeVersion,new OrderListRefreshCallback(this));

	}

	/**
	 * The request sends the field pageNo, so callers move pageNo to the wanted page before
	 * calling.
	 */
	final void loadPage(final int pageNumber) {
		PogoApi.getInstance().orderList(getActivity(),false,authKey,userId,pageNo,codeVersion,new OrderListLoadMoreCallback(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		bindRefreshListener();
	}
	
	
}
