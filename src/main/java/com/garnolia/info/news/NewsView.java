/*
 * Shows the news tab: a four-column grid of labels above a list of news, filled from a network
 * reply that arrives on the handler. The handler parses the JSON into newsList, copies it into
 * allNewsList as the unfiltered snapshot, rebuilds the label list with an all label first, and
 * saves the JSON through NewsDbHelper. Tapping a label rebuilds newsList from allNewsList, so
 * filtering never loses items, and tapping a news row opens NewsWebActivity with that item. An
 * empty view covers the no-network, no-news and after-button cases.
 */
package com.garnolia.info.news;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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

/**
 * 新闻tab对应的view
 * 
 * 
 */
public class NewsView extends BaseRelativeLayout {

	private CommonTitleView commonTitleView = null;

	private GridView gridView = null;
	private NewsLabelAdapter labelAdapter = null;

	/**
	 * Backs labelAdapter; the handler clears and refills it in place, so the adapter keeps working
	 * on the same list object.
	 */
	private ArrayList<NewsLabel> newsLabelList = new ArrayList<NewsLabel>();

	private ListView listView = null;
	private NewsAdapter adapter = null;

	/**
	 * The list the news adapter shows; label filtering empties and refills it in place and never
	 * reassigns it.
	 */
	private ArrayList<News> newsList = new ArrayList<News>();

	/**
	 * Unfiltered copy of the last parsed reply; label clicks filter from here rather than from
	 * newsList.
	 */
	private ArrayList<News> allNewsList = new ArrayList<News>();

	private TextAndBtnEmptyView textAndBtnEmptyView = null;

	public NewsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public NewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NewsView(Context context) {
		super(context);
		init();
	}

	/**
	 * Views are built before the request starts, because the reply handler updates the adapters
	 * that initView creates.
	 */
	protected void init() {
		initView();
		initData();

		SdkUtil.showBanner(context, false, 60);
		DataStatistics.onPageStart(context, "5_新闻页");
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.news_view, this);

		initTitle();

		// sendEmptyMessage only queues the no-network code, so showEmptyView runs after init has
		// finished building the view.
		if (!NetStatus.checkNetWorkStatus(context)) {
			handler.sendEmptyMessage(9999998);
		}

		// 处理新闻标签的相关的点击事件
		gridView = (GridView) findViewById(R.id.label_gridview);
		gridView.setNumColumns(4);
		labelAdapter = new NewsLabelAdapter(context, newsLabelList);
		gridView.setAdapter(labelAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int size = newsLabelList.size();
				if (size == 0) {
					return;
				}
				// A position past the end is clamped to the last label instead of throwing.
				if (position >= size) {
					position = size - 1;
				}

				NewsLabel newsLabel = newsLabelList.get(position);
				boolean isSelected = newsLabel.isSelected();

				// Tapping the label that is already selected does nothing; otherwise only the
				// tapped label stays selected and the news list is filtered again.
				if (!isSelected) {
					{
						for (int i = 0; i < size; i++) {
							NewsLabel label = newsLabelList.get(i);
							label.setSelected(false);
						}
						newsLabel.setSelected(true);
						labelAdapter.notifyDataSetChanged();

						onNewsLabelItemClick(newsLabel);
					}
				}
			}

		});

		// 处理新闻列表的相关的点击事件
		listView = (ListView) findViewById(R.id.news_listview);
		View view = LayoutInflater.from(context).inflate(
				R.layout.footer_view, null);
		// The footer row sits at position newsList.size(), so a tap on it is clamped below and
		// opens the last news item.
		listView.addFooterView(view);

		adapter = new NewsAdapter(context, newsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int size = newsList.size();
				if (size == 0) {
					return;
				}
				if (position >= size) {
					position = size - 1;
				}
				News news = newsList.get(position);
				Intent intent = new Intent(context, NewsWebActivity.class);
				// The item is passed as a parcelable extra under the key "news", which
				// NewsWebActivity reads back.
				intent.putExtra("news", news);
				context.startActivity(intent);
			}

		});
	}

	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("发现");

		String name = MenuInfo.getTitleName(MenuId.NEWS);
		commonTitleView.setCenterTitleText(name == null ? "新闻" : name);

		boolean switchOn = AdSwitcher.isSwitchOn(context);
		// INVISIBLE rather than GONE keeps the left button's space in the title bar when it is
		// hidden.
		commonTitleView.setLeftBtnVisibility(switchOn?View.VISIBLE:View.INVISIBLE);
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SdkUtil.showRecommend(context);
				DataStatistics.onEvent(context, "5_点击新闻发现");
			}

		});
	}

	private void initData() {
		HttpUtil.getNews(context, handler);
	}

	private void onNewsLabelItemClick(NewsLabel newsLabel) {
		// Example: if allNewsList holds items of types "1", "2" and "1", the label with id "1"
		// leaves two items, while the all label copies all three.
		newsList.clear();

		String id = newsLabel.getId();

		if ("999".equals(id)) { // 全部
			newsList.addAll(allNewsList);
		} else {
			int size = allNewsList.size();
			for (int i = 0; i < size; i++) {
				News news = allNewsList.get(i);
				String labelId = news.getType();
				boolean equels = id.equals(labelId);
				if (equels) {
					newsList.add(news);
				}
			}
		}

		adapter.notifyDataSetChanged();
		
		DataStatistics.onEvent(context, "5_点击新闻筛选");
	}

	/**
	 * Bound to the main looper, so a message posted from another thread is still handled on the UI
	 * thread, where the lists and adapters may be changed.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String json;
			switch (msg.what) {
				case 9999999:
					if (!newsLabelList.isEmpty()) {
						newsLabelList.clear();
					}
					// Added right after the clear, so the selected all label is always first,
					// matching the unfiltered list loaded below.
					addDefaultNewsLabel();
	
					json = String.valueOf(msg.obj);
					newsList.addAll(News.fromJson(json));
					newsLabelList.addAll(News.getLabelList());
	
					labelAdapter.notifyDataSetChanged();
					adapter.notifyDataSetChanged();
	
					// 请求成功，更新标签列表和标签对应的新闻数据
					if (!allNewsList.isEmpty()) {
						allNewsList.clear();
					}
					// The snapshot is taken after parsing, so later label filters draw from the
					// full reply.
					allNewsList.addAll(newsList);
	
					NewsDbHelper.updateNews(context, json);
					
					// An empty parse shows the no-news view; any parsed items hide a view left
					// from an earlier case.
					if (allNewsList.isEmpty()) {
						showEmptyView(1);
					} else {
						dissmissEmptyView();
					}
					break;
				case 9999998:
					showEmptyView(0);
					break;
			}
		};
	};

	private void addDefaultNewsLabel() {
		NewsLabel newsLabel = new NewsLabel("999", "全部");
		newsLabel.setSelected(true);
		if (!newsLabelList.contains(newsLabel)) {
			newsLabelList.add(newsLabel);
		}
	}
	
	
	// 显示空视图：0 网络连接失败，1 无新闻，2 无新闻时点击按钮后
	private void showEmptyView(int type) {
		// Looked up on first show only; dissmissEmptyView depends on this and does nothing until a
		// view has been shown.
		if(textAndBtnEmptyView == null) {
			textAndBtnEmptyView = (TextAndBtnEmptyView) findViewById(R.id.text_and_btn_empty_view);
		}
		
		textAndBtnEmptyView.setVisibility(View.VISIBLE);
		
		switch(type) {
			case 0:
				textAndBtnEmptyView.setEmptyText(R.string.news_net_string);
				textAndBtnEmptyView.setBtnVisibility(View.GONE);
				break;
			case 1:
				textAndBtnEmptyView.setEmptyText(R.string.no_news_string);
				textAndBtnEmptyView.setBtnVisibility(View.VISIBLE);
				textAndBtnEmptyView.setBtnText(R.string.no_news_btn_string);
				textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c2));
				// The button only switches to the type 2 text and colour; case 2 sets no new
				// listener, so later taps keep calling showEmptyView(2).
				textAndBtnEmptyView.setBtnOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						showEmptyView(2);
					}
					
				});
				break;
			case 2:
				textAndBtnEmptyView.setEmptyText(R.string.no_news_click_string);
				textAndBtnEmptyView.setBtnVisibility(View.VISIBLE);
				textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c5));
				break;
		}
	}
	
	private void dissmissEmptyView() {
		if(textAndBtnEmptyView != null) {
			textAndBtnEmptyView.setVisibility(View.GONE);
		}
	}

}
