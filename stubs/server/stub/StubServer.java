package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers this app talks to and that can't be had here: the content API
 * (api.example), the ad service (ads.example, appstart.example) and the file hosts. It listens
 * on 127.0.0.1; the JVM's http.proxyHost and http.proxyPort point every http:// request of the
 * app at it, and it answers by the host and path of the absolute URI it receives. Its content is
 * made-up sample content in the JSON files of stubdata/. Each area registers its endpoints in its
 * own class (AdRoutes, HomeRoutes ...). Every request is recorded, so the click, show, download
 * and start endpoints count what they receive.
 */
public class StubServer {

	/** One endpoint: answers a request from its form parameters. */
	public interface Route {
		Reply answer(Map<String, String> params) throws IOException;
	}

	/** What an endpoint sends back. */
	public static class Reply {
		final int status;
		final String type;
		final byte[] body;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final Map<String, List<Map<String, String>>> calls = new HashMap<String, List<Map<String, String>>>();

	public StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		AdRoutes.register(this);
		HomeRoutes.register(this);
		NewsRoutes.register(this);
		MediaRoutes.register(this);
		ToolsRoutes.register(this);
	}

	public int start() {
		server.start();
		return port();
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Registers an endpoint under host and path, e.g. "api.example/index.php/game/game/getData". */
	public void route(String hostPath, Route route) {
		routes.put(hostPath, route);
	}

	/** Replaces an endpoint's answer with this JSON text (a test's own setting). */
	public void answer(String hostPath, final String json) {
		route(hostPath, params -> json(json));
	}

	/** How many requests to host and path named this id. */
	public synchronized int count(String hostPath, String id) {
		int count = 0;
		for (Map<String, String> call : calls(hostPath)) {
			if (String.valueOf(id).equals(String.valueOf(call.get("id")))) {
				count++;
			}
		}
		return count;
	}

	/** How many requests reached host and path. */
	public synchronized int count(String hostPath) {
		List<Map<String, String>> list = calls.get(hostPath);
		return list == null ? 0 : list.size();
	}

	/** The parameters of each request that reached host and path, in order. */
	public synchronized List<Map<String, String>> calls(String hostPath) {
		List<Map<String, String>> list = calls.get(hostPath);
		return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<Map<String, String>>(list);
	}

	/** The host and path of a full URL, the key routes are registered under. */
	public static String key(String url) {
		URI uri = URI.create(url);
		return uri.getHost() + uri.getPath();
	}

	public static Reply json(String text) {
		return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	/** The text of stubdata/NAME, read from the class path. */
	public static String data(String name) throws IOException {
		return new String(file(name), StandardCharsets.UTF_8);
	}

	/** The bytes of stubdata/NAME, read from the class path. */
	public static byte[] file(String name) throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name);
		if (in == null) {
			throw new IOException("no stub data " + name);
		}
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	/** The text of game(name, params), or EMPTY for a game it lacks. */
	public static String game(String name, Map<String, String> params, String empty) throws IOException {
		JSONObject answer = game(name, params);
		return answer == null ? empty : answer.toString();
	}

	/** The part of stubdata/NAME kept under the posted game_id, or null for a game it lacks. */
	public static JSONObject game(String name, Map<String, String> params) throws IOException {
		try {
			return new JSONObject(data(name)).optJSONObject(String.valueOf(params.get("game_id")));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost();
		if (host == null) {
			String header = exchange.getRequestHeaders().getFirst("Host");
			host = header == null ? "" : header.replaceAll(":\\d+$", "");
		}
		String hostPath = host + uri.getPath();
		Map<String, String> params = parse(uri.getRawQuery());
		params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
		synchronized (this) {
			List<Map<String, String>> list = calls.get(hostPath);
			if (list == null) {
				list = new ArrayList<Map<String, String>>();
				calls.put(hostPath, list);
			}
			list.add(params);
		}
		Route route = routes.get(hostPath);
		Reply reply;
		try {
			reply = route == null ? new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
					: route.answer(params);
		} catch (Exception e) {
			reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs on its own: java stub.StubServer PORT */
	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on 127.0.0.1:" + server.start());
	}
}
