/* Stand-in for the Umeng social SDK's SHARE_MEDIA (not served by any registry): the share and sign-in platforms. */
package com.umeng.socialize.bean;

/**
 * The Umeng SDK's SHARE_MEDIA lists more platforms than these.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, DOUBAN, RENREN, SMS, EMAIL, TENCENT, QQ, QZONE
}
