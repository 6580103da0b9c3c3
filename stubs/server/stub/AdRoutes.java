package stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain stand-in for the app's ad service (ads.example and appstart.example, the endpoints of
 * com.bradalor.ad.util.Constant), which is not rebuilt. It answers the switch value and the
 * banner, screen-ad and recommend lists of the asking channel (product_id) from
 * stubdata/ad_KIND_CHANNEL.json,
 * counts the clicks, shows, downloads and app starts per ad id, and serves the ads' images and
 * download addresses: one a small file, one a web page.
 */
public class AdRoutes {

	private static final String ADS = "ads.example/index.php/ads/adApps/";
	private static final String[] COUNTED = { ADS + "clickAdApps", ADS + "showAdApps",
			ADS + "downloadAdApps", "appstart.example/index.php/user/appsUser/appStart" };
	private static final String[] IMAGES = { "banner1.png", "banner2.png", "screen1.png", "screen2.png",
			"icon.png" };

	public static void register(final StubServer server) throws IOException {
		server.route(ADS + "isShowAdApps", params -> channel("switch", params, "{\"is_show\":\"0\"}"));
		server.route(ADS + "getAdBannerList", params -> channel("banner", params, "{\"data\":[]}"));
		server.route(ADS + "getAdTablePlaqueList", params -> channel("screen", params, "{\"data\":[]}"));
		server.route(ADS + "getAdAppsList", params -> channel("recommend", params, "{\"data\":[]}"));
		for (final String key : COUNTED) {
			server.route(key, params -> StubServer.json("{\"status\":1,\"count\":"
					+ server.count(key, params.get("id")) + "}"));
		}
		final byte[] image = StubServer.file("ad_image.png");
		for (String name : IMAGES) {
			server.route("ads.example/images/" + name, params -> new StubServer.Reply(200, "image/png", image));
		}
		server.route("ads.example/files/demo.apk", params -> new StubServer.Reply(200,
				"application/vnd.android.package-archive", new byte[40 * 1024]));
		server.route("ads.example/files/page.html", params -> new StubServer.Reply(200, "text/html",
				"<html><body>demo</body></html>".getBytes(StandardCharsets.UTF_8)));
	}

	/** The data of the asking channel, or the empty answer for a channel with none. */
	private static StubServer.Reply channel(String kind, Map<String, String> params, String empty) {
		try {
			return StubServer.json(StubServer.data("ad_" + kind + "_" + params.get("product_id") + ".json"));
		} catch (IOException e) {
			return StubServer.json(empty);
		}
	}
}
