/*
 * Shows the shows a logged-in user marked as wanting to attend, cached in Db4o and refreshed from
 * the server. getAct sets the hint text by login state, then reads stored Act rows for the auth
 * token on a background thread after 150 ms. Back on the main thread, it draws those rows and
 * calls getNet. getNet fetches when 30 minutes have passed or the WANT_RESETDATA flag is set,
 * replaces the stored rows and redraws through setData. A WANT_ACTION_DATA broadcast, registered
 * while the view exists, runs getAct again. The static homeActivity must be set through
 * newInstance first.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.Library;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.library.koushikdutta.ion.builder.Builders;
import com.library.util.NetWorkUtil;
import com.library.util.PreferencesUtil;
import com.library.util.StringUtil;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.dao.Db4oDao;
import com.fenrenix.pogo.entity.Act;
import com.fenrenix.pogo.ui.adapter.WantToAdapter;
import com.fenrenix.pogo.ui.util.IndexableListView;
import com.fenrenix.pogo.ui.util.RelayoutViewTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WantToFragment extends Fragment
{
	public static final int CHANGE_VIEW = 1000;
	public static final int DATE_PICKER_ID = 3;
	/**
	 * 更新数据 和 更新界面的action
	 */
	public static final String WANT_ACTION_DATA = "want-action-data";
	public static final String WANT_INFO = "want_info";
	/**
	 * 更新想去
	 */
	public static final String WANT_RESETDATA = "want-resetdata";
	/**
	 * Preference that stays true until getAct first runs without a login. That run opens the login
	 * screen once and stores false.
	 */
	public static final String FIRST_LOGIN = "first_login";

	private Gson gson = new Gson();
	private RelativeLayout layout_last_show = null;
	private IndexableListView lv_want = null;
	private static HomeActivity homeActivity;
	private WantToAdapter adapter;
	private TextView txt_info_want = null;
	private List<Act> acts = new ArrayList<Act>();

	private int state = 0;

	private boolean inState = true;

	public static WantToFragment newInstance(HomeActivity _homeActivity)
	{
		if (_homeActivity == null)
		{
			return new WantToFragment();
		}
		else
		{
			homeActivity = _homeActivity;
			return new WantToFragment();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View myview = inflater.inflate(R.layout.activity_want_to, null);
		RelayoutViewTool.relayoutViewWithScale(myview, Pogo.screenWidthScale);

		String auth = PreferencesUtil.getPreferences("Member-Login-Auth", "");
		// 初始化控件
		initWidget(myview);
		// The adapter is created once here and refilled by setData through resetData.
		adapter = new WantToAdapter(Pogo.context);
		View view = View.inflate(Pogo.context, R.layout.item_footer, null);
		RelayoutViewTool.relayoutViewWithScale(view, Pogo.screenWidthScale);
		lv_want.addFooterView(view, null, false);
		lv_want.setAdapter(adapter);
		lv_want.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Each row view is expected to carry its Act as its tag. Only type 0 opens the
				// details screen, which receives aid under "act-data".
				Act item = (Act) view.getTag();
				if (item.type == 0)
				{
					Intent intent = new Intent(Library.context, PerformDetailsActivity.class);
					intent.putExtra("act-data", item.aid);
					startActivity(intent);
				}
			}
		});
		// Clearing the flag here means the first getNet is governed only by the 30-minute rule.
		PreferencesUtil.putPreferences(WANT_RESETDATA, false);
		getAct();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WANT_ACTION_DATA);
		// Registered on the activity and removed in onDestroyView, so each created view pairs one
		// register with one unregister.
		homeActivity.registerReceiver(receiver, filter);
		return myview;
	}

	public void initWidget(View view)
	{
		lv_want = (IndexableListView) view.findViewById(R.id.lv_want);
		txt_info_want = (TextView) view.findViewById(R.id.txt_info_want);
		txt_info_want.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Pogo.context, LoginAndRegisterActivity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public void onResume()
	{
		super.onResume();
		String auth = PreferencesUtil.getPreferences("Member-Login-Auth", "");
		// A resume reload needs both the flag and a non-empty auth. The flag itself is cleared
		// later, inside getNet, not here.
		if (PreferencesUtil.getPreferences(WANT_RESETDATA, false) && auth != null && auth.length() > 0)
		{
			getAct();
		}
	};

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		homeActivity.unregisterReceiver(receiver);
	}

	/**
	 * 获取想去的演出列表
	 */
	public void getAct()
	{
		homeActivity.startProgressBar("加载数据...", new Thread());
		final String auth = PreferencesUtil.getPreferences("Member-Login-Auth", "");
		// Without a login, the list is emptied and drawn at once, and the hint becomes a tap
		// target that opens login. The database read and getNet below still run, with the empty
		// auth.
		if (StringUtil.isEmpty(auth))
		{
			txt_info_want.setText("登陆后才能查看您想去的演出\n\n点击登陆");
			txt_info_want.setClickable(true);
			if(PreferencesUtil.getPreferences(FIRST_LOGIN, true))
			{
				PreferencesUtil.putPreferences(FIRST_LOGIN, false);
				Intent intent = new Intent(Pogo.context, LoginAndRegisterActivity.class);
				startActivity(intent);
			}
			acts = new ArrayList<Act>();
			setData();
		}
		else
		{
			txt_info_want.setClickable(false);
			txt_info_want.setText("没有想去的演出");
		}
		

		final Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (acts != null && acts.size() > 0)
				{
					setData();
				}
				getNet(auth);
			}
		};
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					sleep(150);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				// Matches rows whose auth, wantTo and withAct equal these values. getNet stores
				// fetched rows with the same three values, so later reads find them.
				acts = Db4oDao.selectBySome(new String[] { "auth", "wantTo", "withAct" }, new Object[] { auth, 1, "1011" }, Act.class);
				handler.sendMessage(Message.obtain());
			};

		}.start();

	}

	/**
	 * 网络获取用户想去列表
	 * 
	 * @param auth
	 *            登录认证
	 */
	private void getNet(final String auth)
	{
		if (!NetWorkUtil.networkCanUse(homeActivity.getApplicationContext()))
		{
			homeActivity.closeProgressBar();
			Toast.makeText(Pogo.context, "请检查网络设置！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The flag is read and cleared before the time check, so a forced refresh is used up
			// even if the request then fails.
			boolean isLoad = PreferencesUtil.getPreferences(WANT_RESETDATA, false);
			PreferencesUtil.putPreferences(WANT_RESETDATA, false);
			long currentTime = PreferencesUtil.getPreferences("act_list_want_time", 0l);
			Date date = new Date();
			// 超过半小时或要求强制刷新时重新获取
			if (date.getTime() - currentTime >= 30 * 60 * 1000 || isLoad)
			{

				// Example: a last fetch 20 minutes ago gives 1,200,000 < 1,800,000 ms, so only the
				// flag triggers a fetch. Before the request, stored rows with wantTo 1 and this
				// withAct are deleted.
				Act actDelete = new Act();
				actDelete.wantTo = 1;
				actDelete.withAct = "1011";
				Db4oDao.delete(actDelete);
				Builders.Any.M load = (Builders.Any.M) Ion.with(Pogo.context, "http://mobile.concerts.example/api/act_list").setMultipartParameter("auth", auth).setMultipartParameter("wantTo", 1 + "");
				load.asJsonObject().setCallback(new FutureCallback<JsonObject>()
				{
					@Override
					public void onCompleted(Exception e, JsonObject result)
					{
						// The progress bar closes for every outcome. A null result leaves the
						// current list as it is.
						homeActivity.closeProgressBar();

						if (result != null)
						{
							int code = result.get("code").getAsInt();
							System.out.println("-----------------" + result.toString());

							if (code == 200)
							{
								// The list is reset even when msg is not an array, so a 200 with
								// other content shows the hint. The time is stored only for an
								// array.
								acts = new ArrayList<Act>();
								if (result.get("msg").isJsonArray())
								{
									PreferencesUtil.putPreferences("act_list_want_time", new Date().getTime());
									JsonArray array = result.get("msg").getAsJsonArray();
									Iterator<JsonElement> iterator = array.iterator();
									while (iterator.hasNext())
									{
										JsonElement element = iterator.next();
										Act act = gson.fromJson(element, Act.class);
										act.auth = auth;
										act.wantTo = 1;
										act.withAct = "1011";
										acts.add(act);
									}
									// Unlike the other database calls, this save runs directly in
									// the callback, before setData.
									Db4oDao.saveAll(acts);
								}

								setData();
							}
						}
					}
				});
			}
			else
			{
				// Within the window and without the flag, the cached list from getAct stays on
				// screen.
				homeActivity.closeProgressBar();
			}

		}
	}

	/**
	 * 加载界面数据
	 */
	private void setData()
	{
		homeActivity.closeProgressBar();
		// The hint shows only for an empty list. Its text, set in getAct, is either the login
		// prompt or the no-data message.
		adapter.resetData(acts);
		// 没有数据时显示提示
		if (acts.size() > 0)
		{
			txt_info_want.setVisibility(View.GONE);
		}
		else
		{
			txt_info_want.setVisibility(View.VISIBLE);
		}
	}

	public BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Each broadcast with this action reloads through the same login check and 30-minute
			// rule as any other load.
			getAct();
		}
	};
}
