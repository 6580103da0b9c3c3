/*
 * Caches the home page JSON text in one SQLite table, reached through the shared database from
 * SqLiteDBase. updateHomeInfo replaces the stored text and getHomeInfo reads it back. createCTable
 * and dropTable set up and remove the table on a database passed in.
 */
package com.garnolia.info.homepage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garnolia.info.db.SqLiteDBase;

public class HomePageDbHelper {

	private final static String DBNAME = "homeinfo";

	/**
	 * 更新主页缓存的数据
	 * 
	 * @param context
	 * @param info
	 */
	public static void updateHomeInfo(Context context, String info) {
		ContentValues cv = new ContentValues();
		cv.put("info", info);
		SQLiteDatabase db = SqLiteDBase.getSQliteDataBase(context);
		// Deleting every row first keeps the table to at most one row, so getHomeInfo returns only
		// this text.
		db.delete(DBNAME, null, null);
		db.replace(DBNAME, null, cv);
	}

	/**
	 * 
	 * 查询主页缓存的数据
	 * 
	 * @param context
	 * @return
	 */
	public static String getHomeInfo(Context context) {
		StringBuilder resultString = new StringBuilder();
		Cursor cursor = null;
		try {
			SQLiteDatabase sqLiteDatabase = SqLiteDBase
					.getSQliteDataBase(context);
			cursor = sqLiteDatabase.query(DBNAME, null, null, null, null, null,
					null);
			// Rows are joined in query order. With no rows, or on any error, the result is an
			// empty string, never null.
			while (cursor != null && cursor.moveToNext()) {
				String info = cursor.getString(cursor.getColumnIndex("info"));
				resultString.append(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultString.toString();
	}

	/**
	 * 创建表
	 * 
	 * @param db
	 */
	public static void createCTable(SQLiteDatabase db) {
		StringBuilder push = new StringBuilder();
		push.append("create table if not exists ").append(DBNAME);
		push.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
		// SQLite does not enforce the varchar length, so a full JSON string fits in this column.
		push.append("info varchar(30),");
		push.append("mac varchar(30))");
		db.execSQL(push.toString());
	}

	/**
	 * 删除表
	 * 
	 * @param db
	 */
	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("drop table if exists " + DBNAME);
	}
}
