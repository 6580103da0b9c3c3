package com.garnolia.info.tools;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradalor.ad.util.ResUtil;
import com.garnolia.info.base.BaseActivity;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.common.Constant;
import com.garnolia.info.emptyview.OnlyTextEmptyView;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.net.NetStatus;

/**
 * FAQ page: loads Constant.FAQ_URL with the game's id as its query. Without a network it shows
 * faq_net_string instead.
 */
public class FaqActivity extends BaseActivity {

	private CommonTitleView commonTitleView = null;
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raider_web_activity_view);
		initViews();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		initTitle();
		if (!NetStatus.checkNetWorkStatus(context)) {
			OnlyTextEmptyView onlyTextEmptyView = (OnlyTextEmptyView) findViewById(R.id.only_text_empty_view);
			onlyTextEmptyView.setVisibility(View.VISIBLE);
			onlyTextEmptyView.setEmptyText(R.string.faq_net_string);
			return;
		}
		webView = (WebView) findViewById(R.id.raider_detail_webview);
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				commonTitleView.setProgressBarVisibility(View.GONE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				commonTitleView.setProgress(newProgress);
			}
		});
		webView.loadUrl(Constant.FAQ_URL + ResUtil.getGameId(context));
	}

	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("返回");
		commonTitleView.setCenterTitleText("常见问题");
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
