/*
 * Opens the official site activity through the home page's link and checks that its WebView loads
 * the game's address. With two history entries, the left button steps back in the WebView instead
 * of finishing, and a back press then finishes the activity. Offline, the activity shows its empty
 * view and loads no URL at all.
 */
package com.garnolia.info.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.menu.MenuId;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfficialWebSitActivityTest extends PageTestCase {

	/** The official site as the home page's 官网 opens it. */
	private Activity open() {
		openPage(MenuId.HOME_PAGE).findViewById(R.id.offical_net_textview).performClick();
		// The intent the home page recorded carries the url extra the activity loads.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(OfficialWebSitActivity.class, intent).setup().get();
	}

	@Test
	public void loadsTheGameAddressAndBackStepsThroughItsHistory() {
		Activity site = open();
		WebView web = (WebView) site.findViewById(R.id.raider_detail_webview);
		assertEquals("http://www.official-site.example/1001/", shadowOf(web).getLastLoadedUrl());
		// History entries are pushed by hand; two of them give the WebView a page to go back to.
		shadowOf(web).pushEntryToHistory("http://www.official-site.example/1001/");
		shadowOf(web).pushEntryToHistory("http://www.official-site.example/1001/news.html");
		site.findViewById(R.id.left_btn).performClick();
		// The left button went back once and the activity keeps running.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(site.isFinishing());
		// At this point onBackPressed finishes the activity.
		site.onBackPressed();
		assertTrue(site.isFinishing());
	}

	@Test
	public void noNetworkShowsTheEmptyText() {
		offline();
		Activity site = open();
		View empty = site.findViewById(R.id.only_text_empty_view);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(site.getString(R.string.faq_net_string),
				((TextView) empty.findViewById(R.id.textview)).getText().toString());
		// Offline, the WebView never receives a URL.
		assertNull(shadowOf((WebView) site.findViewById(R.id.raider_detail_webview)).getLastLoadedUrl());
	}
}
