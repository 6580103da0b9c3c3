/*
 * Shows one album entry's web page inside a WebView, or a text-only empty view when the device is
 * offline and the entry's URL has never been recorded. onCreate inflates the layout and runs init,
 * which builds the title bar first and then picks between the empty view and the WebView from the
 * network state and the URLs stored through AlbumDbHelper. The WebView reports load progress to
 * the title bar, and back presses step back through the WebView history before closing the page.
 * clearWebViewCache and deleteFile remove the WebView databases and the cache directories this
 * page writes to.
 */
package com.garnolia.info.picture;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.common.CheckHelper;
import com.utils.lib.ss.net.NetStatus;

import java.io.File;

/**
 * 图鉴详情页
 */
public class AlbumWebActivity extends BaseActivity {

    private CommonTitleView commonTitleView = null;
    /**
     * Appended to the app's files directory to give one path, used in initViews as the WebView
     * database and app cache location and in clearWebViewCache as a deletion target.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Stays null when the empty view is shown, which onBackPressed relies on.
     */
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
        DataStatistics.onPageStart(context,"8_图鉴详情页");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        // The title view must exist before the WebView clients below are created, because their
        // callbacks write progress into commonTitleView.
        initTitle();
        Intent intent = this.getIntent();
        Album album = intent.getParcelableExtra("album");
        String url = album.getUrl();
        boolean contains = false;
        // A null URL counts as not recorded, so with no network it always leads to the empty view.
        if(url!=null){
            contains = AlbumDbHelper.getAlbumUrls(context).contains(url);
        }
        // The page still opens offline when its URL was recorded earlier, relying on whatever the
        // WebView cached under the files directory.
        if (!NetStatus.checkNetWorkStatus(context)&&!contains) {
            onlyTextEmptyView  = (OnlyTextEmptyView)findViewById(R.id.only_text_empty_view);
            onlyTextEmptyView.setVisibility(View.VISIBLE);
            onlyTextEmptyView.setEmptyText(R.string.album_detail_net_string);
        } else {
            webView = (WebView) findViewById(R.id.raider_detail_webview);
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
            webSettings.setDatabasePath(cacheDirPath);
            webSettings.setAppCachePath(cacheDirPath);
            webSettings.setAppCacheEnabled(true);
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
            webView.loadUrl(url);
            // Recording the URL after the load starts makes it pass the contains check next time,
            // so the page can open without a network.
            if (!CheckHelper.isNullOrEmpty(url)) {
                AlbumDbHelper.updateAlumsUrl(context, url);
            }
        }
    }

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setLeftBtnText("返回");
        commonTitleView.setCenterTitleText("图鉴");
        commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the title bar's left button arrive here, so either one
        // first steps back through pages visited inside the WebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }

    /**
     * we need clear the cache
     */
    public void clearWebViewCache() {

        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // delete cache file
        String appCachePath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        File WebViewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        File appCacheDir = new File(appCachePath);
        if (WebViewCacheDir.exists()) {
            deleteFile(WebViewCacheDir);
        }
        // delete app cache file
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * delete files
     */
    private void deleteFile(File file) {

        // Children are removed before the directory itself because File.delete does not remove a
        // non-empty directory.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

}
