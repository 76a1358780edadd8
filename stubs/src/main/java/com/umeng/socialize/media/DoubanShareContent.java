/* Stand-in for the Umeng social SDK's DoubanShareContent (not served by any registry): what to share on Douban. */
package com.umeng.socialize.media;

public class DoubanShareContent extends BaseShareContent {

    public DoubanShareContent(UMImage image) {
        super(image);
    }
}
