/*
 * Stand-in for the Alipay SDK's PayTask (not served by any registry). Nothing is paid: pay answers
 * as a user who cancels ("resultStatus={6001};memo={...};result={}", the SDK's result form) unless a
 * test's own call set nextResult (used once). No Alipay account exists on this device unless a
 * test sets accountExists.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Test hook: the result string the next pay call answers. */
    public static String nextResult;
    /** Test hook: whether an Alipay account is signed in on this device. */
    public static boolean accountExists;

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo is never read, unlike the real SDK, which sends the order to Alipay.
     */
    public String pay(String orderInfo) {
        String result = nextResult != null ? nextResult : "resultStatus={6001};memo={用户中途取消};result={}";
        nextResult = null;
        return result;
    }

    public boolean checkAccountIfExist() {
        return accountExists;
    }
}
