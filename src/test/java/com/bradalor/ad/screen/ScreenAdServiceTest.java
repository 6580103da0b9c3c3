/*
 * Tests the screen-ad flow from start to dismissal. SdkUtil.showScreenAds asks for
 * ScreenAdService, the test builds the service from that recorded intent, and then reads the
 * ScreenAdSwithView the service added to the window manager. Show reports and click reports reach
 * the StubServer, and the tests check the calls it recorded. startScreenAd must run first in every
 * test, because it sets the service field that assertDismissed destroys.
 */
package com.bradalor.ad.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.bradalor.ad.banner.Banner;
import com.bradalor.ad.o.R;
import com.bradalor.ad.util.AdHepler;
import com.bradalor.ad.util.Constant;
import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import stub.StubServer;

public class ScreenAdServiceTest extends AppTestCase {

	/**
	 * Keys of the first show-report URL and the first click-count URL, used to count and read the
	 * calls the server recorded for each.
	 */
	private static final String SHOW = StubServer.key(Constant.AD_SHOW_NUM_URLS[0]);
	private static final String CLICK = StubServer.key(Constant.CLICK_COUNT_URLS[0]);

	private ServiceController<ScreenAdService> service;

	private ScreenAdSwithView startScreenAd() {
		Application app = (Application) context();
		SdkUtil.showScreenAds(app);
		// Robolectric only records a started service; creating it from this intent is what runs
		// the service's onCreate and adds its view.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(ScreenAdService.class.getName(), intent.getComponent().getClassName());
		service = Robolectric.buildService(ScreenAdService.class, intent).create();
		// Takes the first window view, so the service must have added its ad view before any other
		// window view.
		return (ScreenAdSwithView) windowViews().get(0);
	}

	private List<View> windowViews() {
		WindowManager manager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
		// The shadow's list follows addView and removeView, so an empty list means the ad view was
		// taken off the window.
		return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
	}

	private void assertDismissed() {
		// The service asks to stop itself, but the recorded stop runs no lifecycle, so destroy is
		// called here before the window list is checked.
		Intent stopped = shadowOf((Application) context()).getNextStoppedService();
		assertEquals(ScreenAdService.class.getName(), stopped.getComponent().getClassName());
		service.destroy();
		assertTrue(windowViews().isEmpty());
	}

	@Test
	public void tapOnTheShownAdReportsDownloadsRemembersAndDismisses() {
		ScreenAdSwithView view = startScreenAd();
		View image = view.findViewById(R.id.chapin_switcher);
		// the shown ad is reported
		waitFor(() -> image.getTag() != null && server.calls(SHOW).stream()
				.anyMatch(call -> ((Banner) image.getTag()).getId().equals(call.get("id"))));
		// Read only after the wait, so this Banner is the one whose id the show report carried.
		Banner shown = (Banner) image.getTag();
		image.performClick();
		// A tap sends a click report and fetches the banner's own download URL, so both keys must
		// reach a count of one.
		waitFor(() -> server.count(CLICK) == 1 && server.count(StubServer.key(shown.getDownload_url())) == 1);
		assertEquals(shown.getId(), server.calls(CLICK).get(0).get("id"));
		// The tapped id lands in the screen-delete list, which later starts use to leave that ad
		// out.
		assertTrue(AdHepler.getScreenDelIds(context()).contains(shown.getId()));
		assertDismissed();
	}

	@Test
	public void tappedAdsAreLeftOutAndTheCloseButtonDismisses() {
		// With id 21 marked as tapped beforehand, 22 is the only ad left, so exactly one show
		// report with id 22 is expected.
		AdHepler.updateScreenDelId(context(), "21");
		ScreenAdSwithView view = startScreenAd();
		waitFor(() -> server.count(SHOW) == 1);
		assertEquals("22", server.calls(SHOW).get(0).get("id"));

		view.findViewById(R.id.close_textview).performClick();
		// Closing sends no click report, which separates it from the tap in the first test.
		assertEquals(0, server.count(CLICK));
		assertDismissed();
	}

	@Test
	public void noAdLeftDismissesAtOnce() {
		// Both ids are marked, so no ad remains; the service is expected to stop at once without
		// any show report.
		AdHepler.updateScreenDelId(context(), "21");
		AdHepler.updateScreenDelId(context(), "22");
		startScreenAd();
		// The service stops itself, so the test waits for the recorded stop instead of tapping
		// anything.
		waitFor(() -> shadowOf((Application) context()).getNextStoppedService() != null);
		service.destroy();
		assertTrue(windowViews().isEmpty());
		assertEquals(0, server.count(SHOW));
	}
}
