/*
 * Sends each ad request through HttpHelper with a freshly built parameter map, so no call sees
 * another's parameters. Lookups pass the caller's handler, and the callers parse what that handler
 * receives. Reports of start, click, show and download pass null and read nothing back. The per-ad
 * reports also add the ad id under "id".
 */
package com.bradalor.ad.util;

import android.content.Context;
import android.os.Handler;

import com.utils.lib.ss.info.DeviceInfo;
import com.utils.lib.ss.net.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告接口的请求：每个请求都带上渠道号、游戏id、mac 和平台（2 为 Android）
 */
public class HttpUtil {

	/**
	 * The channel and game ids come from the manifest meta-data via ResUtil, which gives an empty
	 * result when the app's info cannot be read.
	 */
	private static Map<String, String> params(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", ResUtil.getChannelId(context));
		params.put("game_id", ResUtil.getGameId(context));
		params.put("mac", DeviceInfo.getLocalMacAddress(context));
		params.put("platform", "2");
		return params;
	}

	private static Map<String, String> params(Context context, String adId) {
		// The common map is built first and "id" is added last, so the ad id is the only key
		// beyond the shared four.
		Map<String, String> params = params(context);
		params.put("id", adId);
		return params;
	}

	/** 是否显示广告（开关） */
	public static void isShowApps(Context context, Handler handler) {
		HttpHelper.sendRequest(context, Constant.WHETHER_SHOW_APPS, params(context), handler);
	}

	/** 上报应用启动 */
	public static void submitAppStart(Context context) {
		HttpHelper.sendRequest(context, Constant.SUBMIT_APP_START_URLS, params(context), null);
	}

	/** 横幅广告列表 */
	public static void getBanners(Context context, Handler handler) {
		HttpHelper.sendRequest(context, Constant.BANNER_URLS, params(context), handler);
	}

	/** 插屏广告列表 */
	public static void getScreenAds(Context context, Handler handler) {
		HttpHelper.sendRequest(context, Constant.SCREEN_IMGAE_URLS, params(context), handler);
	}

	/** 推荐墙列表 */
	public static void getRecommends(Context context, Handler handler) {
		HttpHelper.sendRequest(context, Constant.RECOMMEND_WALL_URLS, params(context), handler);
	}

	/** 上报广告点击 */
	public static void uploadAdClickCount(Context context, String adId) {
		HttpHelper.sendRequest(context, Constant.CLICK_COUNT_URLS, params(context, adId), null);
	}

	/** 上报广告展示 */
	public static void uploadAdShowCounts(Context context, String adId) {
		HttpHelper.sendRequest(context, Constant.AD_SHOW_NUM_URLS, params(context, adId), null);
	}

	/** 上报下载完成 */
	public static void downloadSuccess(Context context, String adId) {
		HttpHelper.sendRequest(context, Constant.DOWNLOAD_NUM_URLS, params(context, adId), null);
	}
}
