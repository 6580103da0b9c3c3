/*
 * Exercises the video page against the test server, whose calls are recorded. The list fills a
 * two-column grid. Tapping an item requests that video's address and opens it with an ACTION_VIEW
 * intent typed video/mp4. A failed address, or no app that can handle the intent, gives a toast
 * and starts nothing. An empty list or no network shows its own message. Each test opens the page
 * afresh and waits for the list or message to appear before it acts.
 */
package com.garnolia.info.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.common.Constant;
import com.garnolia.info.menu.MenuId;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class VideosViewTest extends PageTestCase {

	/**
	 * A field rather than a local, because the last test reassigns it and the waitFor lambdas can
	 * only capture locals that are effectively final.
	 */
	private View page;

	@Test
	public void videosListInTwoColumnsAndATapPlaysTheVideosAddress() {
		page = openPage(MenuId.VIDEO);
		GridView grid = (GridView) page.findViewById(R.id.videos_gridview);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals(2, grid.getNumColumns());
		assertEquals("道馆挑战实况", text(grid.getAdapter(), 1, R.id.title_textview));

		// Taps position 1, the item whose title was just checked; the expected address, type and
		// posted id all belong to that video.
		grid.performItemClick(null, 1, 1);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://files.example/video/32.mp4", intent.getDataString());
		assertEquals("video/mp4", intent.getType());
		// The first recorded request to the address endpoint must have posted this video's id, 32.
		assertEquals("32", server.calls(StubServer.key(Constant.VIDEO_NEW_URLS[0])).get(0).get("id"));
	}

	@Test
	public void anAddressOfOneToastsAFailure() {
		page = openPage(MenuId.VIDEO);
		AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.videos_gridview);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// The item at position 2 gets a failed address answer, so the page toasts and the
		// assertion below confirms that no activity was started.
		grid.performItemClick(null, 2, 2);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("地址获取失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void withNoAppToPlayTheVideoATapToastsInsteadOfCrashing() {
		// With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
		// when nothing resolves the intent, so the page has to catch it and show a toast for the
		// test to pass.
		shadowOf((Application) context()).checkActivities(true);
		page = openPage(MenuId.VIDEO);
		AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.videos_gridview);
		waitFor(() -> grid.getAdapter().getCount() == 3);
		grid.performItemClick(null, 1, 1);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("没有可以播放视频的应用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void anEmptyListAndNoNetworkShowTheirMessages() {
		// Replaces the video list answer for this test only, making the server return an empty
		// list.
		server.answer(StubServer.key(Constant.VIDEO_URLS[0]), "{\"videos\":[]}");
		page = openPage(MenuId.VIDEO);
		waitFor(() -> emptyText(page) != null);
		assertEquals(main.getString(R.string.no_video_string), emptyText(page));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_textview).getVisibility());

		// After offline(), a newly opened page shows the network message instead of the empty-list
		// message, and the view at btn_textview is gone rather than visible.
		offline();
		page = openPage(MenuId.VIDEO);
		waitFor(() -> emptyText(page) != null);
		assertEquals(main.getString(R.string.common_net_string), emptyText(page));
		assertEquals(View.GONE, page.findViewById(R.id.btn_textview).getVisibility());
	}
}
