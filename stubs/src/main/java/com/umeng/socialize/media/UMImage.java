/* Stand-in for the Umeng social SDK's UMImage (not served by any registry): a picture to share. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

    /**
     * Both arguments are ignored in this stub, while the SDK's UMImage shares the picture found at
     * that url.
     */
    public UMImage(Context context, String url) {
    }
}
