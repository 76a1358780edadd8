/* Stand-in for the WeChat SDK's BaseReq (not served by any registry): a request to WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    /** 1 sign-in, 2 share, 5 pay. */
    public abstract int getType();
}
