package stub;

import com.garnolia.info.common.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * Stand-in endpoints of the content API for the home page: the game detail (the shape of
 * assets/configfile), the home page's latest news and guide {"news":[...],"raiders":[...]}, the
 * forum list {"forums":[...]} and the forum click. Each answers from the posted game_id out of the
 * made-up sample content in stubdata/home_*.json; an unknown game's detail is not found. A
 * forum's click count is its sample count plus the clicks this server has received for it. Each
 * game's download address serves a small file.
 */
public class HomeRoutes {

	private static final String CLICK = StubServer.key(Constant.FORUM_CLICK_URLS[0]);

	public static void register(final StubServer server) throws IOException {
		server.route(StubServer.key(Constant.GAME_DETAIL_URLS[0]), params -> {
			JSONObject game = StubServer.game("home_game.json", params);
			return game == null ? new StubServer.Reply(404, "text/plain", new byte[0])
					: StubServer.json(game.toString());
		});
		server.route(StubServer.key(Constant.HOME_PAGE_URLS[0]), params -> StubServer.json(
				StubServer.game("home_page.json", params, "{\"news\":[],\"raiders\":[]}")));
		server.route(StubServer.key(Constant.FORUM_URLS[0]), params -> {
			JSONObject forums = StubServer.game("home_forums.json", params);
			return StubServer.json(forums == null ? "{\"forums\":[]}" : counted(server, forums));
		});
		server.route(CLICK, params -> StubServer.json("{\"status\":1}"));
		try {
			JSONObject games = new JSONObject(StubServer.data("home_game.json"));
			for (Iterator<String> ids = games.keys(); ids.hasNext();) {
				server.route(StubServer.key(games.getJSONObject(ids.next()).getString("down_url")),
						params -> new StubServer.Reply(200, "application/vnd.android.package-archive",
								new byte[16 * 1024]));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** The forums with the clicks this server received for each added to its click count. */
	private static String counted(StubServer server, JSONObject forums) throws IOException {
		try {
			JSONArray list = forums.getJSONArray("forums");
			for (int i = 0; i < list.length(); i++) {
				JSONObject forum = list.getJSONObject(i);
				forum.put("click_count", String.valueOf(forum.getInt("click_count") + server.count(CLICK, forum.getString("id"))));
			}
			return forums.toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
