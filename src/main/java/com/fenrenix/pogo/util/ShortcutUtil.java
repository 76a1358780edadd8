/*
 * Broadcasts the app's name, icon and a launcher intent for SplashActivity to the home screen's
 * install-shortcut action. Nothing is returned, so whether a shortcut appears is up to the
 * receiving launcher.
 */
package com.fenrenix.pogo.util;

import android.content.Context;
import android.content.Intent;

import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.splash.SplashActivity;

/**
 * 桌面快捷方式
 */
public class ShortcutUtil {

	/**
	 * 请求桌面创建一个打开闪屏页的快捷方式（不重复创建）
	 */
	public static void createShortcut(Context context) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClass(context, SplashActivity.class);

		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
		context.sendBroadcast(shortcut);
	}
}
