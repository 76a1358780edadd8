/*
 * Keeps timeline comment notifications in a SQLite table of fifteen columns, reached through
 * DbHelper. The constructor creates the table if missing, and every method opens a fresh database
 * handle and closes it when done. Rows are matched by uid_me together with ct, isRead and
 * infoType. They can be inserted, deleted one by one or by uid and type, marked read, or read back
 * as TimeLineCommentsInfo objects. Read errors are printed and return the rows collected so far.
 */
package com.fenrenix.pogo.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrenix.pogo.entity.TimeLineCommentsInfo;

import java.util.ArrayList;
import java.util.List;

public class TimeLineCommentsDao {
	
	private DbHelper dbHelper = null;

	public TimeLineCommentsDao(Context context) {
		dbHelper = new DbHelper(context, "TimeLineCommentsInfo");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// SQLite does not enforce varchar lengths, so longer text is stored as given.
		db.execSQL("create table if not exists TimeLineCommentsInfo(uid_me varchar(20),aid varchar(20),tid varchar(50),nick varchar(20),uimg varchar(20),timg varchar(20),txt varchar(20),tml_txt varchar(20),t varchar(20),gid varchar(20),gname varchar(20),is_like_2 varchar(20),ct int,isRead int,infoType int)");
		db.close();
	}

	public void insert(TimeLineCommentsInfo info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// SQLite matches table names without regard to case, so timeLineCommentsInfo refers to the
		// table created above; values are bound in the listed column order.
		db.execSQL("insert into timeLineCommentsInfo (uid_me,aid,tid,nick,uimg,timg,txt,tml_txt,t,gid,gname,is_like_2,ct,isRead,infoType) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] { info.uid_me, info.aid, info.tid, info.nick, info.uimg, info.timg, info.txt, info.tml_txt, info.t, info.gid, info.gname, info.is_like_2, info.ct, info.isRead, info.infoType });
		db.close();
	}

	public void deleteOne(TimeLineCommentsInfo info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// All four columns must match, and every row that shares them, duplicates included, is
		// deleted.
		db.execSQL("delete from timeLineCommentsInfo where uid_me=? and ct=? and isRead=? and infoType=?", new Object[] { info.uid_me,info.ct,info.isRead,info.infoType });
		db.close();
	}
	
	public void deleteByUidAndType(String uid,int type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every row of that uid and type, whatever its ct or read state.
		db.execSQL("delete from timeLineCommentsInfo where uid_me=? and infoType=?", new Object[] { uid,type });
		db.close();
	}
	
	/**
	 * Each element deletes all rows with its uid_me and infoType, not only the row it stands for;
	 * a null list does nothing, and a repeated pair just reruns a delete that finds nothing.
	 */
	public void deleteAll(List<TimeLineCommentsInfo> list){
		if(list != null){
			for(int i = 0 ; i < list.size() ; i++){
				deleteByUidAndType(list.get(i).uid_me, list.get(i).infoType);
			}
		}
	}

	public void markRead(TimeLineCommentsInfo info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Sets isRead to 1 on every row with this uid_me and ct, across all infoType values.
		db.execSQL("update timeLineCommentsInfo set isRead=? where uid_me=? and ct=?", new Object[] { 1, info.uid_me, info.ct });
		db.close();
	}

	/**
	 * Returns every row with all fifteen columns; the list is empty when the table is empty or the
	 * query fails before any row is read.
	 */
	public List<TimeLineCommentsInfo> getAll() {
		List<TimeLineCommentsInfo> list = new ArrayList<TimeLineCommentsInfo>();

		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			cursor = db.rawQuery("select * from timeLineCommentsInfo", null);
			while (cursor.moveToNext()) {
				String uid_me = cursor.getString(cursor.getColumnIndex("uid_me"));
				String aid = cursor.getString(cursor.getColumnIndex("aid"));
				String tid = cursor.getString(cursor.getColumnIndex("tid"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				String uimg = cursor.getString(cursor.getColumnIndex("uimg"));
				String timg = cursor.getString(cursor.getColumnIndex("timg"));
				String txt = cursor.getString(cursor.getColumnIndex("txt"));
				String tml_txt = cursor.getString(cursor.getColumnIndex("tml_txt"));
				String t = cursor.getString(cursor.getColumnIndex("t"));
				String gid = cursor.getString(cursor.getColumnIndex("gid"));
				String gname = cursor.getString(cursor.getColumnIndex("gname"));
				String is_like_2 = cursor.getString(cursor.getColumnIndex("is_like_2"));
				// ct, isRead and infoType are read as ints to match their int columns; the rest
				// come back as strings.
				int ct = cursor.getInt(cursor.getColumnIndex("ct"));
				int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
				int infoType = cursor.getInt(cursor.getColumnIndex("infoType"));

				// Arguments follow the table's column order.
				TimeLineCommentsInfo info = new TimeLineCommentsInfo(uid_me, aid, tid, nick, uimg, timg, txt, tml_txt, t, gid, gname, is_like_2, ct, isRead, infoType);
				list.add(info);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return list;
	}

	public List<TimeLineCommentsInfo> getByUid(String uid, int infoType, int isRead) {
		List<TimeLineCommentsInfo> list = new ArrayList<TimeLineCommentsInfo>();

		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// The int filters are passed as strings because rawQuery takes only string arguments;
			// the integer affinity of these columns makes SQLite compare them as numbers.
			cursor = db.rawQuery("select * from timeLineCommentsInfo where uid_me=? and infoType=? and isRead=?", new String[] { uid.toString(), infoType + "", isRead + "" });
			while (cursor.moveToNext()) {
				String aid = cursor.getString(cursor.getColumnIndex("aid"));
				String tid = cursor.getString(cursor.getColumnIndex("tid"));
				String nick = cursor.getString(cursor.getColumnIndex("nick"));
				String uimg = cursor.getString(cursor.getColumnIndex("uimg"));
				String timg = cursor.getString(cursor.getColumnIndex("timg"));
				String txt = cursor.getString(cursor.getColumnIndex("txt"));
				String tml_txt = cursor.getString(cursor.getColumnIndex("tml_txt"));
				String t = cursor.getString(cursor.getColumnIndex("t"));
				String gid = cursor.getString(cursor.getColumnIndex("gid"));
				String gname = cursor.getString(cursor.getColumnIndex("gname"));
				String is_like_2 = cursor.getString(cursor.getColumnIndex("is_like_2"));
				int ct = cursor.getInt(cursor.getColumnIndex("ct"));

				// uid, isRead and infoType come from the arguments rather than the row, since the
				// where clause already fixed them.
				list.add(new TimeLineCommentsInfo(uid, aid, tid, nick, uimg, timg, txt, tml_txt, t, gid, gname, is_like_2, ct, isRead, infoType));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			if (db != null) {
				db.close();
			}
		}

		return list;
	}
}
