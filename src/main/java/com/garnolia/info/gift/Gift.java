/*
 * Parses the gift list answer into Gift values and moves them through parcels. Code wraps Gift and
 * reuses both its parser and its parcel layout, so a change to either here changes the code page
 * as well.
 */
package com.garnolia.info.gift;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A gift pack of the gift endpoint's answer: {"gifts":[{"id","title","icon","source","url"}]}.
 * The code page reads the same answer through code.Code.
 */
public class Gift implements Parcelable {

	public static final Parcelable.Creator<Gift> CREATOR = new Creator<Gift>() {

		@Override
		public Gift createFromParcel(Parcel source) {
			return new Gift(source);
		}

		@Override
		public Gift[] newArray(int size) {
			return new Gift[size];
		}
	};

	private String id = null;
	private String title = null;
	private String icon = null;
	private String source = null;
	private String url = null;

	/**
	 * Reads the five strings in the order writeToParcel writes them. Code's parcel constructor
	 * also reads through here.
	 */
	public Gift(Parcel parcel) {
		this.id = parcel.readString();
		this.title = parcel.readString();
		this.icon = parcel.readString();
		this.source = parcel.readString();
		this.url = parcel.readString();
	}

	public Gift(String id, String title, String icon, String source, String url) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.source = source;
		this.url = url;
	}

	public static ArrayList<Gift> fromJson(String jsonText) {
		ArrayList<Gift> gifts = new ArrayList<Gift>();
		try {
			JSONObject jo = new JSONObject(jsonText);
			// A missing or null "gifts" value is skipped and yields an empty list rather than an
			// exception.
			if (!jo.isNull("gifts")) {
				JSONArray ja = jo.getJSONArray("gifts");
				for (int i = 0; i < ja.length(); i++) {
					// A missing id, title, icon or url throws and ends the loop; the gifts parsed
					// before it are kept.
					JSONObject giftJ = ja.getJSONObject(i);
					// A pack without a source has none to show.
					gifts.add(new Gift(giftJ.getString("id"), giftJ.getString("title"), giftJ.getString("icon"),
							giftJ.optString("source"), giftJ.getString("url")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gifts;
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

	public String getSource() {
		return source;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match Gift(Parcel): id, title, icon, source, url.
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeString(this.icon);
		dest.writeString(this.source);
		dest.writeString(this.url);
	}
}
