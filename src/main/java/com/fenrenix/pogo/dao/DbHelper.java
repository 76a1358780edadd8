/*
 * Thin SQLiteOpenHelper that only names the database file and fixes its version at 1.
 */
package com.fenrenix.pogo.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SQLite database of the given name; each DAO's constructor creates its own table.
 */
public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context, String dbName) {
		super(context, dbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * With the version fixed at 1 and this method empty, an existing database file is never
	 * altered.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
