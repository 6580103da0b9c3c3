/*
 * Keeps the ids of clicked screen ads as one comma-joined string in the "adp_sdk" preferences,
 * which AdSwitcher also uses under its own key. updateScreenDelId reads the whole list, appends,
 * and writes it back.
 */
package com.bradalor.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 记录点击过的插屏广告id，重启后仍然保留
 */
public class AdHepler {

	private static final String PREFS = "adp_sdk";
	private static final String KEY = "screen_del_ids";

	public static ArrayList<String> getScreenDelIds(Context context) {
		String ids = prefs(context).getString(KEY, "");
		ArrayList<String> list = new ArrayList<String>();
		if (ids.length() > 0) {
			list.addAll(Arrays.asList(ids.split(",")));
		}
		return list;
	}

	public static void updateScreenDelId(Context context, String id) {
		ArrayList<String> list = getScreenDelIds(context);
		// An id already present causes no write, so the stored list never holds duplicates.
		if (!list.contains(id)) {
			list.add(id);
			prefs(context).edit().putString(KEY, TextUtils.join(",", list)).commit();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
