/*
 * Maps the four rows of the share dialog to actions, using the tour's share URL, name and image
 * that bindTourInfo stored on the activity. The first two rows call shareToWeChat with final
 * argument 1 and 0. The third calls shareShow, and the fourth does nothing.
 */
package com.fenrenix.pogo.ui.activity.tour;

import com.fenrenix.pogo.ui.util.DialogHelper2;
import com.fenrenix.pogo.ui.util.ShareManager;

class ShareDialogBridge implements DialogHelper2.SelectListener {

    final TourActivity activity;

    ShareDialogBridge(final TourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItem1Click() {
        String url = this.activity.shareUrl;
        String title = this.activity.tourName;
        // Appending an empty string turns a null tourName into the text "null", so content is
        // never null.
        String content = this.activity.tourName + "";

        ShareManager.getInstance(this.activity).shareToWeChat(this.activity, url, content, title, 1);
    }

    @Override
    public void onItem2Click() {
        String url = this.activity.shareUrl;
        String title = this.activity.tourName;
        String content = this.activity.tourName + "";
        ShareManager.getInstance(this.activity).shareToWeChat(this.activity, url, content, title, 0);
    }

    @Override
    public void onItem3Click() {
        String url = this.activity.shareUrl;
        String img = this.activity.tourImgUrl;
        String des = this.activity.tourName;
        String name = this.activity.tourName + "";
        ShareManager.getInstance(this.activity).shareShow(url, img, name, des, "", "", ShareManager.TYPE_ACTION);
    }

    /**
     * The fourth row is the dialog's cancel entry, so nothing is done.
     */
    @Override
    public void onItem4Click() {

    }
}
