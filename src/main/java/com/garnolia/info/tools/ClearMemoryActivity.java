/*
 * Shows the clear cache page, which starts clearing in onCreate without any tap. The clearing runs
 * on a ThreadPool thread while the animation plays on the main thread. The result views appear
 * when two animation rounds end, whether or not the clearing has finished. Taps on the fans grid
 * and on the start button are reported to DataStatistics before they act.
 */
package com.garnolia.info.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bradalor.ad.util.ImageLoaderHelper;
import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseActivity;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.config.GameInfo;
import com.garnolia.info.config.Person;
import com.garnolia.info.statistics.DataStatistics;
import com.draralin.android.self.koudaiyaoguai.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.lib.ss.common.ThreadPool;
import com.utils.lib.ss.common.FileHelper;

import java.io.File;

/**
 * Clear cache page: plays clear_anim while the image loader's caches and FileHelper's download and
 * image folders are emptied, then shows the result, the fans grid and the start-game button.
 */
public class ClearMemoryActivity extends BaseActivity {

	private AnimImageView animImageView = null;
	private View startGameTextView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_memory_activity_view);
		initViews();
		// initViews must run first: it loads the animation that startAnim plays and sets
		// startGameTextView, which showResult uses.
		startClear();
	}

	private void initViews() {
		CommonTitleView commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftDrawable(R.drawable.close_page_selector);
		commonTitleView.setLeftBtnText("关闭");
		commonTitleView.setCenterTitleText(getString(R.string.clear_momory));
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		animImageView = (AnimImageView) findViewById(R.id.anim_imageview);
		animImageView.loadAnim(R.anim.clear_anim);
		GridView gridView = (GridView) findViewById(R.id.person_gridview);
		gridView.setNumColumns(5);
		gridView.setAdapter(new PersonAdaper(context, Person.initSpecialPersons()));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SdkUtil.showScreenAds(context);
				DataStatistics.onEvent(context, "6_清理缓存后操作", "点击游戏粉丝", "");
			}
		});
		startGameTextView = findViewById(R.id.start_game_textview);
		startGameTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DataStatistics.onEvent(context, "6_清理缓存后操作", "点击开始游戏", "");
				GameInfo.startGame(context);
			}
		});
	}

	private void startClear() {
		animImageView.startAnim(2, new AnimImageView.AnimListener() {
			public void onStart() {
				// onStart is called synchronously inside startAnim, so the result views are hidden
				// before the first frame shows.
				showResult(View.GONE);
			}

			public void onEnd() {
				// The animation view is hidden for good, so the page does not replay it; only a
				// new activity would.
				animImageView.setVisibility(View.GONE);
				showResult(View.VISIBLE);
			}
		});
		// The loader is fetched on the main thread; only the clearing calls run on the worker.
		final ImageLoader imageLoader = ImageLoaderHelper.loader(context);
		ThreadPool.add(new Runnable() {
			public void run() {
				imageLoader.clearMemoryCache();
				imageLoader.clearDiskCache();
				FileHelper.deleteDownApkDirFile();
				File[] images = FileHelper.getImageFile("").listFiles();
				// listFiles gives null when the folder can't be listed, which this condition turns
				// into no deletions; a failed delete is ignored.
				for (int i = 0; images != null && i < images.length; i++) {
					images[i].delete();
				}
			}
		});
	}

	private void showResult(int visibility) {
		findViewById(R.id.clear_result_layout).setVisibility(visibility);
		findViewById(R.id.person_layout).setVisibility(visibility);
		startGameTextView.setVisibility(visibility);
	}
}
