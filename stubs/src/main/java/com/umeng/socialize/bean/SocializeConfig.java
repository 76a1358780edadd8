/*
 * Stand-in for the Umeng social SDK's SocializeConfig (not served by any registry). The stand-in
 * shows no share panel and starts no platform's sign-in screen, so these settings change nothing
 * and no request code belongs to a sign-in handler.
 */
package com.umeng.socialize.bean;

import android.app.Activity;

import com.umeng.socialize.controller.UMSsoHandler;

public class SocializeConfig {

    public void setSsoHandler(UMSsoHandler handler) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public void setDefaultShareLocation(boolean shareLocation) {
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
    }

    public void supportQQPlatform(Activity activity, String targetUrl) {
    }
}
