/*
 * Shows one guide's web page under a title bar that tracks load progress and toggles whether the
 * guide is collected. The guide arrives as a parcelable intent extra from RaiderView. Its URL is
 * loaded into the WebView, and its id is checked against RaidersDbHelper's collected ids to pick
 * the collect icon. The right button deletes or stores that id and swaps the icon to match.
 */
package com.garnolia.info.raiders;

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

public class RaiderWebActivity extends BaseActivity {

	private CommonTitleView commonTitleView = null;
	private WebView webView = null;
	private Raider raider = null;

	private OnlyTextEmptyView onlyTextEmptyView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.raider_web_activity_view);

		init();
	}

	private void init() {
		initViews();
		DataStatistics.onPageStart(context, "4_攻略详情页");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		initTitle();

		// When offline, a text panel is shown, but the page load below still runs.
		if (!NetStatus.checkNetWorkStatus(context)) {
			onlyTextEmptyView = (OnlyTextEmptyView) findViewById(R.id.only_text_empty_view);
			onlyTextEmptyView.setVisibility(View.VISIBLE);
			onlyTextEmptyView.setEmptyText(R.string.raiders_detail_net_string);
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

			// Progress from the chrome client drives the title bar's progress bar; onPageFinished
			// above hides it.
			public void onProgressChanged(WebView view, int newProgress) {
				commonTitleView.setProgress(newProgress);
			}
		});

		// Expects the extra under "raider", the key RaiderView uses.
		raider = this.getIntent().getParcelableExtra("raider");
		webView.loadUrl(raider.getUrl());

		ArrayList<String> ids = RaidersDbHelper.getCollectRaiderIds(context);
		String id = raider.getId();
		// A null or empty id never counts as collected, so the icon stays collect_selector.
		if (!CheckHelper.isNullOrEmpty(id) && ids.contains(id)) {
			commonTitleView.setRightDrawable(R.drawable.collect_p);
		}
	}

	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftBtnText("返回");
		commonTitleView.setCenterTitleText("攻略详情");
		// collect_selector is the starting icon; initViews switches it to collect_p when the id is
		// already stored.
		commonTitleView.setRightDrawable(R.drawable.collect_selector);

		// The collect button shows only when MenuInfo has a title for the tools menu.
		commonTitleView.setRightBtnVisibility(MenuInfo.getTitleName(MenuId.TOOLS) == null ? View.INVISIBLE : View.VISIBLE);

		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commonTitleView.setRightBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (raider == null)
					return;

				// The stored ids are read again on each click, so the toggle follows the database
				// state rather than the icon.
				String id = raider.getId();
				ArrayList<String> ids = RaidersDbHelper.getCollectRaiderIds(context);
				if (!CheckHelper.isNullOrEmpty(id) && ids.contains(id)) {
					RaidersDbHelper.deleteCollect(context, id);
					commonTitleView.setRightDrawable(R.drawable.collect_selector);
					ToastHelper.makeText(context, "已取消收藏");
				} else {
					RaidersDbHelper.update(context, id);
					commonTitleView.setRightDrawable(R.drawable.collect_p);
					ToastHelper.makeText(context, "收藏成功");
				}
			}
		});
	}

}
