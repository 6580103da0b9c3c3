/*
 * Shows the strategy-guide screen: a four-column grid of filter labels above a list of guides,
 * with a title bar and an empty-state panel. Construction inflates the layout and wires both lists
 * to adapters over this view's own ArrayLists, then asks HttpUtil to fetch guides with the
 * main-thread handler as callback. The handler fills the label and guide lists, keeps a full copy
 * in allRaidersList for filtering, and caches the raw text through RaidersDbHelper. Tapping a
 * label rebuilds raiderList from allRaidersList, and tapping a guide opens RaiderWebActivity with
 * that guide as an extra.
 */
package com.garnolia.info.raiders;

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
 * 攻略view
 */
public class RaiderView extends BaseRelativeLayout {

	private CommonTitleView commonTitleView = null;
	private GridView gridView = null;
	/**
	 * Backs labelAdapter by reference, so changes here show after notifyDataSetChanged; the
	 * handler rebuilds it with the default all-guides label first.
	 */
	private ArrayList<RaidersLabel> raidersLabelList = new ArrayList<RaidersLabel>();
	private RaidersLabelAdapter labelAdapter = null;
	private ListView listView = null;
	private RaiderAdapter adapter = null;

	/**
	 * The rows currently shown, shared with adapter by reference; after a label tap it holds the
	 * subset of allRaidersList for that label.
	 */
	private ArrayList<Raider> raiderList = new ArrayList<Raider>();
	/**
	 * Full result of the last load, kept so each filter starts again from every guide.
	 */
	private ArrayList<Raider> allRaidersList = new ArrayList<Raider>();

	private TextAndBtnEmptyView textAndBtnEmptyView = null;

	public RaiderView(Context context) {
		super(context);
		init();
	}

	public RaiderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RaiderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Views and adapters are built before the fetch starts, so the handler has adapters to notify
	 * when a result arrives.
	 */
	protected void init() {
		initView();
		initData();
		SdkUtil.showBanner(context, false, 60);
		DataStatistics.onPageStart(context, "4_攻略页");
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.raider_view, this);

		initTitle();

		// With no connection the no-network panel is queued through the handler, but the fetch in
		// initData still starts.
		if (!NetStatus.checkNetWorkStatus(context)) {
			handler.sendEmptyMessage(9999998);
		}

		gridView = (GridView) findViewById(R.id.label_gridview);
		gridView.setNumColumns(4);
		labelAdapter = new RaidersLabelAdapter(context, raidersLabelList);
		gridView.setAdapter(labelAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int size = raidersLabelList.size();
				if (size == 0)
					return;

				// Clamps a position at or past the end to the last label so the get below stays in
				// range.
				position = position >= size ? size - 1 : position;

				RaidersLabel raidersLabel = raidersLabelList.get(position);
				// Tapping the label that is already selected does nothing, so no refilter or
				// statistics event is sent.
				boolean selected = raidersLabel.isSelected();
				if (selected)
					return;

				// Only one label may be selected, so all are cleared before the tapped one is
				// marked and the grid is redrawn.
				for (int i = 0; i < size; i++) {
					RaidersLabel label = raidersLabelList.get(i);
					label.setSelected(false);
				}
				raidersLabel.setSelected(true);

				labelAdapter.notifyDataSetChanged();
				onRaidersLabelItemClick(raidersLabel);
			}
		});

		listView = (ListView) findViewById(R.id.raider_listview);
		View footerView = LayoutInflater.from(context).inflate(R.layout.footer_view, null);
		// The footer counts as a list row, so its position equals raiderList.size(); the clamp in
		// the click handler maps that to the last guide.
		listView.addFooterView(footerView);

		adapter = new RaiderAdapter(context, raiderList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int size = raiderList.size();
				if (size == 0)
					return;

				position = position >= size ? size - 1 : position;
				Raider raider = raiderList.get(position);

				Intent intent = new Intent(context, RaiderWebActivity.class);
				// RaiderWebActivity reads this back with getParcelableExtra under the same
				// "raider" key.
				intent.putExtra("raider", raider);
				context.startActivity(intent);
			}
		});

	}

	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("发现");
		String titleName = MenuInfo.getTitleName(MenuId.RAIDERS);
		commonTitleView.setCenterTitleText(titleName == null ? "攻略" : titleName);

		// The left discover button shows only when the ad switch is on; INVISIBLE keeps its space
		// in the title bar.
		boolean isSwithchOn = AdSwitcher.isSwitchOn(context);
		commonTitleView.setLeftBtnVisibility(isSwithchOn ? View.VISIBLE : View.INVISIBLE);

		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SdkUtil.showRecommend(context);
				DataStatistics.onEvent(context, "4_点击攻略发现");
			}
		});
	}

	private void initData() {
		HttpUtil.getRaiders(context, handler);
	}

	private void onRaidersLabelItemClick(RaidersLabel raidersLabel) {
		// Filtering always rebuilds from allRaidersList: with guides labelled 3, 5 and 3, choosing
		// label 3 shows the first and third.
		raiderList.clear();

		String id = raidersLabel.getId();
		// 999 is the id of the default label made in addDefaultRaidersLabel, so choosing it shows
		// every guide again.
		if ("999".equals(id)) {
			raiderList.addAll(allRaidersList);
		} else {
			int size = allRaidersList.size();
			for (int i = 0; i < size; i++) {
				Raider raider = allRaidersList.get(i);
				String lableId = raider.getLabelId();
				boolean equels = id.equals(lableId);
				if (equels) {
					raiderList.add(raider);
				}
			}
		}

		adapter.notifyDataSetChanged();
		DataStatistics.onEvent(context, "4_点击攻略筛选");
	}

	/**
	 * Bound to the main looper, so list and adapter changes run on the UI thread whichever thread
	 * sends the message.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// msg.obj is taken as the raiders JSON text; it is parsed into guides and labels,
			// cached, and decides whether the empty panel shows.
			case 9999999:
				if (!raidersLabelList.isEmpty()) {
					raidersLabelList.clear();
				}

				String result = String.valueOf(msg.obj);
				// The default label goes in before the parsed labels, so it comes first in the
				// grid and starts selected.
				addDefaultRaidersLabel();
				raiderList.addAll(Raider.fromJson(result));
				raidersLabelList.addAll(Raider.getLabelList());
				labelAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();

				if (!allRaidersList.isEmpty()) {
					allRaidersList.clear();
				}
				allRaidersList.addAll(raiderList);

				RaidersDbHelper.updateRaiders(context, result);

				// An empty result shows the no-raiders panel with its button; otherwise any panel
				// shown earlier, such as the offline one, is hidden.
				if (allRaidersList.isEmpty()) {
					showEmptyView(1);
				} else {
					dissmissEmptyView();
				}

				break;
			case 9999998:
				showEmptyView(0);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Created selected, so the all-guides entry is highlighted on load; contains relies on
	 * RaidersLabel.equals comparing id and name.
	 */
	private void addDefaultRaidersLabel() {
		RaidersLabel raidersLabel = new RaidersLabel("999", "0", "全部");
		raidersLabel.setSelected(true);
		if (!raidersLabelList.contains(raidersLabel)) {
			raidersLabelList.add(raidersLabel);
		}
	}

	/**
	 * Type 0 is the no-network text with no button, 1 is no raiders with a button, and 2 is what
	 * that button switches to; the panel is looked up on first use.
	 */
	private void showEmptyView(int type) {
		if (textAndBtnEmptyView == null) {
			textAndBtnEmptyView = (TextAndBtnEmptyView) findViewById(R.id.text_and_btn_empty_view);
		}
		textAndBtnEmptyView.setVisibility(View.VISIBLE);

		switch (type) {
		case 0:
			textAndBtnEmptyView.setEmptyText(R.string.news_net_string);
			textAndBtnEmptyView.setBtnVisibility(View.GONE);
			break;
		case 1:
			textAndBtnEmptyView.setEmptyText(R.string.no_raiders_string);
			textAndBtnEmptyView.setBtnVisibility(View.VISIBLE);
			textAndBtnEmptyView.setBtnText(R.string.no_raiders_btn_string);
			textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c2));
			textAndBtnEmptyView.setBtnOnClickListener(new OnClickListener() {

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

		default:
			break;
		}
	}

	/**
	 * The panel is null if it was never shown, because showEmptyView is the only place that looks
	 * it up.
	 */
	private void dissmissEmptyView() {
		if (textAndBtnEmptyView != null) {
			textAndBtnEmptyView.setVisibility(View.GONE);
		}
	}
}
