/*
 * Shows the server-opening list screen: a titled list filled from a network request, or an empty
 * view explaining why nothing is shown. Construction inflates the layout, sets up the title, and
 * then asks HttpUtil.getServer to fetch data, handing it this view's main-thread handler. The
 * handler treats message 9999999 as JSON in msg.obj, parses it into servers, appends them to
 * serverList, rebuilds the adapter and toggles the empty view. Message 9999998 shows the
 * no-network empty view. That message is posted during view setup when the network check fails,
 * but the fetch in initData still runs afterwards.
 */
package com.garnolia.info.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.bradalor.ad.util.AdSwitcher;
import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseRelativeLayout;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.emptyview.TextAndBtnEmptyView;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.menu.MenuInfo;
import com.garnolia.info.util.HttpUtil;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.net.NetStatus;

import java.util.ArrayList;

public class ServerView extends BaseRelativeLayout {

	private CommonTitleView commonTitleView = null;
	private ListView listView = null;
	private ServerAdapter adapter = null;
	private ArrayList<Server> serverList = new ArrayList<Server>();
	/**
	 * Found lazily on the first showEmptyView call, and null until then, so dissmissEmptyView
	 * checks for null.
	 */
	private TextAndBtnEmptyView textAndBtnEmptyView = null;

	public ServerView(Context context) {
		super(context);
		init();
	}

	public ServerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ServerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		initViews();
		initData();
	}

	private void initViews() {
		// The layout must be inflated into this view before any findViewById call below.
		LayoutInflater.from(context).inflate(R.layout.server_view, this);
		initTitle();
		if (!NetStatus.checkNetWorkStatus(context)) {
			// Posted rather than handled directly, so the empty view appears once the main looper
			// processes the message.
			handler.sendEmptyMessage(9999998);
		}
		listView = (ListView) findViewById(R.id.server_listview);
		View footerView = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
		// The footer is added before any adapter is set, which keeps it below the rows.
		listView.addFooterView(footerView);
	}

	private void initTitle() {

		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("发现");

		String titleName = MenuInfo.getTitleName(MenuId.SERVER);
		// Falls back to a fixed title when MenuInfo has none for this menu.
		commonTitleView.setCenterTitleText(titleName == null ? "开服表" : titleName);

		boolean isSwithchOn = AdSwitcher.isSwitchOn(context);
		// INVISIBLE keeps the button's space in the title bar while hiding it.
		commonTitleView.setLeftBtnVisibility(isSwithchOn ? View.VISIBLE : View.INVISIBLE);
		commonTitleView.setLeftBtnOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SdkUtil.showRecommend(context);
			}
		});
	}

	private void initData() {
		// The reply is expected back on the handler as message 9999999.
		HttpUtil.getServer(context, handler);
	}

	/**
	 * Type 0 means no network, type 1 means the list is empty, and type 2 is the text shown after
	 * the type-1 button's click handler runs. Any other type only makes the view visible.
	 */
	private void showEmptyView(int type) {
		if (textAndBtnEmptyView == null) {
			textAndBtnEmptyView = (TextAndBtnEmptyView) findViewById(R.id.text_and_btn_empty_view);
		}
		textAndBtnEmptyView.setVisibility(View.VISIBLE);
		
		switch (type) {
		case 0: {
			textAndBtnEmptyView.setEmptyText(R.string.server_net_string);
			textAndBtnEmptyView.setBtnVisibility(View.GONE);
		}
			break;
		case 1: {
			textAndBtnEmptyView.setEmptyText(R.string.no_server_string);
			textAndBtnEmptyView.setBtnVisibility(View.GONE);
			textAndBtnEmptyView.setBtnText(R.string.no_raiders_btn_string);
			textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c2));
			textAndBtnEmptyView.setBtnOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showEmptyView(2);
				}
			});

		}
			break;
		case 2: {
			textAndBtnEmptyView.setEmptyText(R.string.no_news_click_string);
			textAndBtnEmptyView.setBtnVisibility(View.GONE);
			textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c5));
		}
			break;

		default:
			break;
		}
	}

	private void dissmissEmptyView() {
		if (textAndBtnEmptyView != null) {
			textAndBtnEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Bound to the main looper, so messages sent from worker threads still update views on the UI
	 * thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 9999999: {

				// String.valueOf turns a null obj into the text "null" instead of throwing here.
				String json = String.valueOf(msg.obj);
				// Appends rather than replaces, so a second delivery would add the same servers to
				// the list again.
				serverList.addAll(Server.fromJson(json));

				// A fresh adapter is needed because ServerAdapter computes its year headers only
				// in its constructor.
				adapter = new ServerAdapter(context, serverList);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// An empty parse result shows empty-view type 1; anything else hides the empty
				// view.
				if (serverList.isEmpty()) {
					showEmptyView(1);
				} else {
					dissmissEmptyView();
				}
			}
				break;
			case 9999998: {
				showEmptyView(0);
			}
				break;

			default:
				break;
			}
		};
	};
}
