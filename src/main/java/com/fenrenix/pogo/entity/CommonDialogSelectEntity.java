/*
 * Holds four option labels for a custom selection dialog, all set at once by the single
 * constructor in order item1 to item4.
 */
package com.fenrenix.pogo.entity;

/**
 * 
 * @desc : 自定义dialog实体
 */
public class CommonDialogSelectEntity
{
    public String item1Name;
    public String item2Name;
    public String item3Name;
    public String item4Name;

    public CommonDialogSelectEntity(String item1Name, String item2Name, String item3Name, String item4Name)
    {
        super();
        this.item1Name = item1Name;
        this.item2Name = item2Name;
        this.item3Name = item3Name;
        this.item4Name = item4Name;
    }

}
