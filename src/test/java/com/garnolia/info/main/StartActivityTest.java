/*
 * Launches StartActivity against the stub server and checks that it always finishes itself and
 * starts MainActivity, whether the game-detail request succeeds, is skipped offline, or fails.
 * Each test first scripts the server or the network, then calls launch(), then checks the recorded
 * requests and the detail string stored through GameInfoDbHelper. The first test also builds
 * MainActivity from the returned intent to check that it opens on the home page.
 */
package com.garnolia.info.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.AppTestCase;
import com.garnolia.info.common.Constant;
import com.garnolia.info.config.GameInfoDbHelper;
import com.garnolia.info.homepage.HomePageView;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.menu.MenuInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.StubServer;

public class StartActivityTest extends AppTestCase {

	/**
	 * Key under which the stub server records and answers calls to the first game-detail URL; the
	 * tests use it both to script the answer and to count calls.
	 */
	private static final String DETAIL = StubServer.key(Constant.GAME_DETAIL_URLS[0]);

	/** Runs StartActivity until it opens the next activity and returns that intent. */
	private Intent launch() {
		final Activity start = Robolectric.setupActivity(StartActivity.class);
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
		// still return it; the start happens after setup returns, so reading it at once would give
		// null.
		waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void storesTheGameDetailAndOpensMainOnTheHomePage() {
		String detail = "{\"id\":\"1001\",\"name\":\"Sample\"}";
		server.answer(DETAIL, detail);
		Intent next = launch();

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// server.calls keeps each request's parameters in order, so index 0 is the only detail
		// request made.
		assertEquals("1001", server.calls(DETAIL).get(0).get("game_id"));
		assertEquals(detail, GameInfoDbHelper.getGameInfo(context()));

		// setup() runs create, start and resume, but the menu grid fills later, so the test waits
		// for child views before reading them.
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitFor(() -> ((GridView) main.findViewById(R.id.gridview)).getChildCount() > 0);
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// The ad switch has not answered yet, so gift and code stay out of the nine menus.
		assertEquals(7, grid.getAdapter().getCount());
		// Only position 0, the home-page menu, may be selected; every other menu must be
		// unselected.
		for (int i = 0; i < 7; i++) {
			assertEquals(i == 0, ((MenuInfo) grid.getAdapter().getItem(i)).isSelected());
		}
		ImageView icon = (ImageView) grid.getChildAt(0).findViewById(R.id.icon_imageview);
		assertEquals(R.drawable.menu_homepage_p, shadowOf(icon.getDrawable()).getCreatedFromResId());
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.view_flipper);
		assertEquals(MenuId.HOME_PAGE, flipper.getTag());
		assertTrue(flipper.getCurrentView() instanceof HomePageView);
		assertEquals(View.VISIBLE, flipper.getCurrentView().getVisibility());
	}

	@Test
	public void opensMainWithoutAskingWhenOffline() {
		goOffline();
		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A count of zero shows that the activity checks the network before sending any request.
		assertEquals(0, server.count(DETAIL));
	}

	@Test
	public void keepsTheStoredDetailWhenTheServerFails() {
		GameInfoDbHelper.updateGameInfo(context(), "{\"id\":\"1001\"}");
		// A 500 reply with an empty body: the detail stored just above must survive it, and the
		// activity must still move on to MainActivity.
		server.route(DETAIL, params -> new StubServer.Reply(500, "text/plain", new byte[0]));
		Intent next = launch();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, server.count(DETAIL));
		assertEquals("{\"id\":\"1001\"}", GameInfoDbHelper.getGameInfo(context()));
	}
}
