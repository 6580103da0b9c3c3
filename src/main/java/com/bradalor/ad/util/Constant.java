/*
 * Holds the request addresses for ad banners, interstitial images, click, download and show
 * counts, the recommendation wall, app start and the show switch. All but the app-start address
 * are built from one base, and each is exposed as a one-element array.
 */
package com.bradalor.ad.util;

public class Constant {

	/**
	 * Every ad address below except the app-start one is built from this base, so changing it
	 * moves them all.
	 */
	private static final String BASE_URL = "http://ads.example";
	private static final String BANNER_URL = BASE_URL
			+ "/index.php/ads/adApps/getAdBannerList";
	private static final String SCREEN_IMGAE_URL = BASE_URL
			+ "/index.php/ads/adApps/getAdTablePlaqueList";
	private static final String CLICK_COUNT_URL = BASE_URL
			+ "/index.php/ads/adApps/clickAdApps";
	private static final String DOWNLOAD_NUM_URL = BASE_URL
			+ "/index.php/ads/adApps/downloadAdApps";
	private static final String AD_SHOW_NUM_URL = BASE_URL
			+ "/index.php/ads/adApps/showAdApps";
	private static final String RECOMMEND_WALL_URL = BASE_URL
			+ "/index.php/ads/adApps/getAdAppsList";
	/**
	 * Built from its own host rather than BASE_URL.
	 */
	private static final String SUBMIT_APP_START_URL = "http://appstart.example/index.php/user/appsUser/appStart";

	/**
	 * Public as a plain string, and also wrapped in WHETHER_SHOW_APPS.
	 */
	public static final String WHETHER_SHOW_APP = BASE_URL
			+ "/index.php/ads/adApps/isShowAdApps";

	/**
	 * Each array wraps exactly one of the private addresses above.
	 */
	public static final String[] BANNER_URLS = { BANNER_URL };

	public static final String[] SCREEN_IMGAE_URLS = { SCREEN_IMGAE_URL };

	public static final String[] CLICK_COUNT_URLS = { CLICK_COUNT_URL };

	public static final String[] DOWNLOAD_NUM_URLS = { DOWNLOAD_NUM_URL };

	public static final String[] AD_SHOW_NUM_URLS = { AD_SHOW_NUM_URL };

	public static final String[] SUBMIT_APP_START_URLS = { SUBMIT_APP_START_URL };

	public static final String[] RECOMMEND_WALL_URLS = { RECOMMEND_WALL_URL };

	public static final String[] WHETHER_SHOW_APPS = { WHETHER_SHOW_APP };

}
