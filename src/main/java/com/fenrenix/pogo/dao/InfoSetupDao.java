/*
 * Keeps push-setting switches as name/isOpen rows in a local SQLite table named after
 * InfoSetupEntity, and the constructor creates that table. Every method opens its own handle from
 * the shared helper and closes it before returning, so once the DAO is built its methods can be
 * called in any order. The table has no key or uniqueness rule: insert always adds a row, and
 * update changes isOpen on every row whose name matches.
 */
package com.fenrenix.pogo.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrenix.pogo.entity.InfoSetupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * desc : 推送设置页面的数据 dao
 */
public class InfoSetupDao
{
    private DbHelper dbHelper = null;

    public InfoSetupDao(Context context)
    {
        // The helper receives the entity's simple class name, which is also the table name used in
        // every statement below.
        dbHelper = new DbHelper(context, InfoSetupEntity.class.getSimpleName());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // "if not exists" lets the DAO be built again and again without failing on a table that
        // already exists.
        String format = "create table if not exists %s(name varchar(20),isOpen int)";
        String sql = String.format(format, InfoSetupEntity.class.getSimpleName());
        db.execSQL(sql);
        db.close();
    }
    
    public void insert(InfoSetupEntity entity)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "insert into " + InfoSetupEntity.class.getSimpleName() + " (name,isOpen) values(?,?)";
        Object[] bindArgs = new Object[] { entity.name, entity.isOpen };

        db.execSQL(sql, bindArgs);
        db.close();
    }
    
    /**
     * Each entity goes through insert, so every row is its own open-write-close; if one insert
     * throws, the rows written before it stay stored.
     */
    public void insertAll(List<InfoSetupEntity> entities)
    {
        for (int i = 0; i < entities.size(); i++)
        {
            InfoSetupEntity infoSetupEntity = entities.get(i);
            insert(infoSetupEntity);
        }
    }

    public List<InfoSetupEntity> queryAll()
    {
        List<InfoSetupEntity> bankEntities = new ArrayList<InfoSetupEntity>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        try
        {
            String sql = "select * from " + InfoSetupEntity.class.getSimpleName();
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext())
            {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int isOpen = cursor.getInt(cursor.getColumnIndex("isOpen"));

                InfoSetupEntity entity = new InfoSetupEntity(name, isOpen);
                bankEntities.add(entity);
            }
        }
        catch (Exception ex)
        {
            // A failing query is only logged; the rows read before the failure are still returned,
            // and an empty table gives an empty list.
            ex.printStackTrace();
        }
        finally
        {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return bankEntities;
    }

    public void update(InfoSetupEntity entity)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Matches by name only, so a name with no stored row changes nothing and adds no row; bind
        // order is isOpen, then name.
        String sql = "update " + InfoSetupEntity.class.getSimpleName() + " set isOpen=? where name=?";
        Object[] bindArgs = new Object[] { entity.isOpen,entity.name};
        db.execSQL(sql, bindArgs);
        db.close();
    }
}
