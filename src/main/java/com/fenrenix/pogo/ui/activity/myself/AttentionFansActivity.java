/*
 * One screen lists either a user's fans or the people that user follows, chosen by the "from"
 * extra, and pages through them with PogoApi.followFan. onCreate creates the adapter, attaches it
 * and starts the first load right after setContentView. initViews adds the footer, and initData
 * attaches the item-click and scroll listeners; both listeners get this activity and share page,
 * loading and firstPage with it. Tapping a user opens OtherPersonActivity with that user's id.
 */
package com.fenrenix.pogo.ui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenrenix.library.ui.util.ViewUtil;
import com.fenrenix.library.util.LogUtils;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.broadcast.PushMessageReceiver;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.person.OtherPersonActivity;
import com.fenrenix.pogo.ui.adapter.UserAdapter;

import java.util.ArrayList;
import java.util.List;

//我的粉丝和我关注的人 共用一个Activity
public class AttentionFansActivity extends BaseActivity implements View.OnClickListener  {
	private ListView listView;
	View footerView = null;
	public int page = 1;
	public int pageSize = 15;

	public boolean firstPage = true;
	UserAdapter adapter;

	boolean loading = false;
	
	List<UserEntity> fansList = new ArrayList<UserEntity>();
	public List<UserEntity> fansItems = new ArrayList<UserEntity>();	

	int lastPage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_attention_fans);
		initAdapter();
	}

	private void initAdapter() {
		adapter = new UserAdapter(this);
		listView.setAdapter(adapter);
		loadFans();
	}
	
	public void loadFans() {
		// type defaults to 1. from 1024 selects 2, while 2048 or any other value keeps 1; for
		// example, a missing extra reads as 1112, which matches neither, so type is 1.
		int type = 1;
		String uid = getIntent().getStringExtra("attention_fan_uid");
		loading = true;
		// firstPage is recomputed on every load, so going back to page 1 sets it true again.
		if (page > 1) {
			firstPage = false;
		} else {
			firstPage = true;
		}
		int from = getIntent().getIntExtra("from", 1112);
		if (from == 1024) {
			type = 2;
		} else if (from == 2048) {
			type = 1;
		}
		
		LogUtils.debug("type---attentionfans", type + "");
		LogUtils.debug("uid---attentionfans", uid);
		// AttentionFansCallback is handed this activity and handles the reply.
		PogoApi.getInstance().followFan(this,PrefsUtils.get("key-user-auth", ""),type,page,uid,firstPage,new AttentionFansCallback(this));
	}

	@Override
	protected void initTitle() {
		// The title is set only for 1024 and 2048; any other from value leaves it unset here.
		int from = getIntent().getIntExtra("from", 1112);
		if (from == 1024) {
			setTitle("我的粉丝");
			
			// Opening the fans view clears the stored unread friends count and broadcasts
			// "notice-receiver" so that screens registered for that action redraw.
			PrefsUtils.put(PushMessageReceiver.buildUserScopedKey("push-friends-num"), 0);
			sendBroadcast(new Intent("notice-receiver"));
			
		}
		if (from == 2048) {
			setTitle("我关注的人");
		}
		showLeftButton(new FansBackClickListener(this));
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.lv_attention_fans);
		footerView = getLayoutInflater().inflate(R.layout.common_listview_footer, null);
		ViewUtil.scaleView(footerView, NewPogo.screenWidthScale);	
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
	}
	
	@Override
	protected void initData() {
		listView.setOnItemClickListener(new FansItemClickListener(this));
		listView.setOnScrollListener(new FansScrollListener(this));
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}

	/**
	 * Static bridge so that listener classes holding the activity can open a profile.
	 */
	static void openPersonPageOf(AttentionFansActivity activity, UserEntity item) {
		activity.openPersonPage(item);
	}
	
	/**
	 * go to other user information page
	 * 
	 * @param item
	 */
	void openPersonPage(UserEntity item) {
		Intent intent = new Intent();
		intent.setClass(this, OtherPersonActivity.class);
		// Only the user's uid is passed to the profile screen.
		intent.putExtra("other_id", item.uid);
		startActivity(intent);
	}

	/**
	 * hide footer when loading is over
	 */
	final void hideFooter() {
		// Clears the flag that loadFans sets.
		loading = false;
		footerView.setVisibility(View.GONE);
	}
}
