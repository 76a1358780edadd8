/* Stand-in for the Umeng social SDK's QZoneShareContent (not served by any registry): what to share on QQ zone. */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {

    public QZoneShareContent(UMImage image) {
        super(image);
    }
}
