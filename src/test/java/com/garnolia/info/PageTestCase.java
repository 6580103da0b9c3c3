/*
 * Adds helpers for tests that open one of MainActivity's pages. openPage stores the activity in
 * main, which subclasses later query for started activities and services. The other helpers read
 * the adapter rows and the empty view that a page shows. Call switchOn before openPage when a test
 * needs the gift or code menu, because only a later start lists them.
 */
package com.garnolia.info;

import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bradalor.ad.util.AdSwitcher;
import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.main.MainActivity;
import com.garnolia.info.menu.MenuInfo;

import org.robolectric.Robolectric;

/**
 * Opens a page the way a user does: MainActivity, then a tap on its menu.
 */
public abstract class PageTestCase extends AppTestCase {

	/**
	 * Set by each openPage call and null before the first one.
	 */
	protected MainActivity main;

	/** Launches MainActivity, taps the menu of menuId and returns the page it shows. */
	protected View openPage(int menuId) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// Searches by menu id, not by position, because the length of the menu list depends on the
		// stored switch.
		for (int i = 0; i < grid.getCount(); i++) {
			if (((MenuInfo) grid.getItemAtPosition(i)).getMenuId() == menuId) {
				// Passes the position as both position and row id, with no row view.
				grid.performItemClick(null, i, i);
				// After the click, the flipper's current child is the page the chosen menu shows.
				return ((ViewFlipper) main.findViewById(R.id.view_flipper)).getCurrentView();
			}
		}
		// For example, asking for the gift menu without switchOn ends here.
		throw new AssertionError("no menu " + menuId);
	}

	/** A first start asks the ad switch (on for this channel); later starts list gift and code menus. */
	protected void switchOn() {
		// This activity only triggers the switch request and is not kept.
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> AdSwitcher.isSwitchOn(context()));
	}

	/** No network and no server from now on. */
	protected void offline() {
		goOffline();
		// Stopping the server as well makes any request that skips the network check fail too.
		server.stop();
	}

	/** The adapter of a list or grid, without the footer a list adds. */
	protected static Adapter adapter(View list, int id) {
		Adapter adapter = ((android.widget.AdapterView<?>) list.findViewById(id)).getAdapter();
		// A list that has a footer wraps its adapter in a HeaderViewListAdapter; unwrapping gives
		// counts without the footer row.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The text of the view id in row position of the adapter. */
	protected static String text(Adapter adapter, int position, int id) {
		// Builds a new row with no convertView and no parent, so it shows the adapter's data at
		// the time of the call.
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	/** The text the page's empty view shows, or null while it is hidden. */
	protected static String emptyText(View page) {
		View empty = page.findViewById(R.id.text_and_btn_empty_view);
		// Returning null while the view is hidden lets a waitFor loop wait until the page has
		// finished loading.
		return empty.getVisibility() == View.VISIBLE ? ((TextView) empty.findViewById(R.id.textview)).getText().toString() : null;
	}
}
