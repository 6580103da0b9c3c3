/*
 * Shows a web page in a WebView, taking the address from the "url" intent extra. Its back button
 * steps through the page history before closing the screen. Without a network it shows a text-only
 * empty view and never sets up the WebView, so back then simply finishes.
 */
package com.garnolia.info.homepage;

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
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.common.CheckHelper;
import com.utils.lib.ss.net.NetStatus;

public class OfficialWebSitActivity extends BaseActivity {

	private CommonTitleView commonTitleView = null;

	private WebView webView = null;
	private OnlyTextEmptyView onlyTextEmptyView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the guide detail layout, which holds the title bar, WebView and empty view used
		// here.
		setContentView(R.layout.raider_web_activity_view);
		init();

	}

	private void init() {
		initViews();
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		initTitle();
		// 无网络时显示空页面
		if (!NetStatus.checkNetWorkStatus(context)) {
			// webView stays null on this path, and onBackPressed relies on that to finish
			// directly.
			onlyTextEmptyView = (OnlyTextEmptyView) findViewById(R.id.only_text_empty_view);
			onlyTextEmptyView.setVisibility(View.VISIBLE);
			onlyTextEmptyView.setEmptyText(R.string.faq_net_string);
		} else {
			webView = (WebView) findViewById(R.id.raider_detail_webview);
			WebSettings settings = webView.getSettings();
			// 让其自适应当前的窗口
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 让settings可以访问js
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(false);
			// Load progress drives the title bar's progress bar, and the bar is hidden once a page
			// finishes loading.
			webView.setWebViewClient(new WebViewClient() { // 页面加载完毕时隐藏进度条
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					commonTitleView.setProgressBarVisibility(View.GONE);
				}
			});
			webView.setWebChromeClient(new WebChromeClient() { // 显示加载进度
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					commonTitleView.setProgress(newProgress);
				}
			});
			String url = getIntent().getStringExtra("url");
			// With no url extra, the WebView stays blank.
			if (!CheckHelper.isNullOrEmpty(url)) {
				webView.loadUrl(url);
			}
		}
	}

	/**
	 * 初始化标题控件
	 */
	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("返回");
		commonTitleView.setCenterTitleText("官网");
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Goes back one page while history exists, otherwise closes. The title's back button calls
		// this too, so both behave the same.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
