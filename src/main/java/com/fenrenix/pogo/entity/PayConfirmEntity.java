/*
 * Carries an order number with its amount and ticket count, all as strings.
 */
package com.fenrenix.pogo.entity;

public class PayConfirmEntity {
    public String order_no;//订单号
    public String ticketAmount;//用户需要支付的票价
    public String ticketCount;//用户所的总票数
}
