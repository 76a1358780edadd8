/* Stand-in for the WeChat SDK's BaseResp (not served by any registry): WeChat's answer to a request. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;

    /** The type of the request answered: 1 sign-in, 2 share, 5 pay. */
    public abstract int getType();

    /**
     * WeChat's ErrCode also defines ERR_COMM, ERR_SENT_FAILED and ERR_UNSUPPORT, which this stub
     * leaves out.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
