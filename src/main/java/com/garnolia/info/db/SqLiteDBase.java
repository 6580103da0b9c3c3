/*
 * Opens one writable database through DbHepler on the first call and returns that same instance to
 * every later caller; contexts passed in later calls are ignored.
 */
package com.garnolia.info.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SqLiteDBase {
	private static SQLiteDatabase sqLiteDatabase = null;

	public static SQLiteDatabase getSQliteDataBase(Context context) {
		if (sqLiteDatabase == null) {
			DbHepler dbHelper = new DbHepler(context);
			sqLiteDatabase = dbHelper.getWritableDatabase();
		}
		return sqLiteDatabase;
	}
}
