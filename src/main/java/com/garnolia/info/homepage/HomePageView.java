/*
 * Builds the home screen: a game card from local config, the latest news and guide, up to four
 * recommended apps, and links to the official site, the forum and more apps. Construction inflates
 * the layout, wires the click handlers and starts two requests through HttpUtil, passing the
 * main-thread handler. The handler turns each reply into views: home JSON fills the news and guide
 * cards and is saved with HomePageDbHelper, recommend JSON fills the grid, and the error code
 * swaps the data layout for an empty view. Clicks open activities and log events through
 * DataStatistics.
 */
package com.garnolia.info.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalor.ad.download.DefaultDloadListener;
import com.bradalor.ad.download.DownloadHelper;
import com.bradalor.ad.recommend.RecommendInfo;
import com.bradalor.ad.util.AdSwitcher;
import com.bradalor.ad.util.ImageLoaderHelper;
import com.bradalor.ad.util.ImageOptions;
import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseRelativeLayout;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.config.GameInfo;
import com.garnolia.info.config.Person;
import com.garnolia.info.emptyview.TextAndBtnEmptyView;
import com.garnolia.info.forum.ForumActivity;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.menu.MenuInfo;
import com.garnolia.info.news.News;
import com.garnolia.info.news.NewsWebActivity;
import com.garnolia.info.raiders.Raider;
import com.garnolia.info.raiders.RaiderWebActivity;
import com.garnolia.info.statistics.DataStatistics;
import com.garnolia.info.util.DateUtil;
import com.garnolia.info.util.HttpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.common.CheckHelper;
import com.utils.lib.ss.common.PkgHelper;
import com.utils.lib.ss.common.ToastHelper;
import com.utils.lib.ss.net.NetStatus;

import java.util.ArrayList;
import java.util.Random;

/**
 * 主页界面
 * 
 */
public class HomePageView extends BaseRelativeLayout {

	private CommonTitleView commonTitleView = null;

	private GridView gridView = null;
	private RecommonedGridViewAdapter gridViewAdapter = null;
	private ArrayList<RecommendInfo> recommendInfoList = new ArrayList<RecommendInfo>();
	private DisplayImageOptions displayImageOptions = null;

	private TextAndBtnEmptyView textAndBtnEmptyView = null;
	/**
	 * Message codes read by the handler. They differ from 0, which the handler treats as recommend
	 * JSON.
	 */
	private static final int NETSTATUS_DISSMISS = 9999999;
	private static final int NETSTATUS_ISERROR = 9999998;
	/**
	 * Bound to the main looper, so every case runs on the UI thread and may touch views, whatever
	 * thread sends the message.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NETSTATUS_DISSMISS:
				// String.valueOf turns a null obj into the text "null". That text parses to a
				// HomeInfo with no news or guide, so both cards are hidden.
				String result = String.valueOf(msg.obj);
				HomeInfo homeInfo = HomeInfo.fromJson(result);
				updateViews(homeInfo);
				// The same text is cached after the views update, so HomeInfo.getHomePageNews and
				// getHomePageRaiders later read this reply.
				HomePageDbHelper.updateHomeInfo(context, result);
				dissmissEmptyView();
				break;
			case 0:
				String resultRecommend = String.valueOf(msg.obj);
				ArrayList<RecommendInfo> recommendInfoIsList = RecommendInfo
						.fromJson(resultRecommend);
				// Keeps at most four items to fill one row of the four-column grid; for example,
				// six results add only the first four. Items are appended to the list already
				// shown rather than replacing it.
				int size = recommendInfoIsList.size();
				if (size <= 4) {
					recommendInfoList.addAll(recommendInfoIsList);
				} else {
					for (int i = 0; i < 4; i++) {
						recommendInfoList.add(recommendInfoIsList.get(i));
					}
				}
				// The adapter was built over recommendInfoList in initView, so notifying it is
				// enough to redraw the grid.
				gridViewAdapter.notifyDataSetChanged();
				dissmissEmptyView();
				break;
			case NETSTATUS_ISERROR:
				showEmptyView(0);
				break;
			}
		}
	};
	/**
	 * Default target for the official site link. updateGameView replaces it with the configured
	 * game URL when a config is present.
	 */
	private String url = "http://www.official-site.example";
	/**
	 * One listener is shared by the three text links set in initListeners, and it picks its action
	 * by view id.
	 */
	View.OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.offical_net_textview:
				Intent intent = new Intent(context,
						OfficialWebSitActivity.class);
				// url is read at click time, after updateGameView may have replaced it;
				// OfficialWebSitActivity loads this extra.
				intent.putExtra("url", url);
				context.startActivity(intent);
				DataStatistics.onEvent(context, "2_点击官网");
				break;
			case R.id.frum_textview:
				intent = new Intent(context, ForumActivity.class);
				context.startActivity(intent);
				DataStatistics.onPageStart(context, "2_论坛页");
				DataStatistics.onEvent(context, "2_点击论坛");
				break;
			case R.id.more_textview:
				SdkUtil.showRecommend(context);
				DataStatistics.onEvent(context, "2_发现更多");
				break;
			}
		}
	};

	public HomePageView(Context context) {
		super(context);
		init();
	}

	public HomePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomePageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Order matters. initView inflates the layout that initListeners looks up, and it creates the
	 * grid adapter before initData starts the requests whose replies use it.
	 */
	protected void init() {
		initView();
		initListeners();
		initData();
		DataStatistics.onPageStart(context, "2_主页");
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.home_page_view, this);
		initTitle();
		// The error goes through the handler's message queue rather than being handled inside this
		// call, so the empty view appears after this setup.
		if (!NetStatus.checkNetWorkStatus(context)) {
			handler.sendEmptyMessage(NETSTATUS_ISERROR);
		}

		// The image options must exist before updateGameView, which passes them for the game and
		// player icons.
		displayImageOptions = ImageOptions.initImageOptions(
				R.drawable.new_def_img, 12);
		updateGameView();
		// The ad switch only decides whether the recommend section is visible. The grid setup and
		// the recommend request still run when it is off.
		boolean isOn = AdSwitcher.isSwitchOn(context);
		findViewById(R.id.recommend_layout).setVisibility(
				isOn ? View.VISIBLE : View.GONE);
		gridView = (GridView) findViewById(R.id.recommend_gridview);
		gridView.setNumColumns(4);
		gridViewAdapter = new RecommonedGridViewAdapter(context,
				recommendInfoList);
		gridView.setAdapter(gridViewAdapter);
	}

	/**
	 * 初始化标题控件
	 */
	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("发现");
		boolean isOn = AdSwitcher.isSwitchOn(context);
		commonTitleView.setLeftBtnVisibility(isOn ? View.VISIBLE : View.INVISIBLE);
		// Falls back to the fixed title when the menu gives no name for the home page.
		String typeName = MenuInfo.getTitleName(MenuId.HOME_PAGE);
		commonTitleView.setCenterTitleText(typeName == null ? "主页" : typeName);
		commonTitleView.setLeftBtnOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SdkUtil.showRecommend(context);
				DataStatistics.onEvent(context, "2_点击主页发现", "", "");
			}
		});
	}

	/**
	 * Both requests get the same handler, and the handler's switch tells the replies apart by
	 * message code.
	 */
	private void initData() {
		HttpUtil.getHomePageInfo(context, handler);
		HttpUtil.getHomePageRecommeds(context, handler);
	}

	/**
	 * 更新主页的新闻和攻略
	 */
	private void updateViews(final HomeInfo homeInfo) {
		// Each card is shown only when its item exists and hidden otherwise, so an empty HomeInfo
		// hides both. The news and guide halves do the same steps on different view ids.
		final News news = homeInfo.getNews();
		if (news != null) {
			findViewById(R.id.new_layout).setVisibility(View.VISIBLE);
			// The click handler captures this news object, so each reply rebinds the card to the
			// latest item.
			findViewById(R.id.new_data_layout).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									NewsWebActivity.class);
							intent.putExtra("news", news);
							context.startActivity(intent);
							DataStatistics.onEvent(context, "2_主页新闻点击");
						}
					});
			((TextView) findViewById(R.id.news_title_textview)).setText(news
					.getTitle());
			((TextView) findViewById(R.id.news_description_textview))
					.setText(news.getDescription());
			String imageUrl = news.getImage();
			ImageView imageView = ((ImageView) findViewById(R.id.news_imageview));
			// A null or empty image URL removes the image with GONE, so the text takes its space.
			if (CheckHelper.isNullOrEmpty(imageUrl)) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(context, imageUrl, imageView);
			}
			TextView typeTextView = (TextView) findViewById(R.id.news_type_textview);
			// A null label or an empty name hides the tag with INVISIBLE, which keeps its space in
			// the row.
			String type = news.getLabel() == null ? "" : news.getLabel()
					.getName();
			if (CheckHelper.isNullOrEmpty(type)) {
				typeTextView.setVisibility(View.INVISIBLE);
			} else {
				typeTextView.setVisibility(View.VISIBLE);
				typeTextView.setText(type);
			}
			((TextView) findViewById(R.id.news_view_count_textview))
					.setText(news.getBrowseCount());
			((TextView) findViewById(R.id.news_time_textview)).setText(DateUtil
					.strToDateFormat(news.getTime()));
		} else {
			findViewById(R.id.new_layout).setVisibility(View.GONE);
		}
		// The guide card follows the same rules as the news card above.
		final Raider raider = homeInfo.getRaider();
		if (raider != null) {
			findViewById(R.id.raiders_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.raider_data_layout).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									RaiderWebActivity.class);
							intent.putExtra("raider", raider);
							context.startActivity(intent);
							DataStatistics.onEvent(context,"2_主页最新攻略点击");
						}
					});
			((TextView) findViewById(R.id.raider_title_textview))
					.setText(raider.getTitle());
			((TextView) findViewById(R.id.raider_description_textview))
					.setText(raider.getDescription());
			String imageUrl = raider.getImage();
			ImageView imageView = ((ImageView) findViewById(R.id.raider_imageview));
			if (CheckHelper.isNullOrEmpty(imageUrl)) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayImage(context, imageUrl, imageView);
			}
			TextView typeTextView = (TextView) findViewById(R.id.raider_type_textview);
			String type = raider.getLabel() == null ? "" : raider.getLabel()
					.getName();
			if (CheckHelper.isNullOrEmpty(type)) {
				typeTextView.setVisibility(View.INVISIBLE);
			} else {
				typeTextView.setVisibility(View.VISIBLE);
				typeTextView.setText(type);
			}
			((TextView) findViewById(R.id.raider_view_count_textview))
					.setText(raider.getBrowseCount());
			((TextView) findViewById(R.id.raider_time_textview))
					.setText(DateUtil.strToDateFormat(raider.getTime()));
		} else {
			findViewById(R.id.raiders_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * 更新游戏的信息
	 */
	private void updateGameView() {
		// With no config, the game card keeps its layout defaults and url keeps its default value.
		final GameInfo gameInfo = GameInfo.fromConfig(context);
		if (gameInfo != null) {
			url = gameInfo.getUrl();
			ImageView imageView = (ImageView) findViewById(R.id.game_icon_imageview);
			ImageLoaderHelper.displayImage(context, gameInfo.getIcon(),
					imageView, displayImageOptions);
			((TextView) findViewById(R.id.game_name_textview)).setText(gameInfo
					.getName());
			((TextView) findViewById(R.id.game_type_textview)).setText(gameInfo
					.getType());
			((TextView) findViewById(R.id.game_interduce_textview))
					.setText(gameInfo.getIntroduce());
			final TextView startTextView = (TextView) findViewById(R.id.start_textview);

			String downUlr = gameInfo.getDownUrl();
			boolean isCanStart = !CheckHelper.isNullOrEmpty(downUlr)
					&& !"暂无".equals(downUlr) && downUlr.startsWith("http");
			startTextView.setVisibility(isCanStart ? View.VISIBLE
					: View.INVISIBLE);
			startTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					startGame(gameInfo);
				}
			});

			// 随机显示一条玩家吐槽
			ArrayList<Person> personList = gameInfo.getPersonList();
			// One entry is picked at random each time the view is built, so the shown comment can
			// change from one creation to the next.
			if (!personList.isEmpty()) {
				Random random = new Random();
				int index = random.nextInt(personList.size());
				Person person = personList.get(index);
				ImageView personImageView = (ImageView) findViewById(R.id.person_icon_imageview);
				ImageLoaderHelper.displayImage(context, person.getImage(),
						personImageView, displayImageOptions);
				((TextView) findViewById(R.id.person_comment_textview))
						.setText(person.getContent());
				findViewById(R.id.person_layout).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								SdkUtil.showScreenAds(context);
								DataStatistics.onEvent(context, "2_点击玩家吐槽", "", "");
							}
						});
			}
		}
	}

	private void initListeners() {
		findViewById(R.id.frum_textview).setOnClickListener(listener);
		findViewById(R.id.offical_net_textview).setOnClickListener(listener);
		findViewById(R.id.more_textview).setOnClickListener(listener);
	}

	/**
	 * 启动游戏，未安装时下载
	 * 
	 * @param gameInfo
	 */
	private void startGame(GameInfo gameInfo) {
		// An empty package name counts as not installed, so the click falls through to the
		// download branch.
		String pkgName = gameInfo.getPkg();
		boolean isInstall = false;
		if (!CheckHelper.isNullOrEmpty(pkgName)) {
			isInstall = PkgHelper.checkInstall(context, pkgName);
		}
		if (isInstall) {
			PkgHelper.openAPKByPkgName(context, pkgName);
			DataStatistics.onEvent(context, "2_点击启动/下载", "启动", "");
		} else {
			String downloadString = gameInfo.getDownUrl();
			// Only emptiness is checked here; the http check that hides the button lives in
			// updateGameView.
			if (CheckHelper.isNullOrEmpty(downloadString)) {
				ToastHelper.makeText(context, "下载地址不正确，正确失败");
			} else {
				DownloadHelper.download(downloadString, gameInfo.getGameId(),
						new DefaultDloadListener(context));
				DataStatistics.onEvent(context, "2_点击启动/下载", "下载", "");
			}
		}
	}

	/**
	 * 显示空页面，type 为 0 时是网络出错
	 */
	private void showEmptyView(int type) {
		// The empty view is looked up once and kept in the field, which dissmissEmptyView also
		// reads.
		if (textAndBtnEmptyView == null) {
			textAndBtnEmptyView = (TextAndBtnEmptyView) findViewById(R.id.text_and_btn_empty_view);
		}
		textAndBtnEmptyView.setVisibility(View.VISIBLE);
		findViewById(R.id.data_layout).setVisibility(View.GONE);
		textAndBtnEmptyView.setEmptyTextColor(context.getResources().getColor(
				com.bradalor.ad.o.R.color.c4));
		// Type 0 is the network error, with no button. Type 1 is no news, with a button that
		// switches to type 2. Type 2 changes the text and button color but sets no new listener,
		// so the button keeps whatever listener was set before.
		switch (type) {
		case 0:
			textAndBtnEmptyView.setEmptyText(R.string.home_net_string);
			textAndBtnEmptyView.setBtnVisibility(View.GONE);
			textAndBtnEmptyView.setWholeBackGroudColor(context.getResources()
					.getColor(com.bradalor.ad.o.R.color.c6));
			break;
		case 1:
			textAndBtnEmptyView.setEmptyText(R.string.no_news_string);
			textAndBtnEmptyView.setBtnVisibility(View.VISIBLE);
			textAndBtnEmptyView.setBtnText(R.string.no_news_btn_string);
			textAndBtnEmptyView.setBtnBackGroudColor(context.getResources()
					.getColor(com.bradalor.ad.o.R.color.c2));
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
			textAndBtnEmptyView.setBtnBackGroudColor(context.getResources()
					.getColor(com.bradalor.ad.o.R.color.c5));
			break;
		}
	}

	/**
	 * 隐藏空页面
	 */
	private void dissmissEmptyView() {
		// This can run before showEmptyView ever has, while the field is still null. The data
		// layout is shown either way.
		if (textAndBtnEmptyView != null) {
			textAndBtnEmptyView.setVisibility(View.GONE);
		}
		findViewById(R.id.data_layout).setVisibility(View.VISIBLE);
	}
}
