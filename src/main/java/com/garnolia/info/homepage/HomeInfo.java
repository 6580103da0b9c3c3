/*
 * Holds the home page's single news item and single guide item, built from a JSON string. fromJson
 * reads only the first element of the "news" and "raiders" arrays. The static getters read the
 * cached JSON through HomePageDbHelper, parse it again on every call and return one field. A parse
 * failure leaves the affected fields null instead of throwing.
 */
package com.garnolia.info.homepage;

import android.content.Context;

import com.garnolia.info.news.News;
import com.garnolia.info.raiders.Raider;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主页的数据类
 *
 */
public class HomeInfo {

	private News news = null;
	private Raider raider = null;

	public HomeInfo() {
		super();
	}

	public HomeInfo(News news, Raider raider) {
		super();
		this.news = news;
		this.raider = raider;
	}

	/**
	 * A missing, null or empty array leaves its field null. For {"news":[a,b]} only a becomes the
	 * News, and the raider stays null.
	 */
	public static HomeInfo fromJson(String value) {
		HomeInfo homeInfo = new HomeInfo();
		try {
			JSONObject jobject = new JSONObject(value);
			if (!jobject.isNull("news")) {
				JSONArray jsonArray = jobject.getJSONArray("news");
				int size = jsonArray.length();
				if (size >= 1) {
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					homeInfo.setNews(News.fromJsonObject(jsonObject));
				}
			}
			if (!jobject.isNull("raiders")) {
				JSONArray jsonArray = jobject.getJSONArray("raiders");
				int size = jsonArray.length();
				if (size >= 1) {
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					homeInfo.setRaider(Raider.fromJsonObject(jsonObject));
				}
			}
		} catch (Exception e) {
			// If the failure comes after the news was set, that news is kept and only the later
			// field stays null.
			e.printStackTrace();
		}
		return homeInfo;
	}
	
	
	public static News getHomePageNews(Context context){
		String resultString =  HomePageDbHelper.getHomeInfo(context);
		HomeInfo homeInfo = HomeInfo.fromJson(resultString);
		return homeInfo.getNews();
	}

	public static Raider getHomePageRaiders(Context context){
		String resultString =  HomePageDbHelper.getHomeInfo(context);
		HomeInfo homeInfo = HomeInfo.fromJson(resultString);
		return homeInfo.getRaider();
	}		

	/**
	 * @return the news
	 */
	public News getNews() {
		return news;
	}

	/**
	 * @param news
	 *            the news to set
	 */
	public void setNews(News news) {
		this.news = news;
	}

	/**
	 * @return the raider
	 */
	public Raider getRaider() {
		return raider;
	}

	/**
	 * @param raider
	 *            the raider to set
	 */
	public void setRaider(Raider raider) {
		this.raider = raider;
	}
}
