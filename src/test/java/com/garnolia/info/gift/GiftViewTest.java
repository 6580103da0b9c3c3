/*
 * Opens the gift page after switchOn and waits for three packs from the server. It checks the
 * titles and source lines, including the blank source of row 1. Tapping row 0 starts
 * ScreenAdService, and tapping row 2 opens GiftWebActivity for pack 43 and reports the click. A
 * second test checks the empty-list message, then the no-network message after offline.
 */
package com.garnolia.info.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.bradalor.ad.screen.ScreenAdService;
import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.common.Constant;
import com.garnolia.info.menu.MenuId;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.StubServer;

public class GiftViewTest extends PageTestCase {

	/**
	 * A field so the waitFor lambdas can read the page after each reassignment.
	 */
	private View page;

	@Test
	public void giftPacksListAndARowOpensThePackAndReportsTheClick() {
		switchOn();
		page = openPage(MenuId.GIFT);
		AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.gift_listview);
		waitFor(() -> adapter(page, R.id.gift_listview).getCount() == 3);
		Adapter gifts = adapter(page, R.id.gift_listview);
		assertEquals("新手礼包", text(gifts, 0, R.id.title_textview));
		assertEquals("来源:  官方", text(gifts, 0, R.id.source_textview));
		// Row 1 has no source, so the whole text is empty, label included.
		assertEquals("", text(gifts, 1, R.id.source_textview));

		list.performItemClick(null, 0, 0);
		// With the switch on, row 0 starts a screen ad instead of an activity.
		assertEquals(ScreenAdService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

		list.performItemClick(null, 2, 2);
		// Row 2 starts the detail activity, whose intent is then run as the system would run it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GiftWebActivity.class.getName(), intent.getComponent().getClassName());
		GiftWebActivity detail = Robolectric.buildActivity(GiftWebActivity.class, intent).setup().get();
		assertEquals("http://files.example/html/gift/43.html",
				shadowOf((WebView) detail.findViewById(R.id.raider_detail_webview)).getLastLoadedUrl());
		String click = StubServer.key(Constant.GIFT_CLICK_URLS[0]);
		waitFor(() -> server.count(click) == 1);
		assertEquals("43", server.calls(click).get(0).get("id"));
	}

	@Test
	public void anEmptyListAndNoNetworkShowTheirMessages() {
		switchOn();
		// An empty gifts array leads to the no-gift message.
		server.answer(StubServer.key(Constant.GIFT_URLS[0]), "{\"gifts\":[]}");
		page = openPage(MenuId.GIFT);
		waitFor(() -> emptyText(page) != null);
		assertEquals(main.getString(R.string.no_gift_string), emptyText(page));

		// The next openPage builds a new MainActivity, which finds no network.
		offline();
		page = openPage(MenuId.GIFT);
		waitFor(() -> emptyText(page) != null);
		assertEquals(main.getString(R.string.gift_net_string), emptyText(page));
	}
}
