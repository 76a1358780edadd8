/* Stand-in for the Umeng social SDK's SinaSsoHandler (not served by any registry): Sina weibo sign-in. */
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class SinaSsoHandler extends UMSsoHandler {
}
