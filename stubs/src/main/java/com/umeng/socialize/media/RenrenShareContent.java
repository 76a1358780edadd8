/* Stand-in for the Umeng social SDK's RenrenShareContent (not served by any registry): what to share on Renren. */
package com.umeng.socialize.media;

public class RenrenShareContent extends BaseShareContent {

    public RenrenShareContent(UMImage image) {
        super(image);
    }
}
