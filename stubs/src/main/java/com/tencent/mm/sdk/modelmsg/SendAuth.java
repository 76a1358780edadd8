/* Stand-in for the WeChat SDK's SendAuth (not served by any registry): sign-in with WeChat. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    private static final int TYPE = 1;

    public static class Req extends BaseReq {

        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    /** The sign-in code for the app's server, and the state of the request it answers. */
    public static class Resp extends BaseResp {

        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
