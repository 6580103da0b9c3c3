/*
 * A screen that lists activation codes. init inflates the layout and title, connects the list to a
 * CodeAdapter over giftList, starts a fetch through HttpUtil.getGift and logs a page start. The
 * no-network signal and fetch results come back as messages to the main-looper handler, which
 * appends parsed codes, refreshes the adapter and shows or hides an empty view. Clicking a row
 * opens CodeWebActivity with that Code, except that the first row shows screen ads when the ad
 * switch is on.
 */
package com.garnolia.info.code;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradalor.ad.util.AdSwitcher;
import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseRelativeLayout;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.emptyview.TextAndBtnEmptyView;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.menu.MenuInfo;
import com.garnolia.info.statistics.DataStatistics;
import com.garnolia.info.util.HttpUtil;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.net.NetStatus;

import java.util.ArrayList;

public class CodeView extends BaseRelativeLayout {

	private CommonTitleView commonTitleView = null;

	private ListView listView = null;
	private CodeAdapter adapter = null;
	/**
	 * Shared by reference with the adapter; the handler only ever appends to it.
	 */
	private ArrayList<Code> giftList = new ArrayList<Code>();

	private TextAndBtnEmptyView textAndBtnEmptyView = null;

	public CodeView(Context context) {
		super(context);
		init();
	}

	public CodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		initView();
		initData();

		DataStatistics.onPageStart(context, "3_激活码页");
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.gift_view, this);
		initTitle();

		// With no network, message 9999998 queues the no-network empty view, but the list is still
		// built and initData still starts the fetch.
		if (!NetStatus.checkNetWorkStatus(context)) {
			handler.sendEmptyMessage(9999998);
		}

		// Read once here and captured by the click listener, so later switch changes don't alter
		// click handling.
		final boolean isSwithchOn = AdSwitcher.isSwitchOn(context);

		listView = (ListView) findViewById(R.id.gift_listview);

		/* 创建listView的适配器和ListView尾巴 */
		View footerView = LayoutInflater.from(context).inflate(
				R.layout.footer_view, null);
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);

		adapter = new CodeAdapter(context, giftList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no codes loaded, every click, including one on the footer, does nothing.
				int size = giftList.size();
				/* 去掉尾后的在数组中的size */
				if (size != 0) {
					// The footer's position equals size, so it is clamped to the last code: with 3
					// codes, a footer click at position 3 opens index 2.
					if (position >= size) {
						position = size - 1;
					}
					// While the switch is on, clicking the first row shows ads, so its own Code is
					// never opened.
					if (isSwithchOn && position == 0) {
						SdkUtil.showScreenAds(context);
					} else {
						Code gift = giftList.get(position);
						Intent intent = new Intent(context,
								CodeWebActivity.class);
						intent.putExtra("gift", gift);
						context.startActivity(intent);
					}
				}
			}
		});
	}

	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("发现");
		String titleName = MenuInfo.getTitleName(MenuId.CODE);
		// Falls back to a fixed title when the menu supplies none.
		commonTitleView.setCenterTitleText(titleName == null ? "激活码"
				: titleName);
		boolean isSwithchOn = AdSwitcher.isSwitchOn(context);
		// INVISIBLE keeps the button's space in the layout while hiding it.
		commonTitleView.setLeftBtnVisibility(isSwithchOn ? View.VISIBLE
				: View.INVISIBLE);
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SdkUtil.showRecommend(context);
			}
		});
	}

	private void initData() {
		HttpUtil.getGift(context, handler);
	}

	/**
	 * Type 0 is no network, with no button; type 1 is no codes, with a button that moves to type
	 * 2; type 2 shows another text and button color. The view is looked up lazily, only once.
	 */
	private void showEmptyView(int type) {
		if (textAndBtnEmptyView == null) {
			textAndBtnEmptyView = (TextAndBtnEmptyView) findViewById(R.id.text_and_btn_empty_view);
		}
		textAndBtnEmptyView.setVisibility(View.VISIBLE);
		switch (type) {
		case 0:
			/* 无网络 */
			textAndBtnEmptyView.setEmptyText(R.string.code_net_string);
			textAndBtnEmptyView.setBtnVisibility(View.GONE);
			break;
		case 1:
			/* 无激活码 */
			textAndBtnEmptyView.setEmptyText(R.string.no_code_string);
			textAndBtnEmptyView.setBtnVisibility(View.VISIBLE);
			textAndBtnEmptyView.setBtnText(R.string.no_code_btn_string);
			textAndBtnEmptyView.setBtnBackGroudColor(context.getResources()
					.getColor(com.bradalor.ad.o.R.color.c2));
			textAndBtnEmptyView.setBtnOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The type-1 listener stays attached, so every later click re-applies state 2.
					showEmptyView(2);
				}
			});
			break;
		case 2:
			textAndBtnEmptyView.setEmptyText(R.string.no_news_click_string);
			textAndBtnEmptyView.setBtnVisibility(View.VISIBLE);
			textAndBtnEmptyView.setBtnBackGroudColor(context.getResources()
					.getColor(com.bradalor.ad.o.R.color.c5));
			break;
		}
	}

	private void dissmissEmptyView() {
		if (textAndBtnEmptyView != null) {
			textAndBtnEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread where the views and
	 * giftList are touched.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 9999998:
				showEmptyView(0);
				break;
			case 9999999:
				// A null obj becomes the text "null" before parsing.
				String result = String.valueOf(msg.obj);
				// Results are appended rather than replacing the list, so a second response adds
				// to the entries already shown.
				giftList.addAll(Code.fromJson(result));
				adapter.notifyDataSetChanged();
				// Checked after appending, so an empty parse result over an empty list shows the
				// no-codes state.
				if (giftList.isEmpty()) {
					showEmptyView(1);
				} else {
					dissmissEmptyView();
				}
				break;
			}
		}
	};
}
