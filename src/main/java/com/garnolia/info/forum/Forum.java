/*
 * Parses the forum answer into Forum values and carries them between components as parcels. The
 * parcel holds the five fields as strings in a fixed order that CREATOR and writeToParcel must
 * share.
 */
package com.garnolia.info.forum;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One forum of the forum endpoint's "forums" list: id, title, icon, address and click count.
 */
public class Forum implements Parcelable {

	public static final Parcelable.Creator<Forum> CREATOR = new Creator<Forum>() {

		@Override
		public Forum createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the five reads fill id, title, icon, url
			// and clickCount in the order writeToParcel writes them.
			return new Forum(source.readString(), source.readString(),
					source.readString(), source.readString(), source.readString());
		}

		@Override
		public Forum[] newArray(int size) {
			return new Forum[size];
		}
	};

	private String id = null;
	private String title = null;
	private String icon = null;
	private String url = null;
	private String clickCount = null;

	/**
	 * Private, so instances come only from fromJson and CREATOR.
	 */
	private Forum(String id, String title, String icon, String url, String clickCount) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.url = url;
		this.clickCount = clickCount;
	}

	/**
	 * Parsing stops at the first forum that lacks a key; the forums before it are kept.
	 */
	public static ArrayList<Forum> fromJson(String json) {
		ArrayList<Forum> forumList = new ArrayList<Forum>();
		try {
			// A missing "forums" key throws here and gives an empty list. getString turns a
			// present non-string value into text, so a numeric click_count arrives as its digits.
			JSONArray jsonArray = new JSONObject(json).getJSONArray("forums");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				forumList.add(new Forum(jsonObject.getString("id"),
						jsonObject.getString("title"), jsonObject.getString("icon"),
						jsonObject.getString("url"), jsonObject.getString("click_count")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return forumList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(icon);
		dest.writeString(url);
		dest.writeString(clickCount);
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}

	public String getClickCount() {
		return clickCount;
	}
}
