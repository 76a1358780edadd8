/*
 * Texts for a two-button dialog: title, message, and the left and right button labels.
 */
package com.fenrenix.pogo.entity;

/**
 *
 * @desc : dialog 信息文本实体
 */
public class DialogInfoEntity {

    public String title;
    public String message;
    public String leftButton;
    public String rightButton;

    /**
     * Fills in "取消" (Cancel) on the left and "确定" (OK) on the right.
     */
    public DialogInfoEntity(String title, String message)
    {
        this(title, message,"取消","确定");
    }

    public DialogInfoEntity(String title, String message,String leftButton,String rightButton)
    {
        super();
        this.title = title;
        this.message = message;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

}
