/*
 * Shows one Code's page in a WebView. It reads the Code that CodeView put under the "gift" extra,
 * loads its URL and reports the click with its id through HttpUtil.onGiftClick. Meanwhile the
 * title bar shows load progress and hides its progress bar when the page finishes, and the title's
 * left button finishes the activity.
 */
package com.garnolia.info.code;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnolia.info.base.BaseActivity;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.statistics.DataStatistics;
import com.garnolia.info.util.HttpUtil;
import com.draralin.android.self.koudaiyaoguai.R;

public class CodeWebActivity extends BaseActivity {

	private CommonTitleView commonTitleView = null;
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raider_web_activity_view);
		init();
	}

	/**
	 * The views are set up and the page load started before the page-start event is logged.
	 */
	private void init() {
		initViews();

		DataStatistics.onPageStart(context, "3_礼包详情页");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		initTitle();
		webView = (WebView) findViewById(R.id.raider_detail_webview);

		WebSettings webSettings = webView.getSettings();
		// All settings are applied before loadUrl, so the first page load already uses them.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The progress bar is hidden only once a page finishes; onProgressChanged below
				// updates it meanwhile.
				commonTitleView.setProgressBarVisibility(View.GONE);
			};
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				commonTitleView.setProgress(newProgress);
			};

		});

		// Precondition: the intent carries a Code under "gift", as CodeView puts it there; the
		// next lines read it without a check.
		Code gift = getIntent().getParcelableExtra("gift");
		webView.loadUrl(gift.getUrl());
		// The click is reported once per onCreate, right after the load starts.
		HttpUtil.onGiftClick(context, gift.getId());
	}

	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("返回");
		commonTitleView.setCenterTitleText("激活码");
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
