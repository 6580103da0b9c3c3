package stub;

import org.json.JSONArray;
import org.json.JSONException;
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

	static final String BASE = "api.example/index.php";
	static final String ALBUM = BASE + "/pokedex/pokedex/getPokedexList";
	static final String VIDEO = BASE + "/video/gamevideo/getVideoList";
	static final String VIDEO_NEW = BASE + "/video/gamevideo/getNewVideoUrl";
	static final String GIFT = BASE + "/gifts/gameGiftPack/getGameGiftPackList";
	static final String GIFT_CLICK = BASE + "/gifts/gameGiftPack/clickGameGiftPack";
	static final String SERVER = BASE + "/game/server/getServerList";

	public static void register(final StubServer server) {
		server.route(ALBUM, params -> StubServer.json(game("media_albums.json", params, "{\"labels\":[],\"albums\":[]}")));
		server.route(VIDEO, params -> StubServer.json(game("media_videos.json", params, "{\"videos\":[]}")));
		server.route(VIDEO_NEW, params -> new StubServer.Reply(200, "text/plain; charset=utf-8",
				address(params).getBytes(StandardCharsets.UTF_8)));
		server.route(GIFT, params -> StubServer.json(game("media_gifts.json", params, "{\"gifts\":[]}")));
		server.route(GIFT_CLICK, params -> StubServer.json("{\"id\":" + JSONObject.quote(params.get("id")) + ",\"clicks\":"
				+ clicks(server, params.get("id")) + "}"));
		server.route(SERVER, params -> StubServer.json(game("media_servers.json", params, "{\"servers\":[]}")));
	}

	/** How many clicks named this pack id, the current one included. */
	static int clicks(StubServer server, String id) {
		int count = 0;
		for (Map<String, String> call : server.calls(GIFT_CLICK)) {
			if (String.valueOf(id).equals(String.valueOf(call.get("id")))) {
				count++;
			}
		}
		return count;
	}

	/** The answer that NAME holds for the posted game_id, or EMPTY. */
	static String game(String name, Map<String, String> params, String empty) throws IOException {
		JSONObject answer = parse(StubServer.data(name)).optJSONObject(String.valueOf(params.get("game_id")));
		return answer == null ? empty : answer.toString();
	}

	/** The play address of the posted video id of the posted game, "0" when there is none. */
	static String address(Map<String, String> params) throws IOException {
		JSONArray videos = parse(game("media_videos.json", params, "{}")).optJSONArray("videos");
		for (int i = 0; videos != null && i < videos.length(); i++) {
			JSONObject video = videos.optJSONObject(i);
			if (video.optString("id").equals(params.get("id"))) {
				return video.optString("address", "0");
			}
		}
		return "0";
	}

	static JSONObject parse(String json) throws IOException {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
