/*
 * Runs a download speed test screen. On create, it sets up the title, grid and button, then starts
 * the test: it runs an animation, hands a fresh NetWorkSpeedInfo to SpeedHelper, and starts a pool
 * thread. Every second, that thread posts message 100, and the handler turns the shared speed into
 * a KB/s sample and a running average. When the byte count equals totalBytes, message 101 stops
 * the animation, reveals the result layouts and shows a tip chosen from the average. With no
 * network, only a message is shown and the animation is stopped.
 */
package com.garnolia.info.speed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseActivity;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.config.GameInfo;
import com.garnolia.info.config.Person;
import com.garnolia.info.statistics.DataStatistics;
import com.garnolia.info.tools.AnimImageView;
import com.garnolia.info.tools.PersonAdaper;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.common.ThreadPool;
import com.utils.lib.ss.net.NetStatus;

import java.util.ArrayList;
import java.util.List;

public class SpeedActivity extends BaseActivity {

	/**
	 * Fixed test file whose download is timed.
	 */
	private static final String SPEED_URL = "http://files.speedtest.example/testSpeed/boka.png";
	private CommonTitleView commonTitleView = null;
	private AnimImageView animImageView = null;
	private GridView gridView = null;
	private ArrayList<Person> personList = new ArrayList<Person>();
	private PersonAdaper adaper = null;
	private TextView startGameTextView = null;
	private TextView speedTextView = null;
	/**
	 * currentSpeed is the latest sample and averageSpeed the average of all samples, both in KB/s.
	 * list keeps every sample.
	 */
	long currentSpeed = 0;
	long averageSpeed = 0;
	/**
	 * Scratch sum rebuilt from list on each sample and reset to 0 afterwards.
	 */
	long numberTotal = 0;
	List<Long> list = new ArrayList<Long>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speed_activity_view);
		init();
	}

	private void init() {
		initViews();
		initListeners();
		// Views must be found before the test starts, because startTestSpeed writes to
		// speedTextView and animImageView.
		startTestSpeed();
	}

	private void initViews() {
		initTitle();
		speedTextView = (TextView) findViewById(R.id.speed_textview);
		startGameTextView = (TextView) findViewById(R.id.start_game_textview);
		animImageView = (AnimImageView) findViewById(R.id.anim_imageview);
		
		animImageView.loadAnim(R.anim.speed_anim);
		gridView = (GridView) findViewById(R.id.person_gridview);
		// Five person tiles per grid row.
		gridView.setNumColumns(5);
		personList.addAll(Person.initSpecialPersons());
		adaper = new PersonAdaper(context, personList);
		gridView.setAdapter(adaper);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any grid tile click shows a screen ad and logs the same event, whichever tile
				// was clicked.
				SdkUtil.showScreenAds(context);
				DataStatistics.onEvent(context, "6_测速后操作", "点击游戏粉丝", "");
			}
		});
	}

	private void initTitle() {
		commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
		commonTitleView.setLeftDrawable(R.drawable.close_page_selector);
		commonTitleView.setLeftBtnText("关闭");
		commonTitleView.setCenterTitleText("测速度");
		commonTitleView.setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SpeedActivity.this.finish();
			}
		});

	}

	private void initListeners() {
		// The listener is a field initialized before onCreate runs, so it is never null here.
		startGameTextView.setOnClickListener(listener);
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.start_game_textview: {
				DataStatistics.onEvent(context, "6_测速后操作", "点击开始游戏", "");
				GameInfo.startGame(context);
			}
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Shared between SpeedHelper, the polling thread and the handler, and replaced on each
	 * startTestSpeed call.
	 */
	NetWorkSpeedInfo netWorkSpeedInfo = null;
	private void startTestSpeed(){
		netWorkSpeedInfo = new NetWorkSpeedInfo();
		final boolean isNetOK = NetStatus.checkNetWorkStatus(context);
		if (!isNetOK) {
			speedTextView.setText(R.string.speed_net_string);
			animImageView.animStop();
		}else {
			// The AnimListener hides the result areas when the animation starts and shows them
			// through onAnimEnd when it ends.
			animImageView.startAnim(20, new AnimImageView.AnimListener() {
				
				@Override
				public void onStart() {
					findViewById(R.id.clear_result_layout).setVisibility(View.GONE);
					findViewById(R.id.person_layout).setVisibility(View.GONE);
					startGameTextView.setVisibility(View.GONE);
				}
				
				@Override
				public void onEnd() {
					onAnimEnd();
				}
			});
			speedTextView.setText("正在准备测速...");
			// Given the same object that the polling loop and handler read, so progress flows
			// through its fields.
			SpeedHelper.start(SPEED_URL, netWorkSpeedInfo);
			// Polls once a second until the byte count reaches totalBytes, which stays 1024 until
			// the content length replaces it, or until the page is left.
			ThreadPool.add(new Runnable() {
				@Override
				public void run() {
					while (!isFinishing() && netWorkSpeedInfo.hadFinishedBytes < netWorkSpeedInfo.totalBytes) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(100);
					}
					// Uses equality only, so the final messages are skipped when the loop exits
					// because the page is finishing, or when the count ends away from totalBytes.
					if (netWorkSpeedInfo.hadFinishedBytes == netWorkSpeedInfo.totalBytes) {
						handler.sendEmptyMessage(100);
						handler.sendEmptyMessage(101);
						// Resetting the count means a later check of the loop condition would not
						// treat this download as finished.
						netWorkSpeedInfo.hadFinishedBytes = 0;
					}
				}
			});
		}
	}
	
	private void speedTip(long averageSpeed){
		String speedTip = "";
		// Thresholds are in KB/s. For example, an average of 120 selects the 50% message, and an
		// average of 0 or less leaves the tip empty.
		if (0 < averageSpeed && averageSpeed <= 90) {
			speedTip = "您的网速击败了全国30%的玩家\n太慢了吧...建议不要开始游戏";
		}else if (90 < averageSpeed && averageSpeed <= 130) {
			speedTip = "您的网速击败了全国50%的玩家\n一般啦...玩游戏马马虎虎了";
		}else if (130 < averageSpeed && averageSpeed <= 170) {
			speedTip = "您的网速击败了全国70%的玩家\n哟,不错哦!能顺畅的进行娱乐";
		}else if (averageSpeed > 170) {
			speedTip = "您的网速击败了全国90%的玩家\n 飓风一般的速度~非常适合玩游戏";
		}
		((TextView)findViewById(R.id.speed_result_textview)).setText(speedTip);
	}
	private void onAnimEnd() {
		// Hides the animation and speed line and shows the results, the person grid and the start
		// button. It can run twice: once from the animation's end and once from message 101.
		animImageView.setVisibility(View.GONE);
		findViewById(R.id.clear_result_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.person_layout).setVisibility(View.VISIBLE);
		startGameTextView.setVisibility(View.VISIBLE);
		speedTextView.setVisibility(View.GONE);
	}
	
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100: {
				
				// The bytes-per-second value becomes KB/s by integer division; for example, 150000
				// / 1024 = 146.
				currentSpeed = netWorkSpeedInfo.speed / (1024);
				list.add(currentSpeed);
				// The average is recomputed from every sample. For example, samples 100, 200 and
				// 300 give 600 / 3 = 200. list.size() is never zero here because a sample was just
				// added.
				for(long number: list){
					numberTotal += number;
				}
				averageSpeed = numberTotal / list.size();
				numberTotal = 0;
				String speedText = "当前速度: " + currentSpeed  + " kb/s" + "    平均速度: " + averageSpeed + " kb/s";
				speedTextView.setText(speedText);
			}
				break;
			case 101: {
				animImageView.animStop();
				onAnimEnd();
				speedTip(averageSpeed);
			}
				
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the banner while the screen is in front and removes it in onPause.
		SdkUtil.showBanner(context, false, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkUtil.dissBanner(context);
	}
}
