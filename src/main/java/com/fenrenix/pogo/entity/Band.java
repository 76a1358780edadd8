/*
 * Holds one band's list data, a helper that derives an uppercase first letter from its spelling,
 * and a generator of fake bands for testing lists. The test bands come in groups, each one type-1
 * entry followed by type-0 copies.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Band implements Serializable
{
    /**类型*/
    public int type;
    /**乐队ID*/
    public String id;
    /**乐队名*/
    public String name;
    /**名称拼音*/
    public String spell;
    /**乐队头像*/
    public String head;
    /**收藏数*/
    public int collectnum;
    /**排序编号*/
    public int count;
    /**是否选中*/
    public int isSelect;
    /**乐队介绍*/
    public String detail;

    /**
     * Returns the first character of spell in upper case, or "_" when spell is null or empty; e.g.
     * "beyond" gives "B".
     */
    public String getSpell()
    {
        String headChar = "_";
        if (spell != null && spell.length() > 0)
        {
            headChar = spell.substring(0, 1);
        }

        return headChar.toUpperCase();
    }

    public Band()
    {
    }

    /**
     * The _futureactnum argument is stored in count.
     */
    public Band(int _type, String _id, String _name, String _spell, String _head, int _collectnum, int _futureactnum, int _isselect)
    {
        super();
        this.type = _type;
        this.id = _id;
        this.name = _name;
        this.spell = _spell;
        this.head = _head;
        this.collectnum = _collectnum;
        this.count = _futureactnum;
        this.isSelect = _isselect;
    }

    /**
     * Builds 30 groups, one per label, each a type-1 band followed by testCount type-0 bands named
     * "测试" plus the label, so the list holds 30 × (1 + testCount) entries, e.g. 90 for testCount
     * 2.
     */
    public static List<Band> getTestData(int testCount)
    {
        String[] testBandData = new String[] { "0", "1", "2", "3", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
                "V", "W", "X", "Y", "Z" };
        List<Band> testBandList = new ArrayList<Band>();

        for (int i = 0; i < testBandData.length; i++)
        {
            // For i = 4 the label is "A", collectnum 50, count 5 and isSelect 0; isSelect
            // alternates with index parity, and every entry in a group has id i as text.
            testBandList.add(new Band(1, i + "", testBandData[i % testBandData.length], testBandData[i % testBandData.length], "", (i + 1) * 10, (i + 1), i % 2));

            for (int j = 0; j < testCount; j++)
            {
                testBandList.add(new Band(0, i + "", "测试" + testBandData[i % testBandData.length], testBandData[i % testBandData.length], "", (i + 1) * 10, (i + 1), i % 2));
            }
        }

        return testBandList;
    }
}
