package stub;

/**
 * Stand-in for the speed-test file host of SpeedActivity: serves a made-up file of 2 MB, large
 * enough that ReadFile, which reads it byte by byte, takes a few of SpeedActivity's readings (one a
 * second) on a local connection.
 */
public class ToolsRoutes {

	/** SpeedActivity.SPEED_URL (private there). */
	static final String SPEED_URL = "http://files.speedtest.example/testSpeed/boka.png";
	static final int SPEED_FILE_SIZE = 2 * 1024 * 1024;

	public static void register(StubServer server) {
		final byte[] file = new byte[SPEED_FILE_SIZE];
		for (int i = 0; i < file.length; i++) {
			file[i] = (byte) (i * 31 + (i >> 8));
		}
		server.route(StubServer.key(SPEED_URL), params -> new StubServer.Reply(200, "image/png", file));
	}
}
