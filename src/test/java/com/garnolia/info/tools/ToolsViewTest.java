/*
 * Opens the tools page and checks that clicking each of its five rows starts the matching
 * activity.
 */
package com.garnolia.info.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.speed.SpeedActivity;

import org.junit.Test;

public class ToolsViewTest extends PageTestCase {

	@Test
	public void theFiveRowsOpenTheirScreens() {
		View page = openPage(MenuId.TOOLS);
		int[] rows = { R.id.clear_layout, R.id.speed_layout, R.id.collection_layout, R.id.faq_layout, R.id.tel_layout };
		Class<?>[] screens = { ClearMemoryActivity.class, SpeedActivity.class, CollectActivity.class, FaqActivity.class,
				TelActivity.class };
		// rows and screens are paired by index, so a new row needs its activity at the same
		// position; getNextStartedActivity removes the intent it returns, so each check sees only
		// the latest click's intent.
		for (int i = 0; i < rows.length; i++) {
			page.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
