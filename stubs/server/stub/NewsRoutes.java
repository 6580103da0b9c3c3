package stub;

import com.garnolia.info.common.Constant;

/**
 * Stand-in endpoints of the content API for the news and guide pages: the news list
 * {"newsType":[...],"news":[...]} and the raiders list {"labels":[...],"raiders":[...]}. Each
 * answers from the posted game_id out of the made-up sample content in stubdata/news_*.json; a
 * game without content gets empty lists.
 */
public class NewsRoutes {

	public static void register(StubServer server) {
		server.route(StubServer.key(Constant.NEWS_URLS[0]), params -> StubServer.json(
				StubServer.game("news_news.json", params, "{\"newsType\":[],\"news\":[]}")));
		server.route(StubServer.key(Constant.RAIDERS_URLS[0]), params -> StubServer.json(
				StubServer.game("news_raiders.json", params, "{\"labels\":[],\"raiders\":[]}")));
	}
}
