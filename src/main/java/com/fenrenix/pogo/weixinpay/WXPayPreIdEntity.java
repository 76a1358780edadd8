/*
 * Holds the prepay reply's fields as strings, exposed through getters only. Nothing in the class
 * assigns the fields, so they are filled only by code that writes private fields directly, and any
 * key missing from the reply stays null.
 */
package com.fenrenix.pogo.weixinpay;

/**
 * The server's WeChat prepay answer (wxpay/example/pay.php): the fields of the PayReq, and the
 * signing key as Base64 of "..._key".
 */
public class WXPayPreIdEntity {

    /**
     * Both codes are kept exactly as received; callers decide what counts as success.
     */
    private String return_code;
    private String result_code;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packages;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String secret;

    public String getReturn_code() {
        return return_code;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackages() {
        return packages;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getSecret() {
        return secret;
    }
}
