/*
 * Lists the user's orders through PogoApi.orderListByStatus, always passing 1 as its last numeric
 * argument, with refresh and load-more. onActivityCreated reads the auth key and user id, loads
 * page 1 and binds row clicks, and onResume binds OrderRefreshListener. loadFirstPage may show
 * JSON cached under authKey+1 and then always requests page 1 with OrderFirstPageCallback, which
 * writes that cache. Refresh uses OrderRefreshCallback and load-more uses
 * OrderPagedLoadMoreCallback, all sharing the package-visible fields below.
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
import com.fenrenix.library.util.NetworkUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.util.RepeatClickGuard;

import java.lang.reflect.Type;
import java.util.List;

public class OrderPagedFragment extends Fragment {
	
	
	 
	 /**
	  * Replaced by the first-page and refresh callbacks, appended to by load-more, and null until
	  * one of them or the cache fills it.
	  */
	 List<OrderListEntity> orderList;
	 RefreshListView listView;
	 private View emptyView;
	 /**
	  * Cleared by an empty load-more page or a short first page, and set back to true on refresh.
	  */
	 boolean hasMore = true; 
     List<OrderListEntity> moreOrderList;
	 String authKey;
	 private String userId;

	 /**
	  * OrderRefreshListener raises it before each load-more, and OrderPagedLoadMoreCallback lowers
	  * it again on failure while it is above 1.
	  */
	 int pageNumber;
	 private View rootView;
	 /**
	  * True while the all-orders-shown toast may still appear; load-more clears it after one
	  * toast, and refresh sets it again.
	  */
	 boolean noMoreNotified = true;

	 DataCache cache;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_list, null);
		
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
		listView.setOnItemClickListener(new OrderItemClickListener(this));		
	}

	/**
	 * Called from onResume, so every resume installs a fresh OrderRefreshListener.
	 */
	protected void bindRefresh() {
		listView.setOnRefreshListener(new OrderRefreshListener(this));
	}

	private void loadFirstPage() {
		pageNumber = 1;
		if (cache == null) {
			// 50 * 1000 is int 50000, and multiplying by 1000L makes the product the long
			// 50,000,000.
			cache = DataCache.get(getActivity(), 50 * 1000 * 1000L,
					Integer.MAX_VALUE);
		}

		// The cache is read when there is no network, or on a repeated click even with one.
		if (!NetworkUtils.isNetworkAvailable(getActivity()) || RepeatClickGuard.isRepeatedClick()) {
			// This key matches the one OrderFirstPageCallback writes, authKey followed by 1.
			final String cacheData = cache.getAsString(authKey + 1);

			if (cacheData != null) {
				//评论的加载动画
			    listView.showLoadMore(true);
				final Gson gson = new Gson();
				final Type listType = new OrderPagedCacheTypeToken(this).getType();
				orderList = gson.fromJson(cacheData, listType);
				final OrderListAdapter adapter = new OrderListAdapter(getActivity(), orderList);
		         listView.setAdapter(adapter);
			}
		}

		// Sent even after cached rows were shown; OrderFirstPageCallback then replaces them with
		// the fresh page.
		PogoApi.getInstance().orderListByStatus(getActivity(),false,authKey,userId,pageNumber,1,new OrderFirstPageCallback(this));

	}
	  
	/**
	 * Resets pageNumber so the next load-more asks for page 2.
	 */
	final void reloadFirstPage() {
		pageNumber = 1;
		PogoApi.getInstance().orderListByStatus(getActivity(),false,authKey,userId,pageNumber,1,new OrderRefreshCallback(this));

	}

	/**
	 * The parameter shadows the field, so this.pageNumber sends the field that
	 * OrderRefreshListener has just raised.
	 */
	final void loadNextPage(final int pageNumber) {
		PogoApi.getInstance().orderListByStatus(getActivity(),false,authKey,userId,this.pageNumber,1,new OrderPagedLoadMoreCallback(this));

	}
	@Override
	public void onResume() {
		super.onResume();
		bindRefresh();
	}

}
