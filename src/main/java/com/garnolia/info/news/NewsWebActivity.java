/*
 * Shows one news item, passed from NewsView as the "news" extra, in a WebView with JavaScript on
 * and zoom off. Page progress drives the title bar's progress bar, which is hidden when a page
 * finishes. The right title button toggles whether the item's id is stored as collected through
 * NewsDbHelper, swapping its icon and showing a toast. Back walks the WebView's history first and
 * finishes the activity only when none is left.
 */
package com.garnolia.info.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnolia.info.base.BaseActivity;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.emptyview.OnlyTextEmptyView;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.menu.MenuInfo;
import com.garnolia.info.statistics.DataStatistics;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.common.CheckHelper;
import com.utils.lib.ss.common.ToastHelper;
import com.utils.lib.ss.net.NetStatus;

import java.util.ArrayList;

/**
 * 新闻view对应的详情view
 * 
 * 
 */
public class NewsWebActivity extends BaseActivity {

	private CommonTitleView commonTitleView = null;
	private WebView webView = null;
	private News news = null;
	
	private OnlyTextEmptyView onlyTextEmptyView = null;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raider_web_activity_view);
		init();
	};

	private void init() {
		initViews();
		DataStatistics.onPageStart(context, "5_新闻详情页");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		initTitle();
		
		// Without a network the message view is shown, yet the URL is still loaded below.
		if (!NetStatus.checkNetWorkStatus(context)) {
			onlyTextEmptyView = (OnlyTextEmptyView) findViewById(R.id.only_text_empty_view);
			onlyTextEmptyView.setVisibility(View.VISIBLE);
			onlyTextEmptyView.setEmptyText(R.string.news_net_string);
		}

		webView = (WebView) findViewById(R.id.raider_detail_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				commonTitleView.setProgressBarVisibility(View.GONE);
			}
			
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				commonTitleView.setProgress(progress);
			}
		});

		news = getIntent().getParcelableExtra("news");
		webView.loadUrl(news.getUrl());
		
		ArrayList<String> collectNewsIds = NewsDbHelper.getCollectNewIds(context);
		String id = news.getId();
		
		// This runs after initTitle has set the default selector, so a stored id replaces it with
		// the collected icon.
		if(!CheckHelper.isNullOrEmpty(id)) {
			if(collectNewsIds.contains(id)) {
				commonTitleView.setRightDrawable(R.drawable.collect_p);
			}
		}
		
	}

	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("返回");
		commonTitleView.setCenterTitleText("新闻");
		commonTitleView.setRightDrawable(R.drawable.collect_selector);
		// The collect button is visible only when MenuInfo has a title for MenuId.TOOLS.
		boolean hasCollect = MenuInfo.getTitleName(MenuId.TOOLS) == null ? false : true;
		commonTitleView.setRightBtnVisibility(hasCollect?View.VISIBLE:View.INVISIBLE);
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}

		});
		
		commonTitleView.setRightBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// news stays null only until initViews has read the extra.
				if(news != null) {
					String id = news.getId();
					ArrayList<String> collectNewsIds = NewsDbHelper.getCollectNewIds(context);
					
					// Stored ids are read again on each tap, so the toggle follows the database
					// rather than the icon: an id already stored is removed and the icon reset,
					// and any other id is stored and marked as collected.
					if(!CheckHelper.isNullOrEmpty(id) && collectNewsIds.contains(id)) {
						NewsDbHelper.deleteCollect(context, id);
						commonTitleView.setRightDrawable(R.drawable.collect_selector);
						ToastHelper.makeText(context, "已取消收藏");
					} else {
						NewsDbHelper.update(context, id);
						commonTitleView.setRightDrawable(R.drawable.collect_p);
						
						DataStatistics.onEvent(context,
								"5_新闻详情操作", "收藏", "");
						ToastHelper.makeText(context, "收藏成功");
					}
				}
				
			}

		});

	}
	
	@Override
	public void onBackPressed() {
		// Back steps through pages opened inside the WebView before it leaves the activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

}
