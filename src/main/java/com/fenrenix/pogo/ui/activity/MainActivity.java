/*
 * Hosts four tab fragments in act_main_content, kept in arrays indexed 0 to 3 that line up with
 * tabIds and with createTab's cases. Every tab switch, whether from a click, the start intent or
 * onNewIntent, goes through selectTab. selectTab builds one transaction that recolours all tabs,
 * hides the others and creates the chosen fragment on first use. At start a saved chat token, if
 * there is one, triggers a connection, and that connection is only made in the app's main process.
 */
package com.fenrenix.pogo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.NewPogo;
import com.fenrenix.pogo.R;

import io.rong.imkit.RongIM;

/**
 * 主界面：底部四个标签（首页、演出、时光、我的），intent 的 int extra "main-intent"（0-3）选择标签。
 * 已登录时用保存的 token 连接融云。
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

	/** "notice-receiver" 广播中表示融云已登录的 extra */
	public static final String rongimLoginExtra = "rongim-login";

	/** 融云 token 被拒后重新获取并重连的次数 */
	int loginRetryCount = 0;

	/** 消息 3：融云已连接，重连计数归零 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				loginRetryCount = 0;
			}
		}
	};

	private final int[] tabIds = {R.id.act_main_tab_home, R.id.act_main_tab_show, R.id.act_main_tab_time, R.id.act_main_tab_mine};
	private final TextView[] tabs = new TextView[4];
	/**
	 * Fragments are created lazily and kept, hidden rather than removed, so a tab keeps its state
	 * across switches.
	 */
	private final Fragment[] fragments = new Fragment[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
	}

	@Override
	protected void initViews() {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = (TextView) findViewById(tabIds[i]);
			tabs[i].setOnClickListener(this);
		}
	}

	@Override
	protected void initData() {
		selectTab(getIntent().getIntExtra("main-intent", 0));
		// With no saved token the default is empty and no connection is tried.
		String token = PrefsUtils.get("rongim_token", "");
		if (!JsonUtil.isEmpty(token)) {
			connectAndNavigate(token, "", "", "");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new extras rather than the
		// launch ones.
		setIntent(intent);
		selectTab(intent.getIntExtra("main-intent", 0));
	}

	/** “我的”经由本界面打开个人信息（1086），其结果交给“我的”标签 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1086 && fragments[3] != null) {
			fragments[3].onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view by identity against the four tabs; a view that isn't a tab
		// changes nothing.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				selectTab(i);
			}
		}
	}

	/**
	 * 显示第 index 个标签页（首次显示时创建），隐藏其余
	 */
	void selectTab(int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.act_main_txt_item_selected : R.color.act_main_txt_item_normal));
			if (i != index && fragments[i] != null) {
				transaction.hide(fragments[i]);
			}
		}
		// The first visit adds the fragment and later visits only show it, so it is never added
		// twice.
		if (fragments[index] == null) {
			fragments[index] = createTab(index);
			transaction.add(R.id.act_main_content, fragments[index]);
		} else {
			transaction.show(fragments[index]);
		}
		transaction.commit();
	}

	private Fragment createTab(int index) {
		switch (index) {
			case 1:
				return ShowFragment.newInstance(this);
			case 2:
				return TimeLineFragment.newInstance(this);
			case 3:
				return MineFragment.newInstance(this);
			default:
				return HomeFragment.newInstance(this);
		}
	}

	/**
	 * 在主进程中连接融云；连上后按 conversation 打开会话（见 RongConnectListener）
	 */
	void connectAndNavigate(String token, String conversation, String conversationType, String targetId) {
		// Compares the package name with the current process name and connects only when they
		// match, so the app's other processes make no connection.
		if (getApplicationInfo().packageName.equals(NewPogo.getProcessName(getApplicationContext()))) {
			RongIM.connect(token, new RongConnectListener(this, conversation, conversationType, targetId));
		}
	}
}
