/* Stand-in for the Umeng social SDK's TencentWbShareContent (not served by any registry): what to share on Tencent weibo. */
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {

    public TencentWbShareContent(UMImage image) {
        super(image);
    }
}
