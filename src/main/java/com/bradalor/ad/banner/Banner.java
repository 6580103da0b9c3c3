/*
 * Turns an ad list answer into read-only Banner values. SdkUtil takes one for the banner view,
 * sends its id with the click report, and passes its download_url to DownloadHelper.
 */
package com.bradalor.ad.banner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一条广告：横幅和插屏列表都是这个格式
 */
public class Banner {

	private String id = null;
	private String imageUrl = null;
	private String tableImageUrl = null;
	private String download_url = null;

	/**
	 * 解析 {"data":[{"id","image_url","table_image_url","download_url"}, ...]}，出错时返回空列表
	 */
	public static ArrayList<Banner> fromJson(String json) {
		// The list exists before parsing starts. A non-object entry stops the loop, and the
		// entries parsed before it are still returned.
		ArrayList<Banner> list = new ArrayList<Banner>();
		try {
			JSONArray array = new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Banner banner = new Banner();
				// optString never returns null, so a parsed Banner's getters never return null.
				banner.id = object.optString("id");
				banner.imageUrl = object.optString("image_url");
				banner.tableImageUrl = object.optString("table_image_url");
				banner.download_url = object.optString("download_url");
				list.add(banner);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTableImageUrl() {
		return tableImageUrl;
	}

	public String getDownload_url() {
		return download_url;
	}
}
