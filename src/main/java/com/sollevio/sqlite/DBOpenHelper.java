/*
 * SQLite helper for the database file sollevio.db at schema version 1; onCreate and onUpgrade are
 * empty, so nothing is created or migrated.
 */
package com.sollevio.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 平台的数据库，目前没有表
 */
public class DBOpenHelper extends SQLiteOpenHelper {
	public DBOpenHelper(Context context) {
		super(context, "sollevio.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
