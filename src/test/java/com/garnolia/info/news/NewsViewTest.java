/*
 * Drives the news page of MainActivity against the stub server's news answer: the label tabs, the
 * news list, filtering by tab, opening a row in NewsWebActivity, and collecting it. openNews waits
 * until the list has rows because the page fills after it opens, and tap turns a row click into
 * the intent that MainActivity started. The collected state must persist across fresh
 * NewsWebActivity instances built from the same intent. Later tests replace the server answer or
 * go offline before opening the page, to cover the label rules, the empty list and the failure
 * text.
 */
package com.garnolia.info.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.common.Constant;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

public class NewsViewTest extends PageTestCase {

	/**
	 * View of the page opened by the last openPage call; the helpers read their lists from it, so
	 * openNews or openPage must run first.
	 */
	private View page;

	private Adapter openNews() {
		page = openPage(MenuId.NEWS);
		waitFor(() -> adapter(page, R.id.news_listview).getCount() > 0);
		return adapter(page, R.id.news_listview);
	}

	/** Taps row position of the list and starts the detail page it asks for. */
	private Intent tap(int position) {
		ListView list = (ListView) page.findViewById(R.id.news_listview);
		// A null view is clicked, with the position also passed as the id.
		list.performItemClick(null, position, position);
		// getNextStartedActivity removes the intent from the queue, so each tap can be read only
		// once.
		return shadowOf(main).getNextStartedActivity();
	}

	private static int rightIcon(Activity detail) {
		// Index 0 of getCompoundDrawables is the left drawable; the resource it was created from
		// tells the collected state from the uncollected one.
		return shadowOf(((TextView) detail.findViewById(R.id.right_btn)).getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void listsTheNewsUnderLabelsAndOpensTheTappedOne() {
		Adapter news = openNews();
		Adapter labels = adapter(page, R.id.label_gridview);
		// Three tabs: the all tab at position 0 plus the two labels used by the default items.
		assertEquals(3, labels.getCount());
		assertEquals("全部", text(labels, 0, R.id.lable_name_textview));
		// The underline marks the selected tab, and position 0 starts out selected.
		assertEquals(View.VISIBLE, labels.getView(0, null, null).findViewById(R.id.line_textview).getVisibility());
		assertEquals(View.INVISIBLE, labels.getView(1, null, null).findViewById(R.id.line_textview).getVisibility());
		assertEquals("公告", text(labels, 1, R.id.lable_name_textview));
		assertEquals("活动", text(labels, 2, R.id.lable_name_textview));

		assertEquals(3, news.getCount());
		assertEquals("新版本更新公告", text(news, 0, R.id.title_textview));
		assertEquals("新增三只精灵，修复了战斗中的若干问题。", text(news, 0, R.id.description_textview));
		assertEquals("公告", text(news, 0, R.id.type_textview));
		assertEquals("1520", text(news, 0, R.id.view_count_textview));
		assertEquals(DateUtil.strToDateFormat("1700000000"), text(news, 0, R.id.time_textview));
		assertEquals(View.VISIBLE, news.getView(0, null, null).findViewById(R.id.imageview).getVisibility());
		assertEquals(View.GONE, news.getView(1, null, null).findViewById(R.id.imageview).getVisibility());

		GridView grid = (GridView) page.findViewById(R.id.label_gridview);
		// Picking the third tab filters the same adapter in place, so the news reference taken
		// earlier now counts one item; picking tab 0 brings back all three.
		grid.performItemClick(null, 2, 2);
		assertEquals(1, news.getCount());
		assertEquals("周末双倍经验活动", text(news, 0, R.id.title_textview));
		grid.performItemClick(null, 0, 0);
		assertEquals(3, news.getCount());

		// Row 2 opens the detail whose WebView loads that item's page URL.
		Intent intent = tap(2);
		assertEquals(NewsWebActivity.class.getName(), intent.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
		assertEquals("http://files.example/html/news/103.html",
				shadowOf((WebView) detail.findViewById(R.id.raider_detail_webview)).getLastLoadedUrl());
	}

	@Test
	public void collectingInTheDetailPageLastsUntilItIsUndone() {
		openNews();
		// Row 1 is the item with id 102, which is the one that ends up in the collection.
		Intent intent = tap(1);
		Activity detail = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.right_btn).getVisibility());
		assertEquals(R.drawable.collect_selector, rightIcon(detail));

		detail.findViewById(R.id.right_btn).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.collect_p, rightIcon(detail));
		assertEquals("102", News.getCollectNews(context()).get(0).getId());

		// A new activity built from the same intent must show the collected icon, so the state is
		// read back from storage and not kept in the first instance.
		detail = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
		assertEquals(R.drawable.collect_p, rightIcon(detail));
		detail.findViewById(R.id.right_btn).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.collect_selector, rightIcon(detail));

		detail = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
		assertEquals(R.drawable.collect_selector, rightIcon(detail));
		assertTrue(News.getCollectNews(context()).isEmpty());
	}

	@Test
	public void onlyUsedLabelsGetATabAndAnItemOfNoKnownLabelShowsNone() {
		// Item template whose id and type are filled in by String.format; the image is empty.
		String item = "{\"id\":\"%s\",\"game_id\":\"1001\",\"title\":\"t\",\"description\":\"d\",\"image\":\"\","
				+ "\"browse_count\":\"1\",\"url\":\"u\",\"type\":\"%s\",\"time\":\"1700000000\"}";
		// Labels 1 and 3 exist, but only item 2 uses one (type 1), while item 1 has type 9, which
		// matches no label; so the tabs are the all tab plus 公告, and label 3 gets none.
		server.answer(StubServer.key(Constant.NEWS_URLS[0]), "{\"newsType\":[{\"id\":\"1\",\"name\":\"公告\"},"
				+ "{\"id\":\"3\",\"name\":\"视频\"}],\"news\":[" + String.format(item, "1", "9") + "," + String.format(item, "2", "1") + "]}");
		Adapter news = openNews();
		Adapter labels = adapter(page, R.id.label_gridview);
		assertEquals(2, labels.getCount());
		assertEquals("公告", text(labels, 1, R.id.lable_name_textview));
		// The item of unknown type 9 hides its type text, while the item of type 1 shows it.
		assertEquals(View.GONE, news.getView(0, null, null).findViewById(R.id.type_textview).getVisibility());
		assertEquals(View.VISIBLE, news.getView(1, null, null).findViewById(R.id.type_textview).getVisibility());
	}

	@Test
	public void anEmptyListShowsItsTextAndButton() {
		server.answer(StubServer.key(Constant.NEWS_URLS[0]), "{\"newsType\":[],\"news\":[]}");
		page = openPage(MenuId.NEWS);
		String empty = context().getString(R.string.no_news_string);
		waitFor(() -> empty.equals(emptyText(page)));
		View button = page.findViewById(R.id.btn_textview);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(context().getString(R.string.no_news_btn_string), ((TextView) button).getText().toString());
		// Even with no labels, the all tab remains, which gives a count of 1.
		assertEquals(1, adapter(page, R.id.label_gridview).getCount());

		// Clicking the empty view's button replaces its text with a different string.
		button.performClick();
		assertEquals(context().getString(R.string.no_news_click_string), emptyText(page));
	}

	@Test
	public void withoutNetworkTheFailureTextShows() {
		// Going offline before openPage makes the page's fetch fail, so the button stays hidden
		// and the list stays empty.
		offline();
		page = openPage(MenuId.NEWS);
		String failed = context().getString(R.string.news_net_string);
		waitFor(() -> failed.equals(emptyText(page)));
		assertEquals(View.GONE, page.findViewById(R.id.btn_textview).getVisibility());
		assertEquals(0, adapter(page, R.id.news_listview).getCount());
	}
}
