/*
 * Stores saved news ids in one SQLite table and a cached news JSON string in another, using the
 * database from SqLiteDBase. News.getCollectNews reads both and uses the saved ids to pick items
 * out of the parsed cache. createTable creates both tables, and dropTable removes both.
 */
package com.garnolia.info.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garnolia.info.db.SqLiteDBase;

import java.util.ArrayList;

public class NewsDbHelper {

	private static final String DBNAME = "newscollectInfo";
	private static final String NEWS_DBNAME = "newsinfo";
	
	/**
	 * Saves an id. The update rewrites matching rows with the same value, so the row count only
	 * shows whether the id is already stored; if it is not, a row is inserted. newid has no unique
	 * constraint, so replace here acts as a plain insert.
	 */
	public static void update(Context context, String newId)
	{
		ContentValues cv = new ContentValues();
		cv.put("newid", newId);
		SQLiteDatabase dataBase = SqLiteDBase.getSQliteDataBase(context);
		int rows = dataBase.update(DBNAME, cv  , "newid = ?", new String []{newId});
		if(rows < 1)
		{
			dataBase.replace(DBNAME, null, cv);
		}
		
	}
	
	public static void deleteCollect(Context context, String newId)
	{
		SQLiteDatabase dataBase = SqLiteDBase.getSQliteDataBase(context);
		dataBase.delete(DBNAME, "newid = ?", new String []{newId});
	}
	
	/**
	 * Deletes every row before inserting, so the table holds one cached JSON string after each
	 * call.
	 */
	public static void updateNews(Context context, String news)
	{
		ContentValues cv = new ContentValues();
		cv.put("news", news);
		SQLiteDatabase dataBase = SqLiteDBase.getSQliteDataBase(context);
	    dataBase.delete(NEWS_DBNAME, null  , null);
		dataBase.replace(NEWS_DBNAME, null, cv);
		
	}
	
	public static ArrayList<String> getCollectNewIds(Context context)
	{
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = null;
		try 
		{
			  SQLiteDatabase mDataBase = SqLiteDBase.getSQliteDataBase(context);
			  cursor = mDataBase.query(DBNAME,  null, null , null, null, null, null);
			  while(cursor != null && cursor.moveToNext())
			  {
				 String nid =  cursor.getString(cursor.getColumnIndex("newid"));
				 list.add(nid);
			  }
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)
			{
				cursor.close();
			}
			
		}
		return list;
	}
	
	/**
	 * Joins the news column of all rows. After updateNews there is one row, so this returns that
	 * JSON string; an empty table gives an empty string.
	 */
	public static String getNews(Context context)
	{
		StringBuilder builder = new StringBuilder();
		Cursor cursor = null;
		try 
		{
			  SQLiteDatabase mDataBase = SqLiteDBase.getSQliteDataBase(context);
			  cursor = mDataBase.query(NEWS_DBNAME,  null, null , null, null, null, null);
			  while(cursor != null && cursor.moveToNext())
			  {
				 String news =  cursor.getString(cursor.getColumnIndex("news"));
				 builder.append(news);
			  }
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null)
			{
				cursor.close();
			}
			
		}
		return builder.toString();
	}
	
	
	/**
	 * Creating the saved-id table also creates the news cache table, so one call sets up both. "if
	 * not exists" lets repeated calls pass without error.
	 */
	public static void createTable(SQLiteDatabase database)
    {
        StringBuilder mInfoBuilder = new StringBuilder();
        mInfoBuilder.append("create table if not exists " + DBNAME);
        mInfoBuilder.append("(" + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,");
        
		mInfoBuilder.append("newid" + " varchar(30),");
        
        mInfoBuilder.append("mac" + " varchar(30))");
        database.execSQL(mInfoBuilder.toString());
        //create News table
        createCTable(database);
    }
	
	public static void createCTable(SQLiteDatabase database)
    {
        StringBuilder mInfoBuilder = new StringBuilder();
        mInfoBuilder.append("create table if not exists " + NEWS_DBNAME);
        mInfoBuilder.append("(" + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,");
        
		mInfoBuilder.append("news" + " varchar(30),");
        
        mInfoBuilder.append("mac" + " varchar(30))");
        database.execSQL(mInfoBuilder.toString());
    }
	
	public static void dropTable(SQLiteDatabase database)
    {
        database.execSQL("drop table if exists " + DBNAME);
        database.execSQL("drop table if exists " + NEWS_DBNAME);
    }
}
