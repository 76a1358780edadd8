/*
 * Shows the list of spaces for the chosen city, first from the local Db4o store and then from the
 * network. getSpace reads cached entries on a background thread after a 150 ms pause, then hands
 * back to the main thread through a Handler. That Handler draws any cached rows and then calls
 * getNet. getNet asks the server only when more than 30 minutes have passed since the last
 * successful fetch for that city, replaces the stored rows and redraws through setData. The static
 * homeActivity set by newInstance must be non-null before the view is created, since every load
 * shows and hides its progress bar.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.koushikdutta.ion.builder.Builders;
import com.library.util.NetWorkUtil;
import com.library.util.PreferencesUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.Db4oDao;
import com.fenrenix.pogo.entity.SpaceEntity;
import com.fenrenix.pogo.ui.adapter.SpaceAdapter;
import com.fenrenix.pogo.ui.util.IndexableListView;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;
import com.fenrenix.pogo.util.ChineseToPinYin;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SpaceFragment extends Fragment
{
	/**
	 * 强制刷新场地列表的标记
	 */
	public static final String SPACE_RESETDATA = "space-resetdata";

	private Gson gson = new Gson();

	private IndexableListView lv_space = null;

	private List<SpaceEntity> spaces = new ArrayList<SpaceEntity>();
	private SpaceAdapter adapter = null;
	/**
	 * Shared by every instance. newInstance with null keeps whatever value an earlier call stored,
	 * so a fragment made that way relies on that earlier call.
	 */
	private static HomeActivity homeActivity;

	private TextView txt_info_space = null;

	public static SpaceFragment newInstance(HomeActivity _homeActivity)
	{
		if (_homeActivity == null)
		{
			return new SpaceFragment();
		}
		else
		{
			homeActivity = _homeActivity;
			return new SpaceFragment();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.activity_space, null);
		RelayoutViewTool.relayoutViewWithScale(view, Pogo.screenWidthScale);
		initWidget(view);
		//第一次进入时加载数据
		PreferencesUtil.putPreferences(SPACE_RESETDATA, false);
		// The flag was cleared just above, so the first onResume after creation does not start a
		// second load on top of this one.
		getSpace();
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Clearing the flag before reloading means each time it is set true, only one reload
		// follows.
		if (PreferencesUtil.getPreferences(SPACE_RESETDATA, false))
		{
			PreferencesUtil.putPreferences(SPACE_RESETDATA, false);
			getSpace();
		}
	};

	/**
	 * 界面布局方法
	 * 
	 * @param _view
	 */
	private void initWidget(View _view)
	{
		txt_info_space = (TextView) _view.findViewById(R.id.txt_info_space);
		lv_space = (IndexableListView) _view.findViewById(R.id.lv_space);
		View view = View.inflate(getActivity(), R.layout.item_footer, null);
		RelayoutViewTool.relayoutViewWithScale(view, Pogo.screenWidthScale);
		// The footer is added as not selectable, and before any adapter is set on the list.
		lv_space.addFooterView(view, null, false);
		lv_space.setFastScrollEnabled(true);
		lv_space.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Each row view is expected to carry its SpaceEntity as its tag. Only entries of
				// type 0 open the detail screen, which receives the id under "space_info".
				SpaceEntity item = (SpaceEntity) view.getTag();
				if (item.type == 0)
				{
					Intent intent = new Intent(Pogo.context, SpaceDetailActivity.class);
					intent.putExtra("space_info", item.id);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 获取空间列表
	 */
	private void getSpace()
	{
		homeActivity.startProgressBar("加载数据...", new Thread());
		final Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Runs on the main thread. Cached rows are shown at once if there are any, and
				// getNet is called either way to decide whether a refresh is due.
				if (spaces != null && spaces.size() > 0)
				{
					setData();
				}
				getNet();
			}
		};
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// Waits 150 ms before the database read. An interrupt is only printed, and the
					// read still happens.
					sleep(150);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				// The same key and default are read in getNet, so the cached rows and the network
				// request refer to the same city.
				String city = Pogo.preferences.getString("Member-city-choose", "北京");
				spaces = Db4oDao.selectBySome("city", city, SpaceEntity.class);
				handler.sendMessage(Message.obtain());
			};

		}.start();
	}

	private void getNet()
	{
		if (!NetWorkUtil.networkCanUse(homeActivity.getApplicationContext()))
		{
			homeActivity.closeProgressBar();
			Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			final String city = Pogo.preferences.getString("Member-city-choose", "北京");
			long lastTime = PreferencesUtil.getPreferences("site_list_time_" + city, 0l);
			Date date = new Date();
			// 比上次获取时间超出半个小时
			if (date.getTime() - lastTime > 30 * 60 * 1000)
			{
				// A refresh runs when more than 30 * 60 * 1000 = 1,800,000 ms have passed since
				// site_list_time_<city>. With no stored time the value is 0, so the first run
				// fetches. Rows are deleted through an entity with only city set, before the
				// request is sent.
				SpaceEntity delete = new SpaceEntity();
				delete.city = city;
				Db4oDao.delete(delete);
				// 30分钟获取一次,根据时间戳比较
				Builders.Any.M load = (Builders.Any.M) Ion.with(Pogo.context, "http://mobile.concerts.example/api/site_list").setMultipartParameter("city", city);
				load.asJsonObject().setCallback(new FutureCallback<JsonObject>()
				{
					@Override
					public void onCompleted(Exception e, JsonObject result)
					{
						// The progress bar closes for every outcome, including a null result. Only
						// a code of 200 replaces the list.
						homeActivity.closeProgressBar();
						if (result != null)
						{
							int code = result.get("code").getAsInt();
							System.out.println("spaces::::::" + result.toString());
							if (code == 200)
							{
								// The list is reset even when msg is not an array, so setData then
								// shows the empty hint. The fetch time is stored only when msg is
								// an array.
								spaces = new ArrayList<SpaceEntity>();
								if (result.get("msg").isJsonArray())
								{
									PreferencesUtil.putPreferences("site_list_time_" + city, new Date().getTime());
									JsonArray array = result.get("msg").getAsJsonArray();
									Iterator<JsonElement> iterator = array.iterator();
									while (iterator.hasNext())
									{
										JsonElement element = iterator.next();
										SpaceEntity space = gson.fromJson(element, SpaceEntity.class);
										space.city = city;
										// namePY holds the first pinyin letter from
										// ChineseToPinYin, joined with an empty string to turn it
										// into a String.
										space.namePY = ChineseToPinYin.getFirstPinYinChar(space.name) + "";
										spaces.add(space);
									}
									// The save runs on its own thread while setData below draws
									// the same list object.
									new Thread()
									{
										public void run()
										{
											Db4oDao.saveAll(spaces);
										};
									}.start();
								}

								setData();
							}
						}
					}
				});
			}
			else
			{
				// Inside the 30-minute window only the progress bar is closed, and whatever
				// getSpace already drew stays on screen.
				homeActivity.closeProgressBar();
			}

		}
	}

	private void setData()
	{
		homeActivity.closeProgressBar();
		// Each call builds a new adapter instead of updating the old one. txt_info_space is
		// visible only when the list is empty.
		adapter = new SpaceAdapter(Pogo.context, spaces);
		lv_space.setAdapter(adapter);
		if (spaces.size() > 0)
		{
			txt_info_space.setVisibility(View.GONE);
		}
		else
		{
			txt_info_space.setVisibility(View.VISIBLE);
		}
	}
}
