/*
 * Checks MainActivity's home page: the game's details, the latest news and guide, the cached home
 * info, the activities each link starts, and the recommended-app grid with its download and
 * download report. A second test shows that the start button downloads the game package each time
 * until a launcher activity for the game package exists; after that, both the button and
 * GameInfo.startGame open it. A third test shows that game detail which StartActivity fetched and
 * stored takes precedence over the bundled config on the next MainActivity start. The last test
 * checks the offline empty view.
 */
package com.garnolia.info.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bradalor.ad.recommend.RecommendActivity;
import com.bradalor.ad.screen.ScreenAdService;
import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.common.Constant;
import com.garnolia.info.config.GameInfo;
import com.garnolia.info.forum.ForumActivity;
import com.garnolia.info.main.MainActivity;
import com.garnolia.info.main.StartActivity;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.news.News;
import com.garnolia.info.raiders.Raider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.StubServer;

public class HomePageViewTest extends PageTestCase {

	/**
	 * Compared with server.count as it stands, in the form the server uses to record the game
	 * package download.
	 */
	private static final String DOWNLOAD = "files.example/game/1001/mengchong.apk";
	/**
	 * Key of the first download-count report URL from the ad util constants.
	 */
	private static final String DOWNLOADED = StubServer.key(com.bradalor.ad.util.Constant.DOWNLOAD_NUM_URLS[0]);

	private Activity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(Activity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static Intent tap(Activity main, int id) {
		main.findViewById(id).performClick();
		// Returns the next started activity, or null when the tap started none.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void showsTheGameTheLatestNewsAndGuideAndTheRecommendedApps() {
		switchOn();
		final Activity main = open();
		final GridView grid = (GridView) main.findViewById(R.id.recommend_gridview);
		// Waits for four recommended apps and a visible guide section, since both come from server
		// replies.
		waitFor(() -> grid.getCount() == 4 && main.findViewById(R.id.raiders_layout).getVisibility() == View.VISIBLE);

		assertEquals("萌宠物语", text(main, R.id.game_name_textview));
		assertEquals("角色扮演", text(main, R.id.game_type_textview));
		assertEquals("收集精灵、训练队伍、挑战道馆的回合制冒险游戏。", text(main, R.id.game_interduce_textview));
		// The comment shown is one of two, and either is accepted because the choice is not fixed.
		assertTrue(Arrays.asList("画面很可爱，战斗节奏也快。", "抓精灵停不下来！")
				.contains(text(main, R.id.person_comment_textview)));
		assertEquals("新版本更新公告", text(main, R.id.news_title_textview));
		assertEquals("新手入门指南", text(main, R.id.raider_title_textview));
		// The guide title also appears in the home info stored in the database.
		assertTrue(HomePageDbHelper.getHomeInfo(context()).contains("新手入门指南"));

		// The news and guide views pass News and Raider objects as parcelable extras carrying the
		// first item's id.
		assertEquals("101", ((News) tap(main, R.id.new_data_layout).getParcelableExtra("news")).getId());
		assertEquals("201", ((Raider) tap(main, R.id.raider_data_layout).getParcelableExtra("raider")).getId());
		Intent site = tap(main, R.id.offical_net_textview);
		assertEquals(OfficialWebSitActivity.class.getName(), site.getComponent().getClassName());
		// The url extra carries the game id 1001 in its path.
		assertEquals("http://www.official-site.example/1001/", site.getStringExtra("url"));
		assertEquals(ForumActivity.class.getName(), tap(main, R.id.frum_textview).getComponent().getClassName());
		assertEquals(RecommendActivity.class.getName(), tap(main, R.id.more_textview).getComponent().getClassName());
		// The left button is visible here because this second start reads the stored switch.
		assertEquals(RecommendActivity.class.getName(), tap(main, R.id.left_btn).getComponent().getClassName());
		// Tapping the comment area starts ScreenAdService, not an activity.
		main.findViewById(R.id.person_layout).performClick();
		assertEquals(ScreenAdService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

		// A new row 0 is built and its download button clicked; the app file is fetched and a
		// download report is sent.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.download_textview).performClick();
		waitFor(() -> server.count("ads.example/files/demo.apk") == 1 && server.count(DOWNLOADED) == 1);
	}

	@Test
	public void theGameOpensWhenInstalledElseDownloads() {
		Activity main = open();
		// The bundled config's game offers a start button on the first start.
		assertEquals(View.VISIBLE, main.findViewById(R.id.start_textview).getVisibility());
		main.findViewById(R.id.start_textview).performClick();
		// The game is not installed, so a tap fetches its package.
		waitFor(() -> server.count(DOWNLOAD) == 1);
		// A direct startGame call also fetches it, making two downloads.
		GameInfo.startGame(main);
		waitFor(() -> server.count(DOWNLOAD) == 2);
		// Each finished download opens the installer; both starts leave the queue before the game is
		// installed, or one could be taken for the game's start.
		List<Intent> installers = new ArrayList<Intent>();
		// Polled on every pass, so each installer intent is collected as soon as its download
		// finishes.
		waitFor(() -> {
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null) {
				installers.add(next);
			}
			return installers.size() == 2;
		});
		// The installer intent carries the APK MIME type.
		assertEquals("application/vnd.android.package-archive", installers.get(1).getType());
		// Each finished game download also sends a download report.
		waitFor(() -> server.count(DOWNLOADED) == 2);

		ComponentName game = new ComponentName("com.example.mengchong", "com.example.mengchong.Main");
		// Registering a launcher activity under the game package lets the package manager resolve
		// the game.
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(game);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(game, filter);
		// Once the game resolves, the tap starts its component instead of downloading.
		assertEquals(game, tap(main, R.id.start_textview).getComponent());
		GameInfo.startGame(main);
		assertEquals(game, shadowOf(main).getNextStartedActivity().getComponent());
		// Neither start fetched the package again.
		assertEquals(2, server.count(DOWNLOAD));
	}

	@Test
	public void theDetailStartActivityStoredComesBeforeTheConfigfile() {
		// This detail reply has a new name and site and the down_url value shown, which leads to a
		// hidden start button.
		server.answer(StubServer.key(Constant.GAME_DETAIL_URLS[0]),
				"{\"id\":\"1001\",\"name\":\"新名字\",\"down_url\":\"暂无\",\"url\":\"http://new.example/\"}");
		// StartActivity fetches and stores the detail; waiting for its next activity means storing
		// is done.
		ShadowActivity start = shadowOf(Robolectric.buildActivity(StartActivity.class).setup().get());
		waitFor(() -> start.getNextStartedActivity() != null);
		Activity main = open();
		assertEquals("新名字", text(main, R.id.game_name_textview));
		// The start button follows the stored detail's down_url, not the config.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.start_textview).getVisibility());
		assertEquals("http://new.example/", tap(main, R.id.offical_net_textview).getStringExtra("url"));
	}

	@Test
	public void noNetworkShowsTheEmptyView() {
		offline();
		final View home = openPage(MenuId.HOME_PAGE);
		waitFor(() -> emptyText(home) != null);
		assertEquals(context().getString(R.string.home_net_string), emptyText(home));
		// Offline, the data section is gone and only the empty view shows.
		assertEquals(View.GONE, home.findViewById(R.id.data_layout).getVisibility());
	}
}
