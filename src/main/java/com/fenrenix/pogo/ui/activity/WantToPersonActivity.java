/*
 * Shows, in a grid, the users who want to go to the event whose id arrives as the "act-data"
 * extra, and loads them from the server a page at a time. onCreate reads that id and the stored
 * login auth, then init sets up the header and grid, requests the first page and attaches click
 * and scroll listeners. Each request sends the ct of the last loaded user as a cursor, appends the
 * returned users to users and pushes the whole list to the adapter. A response whose msg is not an
 * array sets isLast, and the scroll listener uses isLast and isLoading to decide whether to fetch
 * again.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.koushikdutta.async.future.FutureCallback;
import com.library.koushikdutta.ion.Ion;
import com.fenrenix.pogo.Pogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.User;
import com.fenrenix.pogo.ui.adapter.WantToPersonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 想去的人
 */
public class WantToPersonActivity extends BaseActivity {
	private GridView gv_wtp = null;

	private WantToPersonAdapter adapter = new WantToPersonAdapter(this);
	/**
	 * Holds every page received so far, in arrival order; its last element's ct is the cursor for
	 * the next request.
	 */
	private List<User> users = new ArrayList<User>();

	private String aid = null;
    private String auth;
    /**
     * Set once the server answers with a non-array msg, which stops further loads.
     */
    private boolean isLast = false;
    /**
     * True from the start of a request until its callback runs, so repeated onScroll calls at the
     * bottom cannot start a second request.
     */
    private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_want_to_person);
		aid = getIntent().getStringExtra("act-data");
        // Falls back to an empty string when no login auth is stored.
        auth = Pogo.preferences.getString("Member-Login-Auth","");
        init();
	}
	
	private void init() {
		initHeader(); // 初始化头部标题及返回按钮
		initWidget();// 初始化组件
		getUsers();

		// 监听GridView
		gv_wtp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on the tapped cell's tag holding a User, which is passed on as the
				// "user-data" extra.
				User user = (User) view.getTag();
				Intent intent = new Intent(WantToPersonActivity.this,
						PersonalInfoActivity.class);
				intent.putExtra("user-data", user);
				startActivity(intent);
			}
		});

		// GridView 滚动到底部时加载更多
		gv_wtp.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Fires when the last row is visible, e.g. first 6 + visible 9 == total 15; the
				// users.size() >= 15 test means a first page of fewer than 15 users never triggers
				// another load.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& totalItemCount > 0 && !isLast && !isLoading && users.size() >= 15) {
                    getUsers();
				}
			}
		});
	}

	/** 初始化头部标题及返回按钮 */
	private void initHeader() {
		showImageTitle(R.drawable.title_want_to_person, 196, 45); //设置中间图片
		showLeftBackButton(R.drawable.title_btn_return,
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
	}

	/** 初始化组件 */
	private void initWidget() {
		gv_wtp = (GridView) findViewById(R.id.gv_wtp);
		adapter = new WantToPersonAdapter(this);
	}

	/** 获得想去的人头像数据 */
	private void getUsers() {

        startProgressBar("加载数据...", new Thread() , true);

        isLoading = true;

        // Once at least one page is loaded and isLast is set, no request is sent.
        if (users.size() > 0 && isLast) return;

        Ion.with(getApplicationContext(), "https://mobile.liveshows.example/api/favor_list")
                .setMultipartParameter("auth", auth)
                .setMultipartParameter("aid", aid)
                .setMultipartParameter("ct", users.size() == 0 ? "0" : users.get(users.size() - 1).ct + "")
                .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jo) {
                        closeProgressBar();
                        isLoading = false;
                        // A failed request (null result) or any code other than 200 leaves users
                        // and isLast unchanged.
                        if (jo != null && jo.get("code").getAsInt() == 200) {
                            if (jo.get("msg").isJsonArray())
                            {
                                JsonArray array = jo.get("msg").getAsJsonArray();
                                for (JsonElement element : array) {
                                    User user = gson.fromJson(element, User.class);
                                    System.out.println("user.ct__________________>" + user.ct);
                                    users.add(user);
                                }

                                System.out.println("size------------->"+users.size());

                                // The adapter is attached once, on the first page, so later pages
                                // keep the grid's scroll position when the merged list is pushed.
                                if (gv_wtp.getAdapter() == null) {
                                    gv_wtp.setAdapter(adapter);
                                }
                                // The adapter always receives the full merged list, not just the
                                // new page.
                                adapter.resetData(users);
                            } else {
                                System.out.println("isLast");
                                isLast = true;
                            }

                        }
                    }
                });

	}

	/** 生产测试数据 */
	private List<User> getTestData() {
		// Builds fifteen entries from User.getUserInfo().
		List<User> users = new ArrayList<User>();
		
		for(int i=0;i<15;i++){
			users.add(User.getUserInfo());
		}
		
		return users;
	}
}
