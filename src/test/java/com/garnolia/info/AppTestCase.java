/*
 * Base class for all these tests. Before each test it drops the app's static database handle and
 * starts a StubServer on a free port, and the JVM proxy properties route plain HTTP through that
 * server. After each test it stops the server and clears the properties. waitFor is how tests let
 * queued main-thread work run: it polls a condition every 20 ms for up to ten seconds.
 */
package com.garnolia.info;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garnolia.info.db.SqLiteDBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Starts the stand-in server for each test and points the JVM's HTTP proxy at it, so the app's
 * own URLs reach it unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Created anew for each test; subclasses set answers on it and read the calls it recorded.
	 */
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// The app keeps one open database in a static field; each test gets a new data folder.
		Field field = SqLiteDBase.class.getDeclaredField("sqLiteDatabase");
		// setAccessible lets the test read and write the field whatever its access modifier.
		field.setAccessible(true);
		// The old handle is closed before it is set to null, so the app opens a new database in
		// this test's data folder.
		if (field.get(null) != null) {
			((SQLiteDatabase) field.get(null)).close();
		}
		field.set(null, null);
		// Port 0 lets the server take any free port; start returns the port it actually bound.
		server = new StubServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
	}

	@After
	public void stopServer() {
		server.stop();
		// Cleared so that later code does not send HTTP to a server that has stopped.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	protected Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, so background replies get handled. */
	protected void waitFor(BooleanSupplier condition) {
		// The deadline is ten seconds from the first call.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs everything posted to the main looper so far, including replies that
			// background threads posted.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition, so a condition that already holds
			// never fails on time.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The short sleep gives background threads time to post their results before the
				// next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Rethrown as an AssertionError so that an interruption fails the test.
				throw new AssertionError(e);
			}
		}
	}

	/** The device has no active network from now on. */
	protected void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes connectivity checks report no network.
		shadowOf(manager).setActiveNetworkInfo(null);
	}
}
