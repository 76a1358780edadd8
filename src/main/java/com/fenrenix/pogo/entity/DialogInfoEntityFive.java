/*
 * Texts for a two-button dialog with a title and five separate message lines.
 */
package com.fenrenix.pogo.entity;

/**
 *
 * @desc : dialog 信息文本实体
 */
public class DialogInfoEntityFive {

    public String title;
    public String message_one;
    public String message_two;
    public String message_three;
    public String message_four;
    public String message_five;
    public String leftButton;
    public String rightButton;

    /**
     * Passes left "取消" (Cancel) and right "确定" (OK) to the full constructor; message_one through
     * message_five keep the order of the arguments, so swapping two arguments swaps the lines that
     * are shown.
     */
    public DialogInfoEntityFive(String title, String message_one, String message_two, String message_three, String message_four, String message_five)
    {
        this(title, message_one,message_two,message_three,message_four,message_five,"取消","确定");
    }

    public DialogInfoEntityFive(String title, String message_one, String message_two, String message_three, String message_four, String message_five,String leftButton,String rightButton)
    {
        super();
        this.title = title;
        this.message_one = message_one;
        this.message_two = message_two;
        this.message_three = message_three;
        this.message_four = message_four;
        this.message_five = message_five;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

}
