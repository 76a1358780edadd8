/*
 * Stand-in for the WeChat SDK's WXAPIFactory and its IWXAPI (not served by any registry). No
 * WeChat is installed unless a test's own call sets wxAppSupportAPI (the installed WeChat's API
 * level): until then sendReq answers false and nothing is signed in, shared or paid. With WeChat
 * "installed", WeChat's answer to a request is nextAnswer's (set by the test, used once), else the
 * user's cancel (ERR_USER_CANCEL). As WeChat does, the answer comes by starting the app's
 * .wxapi.WXPayEntryActivity (pay) or .wxapi.WXEntryActivity (the rest), whose handleIntent call
 * hands it to onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

public class WXAPIFactory {

    /** Test hook: the installed WeChat's API level; 0 means WeChat is not installed. */
    public static int wxAppSupportAPI;
    /** Test hook: what WeChat answers to the next request; null answers as a user who cancels. */
    public static Answer nextAnswer;

    private static final int COMMAND_PAY = 5;
    private static final String ANSWER_EXTRA = "wxapi_answer";
    private static final Map<Integer, BaseResp> answers = new HashMap<>();
    private static int lastAnswer;

    public interface Answer {
        BaseResp answer(BaseReq req);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context);
    }

    /**
     * Both factories ignore appId and checkSignature; the WeChat SDK keeps the app id and checks
     * the installed WeChat's signature when checkSignature is true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    private static final class WXApi implements IWXAPI {

        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxAppSupportAPI != 0;
        }

        @Override
        public int getWXAppSupportAPI() {
            return wxAppSupportAPI;
        }

        @Override
        public boolean sendReq(final BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            Answer answer = nextAnswer;
            nextAnswer = null;
            BaseResp resp = answer != null ? answer.answer(req) : new BaseResp() {
                {
                    errCode = ErrCode.ERR_USER_CANCEL;
                }

                @Override
                public int getType() {
                    return req.getType();
                }
            };
            answers.put(++lastAnswer, resp);
            String entry = req.getType() == COMMAND_PAY ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
            context.startActivity(new Intent().setClassName(context, context.getPackageName() + entry)
                    .putExtra(ANSWER_EXTRA, lastAnswer)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp = answers.remove(intent.getIntExtra(ANSWER_EXTRA, 0));
            if (resp == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
