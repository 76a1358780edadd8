/*
 * Keeps a local SQLite table of id/isBand pairs, named after PushBandPlaceEntity and created in
 * the constructor. Each method opens a handle from the shared helper and closes it before
 * returning. Deletes match on id alone, while the lookup matches on both id and isBand, so
 * removing an id clears it for every isBand value.
 */
package com.fenrenix.pogo.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrenix.pogo.entity.PushBandPlaceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * desc : 收藏推送，关注的乐队，场地集合
 */
public class PushBandPlaceDao
{
    private DbHelper dbHelper = null;

    public PushBandPlaceDao(Context context)
    {
        // The helper receives the entity's simple class name, the same string used as the table
        // name.
        dbHelper = new DbHelper(context, PushBandPlaceEntity.class.getSimpleName());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String format = "create table if not exists %s(id varchar(20),isBand int)";
        String sql = String.format(format, PushBandPlaceEntity.class.getSimpleName());
        db.execSQL(sql);
        db.close();
    }
    
    /**
     * Nothing prevents duplicates: inserting the same pair twice stores two rows, the lookup
     * returns both and deleteById removes both.
     */
    public void insert(PushBandPlaceEntity entity)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "insert into " + PushBandPlaceEntity.class.getSimpleName() + " (id,isBand) values(?,?)";
        Object[] bindArgs = new Object[] { entity.id, entity.isBand };

        db.execSQL(sql, bindArgs);
        db.close();
    }

    public void deleteById(String id)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "delete from " + PushBandPlaceEntity.class.getSimpleName() + " where id=?";
        String[] bindArgs = new String[] { id };
        db.execSQL(sql, bindArgs);
        db.close();
    }
    
    /**
     * Only each entity's id is used and its isBand is ignored; each delete opens and closes the
     * database separately.
     */
    public void deleteEntities(List<PushBandPlaceEntity> entities)
    {
        for (int i = 0; i < entities.size(); i++)
        {
            PushBandPlaceEntity entity = entities.get(i);
            deleteById(entity.id);
        }
    }

    public List<PushBandPlaceEntity> queryByIdAndBand(String id,int isband)
    {
        List<PushBandPlaceEntity> entities = new ArrayList<PushBandPlaceEntity>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        try
        {
            String sql = "select * from " + PushBandPlaceEntity.class.getSimpleName() + " where id=? and isBand=?";
            // Both values are bound as text, e.g. isband 1 becomes "1". A null id throws here
            // inside the try, so the method logs it and returns an empty list.
            String[] selectionArgs = new String[] { id.toString(), isband + "" };
            cursor = db.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext())
            {
                String eId = cursor.getString(cursor.getColumnIndex("id"));
                int isband0 = cursor.getInt(cursor.getColumnIndex("isBand"));

                PushBandPlaceEntity entity = new PushBandPlaceEntity(eId, isband0);
                entities.add(entity);
            }
        }
        catch (Exception ex)
        {
            // Failures are only logged; the rows read so far are returned.
            ex.printStackTrace();
        }
        finally
        {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return entities;
    }
}
