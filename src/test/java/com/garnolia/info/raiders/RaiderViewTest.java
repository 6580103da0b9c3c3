/*
 * Checks the guides page the same way as the news page: the label tabs, the guide list and its
 * filtering, opening a row in RaiderWebActivity, a collected state that persists across fresh
 * detail instances built from one intent, and the texts for an empty or failed answer. openRaiders
 * waits until the list has rows, and tap reads the intent that MainActivity started for the tapped
 * row.
 */
package com.garnolia.info.raiders;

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

public class RaiderViewTest extends PageTestCase {

	/**
	 * View of the page opened by the last openPage call; both helpers read from it.
	 */
	private View page;

	private Adapter openRaiders() {
		page = openPage(MenuId.RAIDERS);
		waitFor(() -> adapter(page, R.id.raider_listview).getCount() > 0);
		return adapter(page, R.id.raider_listview);
	}

	/** Taps row position of the list and returns the detail page it asks for. */
	private Intent tap(int position) {
		((ListView) page.findViewById(R.id.raider_listview)).performItemClick(null, position, position);
		// getNextStartedActivity removes the intent, so one tap yields one intent.
		return shadowOf(main).getNextStartedActivity();
	}

	private static int rightIcon(Activity detail) {
		// The source resource of the left compound drawable tells whether the guide is collected.
		return shadowOf(((TextView) detail.findViewById(R.id.right_btn)).getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void listsTheGuidesUnderLabelsAndOpensTheTappedOne() {
		Adapter raiders = openRaiders();
		Adapter labels = adapter(page, R.id.label_gridview);
		// Three tabs: the all tab plus the two labels.
		assertEquals(3, labels.getCount());
		assertEquals("全部", text(labels, 0, R.id.lable_name_textview));
		assertEquals("新手", text(labels, 1, R.id.lable_name_textview));
		assertEquals("进阶", text(labels, 2, R.id.lable_name_textview));

		assertEquals(3, raiders.getCount());
		assertEquals("属性克制一览", text(raiders, 1, R.id.title_textview));
		assertEquals("火克草，草克水，水克火。", text(raiders, 1, R.id.description_textview));
		assertEquals("进阶", text(raiders, 1, R.id.type_textview));
		assertEquals("1288", text(raiders, 1, R.id.view_count_textview));
		// The expected time is built with the same DateUtil call, so the check does not depend on
		// the machine's time zone.
		assertEquals(DateUtil.strToDateFormat("1699900000"), text(raiders, 1, R.id.time_textview));
		assertEquals(View.GONE, raiders.getView(1, null, null).findViewById(R.id.imageview).getVisibility());
		assertEquals(View.VISIBLE, raiders.getView(2, null, null).findViewById(R.id.imageview).getVisibility());

		GridView grid = (GridView) page.findViewById(R.id.label_gridview);
		// Tab 1 keeps two of the three guides in the same adapter, and tab 0 restores all three.
		grid.performItemClick(null, 1, 1);
		assertEquals(2, raiders.getCount());
		assertEquals("快速升级路线", text(raiders, 1, R.id.title_textview));
		grid.performItemClick(null, 0, 0);
		assertEquals(3, raiders.getCount());

		// Row 0 opens a detail page that must load that guide's own page URL.
		Intent intent = tap(0);
		assertEquals(RaiderWebActivity.class.getName(), intent.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(RaiderWebActivity.class, intent).setup().get();
		assertEquals("http://files.example/html/raiders/201.html",
				shadowOf((WebView) detail.findViewById(R.id.raider_detail_webview)).getLastLoadedUrl());
	}

	@Test
	public void collectingInTheDetailPageLastsUntilItIsUndone() {
		openRaiders();
		// Row 2 is guide 203, which becomes the collected item.
		Intent intent = tap(2);
		Activity detail = Robolectric.buildActivity(RaiderWebActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.right_btn).getVisibility());
		detail.findViewById(R.id.right_btn).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.collect_p, rightIcon(detail));
		assertEquals("203", Raider.getCollectRaiders(context()).get(0).getId());

		// A fresh instance built from the same intent must read the collected state back.
		detail = Robolectric.buildActivity(RaiderWebActivity.class, intent).setup().get();
		assertEquals(R.drawable.collect_p, rightIcon(detail));
		detail.findViewById(R.id.right_btn).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.collect_selector, rightIcon(detail));

		// After the undo, a fresh instance shows the uncollected icon and the stored list is
		// empty.
		detail = Robolectric.buildActivity(RaiderWebActivity.class, intent).setup().get();
		assertEquals(R.drawable.collect_selector, rightIcon(detail));
		assertTrue(Raider.getCollectRaiders(context()).isEmpty());
	}

	@Test
	public void anEmptyOrFailedAnswerShowsItsText() {
		server.answer(StubServer.key(Constant.RAIDERS_URLS[0]), "{\"labels\":[],\"raiders\":[]}");
		page = openPage(MenuId.RAIDERS);
		String empty = context().getString(R.string.no_raiders_string);
		waitFor(() -> empty.equals(emptyText(page)));
		View button = page.findViewById(R.id.btn_textview);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// The guide page uses the same click string as the news page for its empty-view button.
		assertEquals(context().getString(R.string.no_news_click_string), emptyText(page));

		offline();
		page = openPage(MenuId.RAIDERS);
		// The failure text is also the news page's network string, and the button stays hidden in
		// this case.
		String failed = context().getString(R.string.news_net_string);
		waitFor(() -> failed.equals(emptyText(page)));
		assertEquals(View.GONE, page.findViewById(R.id.btn_textview).getVisibility());
	}
}
