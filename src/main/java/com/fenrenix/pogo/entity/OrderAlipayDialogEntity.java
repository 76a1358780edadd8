/*
 * Holds one title and four item names as strings for an Alipay dialog; the constructor stores each
 * argument as given, so a null argument leaves that field null.
 */
package com.fenrenix.pogo.entity;

public class OrderAlipayDialogEntity {
    public String aliItem1Title;
    public String aliItem1Name;
    public String aliItem2Name;
    public String aliItem3Name;
    public String aliItem4Name;

    public OrderAlipayDialogEntity(String aliItem1Title, String aliItem1Name, String aliItem2Name, String aliItem3Name, String aliItem4Name) {
        this.aliItem1Title = aliItem1Title;
        this.aliItem1Name = aliItem1Name;
        this.aliItem2Name = aliItem2Name;
        this.aliItem3Name = aliItem3Name;
        this.aliItem4Name = aliItem4Name;
    }
}
