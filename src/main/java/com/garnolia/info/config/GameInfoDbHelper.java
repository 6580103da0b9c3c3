/*
 * Keeps a single game-info string in the gamesinfo table of the shared database and reads it back.
 * createTable and dropTable are called by the database open helper when the schema is built or
 * rebuilt on upgrade.
 */
package com.garnolia.info.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garnolia.info.db.SqLiteDBase;

public class GameInfoDbHelper {

	private static final String DBNAME = "gamesinfo";
	
	/**
	 * Every row is deleted before the insert, so the table holds one row and getGameInfo returns
	 * only the latest value instead of older values joined together.
	 */
	public static void updateGameInfo(Context context,String gameInfo) {
		ContentValues values = new ContentValues();
		values.put("gameinfo", gameInfo);
		SQLiteDatabase database = SqLiteDBase.getSQliteDataBase(context);

		database.delete(DBNAME, null, null);

		database.replace(DBNAME, null, values);
	}
	
	public static String getGameInfo(Context context) {
		Cursor cursor = null;
		StringBuilder builder = new StringBuilder();
		try {

			SQLiteDatabase database = SqLiteDBase.getSQliteDataBase(context);

			// All-null arguments select every column of every row.
			cursor = database.query(DBNAME, null, null, null, null, null, null);

			// If several rows exist, their values are appended in cursor order with no separator.
			// With no rows the result is an empty string.
			while (cursor != null && cursor.moveToNext()) {

				String gameInfo = cursor.getString(cursor.getColumnIndex("gameinfo"));

				builder.append(gameInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * "if not exists" makes this a no-op when the table is already there.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder pushBuilder = new StringBuilder();
		pushBuilder.append("create table if not exists ");
		pushBuilder.append(DBNAME);
		pushBuilder.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
		pushBuilder.append("gameinfo varchar(30),");
		pushBuilder.append("mac varchar(30))");
		db.execSQL(pushBuilder.toString());
	}
	
	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("drop table if exists " + DBNAME);
	}
}
