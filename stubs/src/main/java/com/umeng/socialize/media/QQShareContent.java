/* Stand-in for the Umeng social SDK's QQShareContent (not served by any registry): what to share on QQ. */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {

    public QQShareContent(UMImage image) {
        super(image);
    }
}
