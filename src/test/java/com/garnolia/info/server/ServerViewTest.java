/*
 * Checks the server list page: the default stub answer gives five servers, newest year first, each
 * with a status text and colour, and a year label on the first row of each earlier year only. An
 * empty answer and an offline open each show their own message.
 */
package com.garnolia.info.server;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import com.draralin.android.self.koudaiyaoguai.R;
import com.garnolia.info.PageTestCase;
import com.garnolia.info.common.Constant;
import com.garnolia.info.menu.MenuId;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import stub.StubServer;

public class ServerViewTest extends PageTestCase {

	private View page;

	@Test
	public void serversListNewestYearFirstWithYearLabelsAndStatuses() {
		page = openPage(MenuId.SERVER);
		// The adapter can still be null before the page sets it, so the check guards against that
		// before counting.
		waitFor(() -> adapter(page, R.id.server_listview) != null && adapter(page, R.id.server_listview).getCount() == 5);
		Adapter servers = adapter(page, R.id.server_listview);
		String[] names = { "三区 华蓝道馆", "四区 枯叶之城", "一区 初始之森", "二区 常青市", "测试服" };
		// null stands for a hidden year label: the newest year's rows show none, while 2014 and
		// 2013 each show theirs on their first row only.
		String[] years = { null, null, "2014年", null, "2013年" };
		String[] statuses = { "火爆开服", "即将开服", "已经开服", "已经开服", "已经开服" };
		// Each status goes with a colour resource, and that resource is resolved to a colour
		// before being compared with the text colour.
		int[] colors = { R.color.c2, R.color.c8, R.color.c10, R.color.c10, R.color.c10 };
		for (int i = 0; i < 5; i++) {
			View row = servers.getView(i, null, null);
			assertEquals(names[i], text(servers, i, R.id.name_textview));
			TextView year = (TextView) row.findViewById(R.id.year_textview);
			assertEquals(years[i], year.getVisibility() == View.VISIBLE ? year.getText().toString() : null);
			TextView status = (TextView) row.findViewById(R.id.status_textview);
			assertEquals(statuses[i], status.getText().toString());
			assertEquals(main.getResources().getColor(colors[i]), status.getCurrentTextColor());
		}
		// 1435752000 is the first server's open time, shown as a date of this machine's time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1435752000000L)), text(servers, 0, R.id.time_textview));
	}

	@Test
	public void anEmptyListAndNoNetworkShowTheirMessages() {
		server.answer(StubServer.key(Constant.SERVER_URLS[0]), "{\"servers\":[]}");
		page = openPage(MenuId.SERVER);
		waitFor(() -> emptyText(page) != null);
		assertEquals(main.getString(R.string.no_server_string), emptyText(page));

		// Opening the page again while offline must switch to the network string.
		offline();
		page = openPage(MenuId.SERVER);
		waitFor(() -> emptyText(page) != null);
		assertEquals(main.getString(R.string.server_net_string), emptyText(page));
	}
}
