/*
 * Android open helper for the shared "mixinfo" database. On first creation it asks each feature
 * helper to create its table. On a version upgrade it drops all of those tables and recreates
 * them, so stored data is discarded.
 */
package com.garnolia.info.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garnolia.info.config.GameInfoDbHelper;
import com.garnolia.info.homepage.HomePageDbHelper;
import com.garnolia.info.news.NewsDbHelper;
import com.garnolia.info.picture.AlbumDbHelper;
import com.garnolia.info.raiders.RaidersDbHelper;

public class DbHepler extends SQLiteOpenHelper {

	private static final String DBNAME = "mixinfo";

	/**
	 * Raising this value makes existing installs run onUpgrade the next time the database is
	 * opened.
	 */
	private static final int VERSION = 1;

	public DbHepler(Context context) {

		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		NewsDbHelper.createTable(db);
		RaidersDbHelper.createTable(db);
		HomePageDbHelper.createCTable(db);
		AlbumDbHelper.createTable(db);
		GameInfoDbHelper.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		NewsDbHelper.dropTable(db);
		RaidersDbHelper.dropTable(db);
		HomePageDbHelper.dropTable(db);
		AlbumDbHelper.dropTable(db);
		GameInfoDbHelper.dropTable(db);
		// Recreates the schema after the drops. The same helpers must be listed in both methods,
		// or a table ends up missing or keeps its old layout.
		onCreate(db);
	}
}
