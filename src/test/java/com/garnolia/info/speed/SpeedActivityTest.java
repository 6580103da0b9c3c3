/*
 * Runs SpeedActivity against the stub server: it downloads one test file, shows the current and
 * the average speed, then a result text, and swaps the animation for the person layout and the
 * start-game button. Offline it shows the network text during setup and requests nothing.
 */
package com.garnolia.info.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.StubServer;

public class SpeedActivityTest extends AppTestCase {

	/**
	 * Key of the test file's URL; counting calls under it proves exactly one download.
	 */
	private static final String FILE = StubServer.key("http://files.speedtest.example/testSpeed/boka.png");

	private static String text(SpeedActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void downloadsTheTestFileAndShowsTheSpeedsThenTheTier() {
		SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.person_layout).getVisibility());
		// Two waits: the speed line appears first and the result text later.
		waitFor(() -> text(activity, R.id.speed_textview).startsWith("当前速度"));
		waitFor(() -> !text(activity, R.id.speed_result_textview).isEmpty());
		assertEquals(1, server.count(FILE));
		assertTrue(text(activity, R.id.speed_textview), text(activity, R.id.speed_textview).matches("当前速度: \\d+ kb/s    平均速度: \\d+ kb/s"));
		// The regex keeps only the average's digits; for example, a line ending "平均速度: 180 kb/s"
		// yields 180.
		long average = Long.parseLong(text(activity, R.id.speed_textview).replaceAll(".*平均速度: (\\d+) kb/s", "$1"));
		assertTrue(average > 170);
		assertTrue(text(activity, R.id.speed_result_textview).startsWith("您的网速击败了全国90%的玩家"));
		assertEquals(View.GONE, activity.findViewById(R.id.anim_imageview).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.person_layout).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.start_game_textview).getVisibility());
	}

	@Test
	public void offlineItSaysSoAndDownloadsNothing() {
		goOffline();
		SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
		// Offline, the text is already set when setup returns, so no wait is needed.
		assertEquals(activity.getString(R.string.speed_net_string), text(activity, R.id.speed_textview));
		assertEquals(0, server.count(FILE));
	}
}
