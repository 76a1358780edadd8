/*
 * Shows the users listed for the target id passed in the "click-zan-intent" extra. initViews binds
 * a UserAdapter to the list, and onCreate then calls PogoApi.zanList for that target with the
 * stored auth token, passing the response to ZanListCallback.
 */
package com.fenrenix.pogo.ui.activity.time;

import android.os.Bundle;
import android.widget.ListView;

import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.PogoApi;
import com.fenrenix.pogo.ui.adapter.UserAdapter;
import com.fenrenix.pogo.ui.activity.BaseActivity;

public class ClickZanPersonActivity extends BaseActivity {

	private ListView listView;
	UserAdapter zanAdapter;
	private String zanTargetId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the id is set before any inherited setup runs; if the
		// extra is absent, the id is an empty string.
		zanTargetId = getIntentExtra("click-zan-intent", ""); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_click_zan_person);
		
		
		// The request is sent last, once the layout has been set.
		loadZanPersons();
	}

	@Override
	protected void initTitle() {
		showLeftButton(new ClickZanPersonBackListener(this));
		setTitle(getResources().getString(R.string.act_click_zan_person_title));
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.act_czp_lv_user);
		zanAdapter = new UserAdapter(this);
		listView.setAdapter(zanAdapter);
	}

	@Override
	protected void initData() {
		
	}
	
	private void loadZanPersons() {
		PogoApi.getInstance().zanList(
				this, 
				PrefsUtils.get("key-user-auth", ""), 
				zanTargetId, 
				new ZanListCallback(this)
		);
	}

}
