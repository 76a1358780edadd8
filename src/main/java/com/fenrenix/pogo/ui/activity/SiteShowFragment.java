/*
 * Tab page that lists venues. It requests the site list for the stored page on every start and
 * whenever it turns visible while attached; SiteListCallback then fills sites, adapter and the
 * list view, which are package-visible for that reason.
 */
package com.fenrenix.pogo.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenrenix.library.Library;
import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.FieldEntity;
import com.fenrenix.pogo.ui.adapter.FieldListAdapter2;

import java.util.List;

public class SiteShowFragment extends Fragment
{
	private View rootView;
	/**
	 * Set in onActivityCreated; the list reply sets its adapter and item click listener.
	 */
	ListView listView;
	/**
	 * Null until the first reply arrives, then replaced by each reply.
	 */
	List<FieldEntity> sites;
	FieldListAdapter2 adapter;
	/**
	 * page and isEnd keep their starting values in this class; page goes with every request, and
	 * both are written to the log.
	 */
	private int page = 1;
	private boolean isEnd = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fra_show_site, null);
		ViewUtil.scaleView(rootView, Library.screenWidthScale);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Found after the view is inflated and before onStart sends the first request that needs
		// it.
		listView = (ListView)rootView.findViewById(R.id.ll_site_hot_show);

	}

	@Override
	public void onStart()
	{
		loadSites();
		super.onStart();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		// The pager marks a page visible before it is attached; onStart loads it then.
		if (isVisibleToUser && getActivity() != null)
		{
			loadSites();
		}
	}

	private void loadSites()
	{
		// Logs at error level with the current page and end flag on every load.
		LogUtils.error("######################################===page==="+page+"===isEnd==="+isEnd);
		// Each load gets a new SiteListCallback, so no toggle position carries over from an
		// earlier list.
		PogoApi.getInstance().siteListByPage(getActivity(), true, PrefsUtils.get("key-user-auth", ""), page, new SiteListCallback(this));
	}
}
