/*
 * Shows a grid of videos. On creation it inflates the layout, sets up the title bar, requests the
 * video list and records a page-start statistic. Replies from HttpUtil arrive on a Handler bound
 * to the main looper. The list reply is parsed and appended to the list shared with VideosAdapter.
 * Tapping a cell requests that video's play address, which comes back under code 1 and is opened
 * in an external player. An empty-state view covers the no-network and no-videos cases.
 */
package com.garnolia.info.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bradalor.ad.util.AdSwitcher;
import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseRelativeLayout;
import com.garnolia.info.base.CommonTitleView;
import com.garnolia.info.emptyview.TextAndBtnEmptyView;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.menu.MenuInfo;
import com.garnolia.info.statistics.DataStatistics;
import com.garnolia.info.util.HttpUtil;
import com.draralin.android.self.koudaiyaoguai.R;
import com.utils.lib.ss.common.ToastHelper;
import com.utils.lib.ss.net.NetStatus;

import java.util.ArrayList;

public class VideosView extends BaseRelativeLayout {
    private CommonTitleView commonTitleView = null;
    private GridView gridView = null;
    private VideosAdapter adapter = null;
    /**
     * Shared with the adapter and appended to only inside handler, which runs on the main looper
     * alongside the grid's drawing.
     */
    private ArrayList<Videos> videosList = new ArrayList<Videos>();
    private TextAndBtnEmptyView textAndBtnEmptyView = null;

    public VideosView(Context context) {
        super(context);
        init();
    }

    public VideosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideosView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * initView runs before initData so the adapter exists before the list request goes out and a
     * reply arrives.
     */
    protected void init() {
        initView();
        initData();
        DataStatistics.onPageStart(context, "7_视频页");
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.video_view, this);
        initTitle();
        // The no-network message is queued rather than handled at once, so the empty view is shown
        // after setup. The list request in initData is still sent.
        if (!NetStatus.checkNetWorkStatus(context)) {
            handler.sendEmptyMessage(9999998);
        }
        gridView = (GridView) findViewById(R.id.videos_gridview);
        // Two columns, matching the adapter's half-width cell calculation.
        gridView.setNumColumns(2);
        adapter = new VideosAdapter(context, videosList);
        gridView.setAdapter(adapter);
        // 列表点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int size = videosList.size();
                if (size != 0) {
                    // Clamps a position past the end to the last item. An empty list ignores the
                    // tap.
                    if (position >= size) {
                        position = size - 1;
                    }
                    Videos videos = videosList.get(position);
                    // 获取视频播放地址
                    String videoId = videos.getId();
                    // Code 1 routes the reply to the play-address branch of handler.
                    HttpUtil.getNewVideos(context, handler, 1, videoId);
                }
            }
        });
    }

    private void initData() {
        HttpUtil.getVideos(context, handler);
    }

    /**
     * 初始化头
     */
    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setLeftBtnText("发现");
        // 标题
        String titleName = MenuInfo.getTitleName(MenuId.VIDEO);
        // Falls back to a fixed title when the menu has no name for this page.
        commonTitleView.setCenterTitleText((titleName == null) ? "视频" : titleName);// 修改标题
        // 左键
        boolean isSwithchOn = AdSwitcher.isSwitchOn(context);
        // The left button is shown only when AdSwitcher is on, though its click listener is set
        // either way.
        commonTitleView.setLeftBtnVisibility(isSwithchOn ? View.VISIBLE : View.INVISIBLE);
        commonTitleView.setLeftBtnOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkUtil.showRecommend(context);
            }
        });
    }

    /**
     * Field initializers run before the constructor body calls init, so this handler already
     * exists when initView and initData post to it.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                // 视频播放地址
                String resultURL = String.valueOf(msg.obj);
                // A result of "0" or "1" is treated as a failure. Any other value is parsed as a
                // URI and opened with ACTION_VIEW as "video/mp4"; with no app to play it a toast says
                // so.
                if ("0".equals(resultURL) || "1".equals(resultURL)) {
                    ToastHelper.makeText(context, "地址获取失败");
                } else {
                    Uri uri = Uri.parse(resultURL);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Declaring the type video/mp4 lets the system offer apps that handle video.
                    intent.setDataAndType(uri, "video/mp4");
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastHelper.makeText(context, "没有可以播放视频的应用");
                    }
                }
                break;
            case 9999999:
                // 视屏列表
                String resultStr = String.valueOf(msg.obj);
                // Parsed entries are appended, not replaced, so each list reply adds to whatever
                // is already shown.
                ArrayList<Videos> videos = Videos.fromJson(resultStr);
                videosList.addAll(videos);
                adapter.notifyDataSetChanged();
                // Checked after adding, so the no-videos state appears only when the list is still
                // empty.
                if (videosList.isEmpty()) {
                    showEmptyView(1);
                } else {
                    dissmissEmptyView();
                }
                break;
            case 9999998:
                // 无网络
                showEmptyView(0);
                break;
            }

        }
    };

    /**
     * 显示空view
     */
    private void showEmptyView(int type) {
        // Looked up once on first use and then cached.
        if (textAndBtnEmptyView == null) {
            textAndBtnEmptyView = (TextAndBtnEmptyView) findViewById(R.id.text_and_btn_empty_view);
        }
        textAndBtnEmptyView.setVisibility(View.VISIBLE);
        switch (type) {
        case 0:
            // Type 0 (no network) shows text only, with the button hidden.
            textAndBtnEmptyView.setEmptyText(R.string.common_net_string);
            textAndBtnEmptyView.setBtnVisibility(View.GONE);
            break;
        case 1:
            textAndBtnEmptyView.setEmptyText(R.string.no_video_string);
            textAndBtnEmptyView.setBtnVisibility(View.VISIBLE);
            textAndBtnEmptyView.setBtnText(R.string.no_video_btn_string);
            textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c2));
            textAndBtnEmptyView.setBtnOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pressing the button switches the empty view to the type 2 text and color.
                    showEmptyView(2);
                }
            });
            break;
        case 2:
            textAndBtnEmptyView.setEmptyText(R.string.no_news_click_string);
            textAndBtnEmptyView.setBtnVisibility(View.VISIBLE);
            textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c5));
            break;
        }
    }

    /**
     * 移除empty
     */
    private void dissmissEmptyView() {
        // The null check covers the case where no empty state was ever shown, so the view was
        // never looked up.
        if (textAndBtnEmptyView != null) {
            textAndBtnEmptyView.setVisibility(View.GONE);
        }
    }

}
