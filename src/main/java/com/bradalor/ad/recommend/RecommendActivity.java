/*
 * Shows the recommend wall. onCreate wires the back button and the list, then asks for the
 * recommends. The main-thread handler parses the answer into the list the adapter already holds
 * and refreshes the view.
 */
package com.bradalor.ad.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalor.ad.util.HttpUtil;
import com.utils.lib.ss.common.ResourceHelper;

import java.util.ArrayList;

/**
 * 推荐墙：列出推荐接口返回的应用
 */
public class RecommendActivity extends Activity {

	/**
	 * Shared by the adapter and the handler. Answers are appended with addAll and never replace
	 * what is there.
	 */
	private ArrayList<RecommendInfo> list = new ArrayList<RecommendInfo>();
	private RecommendAdapter adapter = null;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Other what values are ignored, so a failed request leaves the list as it was.
			if (msg.what == 9999999) {
				list.addAll(RecommendInfo.fromJson(String.valueOf(msg.obj)));
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.findLayout(this, "adp_activity_recommend"));
		((TextView) findViewById(ResourceHelper.findViewId(this, "tv_title"))).setText("\u7cbe\u54c1\u63a8\u8350");
		findViewById(ResourceHelper.findViewId(this, "tv_go_back")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter must exist before the request starts, because the handler calls
		// notifyDataSetChanged on it.
		adapter = new RecommendAdapter(this, list);
		((ListView) findViewById(ResourceHelper.findViewId(this, "lv_recommend"))).setAdapter(adapter);
		HttpUtil.getRecommends(this, handler);
	}
}
