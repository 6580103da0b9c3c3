/*
 * Reads the recommend wall answer into RecommendInfo values for RecommendActivity. Every field is
 * kept as text, size included, and only the getters expose it.
 */
package com.bradalor.ad.recommend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 推荐墙的一个应用
 */
public class RecommendInfo {

	private String id = null;
	private String name = null;
	private String iconUrl = null;
	private String description = null;
	private String size = null;
	private String packageName = null;
	private String downloadUrl = null;

	/**
	 * 解析 {"data":[{"id","name","icon_url","description","size","package_name","download_url"}, ...]}，
	 * 出错时返回空列表
	 */
	public static ArrayList<RecommendInfo> fromJson(String json) {
		// The list exists before parsing starts. A missing "data" array yields it empty, and a
		// non-object entry stops the loop while keeping the apps parsed before it.
		ArrayList<RecommendInfo> list = new ArrayList<RecommendInfo>();
		try {
			JSONArray array = new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				RecommendInfo info = new RecommendInfo();
				// optString never returns null, so a missing key still leaves a non-null field for
				// the adapter to show.
				info.id = object.optString("id");
				info.name = object.optString("name");
				info.iconUrl = object.optString("icon_url");
				info.description = object.optString("description");
				info.size = object.optString("size");
				info.packageName = object.optString("package_name");
				info.downloadUrl = object.optString("download_url");
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getSize() {
		return size;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
