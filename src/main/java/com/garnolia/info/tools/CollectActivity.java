/*
 * One ListView and one CollectionAdapter serve both tabs. showNews decides which of the two lists
 * the adapter reads and which detail page a tap opens. Tab clicks and onResume both go through
 * showList, which refills the list and updates the tab marks and the empty text in one step.
 */
package com.garnolia.info.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garnolia.info.base.BaseActivity;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.emptyview.OnlyTextEmptyView;
import com.garnolia.info.news.News;
import com.garnolia.info.news.NewsWebActivity;
import com.garnolia.info.raiders.Raider;
import com.garnolia.info.raiders.RaiderWebActivity;
import com.draralin.android.self.koudaiyaoguai.R;

import java.util.ArrayList;

/**
 * 我的收藏: the collected news on one tab and the collected raiders on the other. The list is read
 * again each time the page shows, so an item removed in its detail page is gone when it comes back.
 */
public class CollectActivity extends BaseActivity {

	private CommonTitleView commonTitleView = null;
	private TextView newsTextView = null;
	private TextView raiderTextView = null;
	private ListView listView = null;
	private OnlyTextEmptyView onlyTextEmptyView = null;
	private CollectionAdapter adapter = null;

	/**
	 * Only the list of the shown tab is filled; showList keeps the other one empty.
	 */
	private ArrayList<News> newsList = new ArrayList<News>();
	private ArrayList<Raider> raiderList = new ArrayList<Raider>();
	// true while the news tab is shown, false on the raiders tab.
	private boolean showNews = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_activity_view);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so this is the first load of the list as well as the
		// reload on return.
		showList();
	}

	private void initViews() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("返回");
		commonTitleView.setCenterTitleText("我的收藏");
		commonTitleView.setRightBtnVisibility(View.INVISIBLE);
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		newsTextView = (TextView) findViewById(R.id.news_textview);
		raiderTextView = (TextView) findViewById(R.id.raider_textview);
		View.OnClickListener tabListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any view other than the news tab selects raiders; both tabs share this listener.
				showNews = v.getId() == R.id.news_textview;
				showList();
			}
		};
		newsTextView.setOnClickListener(tabListener);
		raiderTextView.setOnClickListener(tabListener);

		onlyTextEmptyView = (OnlyTextEmptyView) findViewById(R.id.only_text_empty_view);
		listView = (ListView) findViewById(R.id.collection_listview);
		adapter = new CollectionAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				// position indexes the list of the tab shown at click time, which is the list the
				// adapter drew the rows from.
				if (showNews) {
					intent = new Intent(context, NewsWebActivity.class);
					intent.putExtra("news", newsList.get(position));
				} else {
					intent = new Intent(context, RaiderWebActivity.class);
					intent.putExtra("raider", raiderList.get(position));
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * Reads the shown tab's collection again and shows its empty text when nothing is collected.
	 */
	private void showList() {
		// Both lists are cleared, so switching tabs drops the other tab's items and the counts
		// come only from the list just filled.
		newsList.clear();
		raiderList.clear();
		if (showNews) {
			newsList.addAll(News.getCollectNews(context));
		} else {
			raiderList.addAll(Raider.getCollectRaiders(context));
		}
		// Exactly one of the two tabs is marked selected at any time.
		newsTextView.setSelected(showNews);
		raiderTextView.setSelected(!showNews);
		adapter.notifyDataSetChanged();

		// Checked after notifyDataSetChanged through the adapter's count, so the empty text picks
		// the string of the tab just shown.
		if (adapter.getCount() == 0) {
			onlyTextEmptyView.setEmptyText(showNews ? R.string.no_collect_news_string : R.string.no_collect_raiders_string);
			onlyTextEmptyView.setVisibility(View.VISIBLE);
		} else {
			onlyTextEmptyView.setVisibility(View.GONE);
		}
	}

	private class CollectionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// getCount, getItem and getView all follow showNews, so the flag has to change
			// together with a showList call, as the tab listener does.
			return showNews ? newsList.size() : raiderList.size();
		}

		@Override
		public Object getItem(int position) {
			return showNews ? newsList.get(position) : raiderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are reused; the title is set on every call, so a reused row shows the new
				// item's title.
				convertView = LayoutInflater.from(context).inflate(R.layout.collection_adapter_view, null);
			}
			TextView titleTextView = (TextView) convertView.findViewById(R.id.title_textview);
			titleTextView.setText(showNews ? newsList.get(position).getTitle() : raiderList.get(position).getTitle());
			return convertView;
		}
	}
}
