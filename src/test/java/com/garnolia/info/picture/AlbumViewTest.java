/*
 * Checks the picture page: the album grid under label tabs from the stub server, opening an album
 * in AlbumWebActivity, and the offline behaviour. openAlbum taps a cell, builds the
 * AlbumWebActivity that the tap started, and returns either the URL its WebView loaded or null
 * when the page shows the network failure text instead. The offline test relies on the first
 * online visit storing the albums and the visited detail URL, so that a later openPage while
 * offline still shows them.
 */
package com.garnolia.info.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.common.Constant;
import com.garnolia.info.menu.MenuId;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.StubServer;

public class AlbumViewTest extends PageTestCase {

	/**
	 * Set by openPage; albums() and tap read from it.
	 */
	private View page;

	private Adapter albums() {
		return adapter(page, R.id.album_gridview);
	}

	/**
	 * Used for both the label grid and the album grid; a null view is clicked, with the position
	 * also passed as the id.
	 */
	private void tap(int id, int position) {
		((AdapterView<?>) page.findViewById(id)).performItemClick(null, position, position);
	}

	/** Taps album position and opens the detail page its tap starts; returns the loaded URL, or null. */
	private String openAlbum(int position) {
		tap(R.id.album_gridview, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AlbumWebActivity.class.getName(), intent.getComponent().getClassName());
		AlbumWebActivity detail = Robolectric.buildActivity(AlbumWebActivity.class, intent).setup().get();
		View empty = detail.findViewById(R.id.only_text_empty_view);
		// The detail page shows its empty view only when it cannot load, and its text must then be
		// the album network failure string.
		if (empty.getVisibility() == View.VISIBLE) {
			assertEquals(detail.getString(R.string.album_detail_net_string), ((TextView) empty.findViewById(R.id.textview)).getText().toString());
			return null;
		}
		return shadowOf((WebView) detail.findViewById(R.id.raider_detail_webview)).getLastLoadedUrl();
	}

	@Test
	public void picturesListAlbumsUnderTheirLabelsAndOpenOne() {
		page = openPage(MenuId.ALBUM);
		// Waits for exactly three albums, the full default answer, and not just for the first
		// rows.
		waitFor(() -> albums().getCount() == 3);
		Adapter labels = adapter(page, R.id.label_gridview);
		assertEquals(3, labels.getCount());
		assertEquals("全部", text(labels, 0, R.id.lable_name_textview));
		assertEquals(View.VISIBLE, labels.getView(0, null, null).findViewById(R.id.line_textview).getVisibility());
		assertEquals(View.INVISIBLE, labels.getView(1, null, null).findViewById(R.id.line_textview).getVisibility());
		assertEquals("烈焰马进化...", text(albums(), 1, R.id.title_textview));
		assertEquals("No.078", text(albums(), 1, R.id.sub_title_textview));

		// Tab 2 filters the grid down to one album, and tab 0 brings back all three.
		tap(R.id.label_gridview, 2);
		assertEquals(1, albums().getCount());
		assertEquals("杰尼龟", text(albums(), 0, R.id.title_textview));
		tap(R.id.label_gridview, 0);
		assertEquals(3, albums().getCount());

		assertEquals("http://files.example/html/album/12.html", openAlbum(1));
		// Opening the album records its URL in AlbumDbHelper, and the stored list holds just that
		// one URL.
		assertEquals("[http://files.example/html/album/12.html]", AlbumDbHelper.getAlbumUrls(context()).toString());
	}

	@Test
	public void offlineTheCachedAlbumsShowOnceAndOnlyTheVisitedDetailOpens() {
		page = openPage(MenuId.ALBUM);
		waitFor(() -> albums().getCount() == 3);
		// Visiting album 0 while online stores its URL, which is what lets it open later while
		// offline.
		openAlbum(0);

		offline();
		page = openPage(MenuId.ALBUM);
		waitFor(() -> albums().getCount() > 0);
		assertEquals(3, albums().getCount());
		assertEquals(3, adapter(page, R.id.label_gridview).getCount());
		// Album 0 opens from its stored URL, but album 2 was never visited, so while offline it
		// shows the failure text and openAlbum returns null.
		assertEquals("http://files.example/html/album/11.html", openAlbum(0));
		assertNull(openAlbum(2));
	}

	@Test
	public void anEmptyAnswerAndNoCacheOfflineShowTheirMessages() {
		server.answer(StubServer.key(Constant.ALBUM_URLS[0]), "{\"labels\":[],\"albums\":[]}");
		page = openPage(MenuId.ALBUM);
		// emptyText gives null while the empty view is hidden, so this waits until the page shows
		// a message.
		waitFor(() -> emptyText(page) != null);
		assertEquals(main.getString(R.string.no_albums_string), emptyText(page));

		// The first answer held no albums, so while offline nothing is stored and the network text
		// shows instead of the no-albums text.
		offline();
		page = openPage(MenuId.ALBUM);
		waitFor(() -> emptyText(page) != null);
		assertEquals(main.getString(R.string.album_net_string), emptyText(page));
	}
}
