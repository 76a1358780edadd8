/*
 * Texts for a dialog with a title, one message and two buttons.
 */
package com.fenrenix.pogo.entity;

/**
 *
 * @desc : dialog 信息文本实体
 */
public class DialogInfoEntityOnly {

    public String title;
    public String message_one;
    public String leftButton;
    public String rightButton;

    /**
     * Sets the buttons to "返回修改订单" (go back and edit the order) and "已阅，去付款" (read, go to
     * payment), unlike the Cancel/OK defaults of the other dialog entities.
     */
    public DialogInfoEntityOnly(String title, String message_one)
    {
        this(title, message_one,"返回修改订单","已阅，去付款");
    }

    public DialogInfoEntityOnly(String title, String message_one,String leftButton,String rightButton)
    {
        super();
        this.title = title;
        this.message_one = message_one;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

}
