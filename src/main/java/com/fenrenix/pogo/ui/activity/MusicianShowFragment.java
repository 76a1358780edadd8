/*
 * Tab page that lists musicians. It requests the band list for the stored page on every start and
 * whenever it becomes visible while attached; MusicianListCallback then fills musicians, adapter
 * and the list view, which are package-visible for that reason. toggleFavor sends a follow or
 * unfollow request for one row, and MusicianFavorCallback updates that row when the reply arrives.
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
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.entity.BankEntity;
import com.fenrenix.pogo.ui.adapter.ShowMusicianAdapter;

import java.util.List;

public class MusicianShowFragment<E> extends Fragment
{
	private View rootView;
	/**
	 * Package-visible so the list callback can set its adapter and item click listener.
	 */
	ListView listView;
	ShowMusicianAdapter adapter;
	/**
	 * Null until the first list reply arrives, then replaced by a new list on each reply.
	 */
	List<BankEntity> musicians;
	/**
	 * Never changed in this class, so every request asks for page 1.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fra_show_musician, null);
		ViewUtil.scaleView(rootView, Library.screenWidthScale);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Looked up after onCreateView, so it is set before onStart sends the first request whose
		// reply uses it.
		listView = (ListView)rootView.findViewById(R.id.ll_musician_hot_show);
	}

	@Override
	public void onStart()
	{
		// Reloads on every start, so returning to the screen refreshes the list.
		loadMusicians();
		super.onStart();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		// The pager marks a page visible before it is attached; onStart loads it then.
		if (isVisibleToUser && getActivity() != null)
		{
			loadMusicians();
		}
	}

	private void loadMusicians()
	{
		// Sends the stored auth key, or an empty string when none is stored.
		PogoApi.getInstance().bandList(getActivity(), true, PrefsUtils.get("key-user-auth", ""), page, new MusicianListCallback(this));
	}

	/**
	 * Must only run after a list reply has filled musicians; position indexes that list.
	 */
	final void toggleFavor(int position)
	{
		String favorId = musicians.get(position).id;
		int action = 0;

		// the action code depends on the current favor state
		if (musicians.get(position).isFavor.equals("1"))
		{
			// followHand receives code 4 when the entry is currently favored and 2 when it is not;
			// the site tab uses 3 and 1 instead.
			action = 4;
		}
		else
		{
			action = 2;
		}

		// The position goes to the callback so the reply updates the same row.
		PogoApi.getInstance().followHand(getActivity(), true, PrefsUtils.get("key-user-auth", ""), action, favorId, new MusicianFavorCallback(this, position));
	}
}
