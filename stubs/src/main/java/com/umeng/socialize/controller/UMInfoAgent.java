/* Stand-in for the Umeng social SDK's UMInfoAgent (not served by any registry): sign-in always answers cancelled, so no platform is ever signed in. */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMInfoAgent {

    public static boolean isOauthed(Context context, SHARE_MEDIA platform) {
        return false;
    }
}
