/*
 * Stores uid, nick and img rows in a SQLite table named enmsg, reached through DbHelper. The
 * constructor creates the table if it is missing, and each method opens its own database handle
 * and closes it before returning. Reads map rows to Enmsg objects and do not throw: errors are
 * printed, and the caller gets what was gathered, or null for a single lookup.
 */
package com.fenrenix.pogo.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrenix.pogo.entity.Enmsg;

import java.util.ArrayList;
import java.util.List;

public class EnmsgDao {
	private DbHelper dbHelper = null;

	public EnmsgDao(Context context) {
		dbHelper = new DbHelper(context, "enmsg");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// uid has no key or unique constraint, so insert can add duplicate uids; update then
		// changes all of them and getByUid reads only the first.
		db.execSQL("create table if not exists enmsg(uid varchar(40),nick varchar(40),img varchar(50))");
		db.close();
	}

	public void insert(Enmsg en) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("insert into enmsg (uid,nick,img) values(?,?,?)", new Object[] { en.getUid(), en.getNick(), en.getImg() });
		db.close();
	}

	public void update(Enmsg en) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Parameters are bound in img, nick, uid order to match the placeholders.
		db.execSQL("update enmsg set img=?,nick=?where uid=?", new Object[] { en.getImg(), en.getNick(), en.getUid() });
		db.close();
	}

	public List<Enmsg> getAll() {
		List<Enmsg> list = new ArrayList<Enmsg>();

		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			cursor = db.rawQuery("select * from enmsg", null);
			// If an error occurs partway through the loop, the rows read so far are still
			// returned.
			while (cursor.moveToNext()) {
				String uid = cursor.getString(cursor.getColumnIndex("uid"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				String img = cursor.getString(cursor.getColumnIndex("img"));
				Enmsg en = new Enmsg(uid, nick, img);
				list.add(en);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor and handle even when the query throws.
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
		return list;
	}

	public Enmsg getByUid(String uid) {
		Enmsg en = null;

		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// A null uid makes toString throw inside the try, so the error is printed and null is
			// returned, just as when no row matches.
			cursor = db.rawQuery("select * from enmsg where uid=?", new String[] { uid.toString() });
			if (cursor.moveToFirst()) {
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				String img = cursor.getString(cursor.getColumnIndex("img"));
				en = new Enmsg(uid, nick, img);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
			if (db != null) db.close();
		}
		return en;
	}

}
