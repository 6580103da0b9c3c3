/*
 * Shows one gift's page in a WebView, using the Gift passed under the key "gift" and recording a
 * page start. Without a network it shows only a text empty view and never sets up the web view or
 * reads the extra. Otherwise it loads the gift URL, drives the title bar's progress from page
 * loading, and passes the gift id to HttpUtil.onGiftClick.
 */
package com.garnolia.info.gift;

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
import com.garnolia.info.statistics.DataStatistics;
import com.garnolia.info.util.HttpUtil;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.net.NetStatus;

public class GiftWebActivity extends BaseActivity {
	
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
		DataStatistics.onPageStart(context, "3_礼包详情页");
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void initViews() {
		// The title bar is set up first because the web callbacks write into it.
		initTitle();
		if(! NetStatus.checkNetWorkStatus(context)){
			onlyTextEmptyView = (OnlyTextEmptyView)findViewById(R.id.only_text_empty_view);
			onlyTextEmptyView.setVisibility(View.VISIBLE);
			onlyTextEmptyView.setEmptyText(R.string.gift_detail_net_string);
		}else{
			
			webView = (WebView) findViewById(R.id.raider_detail_webview);
			WebSettings webSettings = webView.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			
			webView.setWebViewClient(new WebViewClient(){  
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Hides the progress bar once a page has finished loading.
					commonTitleView.setProgressBarVisibility(View.GONE);
				}
			});  
			webView.setWebChromeClient(new WebChromeClient(){  
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					commonTitleView.setProgress(newProgress);
				}
			});
			
			// The activity must be started with this extra; without it gift is null and the calls
			// below throw.
			Gift gift = getIntent().getParcelableExtra("gift");
			webView.loadUrl(gift.getUrl()); 
			HttpUtil.onGiftClick(context, gift.getId());
		}

	}
	
	private void initTitle(){
		commonTitleView = (CommonTitleView)findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("返回");
		// Unlike the forum detail screen, the title stays fixed and is not replaced by the gift's
		// title.
		commonTitleView.setCenterTitleText("礼包详情");
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

}
