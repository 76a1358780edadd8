/* Stand-in for the Umeng social SDK's UMSsoHandler (not served by any registry): a platform's sign-in screen, which the stand-in never starts. */
package com.umeng.socialize.controller;

import android.content.Intent;

public abstract class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
