/* Stand-in for the Umeng social SDK's StatusCode (not served by any registry): the status a social service call answers with when it succeeded. */
package com.umeng.socialize.bean;

public class StatusCode {
    public static final int ST_CODE_SUCCESSED = 200;
}
