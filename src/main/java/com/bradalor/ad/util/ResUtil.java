/*
 * Reads the game and channel ids from the manifest's meta-data as text, for the request parameters
 * that HttpUtil builds.
 */
package com.bradalor.ad.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取清单文件中的 meta-data
 */
public class ResUtil {

	public static String getGameId(Context context) {
		return getMetaData(context, "GAME_ID");
	}

	public static String getChannelId(Context context) {
		return getMetaData(context, "CHANNEL_ID");
	}

	// aapt 把纯数字的值存为整数，所以用 get 再转成字符串
	private static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A value written as 1001 comes back as Integer 1001, and String.valueOf turns it into
			// "1001". With no meta-data bundle at all, the result is empty.
			return info.metaData == null ? "" : String.valueOf(info.metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
