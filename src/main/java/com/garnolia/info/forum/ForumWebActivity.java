/*
 * Shows one forum's page in a WebView, using the Forum that ForumView passes under the key
 * "forum". Without a network it shows only a text empty view and never sets up the web view or
 * reads the extra. Otherwise it loads the forum URL, puts the forum title in the title bar, drives
 * the title bar's progress from page loading, and passes the forum id to HttpUtil.onForumClick. A
 * banner is shown on resume and dismissed on pause.
 */
package com.garnolia.info.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseActivity;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.emptyview.OnlyTextEmptyView;
import com.garnolia.info.util.HttpUtil;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.net.NetStatus;

public class ForumWebActivity extends BaseActivity {

	private CommonTitleView commonTitleView = null;
	private WebView webView = null;
	private OnlyTextEmptyView onlyTextEmptyView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raider_web_activity_view);
		init();
	}

	private void init() {
		initViews();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		// The title bar is set up first because the web callbacks and the forum title both write
		// into it.
		initTitle();
		if (!NetStatus.checkNetWorkStatus(context)) {
			onlyTextEmptyView = (OnlyTextEmptyView) findViewById(R.id.only_text_empty_view);
			onlyTextEmptyView.setVisibility(View.VISIBLE);
			onlyTextEmptyView.setEmptyText(R.string.forum_net_string);
		} else {

			webView = (WebView) findViewById(R.id.raider_detail_webview);
			WebSettings webSettings = webView.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Hides the progress bar once a page has finished loading.
					commonTitleView.setProgressBarVisibility(View.GONE);
				}
			});
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// newProgress runs from 0 to 100 and is passed straight to the title bar.
					commonTitleView.setProgress(newProgress);
				}
			});

			// The activity must be started with this extra; without it forum is null and the calls
			// below throw.
			Forum forum = getIntent().getParcelableExtra("forum");
			webView.loadUrl(forum.getUrl());
			// Replaces the default title set in initTitle with the forum's own title.
			commonTitleView.setCenterTitleText(forum.getTitle());
			HttpUtil.onForumClick(context, forum.getId());
		}

	}

	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("返回");
		commonTitleView.setCenterTitleText("论坛");
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner is shown on resume and dismissed on pause.
		SdkUtil.showBanner(context, false, 0);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SdkUtil.dissBanner(context);

	}

}
