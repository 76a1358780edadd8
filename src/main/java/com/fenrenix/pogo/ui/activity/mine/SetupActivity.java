/*
 * Settings menu with six fixed rows: clear cache, feedback, update check, recommendations, about
 * and logout. initViews measures the cache directory and initData hands that size to a
 * CacheSetupAdapter and attaches SetupItemClickListener. The menu labels are pushed into the
 * adapter by loadMenuItems. The remaining methods are actions that the click and dialog listeners
 * call, covering OAuth removal, navigation, a cache-clear confirmation, a restart-to-login intent
 * pair and an update check.
 */
package com.fenrenix.pogo.ui.activity.mine;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.entity.DialogInfoEntity;
import com.fenrenix.pogo.ui.activity.AboutActivity;
import com.fenrenix.pogo.ui.activity.BaseActivity;
import com.fenrenix.pogo.ui.activity.MainActivity;
import com.fenrenix.pogo.ui.activity.login.LoginActivity;
import com.fenrenix.pogo.ui.adapter.CacheSetupAdapter;
import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.ui.util.FileSizeUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class SetupActivity extends BaseActivity {
    private ListView listView;

    CacheSetupAdapter adapter;

    /**
     * Stays null if measuring the cache directory throws, and is passed to the adapter either way.
     */
    private String cacheSize;

    private List<String> menuItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setup);
        loadMenuItems();
    }

    /* (non-Javadoc)
     * @see com.fenrenix.pogo.ui.activity.BaseActivity#initTitle()
     */
    @Override
    protected void initTitle() {
        showLeftButton(new SetupBackClickListener(this));
        setTitle(getResources().getString(R.string.act_setup_str_title));
    }

    /* (non-Javadoc)
     * @see com.fenrenix.pogo.ui.activity.BaseActivity#initViews()
     */
    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.act_setup_lv_list);
        try {
            cacheSize = FileSizeUtil.getFormattedFolderSize(this.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* (non-Javadoc)
     * @see com.fenrenix.pogo.ui.activity.BaseActivity#initData()
     */
    @Override
    protected void initData() {
        adapter = new CacheSetupAdapter(this,cacheSize);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SetupItemClickListener(this));
    }


    static void requestLogoutOauth(SetupActivity activity, SHARE_MEDIA platform){
        activity.logoutOauth(platform);
    }

    final void logoutOauth(SHARE_MEDIA platform){
        // Removes the stored OAuth authorization for the given platform through socialService; the
        // listener is a no-op type, so nothing happens on completion.
        socialService.deleteOauth(this,platform,new SocializeNoOpListener(this));
    }


    final void openAbout(){
        Intent i = new Intent(this,AboutActivity.class);
        startActivity(i);
    }

    /**
     * 重启程序并打开登录页的Intent
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	Intent[] buildRestartIntents(){
		// Returns two intents in order: first, a restart of the task rooted at MainActivity with
		// "main-intent" set to 0; second, LoginActivity in a new task.
		Intent[] intents = new Intent[2];
		intents[0] = Intent.makeRestartActivityTask(new ComponentName(
				this.getApplicationContext(),MainActivity.class));
		intents[0].putExtra("main-intent", 0);
		intents[0].addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intents[1] = new Intent(this.getApplicationContext(),LoginActivity.class);
		intents[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intents;
    }

    final void showClearCacheDialog(){
    	DialogHelper2 dh = DialogHelper2.getInstance();
    	// The dialog shows cancel and confirm labels, and ClearCacheListener receives the user's
    	// choice.
    	dh.showDialogInfo(this, new DialogInfoEntity("提示", "是否清除缓存数据？", "取消", "确定"), new ClearCacheListener(this));
    }

    final void openFeedback(){
        Intent i = new Intent(this,FeedbackActivity.class);
        startActivity(i);
    }


    final void checkUpdate() {
		Log.d("pogo", "----------------------手动更新------------------");

		// 显示加载中的对话框
		DialogHelper2.getInstance().showProgressDialog(this, "请稍候...", true,true);

		// Automatic popups are turned off so that only UpdateResponseListener reacts to the result
		// of the check.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
		UmengUpdateAgent.forceUpdate(this);// 强制更新
    }


    /**
     * The row order here is the order shown in the list. Because items are appended without
     * clearing, a second call would duplicate all six rows. The method also needs adapter to be
     * set already, which only initData does.
     */
    public void loadMenuItems() {
        menuItems.add("清除缓存");
        menuItems.add("意见反馈");
        menuItems.add("版本更新");
        menuItems.add("应用推荐");
        menuItems.add("关于");
        menuItems.add("退出");
        adapter.setItems(menuItems);
    }

}
