/*
 * Covers CollectActivity, which lists collected news and guides under two tabs. openCollection
 * opens it from the tools page once the home page's latest news is stored, and keeps its
 * controller so the tests can pause and resume it to pick up changes. Items are collected either
 * directly through NewsDbHelper and RaidersDbHelper or with the collect button of a detail page.
 * The tests check which items are listed, that each is listed once, and that tapping one opens the
 * matching detail activity with the item as a parcelable extra.
 */
package com.garnolia.info.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.common.Constant;
import com.garnolia.info.homepage.HomeInfo;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.news.News;
import com.garnolia.info.news.NewsDbHelper;
import com.garnolia.info.news.NewsWebActivity;
import com.garnolia.info.raiders.Raider;
import com.garnolia.info.raiders.RaiderWebActivity;
import com.garnolia.info.raiders.RaidersDbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

public class CollectActivityTest extends PageTestCase {

	/**
	 * Item template: String.format fills in the id, the title and the html file name; type and lid
	 * are both 1.
	 */
	private static final String ITEM = "{\"id\":\"%s\",\"game_id\":\"1001\",\"title\":\"%s\",\"description\":\"\",\"image\":\"\","
			+ "\"browse_count\":\"1\",\"url\":\"http://files.example/html/%s.html\",\"type\":\"1\",\"lid\":\"1\",\"time\":\"1700000000\"}";

	/**
	 * Kept so that pause().resume() can run the same activity's resume again after collections
	 * change elsewhere.
	 */
	private ActivityController<CollectActivity> controller;

	/** Opens 我的收藏 from the tools page, once the home page has stored its latest items. */
	private Activity openCollection() {
		View tools = openPage(MenuId.TOOLS);
		// Waits for HomeInfo to store the home page's news; the second test collects that item.
		waitFor(() -> HomeInfo.getHomePageNews(context()) != null);
		tools.findViewById(R.id.collection_layout).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CollectActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(CollectActivity.class, intent).setup();
		return controller.get();
	}

	private static ListView list(Activity collect) {
		return (ListView) collect.findViewById(R.id.collection_listview);
	}

	private static String title(Activity collect, int position) {
		Adapter adapter = list(collect).getAdapter();
		return ((TextView) adapter.getView(position, null, null).findViewById(R.id.title_textview)).getText().toString();
	}

	/** The text of the empty view, or null while it is hidden. */
	private static String emptyText(Activity collect) {
		View empty = collect.findViewById(R.id.only_text_empty_view);
		return empty.getVisibility() == View.VISIBLE ? ((TextView) empty.findViewById(R.id.textview)).getText().toString() : null;
	}

	private Intent tap(Activity collect, int position) {
		list(collect).performItemClick(null, position, position);
		// The intent is read from the collection activity, not from main.
		return shadowOf(collect).getNextStartedActivity();
	}

	@Test
	public void listsTheCollectedNewsAndGuidesAndOpensThem() {
		// The home-page answer holds news 109 and guide 209, so collected ids can point to items
		// that are not in the news list.
		server.answer(StubServer.key(Constant.HOME_PAGE_URLS[0]), "{\"news\":[" + String.format(ITEM, "109", "首页新闻", "n109")
				+ "],\"raiders\":[" + String.format(ITEM, "209", "首页攻略", "r209") + "]}");
		View news = openPage(MenuId.NEWS);
		// Item 102 is only known once the news page has loaded its list.
		waitFor(() -> adapter(news, R.id.news_listview).getCount() > 0);
		// Collected directly: news 102 from the news list, news 109 and guide 209 from the home
		// page.
		NewsDbHelper.update(context(), "102");
		NewsDbHelper.update(context(), "109");
		RaidersDbHelper.update(context(), "209");

		Activity collect = openCollection();
		assertEquals(null, emptyText(collect));
		assertEquals(2, list(collect).getAdapter().getCount());
		assertEquals("周末双倍经验活动", title(collect, 0));
		assertEquals("首页新闻", title(collect, 1));
		Intent intent = tap(collect, 1);
		assertEquals(NewsWebActivity.class.getName(), intent.getComponent().getClassName());
		// The intent carries the tapped News as a parcelable under "news".
		assertEquals("109", ((News) intent.getParcelableExtra("news")).getId());

		collect.findViewById(R.id.raider_textview).performClick();
		// The guide tab becomes selected and the list switches to the one guide.
		assertEquals(true, collect.findViewById(R.id.raider_textview).isSelected());
		assertEquals(1, list(collect).getAdapter().getCount());
		assertEquals("首页攻略", title(collect, 0));
		intent = tap(collect, 0);
		assertEquals(RaiderWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("209", ((Raider) intent.getParcelableExtra("raider")).getId());
	}

	@Test
	public void anEmptyTabShowsItsTextAndAnItemRemovedInItsPageIsGone() {
		View news = openPage(MenuId.NEWS);
		waitFor(() -> adapter(news, R.id.news_listview).getCount() > 0);
		Activity collect = openCollection();
		// With nothing collected, each tab shows its own empty text.
		assertEquals(context().getString(R.string.no_collect_news_string), emptyText(collect));
		collect.findViewById(R.id.raider_textview).performClick();
		assertEquals(context().getString(R.string.no_collect_raiders_string), emptyText(collect));
		collect.findViewById(R.id.news_textview).performClick();

		// The home page's news, collected in its detail page, is listed once though the news list holds it too.
		Intent intent = new Intent(context(), NewsWebActivity.class).putExtra("news", HomeInfo.getHomePageNews(context()));
		// Collects the home page's news from a detail page built directly with it as the extra.
		Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get().findViewById(R.id.right_btn).performClick();
		// Pause and resume let the open collection pick up the change made in the detail page.
		controller.pause().resume();
		assertEquals(null, emptyText(collect));
		assertEquals(1, list(collect).getAdapter().getCount());

		Activity detail = Robolectric.buildActivity(NewsWebActivity.class, tap(collect, 0)).setup().get();
		// In the detail page opened from the collection, clicking collect again removes the item,
		// so after resume the list is empty and the empty text returns.
		detail.findViewById(R.id.right_btn).performClick();
		controller.pause().resume();
		assertEquals(0, list(collect).getAdapter().getCount());
		assertEquals(context().getString(R.string.no_collect_news_string), emptyText(collect));
	}
}
