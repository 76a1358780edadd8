/* Stand-in for the Umeng social SDK's UMediaObject (not served by any registry): something to share. */
package com.umeng.socialize.media;

public interface UMediaObject {
}
