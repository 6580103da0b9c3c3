/*
 * Drives MainActivity's menu grid. Tapping a menu shows its page in the ViewFlipper, tags the
 * flipper with the menu id, marks only that MenuInfo as selected and swaps the icons; going back
 * to a menu reuses the page built for it. Other tests check that tapping the selected menu keeps
 * the banner and the page count, and that the banner goes away on stop and comes back on resume
 * while the page stays. A last test checks that the start after the switch is stored on lists nine
 * menus, gift and code included. open waits for grid children because getChildAt needs rows that
 * have been laid out.
 */
package com.garnolia.info.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bradalor.ad.util.AdSwitcher;
import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.AppTestCase;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.menu.MenuInfo;
import com.garnolia.info.news.NewsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

public class MainActivityTest extends AppTestCase {

	/**
	 * Kept so that tests can drive pause, stop, restart and resume on the same activity.
	 */
	private ActivityController<MainActivity> controller;

	private Activity open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		final Activity main = controller.get();
		// The grid has children only after layout, which needs the looper to run.
		waitFor(() -> grid(main).getChildCount() > 0);
		return main;
	}

	private static GridView grid(Activity main) {
		return (GridView) main.findViewById(R.id.gridview);
	}

	private void tap(Activity main, int position) {
		GridView grid = grid(main);
		// Passes the real row view so the click handler sees the tapped row.
		grid.performItemClick(grid.getChildAt(position), position, position);
		// A condition that always holds runs the looper once, so work posted by the click
		// finishes.
		waitFor(() -> true);
	}

	private static int icon(Activity main, int position) {
		ImageView icon = (ImageView) grid(main).getChildAt(position).findViewById(R.id.icon_imageview);
		// The resource id the drawable came from separates the pressed icon from the selector.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tappingAMenuShowsItsPageAndSelectsOnlyIt() {
		Activity main = open();
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.view_flipper);
		View home = flipper.getCurrentView();
		tap(main, 1);

		assertEquals(MenuId.NEWS, flipper.getTag());
		assertTrue(flipper.getCurrentView() instanceof NewsView);
		for (int i = 0; i < grid(main).getCount(); i++) {
			assertEquals(i == 1, ((MenuInfo) grid(main).getItemAtPosition(i)).isSelected());
		}
		// The selected row shows its pressed icon, and home goes back to its selector.
		assertEquals(R.drawable.menu_news_p, icon(main, 1));
		assertEquals(R.drawable.menu_homepage_selector, icon(main, 0));

		// Back home: the page built first is shown again, not added a second time.
		tap(main, 0);
		assertSame(home, flipper.getCurrentView());
		// Two pages exist: home and news.
		assertEquals(2, flipper.getChildCount());
		assertEquals(MenuId.HOME_PAGE, flipper.getTag());
	}

	@Test
	public void tappingTheSelectedMenuChangesNothing() {
		Activity main = open();
		View banner = main.findViewById(R.id.switcher);
		assertNotNull(banner);
		tap(main, 0);
		// The same banner instance is still there, not a new one.
		assertSame(banner, main.findViewById(R.id.switcher));
		assertEquals(MenuId.HOME_PAGE, ((ViewFlipper) main.findViewById(R.id.view_flipper)).getTag());
		// No second page was added to the flipper.
		assertEquals(1, ((ViewFlipper) main.findViewById(R.id.view_flipper)).getChildCount());
	}

	@Test
	public void returningShowsTheBannerAgain() {
		Activity main = open();
		tap(main, 1);
		// Stopping the activity removes the banner.
		controller.pause().stop();
		assertNull(main.findViewById(R.id.switcher));
		controller.restart().resume();
		assertNotNull(main.findViewById(R.id.switcher));
		// The news page stays selected across the restart.
		assertEquals(MenuId.NEWS, ((ViewFlipper) main.findViewById(R.id.view_flipper)).getTag());
	}

	@Test
	public void giftAndCodeMenusShowOnceTheSwitchIsOn() {
		// The server answers on; the first start stores this value and the second start lists the
		// extra menus.
		server.answer(StubServer.key(com.bradalor.ad.util.Constant.WHETHER_SHOW_APP), "{\"is_show\":\"1\"}");
		open();
		waitFor(() -> AdSwitcher.isSwitchOn(context()));
		Activity main = open();
		assertEquals(9, grid(main).getCount());
		assertEquals(MenuId.GIFT, ((MenuInfo) grid(main).getItemAtPosition(5)).getMenuId());
		assertEquals(MenuId.CODE, ((MenuInfo) grid(main).getItemAtPosition(7)).getMenuId());
	}
}
