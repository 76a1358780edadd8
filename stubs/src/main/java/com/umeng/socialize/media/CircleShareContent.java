/* Stand-in for the Umeng social SDK's CircleShareContent (not served by any registry): what to share on WeChat moments. */
package com.umeng.socialize.media;

public class CircleShareContent extends BaseShareContent {

    public CircleShareContent(UMImage image) {
        super(image);
    }
}
