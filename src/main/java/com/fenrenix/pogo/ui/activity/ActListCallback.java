/*
 * Handles the server reply for one page of the act list and writes the result straight into
 * ActCalendarFragment's fields. A reply with data shows the list and parses it with Gson into
 * actList. It then either replaces displayedActs and installs a new adapter (page 1) or appends to
 * it and notifies the existing adapter (later pages); both paths re-enable canLoadMore. An empty
 * reply only has an effect on page 1, where it clears the list and shows the no-info layout.
 */
package com.fenrenix.pogo.ui.activity;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.pogo.api.ApiCallbacks;
import com.fenrenix.pogo.ui.adapter.ActListAdapter;

import java.lang.reflect.Type;

// 约列表请求回调
class ActListCallback extends ApiCallbacks.ApiCallback
{
	final ActCalendarFragment fragment;
	
    ActListCallback(ActCalendarFragment actCalendarFragment, String pageType)
    {
    	this.fragment = actCalendarFragment;
        // requestActList passes "1" or String.valueOf of an int here, so the parseInt below gets a
        // decimal number.
        this.pageType = pageType;
    }

    private final String pageType;

    @Override
    public void onSuccess(JsonObject jResult, JsonArray jData)
    {
        if (!JsonUtil.isEmpty(jData))
        {
        	fragment.listView.setVisibility(View.VISIBLE);
        	fragment.noInfoLayout.setVisibility(View.GONE);
        	
            System.out.println(jData.toString());
            Gson gson = new Gson();
            Type type = new ActListTypeToken(this).getType();
            
            fragment.actList = gson.fromJson(jData, type);
            
            int pageIndex = Integer.parseInt(pageType);
            
            if(pageIndex == 1)
            {
            	// The adapter is built over displayedActs itself, so later appends to this list
            	// appear after notifyDataSetChanged.
            	fragment.displayedActs.clear();
            	fragment.displayedActs.addAll(fragment.actList);
            	// 添加约列表
            	fragment.adapter = new ActListAdapter(fragment.getActivity(), fragment.displayedActs);
            	fragment.listView.setAdapter(fragment.adapter);
            	fragment.canLoadMore = true;
            }
            
	        // Relies on an adapter made by an earlier page 1.
	        if(pageIndex!=1)
	        {
	        	fragment.displayedActs.addAll(fragment.actList);
	        	fragment.adapter.notifyDataSetChanged();
	        	fragment.canLoadMore = true; //当前可以加载更多
	        }
        }
        else
        {
        	if ("1".equals(pageType))
        	{
        		// The empty adapter replaces the old one so stale rows disappear under the no-info
        		// layer; canLoadMore keeps its last value.
        		fragment.displayedActs.clear();
        		fragment.adapter = new ActListAdapter(fragment.getActivity(), fragment.displayedActs);
        		fragment.listView.setAdapter(fragment.adapter);
        		fragment.noInfoLayout.setVisibility(View.VISIBLE);
        	}
        }
    }

    /**
     * Errors change nothing: the list stays as shown and canLoadMore keeps its last value.
     */
    @Override
    public void onRequestError(String code, String msg)
    {
    }

    @Override
    public void onNetworkError()
    {

    }

    @Override
    public void onException(Exception e)
    {

    }
}
