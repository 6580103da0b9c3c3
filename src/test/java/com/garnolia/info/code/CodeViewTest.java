/*
 * Opens the code page after switchOn and waits for three rows from the server. It checks row 1's
 * texts and icon, then taps that row and follows the started CodeWebActivity to its loaded page
 * and the click report. A second test checks the empty-list message, then calls offline and
 * reopens the page to check the no-network message. The code page uses the same gift URLs and the
 * same gift list view id as the gift page.
 */
package com.garnolia.info.code;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.common.Constant;
import com.garnolia.info.menu.MenuId;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.StubServer;

public class CodeViewTest extends PageTestCase {

	/**
	 * A field rather than a local, so the waitFor lambdas can read the page after it is
	 * reassigned.
	 */
	private View page;

	@Test
	public void codesListAndARowOpensTheCodeAndReportsTheClick() {
		switchOn();
		page = openPage(MenuId.CODE);
		AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.gift_listview);
		waitFor(() -> adapter(page, R.id.gift_listview).getCount() == 3);
		Adapter codes = adapter(page, R.id.gift_listview);
		// The row is built with the list as its parent, so it gets the layout params a list row
		// gets.
		View row = codes.getView(1, null, list);
		assertEquals("去抢码", text(codes, 1, R.id.accept_textview));
		assertEquals("节日礼包", text(codes, 1, R.id.title_textview));
		ImageView icon = (ImageView) row.findViewById(R.id.icon_imageview);
		// The icon has no drawable yet when the row is built, so the test waits before comparing
		// its resource id.
		waitFor(() -> icon.getDrawable() != null);
		assertEquals(R.drawable.active_code_selector, shadowOf(icon.getDrawable()).getCreatedFromResId());

		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CodeWebActivity.class.getName(), intent.getComponent().getClassName());
		// Building the activity from the recorded intent runs it with the extras that the row tap
		// put in.
		CodeWebActivity detail = Robolectric.buildActivity(CodeWebActivity.class, intent).setup().get();
		// The detail page comes from the id 42 of row 1.
		assertEquals("http://files.example/html/gift/42.html",
				shadowOf((WebView) detail.findViewById(R.id.raider_detail_webview)).getLastLoadedUrl());
		String click = StubServer.key(Constant.GIFT_CLICK_URLS[0]);
		// The click report is sent in the background, so the test waits until the server has
		// counted it.
		waitFor(() -> server.count(click) == 1);
		assertEquals("42", server.calls(click).get(0).get("id"));
	}

	@Test
	public void anEmptyListAndNoNetworkShowTheirMessages() {
		switchOn();
		// An empty gifts array leads to the no-code message, not the network message.
		server.answer(StubServer.key(Constant.GIFT_URLS[0]), "{\"gifts\":[]}");
		page = openPage(MenuId.CODE);
		waitFor(() -> emptyText(page) != null);
		assertEquals(main.getString(R.string.no_code_string), emptyText(page));

		// The new openPage builds a new MainActivity, which now finds no network.
		offline();
		page = openPage(MenuId.CODE);
		waitFor(() -> emptyText(page) != null);
		assertEquals(main.getString(R.string.code_net_string), emptyText(page));
	}
}
