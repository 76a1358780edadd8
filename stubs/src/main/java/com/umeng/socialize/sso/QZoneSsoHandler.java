/* Stand-in for the Umeng social SDK's QZoneSsoHandler (not served by any registry): QQ zone sign-in. */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.controller.UMSsoHandler;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity) {
    }
}
