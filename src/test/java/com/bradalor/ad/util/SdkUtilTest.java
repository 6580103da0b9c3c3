/*
 * Checks that the ad-switch answer fetched on one start only takes effect on the next start.
 * MainActivity is started three times: the menu count and the left button follow the switch value
 * stored by the previous start, not the reply of the current start. A second test checks the
 * banner that SdkUtil puts on the activity's content frame, its click report and its download. It
 * also checks that changing menus keeps a single banner and that dissBanner removes it.
 */
package com.bradalor.ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.bradalor.ad.banner.Banner;
import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.AppTestCase;
import com.garnolia.info.main.MainActivity;
import com.utils.lib.ss.info.DeviceInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.StubServer;

public class SdkUtilTest extends AppTestCase {

	/**
	 * Keys of the switch query and the first start-report URL in the server's call record.
	 */
	private static final String SWITCH = StubServer.key(Constant.WHETHER_SHOW_APP);
	private static final String START = StubServer.key(Constant.SUBMIT_APP_START_URLS[0]);

	private MainActivity start() {
		// setup runs create, start and resume, so every view the assertions read already exists.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private int menus(MainActivity activity) {
		// Number of menu entries in the grid; it is two higher while the stored switch is on.
		return ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount();
	}

	private int leftButton(MainActivity activity) {
		return activity.findViewById(R.id.left_btn).getVisibility();
	}

	@Test
	public void startKeepsTheSwitchForTheNextStartAndReportsIt() {
		MainActivity first = start();
		// The first start finds no stored switch, so it shows the short menu and a hidden left
		// button, even though the server answers on.
		waitFor(() -> AdSwitcher.isSwitchOn(context()));
		assertEquals(View.INVISIBLE, leftButton(first));

		// From here the server answers off. The second start still uses the stored on value, with
		// two more menus and a visible left button, and it stores off for the third start.
		server.answer(SWITCH, "{\"is_show\":\"0\"}");
		MainActivity second = start();
		assertEquals(menus(first) + 2, menus(second));
		assertEquals(View.VISIBLE, leftButton(second));
		waitFor(() -> !AdSwitcher.isSwitchOn(context()));

		MainActivity third = start();
		assertEquals(menus(first), menus(third));
		assertEquals(View.INVISIBLE, leftButton(third));
		// Each of the three starts reports once; the first report carries game id 1001 and product
		// id 2001.
		waitFor(() -> server.count(START) == 3);
		assertEquals("1001", server.calls(START).get(0).get("game_id"));
		assertEquals("2001", server.calls(START).get(0).get("product_id"));
	}

	private View banner(MainActivity activity) {
		return activity.findViewById(com.bradalor.ad.o.R.id.switcher);
	}

	private int banners(MainActivity activity) {
		// Counting every switcher child of the content frame catches a banner that was added
		// twice.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		int count = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			count += content.getChildAt(i).getId() == com.bradalor.ad.o.R.id.switcher ? 1 : 0;
		}
		return count;
	}

	@Test
	public void bannerShowsAboveTheMenuBarAndATapReportsAndDownloads() {
		final MainActivity activity = start();
		waitFor(() -> banner(activity) != null && banner(activity).getVisibility() == View.VISIBLE);
		assertEquals(1, banners(activity));
		// Bottom gravity with a 60 dp bottom margin places the banner above the menu bar; dip2px
		// converts the margin with the device density.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner(activity).getLayoutParams();
		assertEquals(Gravity.BOTTOM, params.gravity);
		assertEquals(DeviceInfo.dip2px(activity, 60), params.bottomMargin);

		Banner shown = (Banner) banner(activity).getTag();
		banner(activity).performClick();
		String click = StubServer.key(Constant.CLICK_COUNT_URLS[0]);
		waitFor(() -> server.count(click) == 1 && server.count(StubServer.key(shown.getDownload_url())) == 1);
		assertEquals(shown.getId(), server.calls(click).get(0).get("id"));

		GridView menu = (GridView) activity.findViewById(R.id.gridview);
		// Changing to the second menu must show the banner again without adding a second copy.
		menu.performItemClick(null, 1, 1);
		waitFor(() -> banner(activity) != null && banner(activity).getVisibility() == View.VISIBLE);
		assertEquals(1, banners(activity));

		SdkUtil.dissBanner(activity);
		// dissBanner removes the switcher view at once, with no looper run in between.
		assertNull(banner(activity));
		// By this point at least three requests to the first banner URL are expected; more are
		// allowed.
		assertTrue(server.count(StubServer.key(Constant.BANNER_URLS[0])) >= 3);
	}
}
