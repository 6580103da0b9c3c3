/*
 * Builds request parameters for a set of game-content endpoints and passes each set to
 * HttpHelper.sendRequest, which delivers results to the caller's Handler. Most methods read the
 * game id from ResUtil and add an authKey. The authKey is the MD5 of some parameter values joined
 * in a fixed order and followed by SIGN_KEY, and which values are joined differs per endpoint. The
 * two click-statistics calls send only an id with a null handler. The recommend-wall call sends
 * channel and device data instead of a game id. No state is kept: each method builds one map and
 * makes one sendRequest call.
 */
package com.garnolia.info.util;

import android.content.Context;
import android.os.Handler;

import com.bradalor.ad.util.ResUtil;
import com.garnolia.info.common.Constant;
import com.utils.lib.ss.common.MD5Utils;
import com.utils.lib.ss.info.DeviceInfo;
import com.utils.lib.ss.net.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static helpers and is never instantiated by the shown code.
 */
public class HttpUtil {
    /**
     * 签名密匙
     */
    private static final String SIGN_KEY = "<SIGN_KEY>";

    /**
     * (获取攻略)
     * 
     * @param context
     * @param handler
     */
    public static void getRaiders(final Context context, Handler handler) {
        String gameId = ResUtil.getGameId(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        params.put("uptime", "0");
        // The hashed string is game_id, then uptime, then SIGN_KEY. For game id 123 it is "1230"
        // followed by the key, so if the uptime value ever changes, this concatenation must change
        // with it.
        params.put("authKey", MD5Utils.toMD5(gameId + "0" + SIGN_KEY));
        // lid goes out empty and is not part of the hashed string.
        params.put("lid", "");
        HttpHelper.sendRequest(context, Constant.RAIDERS_URLS, params, handler);
    }

    /**
     * (获取新闻列表)
     * 
     * @param context
     * @param handler
     */
    public static void getNews(final Context context, Handler handler) {
        String gameId = ResUtil.getGameId(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        params.put("start", "0");
        params.put("rows", "0");
        // Only game_id and the key are hashed here. start and rows are sent but not signed.
        params.put("authKey", MD5Utils.toMD5(gameId + SIGN_KEY));
        HttpHelper.sendRequest(context, Constant.NEWS_URLS, params, handler);
    }

    /**
     * 获取图集
     * 
     * @param context
     * @param handler
     */
    public static void getAlbum(final Context context, Handler handler) {
        String gameId = ResUtil.getGameId(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        params.put("uptime", "0");
        // Signed the same way as getRaiders, with the uptime value "0" joined between game id and
        // key.
        params.put("authKey", MD5Utils.toMD5(gameId + "0" + SIGN_KEY));
        HttpHelper.sendRequest(context, Constant.ALBUM_URLS, params, handler);
    }

    /**
     * 获取视频
     * 
     * @param context
     * @param handler
     */
    public static void getVideos(final Context context, Handler handler) {
        String gameId = ResUtil.getGameId(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        params.put("uptime", "0");
        params.put("authKey", MD5Utils.toMD5(gameId + "0" + SIGN_KEY));
        HttpHelper.sendRequest(context, Constant.VIDEO_URLS, params, handler);
    }

    /**
     * (获取新的视频 视频播放地址)
     * 
     * @param context
     * @param handler
     * @param whats
     * @param videoId
     */
    public static void getNewVideos(final Context context, Handler handler, int whats, String videoId) {
        String gameId = ResUtil.getGameId(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        params.put("id", videoId);
        // The video id is part of the signature. A null videoId becomes the text "null" in the
        // hash by Java string concatenation.
        params.put("authKey", MD5Utils.toMD5(gameId + videoId + SIGN_KEY));
        // The whats code is passed through so the reply reaches the handler under that code.
        // VideosView uses 1 to tell play-address replies apart from the list.
        HttpHelper.sendRequest(context, Constant.VIDEO_NEW_URLS, params, handler, whats);
    }

    /**
     * 礼包
     * 
     * @param context
     * @param handler
     */
    public static void getGift(final Context context, Handler handler) {
        String gameId = ResUtil.getGameId(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        // Signed over the game id alone, with no extra parameters.
        params.put("authKey", MD5Utils.toMD5(gameId + SIGN_KEY));
        HttpHelper.sendRequest(context, Constant.GIFT_URLS, params, handler);
    }

    /**
     * (点击礼包Item 数据统计)
     * 
     * @param context
     * @param giftId
     */
    public static void onGiftClick(final Context context, String giftId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", giftId);
        // The handler is null, so no result comes back to the caller. There is also no game id or
        // authKey.
        HttpHelper.sendRequest(context, Constant.GIFT_CLICK_URLS, params, null);
    }

    /**
     * 
     * (获取首页的图片和最新发布信息 )
     * @param context
     * @param handler
     */
    public static void getHomePageInfo(final Context context, Handler handler) {
        String gameId = ResUtil.getGameId(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        params.put("authKey", MD5Utils.toMD5(gameId + SIGN_KEY));
        HttpHelper.sendRequest(context, Constant.HOME_PAGE_URLS, params, handler);
    }

    /**
     * 论坛
     * 
     * @param context
     * @param handler
     */
    public static void getForum(final Context context, Handler handler) {
        String gameId = ResUtil.getGameId(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        params.put("authKey", MD5Utils.toMD5(gameId + SIGN_KEY));
        HttpHelper.sendRequest(context, Constant.FORUM_URLS, params, handler);
    }

    /**
     * (点击论坛Item 数据统计)
     * 
     * @param context
     * @param forumId
     */
    public static void onForumClick(final Context context, String forumId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", forumId);
        // Sent the same way as onGiftClick: id only, with no result delivered.
        HttpHelper.sendRequest(context, Constant.FORUM_CLICK_URLS, params, null);
    }

    /**
     * (获取首页推荐墙数据)
     * 
     * @param context
     * @param handler
     */
    public static void getHomePageRecommeds(final Context context, Handler handler) {
        // This call takes the channel id and MAC address instead of the game id, has no authKey,
        // and uses the URL constant from com.bradalor.ad.util.Constant rather than the local
        // Constant. Results reach the handler with message code 0.
        Map<String, String> params = new HashMap<String, String>();
        // The channel id, not the game id, is sent as product_id.
        String pid = ResUtil.getChannelId(context);
        String mac = DeviceInfo.getLocalMacAddress(context);
        params.put("product_id", pid);
        params.put("mac", mac);
        // platform is a fixed value for every call.
        params.put("platform", "2");
        HttpHelper.sendRequest(context, com.bradalor.ad.util.Constant.RECOMMEND_WALL_URLS, params, handler, 0);
    }

    /**
     * (获取本地化资源)
     * 
     * @param context
     * @param handler
     */
    public static void getLocalResource(final Context context, Handler handler) {
        String gameId = ResUtil.getGameId(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        // 获取签名
        params.put("authKey", MD5Utils.toMD5(gameId + SIGN_KEY));
        // Sends to the GAME_DETAIL_URLS constant, signed over the game id only.
        HttpHelper.sendRequest(context, Constant.GAME_DETAIL_URLS, params, handler);
    }

    /**
     * (获取服务器列表)
     * 
     * @param context
     * @param handler
     */
    public static void getServer(final Context context, Handler handler) {
        String gameId = ResUtil.getGameId(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        params.put("uptime", "0");
        // Signed like getRaiders: game id, then "0", then the key.
        params.put("authKey", MD5Utils.toMD5(gameId + "0" + SIGN_KEY));
        HttpHelper.sendRequest(context, Constant.SERVER_URLS, params, handler);
    }
}
