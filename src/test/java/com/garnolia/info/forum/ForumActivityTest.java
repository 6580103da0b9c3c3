/*
 * Opens ForumActivity the way the home page's forum link does and waits for three rows. It then
 * taps a row and follows the intent to ForumWebActivity, checking the loaded page, the title, the
 * click report and a popularity count one higher on reopening. The intent is written to a parcel
 * and read back first, so the Forum extra arrives as a copy, as it would through the system. Other
 * tests check that with the switch on, the first row starts ScreenAdService instead of an
 * activity, and that offline both activities show their empty views and report no click.
 * controller holds the newest forum activity, which tap and open both use.
 */
package com.garnolia.info.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalor.ad.screen.ScreenAdService;
import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.common.Constant;
import com.garnolia.info.menu.MenuId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

public class ForumActivityTest extends PageTestCase {

	/**
	 * Key of the first forum click-report URL.
	 */
	private static final String CLICK = StubServer.key(Constant.FORUM_CLICK_URLS[0]);

	private ActivityController<ForumActivity> controller;

	/** The forum list as the home page's 论坛 opens it, once its rows came. */
	private Adapter open() {
		openPage(MenuId.HOME_PAGE).findViewById(R.id.frum_textview).performClick();
		controller = Robolectric.buildActivity(ForumActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		// Searching from the content root lets the adapter helper find the list inside the
		// activity.
		final Adapter adapter = adapter(controller.get().findViewById(android.R.id.content), R.id.forum_listview);
		// The adapter is captured once and the test waits until the server's three rows have
		// filled it.
		waitFor(() -> adapter.getCount() == 3);
		return adapter;
	}

	private void tap(int position) {
		((ListView) controller.get().findViewById(R.id.forum_listview)).performItemClick(null, position, position);
	}

	/** The intent as the system hands it on: written to a parcel and read back. */
	private static Intent parcelled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinding to the start is needed before reading, or createFromParcel would read past the
		// written data.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		// Lets the Forum parcelable in the extras be read back with the class loader of the app's
		// classes.
		copy.setExtrasClassLoader(Forum.class.getClassLoader());
		// Recycled only after the copy has been built from it.
		parcel.recycle();
		return copy;
	}

	@Test
	public void listsTheForumsAndOpensOneWhichCountsTheClick() {
		Adapter adapter = open();
		assertEquals("新手交流区", text(adapter, 1, R.id.forun_name_textview));
		// Row 1 shows 1830 before the click, which the last step compares against.
		assertEquals("人气:  1830", text(adapter, 1, R.id.renqi_textview));
		// The banner is present while the list activity is resumed.
		assertNotNull(controller.get().findViewById(R.id.switcher));

		tap(1);
		Intent intent = parcelled(shadowOf(controller.get()).getNextStartedActivity());
		// Pausing removes the banner; this is checked before the web activity opens.
		controller.pause();
		assertNull(controller.get().findViewById(R.id.switcher));
		Activity web = Robolectric.buildActivity(ForumWebActivity.class, intent).setup().get();
		assertEquals("http://files.example/html/forum/302.html",
				shadowOf((WebView) web.findViewById(R.id.raider_detail_webview)).getLastLoadedUrl());
		assertEquals("新手交流区", ((TextView) web.findViewById(R.id.center_title_textview)).getText().toString());
		// The click report carries forum id 302.
		waitFor(() -> server.count(CLICK) == 1);
		assertEquals("302", server.calls(CLICK).get(0).get("id"));

		// A fresh open fetches the rows again and expects 1831, one more than before the click.
		assertEquals("人气:  1831", text(open(), 1, R.id.renqi_textview));
	}

	@Test
	public void withTheSwitchOnTheFirstRowShowsAScreenAd() {
		switchOn();
		open();
		// With the switch on, row 0 starts ScreenAdService and no activity at all.
		tap(0);
		assertEquals(ScreenAdService.class.getName(),
				shadowOf(controller.get()).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void noNetworkShowsTheEmptyText() {
		offline();
		// Built with an intent that carries no extras.
		Activity forums = Robolectric.buildActivity(ForumActivity.class).setup().get();
		final View empty = forums.findViewById(R.id.only_text_empty_view);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(forums.getString(R.string.forum_net_string),
				((TextView) empty.findViewById(R.id.textview)).getText().toString());
		// Even with no forum passed to it, the web activity shows its empty view while offline.
		Activity web = Robolectric.buildActivity(ForumWebActivity.class).setup().get();
		assertEquals(View.VISIBLE, web.findViewById(R.id.only_text_empty_view).getVisibility());
		// Neither activity sends a click report while offline.
		assertEquals(0, server.count(CLICK));
	}
}
