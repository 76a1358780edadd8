/* Stand-in for the Umeng social SDK's SinaShareContent (not served by any registry): what to share on Sina weibo. */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {

    public SinaShareContent(UMImage image) {
        super(image);
    }
}
