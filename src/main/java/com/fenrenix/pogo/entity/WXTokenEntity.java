/*
 * Holds a WeChat OAuth token reply: access and refresh tokens, lifetime, openid and scope.
 */
package com.fenrenix.pogo.entity;

/**
 * Entity - 微信
 */
public class WXTokenEntity {
    public String access_token;//获取到的凭证
    public int expires_in;
    public String refresh_token;
    public String openid;//用户标识
    public String scope;
}
