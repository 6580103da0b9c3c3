/*
 * Checks DownloadHelper against the server in three cases. An apk is saved, notified, opened for
 * install and reported with its id. A web page is handed to the browser without saving or
 * reporting. A failed fetch starts nothing and reports nothing. Background work is awaited with
 * waitFor.
 */
package com.bradalor.ad.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bradalor.ad.noti.NotiHelper;
import com.bradalor.ad.util.Constant;
import com.garnolia.info.AppTestCase;
import com.utils.lib.ss.common.FileHelper;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.StubServer;

public class DownloadHelperTest extends AppTestCase {

	/**
	 * The server key of the first download-count address; counts under it show whether a download
	 * was reported.
	 */
	private static final String DOWNLOADED = StubServer.key(Constant.DOWNLOAD_NUM_URLS[0]);

	private Intent started;

	/**
	 * Runs before every test, so NotiHelper is built again for that test's application.
	 */
	@Before
	public void newNotiHelper() {
		// the helper keeps the notification manager of the first application it met
		NotiHelper.notiHelper = null;
	}

	private void waitForActivity() {
		// Stores the started intent in the field as part of the wait, for the asserts that follow.
		waitFor(() -> (started = shadowOf((Application) context()).getNextStartedActivity()) != null);
	}

	@Test
	public void downloadWritesTheFileNotifiesInstallsAndReports() {
		DownloadHelper.download("http://ads.example/files/demo.apk", "31", new DefaultDloadListener(context()));
		waitForActivity();
		File file = new File(FileHelper.getDownApkDirFile(), "demo.apk");
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(file.getAbsolutePath(), started.getData().getPath());
		assertEquals("application/vnd.android.package-archive", started.getType());
		// 40 * 1024 = 40960 bytes: the whole file must be on disk, not just a part of it.
		assertEquals(40 * 1024, file.length());

		NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The notification's tap intent must point at the same saved file as the install that was
		// started directly.
		Intent install = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(file.getAbsolutePath(), install.getData().getPath());

		// The report is sent in the background, so it is awaited before its id is checked.
		waitFor(() -> server.count(DOWNLOADED) == 1);
		assertEquals("31", server.calls(DOWNLOADED).get(0).get("id"));
	}

	@Test
	public void aWebPageOpensTheBrowser() {
		DownloadHelper.download("http://ads.example/files/page.html", "32", new DefaultDloadListener(context()));
		waitForActivity();
		assertEquals("http://ads.example/files/page.html", started.getDataString());
		assertNull(started.getType());
		assertEquals(0, server.count(DOWNLOADED));

		// Second run, with an HTML reply routed for the page: it must still open the browser and
		// leave no page.html in the download folder.
		server.route("ads.example/files/page.html", params -> new StubServer.Reply(200, "text/html; charset=utf-8",
				"<html><body>demo</body></html>".getBytes(StandardCharsets.UTF_8)));
		DownloadHelper.download("http://ads.example/files/page.html", "32", new DefaultDloadListener(context()));
		waitForActivity();
		assertEquals("http://ads.example/files/page.html", started.getDataString());
		assertNull(started.getType());
		assertFalse(new File(FileHelper.getDownApkDirFile(), "page.html").exists());
	}

	@Test
	public void aFailedDownloadLeavesNoInstall() {
		final AtomicBoolean failed = new AtomicBoolean();
		// Subclassed only to flag onFailed, keeping the default handling through super.
		DownloadHelper.download("http://ads.example/files/missing.apk", "33", new DefaultDloadListener(context()) {
			@Override
			public void onFailed(String url, String id, String failedReason) {
				super.onFailed(url, id, failedReason);
				failed.set(true);
			}
		});
		waitFor(failed::get);
		// After the failure, no install or browser activity has started and no download was
		// counted.
		assertNull(shadowOf((Application) context()).getNextStartedActivity());
		assertEquals(0, server.count(DOWNLOADED));
	}
}
