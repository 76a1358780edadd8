/*
 * Texts for a two-button dialog with a title and three message lines.
 */
package com.fenrenix.pogo.entity;

/**
 *
 * @desc : dialog 信息文本实体
 */
public class DialogInfoEntityThree {

    public String title;
    public String message_one;
    public String message_two;
    public String message_three;
    public String leftButton;
    public String rightButton;

    /**
     * Uses the same "取消"/"确定" defaults as DialogInfoEntity by calling the six-argument
     * constructor.
     */
    public DialogInfoEntityThree(String title, String message_one, String message_two, String message_three)
    {
        this(title, message_one,message_two,message_three,"取消","确定");
    }

    public DialogInfoEntityThree(String title, String message_one, String message_two, String message_three,String leftButton,String rightButton)
    {
        super();
        this.title = title;
        this.message_one = message_one;
        this.message_two = message_two;
        this.message_three = message_three;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

}
