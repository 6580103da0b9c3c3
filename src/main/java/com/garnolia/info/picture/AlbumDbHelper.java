/*
 * Keeps the latest album JSON text and album web URLs in two SQLite tables on the database from
 * SqLiteDBase, and reads them back. Each update method deletes every row of its table and then
 * inserts one, so afterwards the table holds that single value. The getters walk all rows, joining
 * album text or collecting URLs. On any exception they print it and return what they have so far.
 * createTable builds both tables and has to have run on that database before the other methods are
 * used.
 */
package com.garnolia.info.picture;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garnolia.info.db.SqLiteDBase;

import java.util.ArrayList;

public class AlbumDbHelper {
    /**
     * Table names, used both in the create and drop SQL and in every query.
     */
    private static final String ALBUM_DBNAME = "albuminfo";
    private static final String ALBUM_WEB_DBNAME = "albumwebinfo";

    /**
     * Deleting first makes the replace a plain insert of a new autoincrement row; if that insert
     * fails, the table is left empty and getAlbums then yields "".
     */
    public static void updateAlums(Context context, String albums) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("albums", albums);

        SQLiteDatabase dataBase = SqLiteDBase.getSQliteDataBase(context);

        dataBase.delete(ALBUM_DBNAME, null, null);
        dataBase.replace(ALBUM_DBNAME, null, contentValues);
    }

    /**
     * Same delete-then-insert pattern for the URL table, so only the last URL passed in is kept.
     */
    public static void updateAlumsUrl(Context context, String url) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);

        SQLiteDatabase dataBase = SqLiteDBase.getSQliteDataBase(context);

        dataBase.delete(ALBUM_WEB_DBNAME, null, null);
        dataBase.replace(ALBUM_WEB_DBNAME, null, contentValues);
    }

    public static String getAlbums(Context context) {
        String albums = null;
        StringBuilder stringBuilder = new StringBuilder();

        Cursor cursor = null;
        try {
            SQLiteDatabase dataBase = SqLiteDBase.getSQliteDataBase(context);
            cursor = dataBase.query(ALBUM_DBNAME, null, null, null, null, null, null);

            // Every row's text is appended in order; with the single row the update leaves, the
            // result is that row's JSON. A NULL column value appends the text "null".
            while (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex("albums");
                albums = cursor.getString(index);
                stringBuilder.append(albums);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Never null: no rows, a missing table or any other exception gives an empty string, which
        // AlbumView treats as no cache.
        return stringBuilder.toString();
    }

    public static ArrayList<String> getAlbumUrls(Context context) {
        ArrayList<String> urlList = new ArrayList<String>();
        String url = null;

        Cursor cursor = null;
        try {
            SQLiteDatabase dataBase = SqLiteDBase.getSQliteDataBase(context);
            cursor = dataBase.query(ALBUM_WEB_DBNAME, null, null, null, null, null, null);

            // Each row adds one entry, in cursor order; a NULL column adds a null element.
            while (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex("url");
                url = cursor.getString(index);
                urlList.add(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // On failure the list holds whatever rows were read before the exception, possibly none.
        return urlList;
    }

    /**
     * SQLite does not enforce the varchar(30) length, so full JSON strings fit in the albums
     * column; the mac column is never written by this class.
     */
    public static void createTable(SQLiteDatabase dataBase) {
        StringBuilder pushBuilder = new StringBuilder();
        pushBuilder.append("create table if not exists " + ALBUM_DBNAME);
        pushBuilder.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
        pushBuilder.append("albums varchar(30),");
        pushBuilder.append("mac varchar(30))");
        dataBase.execSQL(pushBuilder.toString());

        // Creating the URL table here means one createTable call sets up both tables.
        createUrlTable(dataBase);
    }

    public static void createUrlTable(SQLiteDatabase dataBase) {
        StringBuilder pushBuilder = new StringBuilder();
        pushBuilder.append("create table if not exists " + ALBUM_WEB_DBNAME);
        pushBuilder.append("(id INTEGER PRIMARY KEY AUTOINCREMENT,");
        pushBuilder.append("url varchar(100),");
        pushBuilder.append("mac varchar(30))");
        dataBase.execSQL(pushBuilder.toString());
    }

    /**
     * Drops only the album table; the URL table stays.
     */
    public static void dropTable(SQLiteDatabase dataBase) {
        StringBuilder pushBuilder = new StringBuilder();
        pushBuilder.append("drop table if exists " + ALBUM_DBNAME);
        dataBase.execSQL(pushBuilder.toString());
    }
}
