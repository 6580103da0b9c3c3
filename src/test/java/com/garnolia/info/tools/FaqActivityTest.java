/*
 * Checks FaqActivity: it loads the FAQ URL with the game id appended into its WebView, its left
 * button steps back through the web history without finishing, and back press finishes it. Offline
 * it shows the failure text in its empty view instead.
 */
package com.garnolia.info.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.AppTestCase;
import com.garnolia.info.common.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class FaqActivityTest extends AppTestCase {

	@Test
	public void loadsTheGamesFaqAndBackStepsThroughItsHistory() {
		FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.raider_detail_webview);
		ShadowWebView web = shadowOf(webView);
		// The game id 1001 is appended straight to FAQ_URL, with no separator.
		assertEquals(Constant.FAQ_URL + "1001", web.getLastLoadedUrl());
		// Pushes two history entries so the WebView can go back; the left button then calls goBack
		// once and the activity stays open.
		web.pushEntryToHistory(Constant.FAQ_URL + "1001");
		web.pushEntryToHistory("http://files.example/html/faq/2.html");
		activity.findViewById(R.id.left_btn).performClick();
		assertFalse(activity.isFinishing());
		assertEquals(1, web.getGoBackInvocations());
		// onBackPressed finishes the activity, unlike the left button above.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineItSaysSo() {
		goOffline();
		FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
		View empty = activity.findViewById(R.id.only_text_empty_view);
		assertEquals(View.VISIBLE, empty.getVisibility());
		// Offline the empty view must show the FAQ network string.
		assertEquals(activity.getString(R.string.faq_net_string), ((TextView) empty.findViewById(R.id.textview)).getText().toString());
	}
}
