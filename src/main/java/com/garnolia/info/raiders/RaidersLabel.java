/*
 * A filter label for guides, built from JSON objects with id, game_id and name, passed between
 * components as a Parcelable, and carrying a selected flag that only the UI sets.
 */
package com.garnolia.info.raiders;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RaidersLabel implements Parcelable {

	private String id = null;
	private String gameId = null;
	private String name = null;
	private boolean selected = false;

	/**
	 * Reads fields in the order writeToParcel writes them; selected is not parcelled and comes
	 * back false.
	 */
	public RaidersLabel(Parcel source) {
		id = source.readString();
		gameId = source.readString();
		name = source.readString();
	}

	public RaidersLabel(String id, String gameId, String name) {
		this.id = id;
		this.gameId = gameId;
		this.name = name;
	}

	/**
	 * Keyed by id, so a repeated id keeps the last entry; a parse error returns the labels read
	 * before it.
	 */
	public static HashMap<String, RaidersLabel> fromJsonObject(JSONArray jsonArray) {
		HashMap<String, RaidersLabel> labelMap = new HashMap<String, RaidersLabel>();
		try {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String id = jsonObject.getString("id");
				String gameId = jsonObject.getString("game_id");
				String name = jsonObject.getString("name");
				RaidersLabel label = new RaidersLabel(id, gameId, name);
				labelMap.put(id, label);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return labelMap;
	}

	/**
	 * Reads the "labels" array of a JSON object; a missing or null key gives an empty list, and a
	 * parse error keeps the labels parsed before it.
	 */
	public static ArrayList<RaidersLabel> fromJson(String json) {
		ArrayList<RaidersLabel> raidersLabelList = new ArrayList<RaidersLabel>();
		try {
			JSONObject jsonObject = new JSONObject(json);

			if (jsonObject.isNull("labels"))
				return raidersLabelList;

			JSONArray jsonArray = jsonObject.getJSONArray("labels");
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject lableObject = jsonArray.getJSONObject(i);
				String id = lableObject.getString("id");
				String gameId = lableObject.getString("game_id");
				String name = lableObject.getString("name");
				RaidersLabel label = new RaidersLabel(id, gameId, name);
				raidersLabelList.add(label);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return raidersLabelList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Equal when id and name match, and gameId and selected are ignored, so a selected copy equals
	 * an unselected one; a null id or name on the other label makes the result false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof RaidersLabel) {
			RaidersLabel label = (RaidersLabel) o;
			boolean idEquels = label.getId() == null ? false : label.getId().equals(this.id);
			boolean nameEquals = label.getName() == null ? false : label.getName().equals(this.name);

			if (idEquels && nameEquals) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Built from the same id and name as equals, so equal labels hash alike.
	 */
	@Override
	public int hashCode() {
		return id.hashCode() * 123421 * name.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(gameId);
		dest.writeString(name);
	}

	public static final Parcelable.Creator<RaidersLabel> CREATOR = new Creator<RaidersLabel>() {

		@Override
		public RaidersLabel createFromParcel(Parcel source) {
			return new RaidersLabel(source);
		}

		@Override
		public RaidersLabel[] newArray(int size) {
			return new RaidersLabel[size];
		}
	};
}
