package stub;

import com.garnolia.info.common.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in endpoints of the content API for the media pages: albums, the video list and a video's
 * play address, gift packs and their clicks, and the server list. Each answers from the posted
 * game_id (and id) out of the made-up sample content in stubdata/media_*.json; a game without
 * content gets an empty list, an unknown video the failure answer "0". Gift clicks are counted
 * per pack id.
 */
public class MediaRoutes {

	static final String ALBUM = StubServer.key(Constant.ALBUM_URLS[0]);
	static final String VIDEO = StubServer.key(Constant.VIDEO_URLS[0]);
	static final String VIDEO_NEW = StubServer.key(Constant.VIDEO_NEW_URLS[0]);
	static final String GIFT = StubServer.key(Constant.GIFT_URLS[0]);
	static final String GIFT_CLICK = StubServer.key(Constant.GIFT_CLICK_URLS[0]);
	static final String SERVER = StubServer.key(Constant.SERVER_URLS[0]);

	public static void register(final StubServer server) {
		server.route(ALBUM, params -> StubServer.json(StubServer.game("media_albums.json", params, "{\"labels\":[],\"albums\":[]}")));
		server.route(VIDEO, params -> StubServer.json(StubServer.game("media_videos.json", params, "{\"videos\":[]}")));
		server.route(VIDEO_NEW, params -> new StubServer.Reply(200, "text/plain; charset=utf-8",
				address(params).getBytes(StandardCharsets.UTF_8)));
		server.route(GIFT, params -> StubServer.json(StubServer.game("media_gifts.json", params, "{\"gifts\":[]}")));
		server.route(GIFT_CLICK, params -> StubServer.json("{\"id\":" + JSONObject.quote(params.get("id")) + ",\"clicks\":"
				+ server.count(GIFT_CLICK, params.get("id")) + "}"));
		server.route(SERVER, params -> StubServer.json(StubServer.game("media_servers.json", params, "{\"servers\":[]}")));
	}

	/** The play address of the posted video id of the posted game, "0" when there is none. */
	static String address(Map<String, String> params) throws IOException {
		JSONObject game = StubServer.game("media_videos.json", params);
		JSONArray videos = game == null ? null : game.optJSONArray("videos");
		for (int i = 0; videos != null && i < videos.length(); i++) {
			JSONObject video = videos.optJSONObject(i);
			if (video.optString("id").equals(params.get("id"))) {
				return video.optString("address", "0");
			}
		}
		return "0";
	}
}
