/*
 * Receives the result of revoking a platform authorization. On success it shows a toast, refreshes
 * the bind state of all four platforms (SINA, TENCENT, DOUBAN, RENREN) and clears the stored link
 * and nickname fields of the revoked platform through the activity. Any other status code returns
 * at once with no change. The activity is reached through the OauthRevokeCallback that created
 * this listener.
 */
package com.fenrenix.pogo.ui.activity.person;

import com.fenrenix.pogo.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;

class OauthRevokeListener implements SocializeListeners.SocializeClientListener {
    final OauthRevokeCallback parent;
    private final SHARE_MEDIA media;

    OauthRevokeListener(OauthRevokeCallback parent, SHARE_MEDIA media) {
        this.parent = parent;
        this.media = media;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int i, SocializeEntity socializeEntity) {
        // The toast and the clearing below run only when the revoke succeeded.
        if (i != StatusCode.ST_CODE_SUCCESSED) {
            return;
        }
        ToastUtil.showToast("取消授权成功.");
        // All four platforms are refreshed, not only media, so every binding indicator on the
        // screen is redrawn.
        parent.activity.refreshBindState(SHARE_MEDIA.SINA);
        parent.activity.refreshBindState(SHARE_MEDIA.TENCENT);
        parent.activity.refreshBindState(SHARE_MEDIA.DOUBAN);
        parent.activity.refreshBindState(SHARE_MEDIA.RENREN);
        //数据清空
        if (SHARE_MEDIA.SINA.equals(media)) {
            // Each branch blanks one pair of user fields, the link key and its nickname key, for
            // example weibo and wbnick for SINA. A media outside these four clears nothing.
            parent.activity.updateUserFields(new String[]{"weibo", "wbnick"}, new String[]{"", ""});
        } else if (SHARE_MEDIA.TENCENT.equals(media)) {
            parent.activity.updateUserFields(new String[]{"qq", "qqnick"}, new String[]{"", ""});
        } else if (SHARE_MEDIA.DOUBAN.equals(media)) {
            parent.activity.updateUserFields(new String[]{"douban", "dbnick"}, new String[]{"", ""});
        } else if (SHARE_MEDIA.RENREN.equals(media)) {
            parent.activity.updateUserFields(new String[]{"rr", "rrnick"}, new String[]{"", ""});
        }



    }
}
