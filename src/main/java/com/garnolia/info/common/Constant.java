/*
 * Fixed web addresses the app talks to: one FAQ page and a set of API endpoints. Each endpoint is
 * built by appending a path to BASE_URL and is then exposed as a one-element array.
 */
package com.garnolia.info.common;

public class Constant {
	/**
	 * Ends with "?" so callers can append query parameters straight onto it.
	 */
	public static final String FAQ_URL = "http://files.example/html/faq/index.html?";
	/**
	 * Not final, but the endpoint strings below are built once, when the class is initialised, so
	 * assigning a new BASE_URL afterwards leaves them pointing at the old base.
	 */
	public static String BASE_URL = "http://api.example/index.php";
	
	private final static String RAIDERS_URL = BASE_URL+"/raiders/raiders/getGameRaidersList";
	private final static String NEWS_URL = BASE_URL+"/news/gameNews/getGameNewsList";
	private final static String ALBUM_URL = BASE_URL+"/pokedex/pokedex/getPokedexList";
	private final static String VIDEO_URL = BASE_URL+"/video/gamevideo/getVideoList";
	private final static String VIDEO_NEW_URL = BASE_URL+"/video/gamevideo/getNewVideoUrl";
	private final static String GIFT_URL = BASE_URL+"/gifts/gameGiftPack/getGameGiftPackList";
	private final static String GIFT_CLICK_URL = BASE_URL+"/gifts/gameGiftPack/clickGameGiftPack";
	private final static String HOME_PAGE_URL = BASE_URL+"/game/game/getNewGiftPackNews";
	private final static String FORUM_URL = BASE_URL+"/forums/gameForum/getGameForumList";
	private final static String FORUM_CLICK_URL = BASE_URL+"/forums/gameForum/clickGameForum";
	private final static String GAME_DETAIL_URL = BASE_URL+"/game/game/getData";
	private final static String SERVER_URL = BASE_URL+"/game/server/getServerList";
	
	/**
	 * Only the array reference is final; an element reassigned by one caller is seen by every
	 * other user of the same constant.
	 */
	public static final String[] RAIDERS_URLS = new String[]{RAIDERS_URL};
	public static final String[] NEWS_URLS = new String[]{NEWS_URL};
	public static final String[] ALBUM_URLS = new String[]{ALBUM_URL};
	public static final String[] VIDEO_URLS = new String[]{VIDEO_URL};
	public static final String[] VIDEO_NEW_URLS = new String[]{VIDEO_NEW_URL};
	public static final String[] GIFT_URLS = new String[]{GIFT_URL};
	public static final String[] GIFT_CLICK_URLS = new String[]{GIFT_CLICK_URL};
	public static final String[] HOME_PAGE_URLS = new String[]{HOME_PAGE_URL};
	public static final String[] FORUM_URLS = new String[]{FORUM_URL};
	public static final String[] FORUM_CLICK_URLS = new String[]{FORUM_CLICK_URL};
	public static final String[] GAME_DETAIL_URLS = new String[]{GAME_DETAIL_URL};
	public static final String[] SERVER_URLS = new String[]{SERVER_URL};

}
