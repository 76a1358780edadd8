/* Stand-in for the Umeng social SDK's BaseShareContent (not served by any registry): what to share on one platform. */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

    BaseShareContent(UMImage image) {
    }

    public void setShareContent(String text) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }
}
