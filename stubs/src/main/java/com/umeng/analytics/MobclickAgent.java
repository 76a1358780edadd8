/* Stand-in for Umeng analytics' MobclickAgent (not served by any registry): nothing is counted or sent. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
