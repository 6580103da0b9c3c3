/*
 * Static SQLite helpers over two tables from SqLiteDBase: one lists collected guide ids, the other
 * caches the last raw guide response. RaiderWebActivity toggles ids with update and deleteCollect
 * and reads them with getCollectRaiderIds, while RaiderView stores each loaded response with
 * updateRaiders. createTable and dropTable act on both tables together.
 */
package com.garnolia.info.raiders;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garnolia.info.db.SqLiteDBase;

import java.util.ArrayList;

public class RaidersDbHelper {

	private static final String DBNAME = "raiderscollectInfo";
	private static final String RAIDER_DBNAME = "raidersinfo";

	/**
	 * Tries an update first and inserts only when no row matched, so collecting the same id twice
	 * keeps one row.
	 */
	public static void update(Context context, String raiderId) {
		ContentValues values = new ContentValues();
		values.put("raiderid", raiderId);
		SQLiteDatabase database = SqLiteDBase.getSQliteDataBase(context);
		int count = database.update(DBNAME, values, "raiderid = ?", new String[] { raiderId });
		if (count < 1) {
			database.replace(DBNAME, null, values);
		}
	}

	/**
	 * Removes every row holding this id.
	 */
	public static void deleteCollect(Context context, String raiderId) {
		SQLiteDatabase database = SqLiteDBase.getSQliteDataBase(context);
		database.delete(DBNAME, "raiderid = ?", new String[] { raiderId });
	}

	/**
	 * Clears the cache table before inserting, so afterwards it holds only the newest response.
	 */
	public static void updateRaiders(Context context, String raiders) {
		ContentValues values = new ContentValues();
		values.put("raiders", raiders);
		SQLiteDatabase database = SqLiteDBase.getSQliteDataBase(context);
		database.delete(RAIDER_DBNAME, null, null);
		database.replace(RAIDER_DBNAME, null, values);
	}

	/**
	 * Returns an empty list when the table is empty or the query fails; exceptions are printed,
	 * not thrown.
	 */
	public static ArrayList<String> getCollectRaiderIds(Context context) {
		ArrayList<String> list = new ArrayList<String>();

		Cursor cursor = null;
		try {
			SQLiteDatabase database = SqLiteDBase.getSQliteDataBase(context);
			cursor = database.query(DBNAME, null, null, null, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String raiderId = cursor.getString(cursor.getColumnIndex("raiderid"));
				list.add(raiderId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Appends every cached row; with the single row updateRaiders leaves, this is that response,
	 * and it is the empty string when there is none.
	 */
	public static String getRaiders(Context context) {
		StringBuilder builder = new StringBuilder();
		Cursor cursor = null;
		try {
			SQLiteDatabase database = SqLiteDBase.getSQliteDataBase(context);
			cursor = database.query(RAIDER_DBNAME, null, null, null, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String raiders = cursor.getString(cursor.getColumnIndex("raiders"));
				builder.append(raiders);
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
	 * "if not exists" lets this run repeatedly without error; it also creates the cache table.
	 */
	public static void createTable(SQLiteDatabase database) {
		StringBuilder pushBuilder = new StringBuilder();
		pushBuilder.append("create table if not exists " + DBNAME);
		pushBuilder.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
		pushBuilder.append("raiderid varchar(30),");
		// This class never writes the mac column.
		pushBuilder.append("mac varchar(30))");
		database.execSQL(pushBuilder.toString());

		createCTable(database);
	}

	public static void createCTable(SQLiteDatabase database) {
		StringBuilder pushBuilder = new StringBuilder();
		pushBuilder.append("create table if not exists " + RAIDER_DBNAME);
		pushBuilder.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
		pushBuilder.append("raiders varchar(30),");
		pushBuilder.append("mac varchar(30))");
		database.execSQL(pushBuilder.toString());
	}

	public static void dropTable(SQLiteDatabase database) {
		database.execSQL("drop table if exists " + DBNAME);
		database.execSQL("drop table if exists " + RAIDER_DBNAME);
	}
}
