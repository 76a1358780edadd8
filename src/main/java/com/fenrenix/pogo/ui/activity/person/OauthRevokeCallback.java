/*
 * Confirm-dialog handler for unbinding one platform: the right button asks the activity's social
 * service to delete that platform's authorization and routes the outcome to an
 * OauthRevokeListener, while the left button does nothing.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.umeng.socialize.bean.SHARE_MEDIA;

class OauthRevokeCallback implements DialogHelper2.ConfirmListener {
    final PersonInfoActivity activity;
    private final SHARE_MEDIA media;

    OauthRevokeCallback(PersonInfoActivity activity, SHARE_MEDIA media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onRightClick(String s) {
        // The new listener gets this callback so it can reach the activity through parent.
        activity.socialService.deleteOauth(activity, media, new OauthRevokeListener(this, media));
    }

    @Override
    public void onLeftClick() {

    }
}
