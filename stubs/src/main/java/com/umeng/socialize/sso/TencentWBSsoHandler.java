/* Stand-in for the Umeng social SDK's TencentWBSsoHandler (not served by any registry): Tencent weibo sign-in. */
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.UMSsoHandler;

public class TencentWBSsoHandler extends UMSsoHandler {
}
