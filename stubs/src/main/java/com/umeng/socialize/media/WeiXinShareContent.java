/* Stand-in for the Umeng social SDK's WeiXinShareContent (not served by any registry): what to share on WeChat. */
package com.umeng.socialize.media;

public class WeiXinShareContent extends BaseShareContent {

    public WeiXinShareContent(UMImage image) {
        super(image);
    }
}
