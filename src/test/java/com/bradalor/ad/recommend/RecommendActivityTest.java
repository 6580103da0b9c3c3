/*
 * Checks the recommend wall reached from MainActivity. Rows show the served app data, and the
 * download button fetches the apk or opens an app that is already installed. A row without an
 * address shows a toast, and the back control finishes the wall.
 */
package com.bradalor.ad.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalor.ad.o.R;
import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.AppTestCase;
import com.garnolia.info.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class RecommendActivityTest extends AppTestCase {

	private RecommendActivity wall;
	private ListView listView;

	/**
	 * The wall is built from the intent MainActivity started, then the test waits for its four
	 * rows to load in the background.
	 */
	private void openWall() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SdkUtil.showRecommend(main);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), intent.getComponent().getClassName());
		wall = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
		listView = (ListView) wall.findViewById(R.id.lv_recommend);
		waitFor(() -> listView.getAdapter().getCount() == 4);
	}

	private View row(int position) {
		// A null convertView makes the adapter build a fresh row, detached from the list, on every
		// call.
		return listView.getAdapter().getView(position, null, listView);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void wallListsTheAppsDownloadsOneAndGoesBack() {
		openWall();
		View row = row(0);
		assertEquals("星际塔防", text(row, R.id.tv_name));
		assertEquals("守住星门，抵挡一波又一波...", text(row, R.id.tv_note));
		assertEquals("大小： 12.5MB", text(row, R.id.tv_size));
		assertEquals("下载", text(row, R.id.btn_download));

		row.findViewById(R.id.btn_download).performClick();
		// The click starts a download; the wait passes once the server has seen one request for
		// the apk.
		waitFor(() -> server.count("ads.example/files/demo.apk") == 1);

		wall.findViewById(R.id.tv_go_back).performClick();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void anInstalledAppOpensAndOneWithoutAddressToasts() {
		// Registers a package with a launcher activity before the wall opens, so the package
		// manager reports row 0's app as installed and launchable.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.tower";
		ShadowPackageManager packageManager = shadowOf(context().getPackageManager());
		packageManager.installPackage(info);
		ComponentName main = new ComponentName("com.example.tower", "com.example.tower.Main");
		packageManager.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager.addIntentFilterForActivity(main, filter);
		openWall();

		row(0).findViewById(R.id.btn_download).performClick();
		// Read right after the click, so the launch must happen synchronously in the click
		// handler.
		Intent started = shadowOf(wall).getNextStartedActivity();
		assertEquals("com.example.tower", started.getComponent().getPackageName());

		// Row 2 must show the toast and start no download, which the apk's request count staying 0
		// confirms.
		row(2).findViewById(R.id.btn_download).performClick();
		assertEquals("下载地址不正确，正确失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("ads.example/files/demo.apk"));
	}
}
