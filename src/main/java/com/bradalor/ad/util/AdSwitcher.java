/*
 * Stores the switch answer that SdkUtil.initSdk passes to update, and serves it through
 * isSwitchOn.
 */
package com.bradalor.ad.util;

import android.content.Context;

import org.json.JSONObject;

/**
 * 广告开关：保存开关接口最后一次的应答，收到应答之前为关
 */
public class AdSwitcher {

	private static final String PREFS = "adp_sdk";
	private static final String KEY = "switch_on";

	public static boolean isSwitchOn(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
	}

	/**
	 * 保存开关接口的应答，如 {"is_show":"1"}
	 */
	static void update(Context context, String json) {
		try {
			// Only the text "1" turns the switch on; any other value or a missing key stores off.
			// Text that is not JSON throws before the write, so the previous value stays.
			boolean on = "1".equals(new JSONObject(json).optString("is_show"));
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, on).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
