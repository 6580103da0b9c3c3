/*
 * Shows the album screen: a four-column grid of category labels above a four-column grid of
 * albums, both filled from album JSON. init inflates the layout and wires both grids. When there
 * is no network it posts message 9999998 to load the cached JSON, and it passes the main-thread
 * handler to HttpUtil.getAlbum; message 9999999 carries JSON in msg.obj. Either message rebuilds
 * the labels with the first one selected and copies the parsed albums into allAlbumList. Label
 * taps then filter allAlbumList into albumList, the list the album grid shows, and tapping an
 * album opens AlbumWebActivity with it.
 */
package com.garnolia.info.picture;

import android.content.Context;
import android.content.Intent;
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
import com.utils.lib.ss.common.CheckHelper;
import com.utils.lib.ss.net.NetStatus;

import java.util.ArrayList;

public class AlbumView extends BaseRelativeLayout {
    private CommonTitleView commonTitleView = null;

    private GridView labelGridView = null;
    private AlbumLabelAdapter labelAdapter = null;
    /**
     * Shared with labelAdapter, so it is only ever changed in place.
     */
    private ArrayList<AlbumLabel> albumLabelList = new ArrayList<AlbumLabel>();

    private GridView gridView = null;
    private AlbumAdapter adapter = null;
    /**
     * The list the album grid shows; after a label tap it is a subset of allAlbumList.
     */
    private ArrayList<Album> albumList = new ArrayList<Album>();
    /**
     * Full set from the last load; label filtering reads from it and never changes it.
     */
    private ArrayList<Album> allAlbumList = new ArrayList<Album>();

    private TextAndBtnEmptyView textAndBtnEmptyView = null;

    /**
     * Bound to the main looper so list and view updates run on the UI thread whatever thread sends
     * the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // albums from the network
                case 9999999: {
                    // Lists are cleared and refilled rather than replaced because both adapters
                    // hold these same list objects.
                    if (!albumLabelList.isEmpty()) {
                        albumLabelList.clear();
                    }

                    if (!albumList.isEmpty()) {
                        albumList.clear();
                    }

                    // A null msg.obj becomes the text "null" here.
                    String jsonString = String.valueOf(msg.obj);
                    ArrayList<Album> albums = Album.fromJson(jsonString);
                    albumList.addAll(albums);

                    albumLabelList.addAll(Album.getLabelList());

                    // The first label is marked selected while albumList still holds every album;
                    // no filter is applied until a label is tapped.
                    if (albumLabelList.size() > 0) {
                        AlbumLabel albumLabel = albumLabelList.get(0);
                        albumLabel.setSelected(true);
                    }

                    labelAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();

                    if (!allAlbumList.isEmpty()) {
                        allAlbumList.clear();
                    }

                    allAlbumList.addAll(albumList);

                    // Network JSON that parses to no albums shows mode 1, the no-albums text with
                    // a button.
                    if (allAlbumList.isEmpty()) {
                        showEmptyView(1);
                    } else {
                        dissmissEmptyView();
                    }

                    // The raw text is cached even when it parsed to nothing, so a later offline
                    // start rereads it through 9999998.
                    AlbumDbHelper.updateAlums(context, jsonString);
                    break;
                }
                // albums from the local cache
                case 9999998: {
                    // Reads the cache on the main thread; when nothing is cached it shows mode 0,
                    // text only, with no button.
                    String jsonString = AlbumDbHelper.getAlbums(context);

                    if (CheckHelper.isNullOrEmpty(jsonString)) {
                        showEmptyView(0);

                    } else {

                        if (!albumLabelList.isEmpty()) {
                            albumLabelList.clear();
                        }

                        if (!albumList.isEmpty()) {
                            albumList.clear();
                        }

                        ArrayList<Album> albums = Album.fromJson(jsonString);
                        albumList.addAll(albums);

                        albumLabelList.addAll(Album.getLabelList());

                        if (albumLabelList.size() > 0) {
                            AlbumLabel albumLabel = albumLabelList.get(0);
                            albumLabel.setSelected(true);
                        }

                        labelAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();

                        if (!allAlbumList.isEmpty()) {
                            allAlbumList.clear();
                        }

                        allAlbumList.addAll(albumList);

                        // Cached text that parses to no albums also falls back to mode 0.
                        if (allAlbumList.isEmpty()) {
                            showEmptyView(0);
                        } else {
                            dissmissEmptyView();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public AlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AlbumView(Context context) {
        super(context);

        init();
    }

    /**
     * initView creates the adapters that both handler cases notify, so it runs before initData
     * hands the handler out.
     */
    protected void init() {
        initView();
        initData();

        DataStatistics.onPageStart(context, "8_\u56fe\u9274\u9875");
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.album_view, this);

        initTitle();

        // The cache message is queued, not handled at once, so when the view is built on the main
        // thread it runs after both adapters below exist; initData still sends the network request
        // afterwards.
        boolean hasNetWork = NetStatus.checkNetWorkStatus(context);

        if (!hasNetWork) {
            handler.sendEmptyMessage(9999998);
        }

        labelGridView = (GridView) findViewById(R.id.label_gridview);
        labelGridView.setNumColumns(4);
        labelAdapter = new AlbumLabelAdapter(context, albumLabelList);
        labelGridView.setAdapter(labelAdapter);
        labelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // An empty label list ignores the tap, and an out-of-range position is clamped to
                // the last label, e.g. position 7 with 5 labels becomes 4.
                int count = albumLabelList.size();

                if (count == 0) {
                    return;
                }

                if (position >= count) {
                    position = count - 1;
                }

                AlbumLabel albumLabel = albumLabelList.get(position);
                boolean isSelected = albumLabel.isSelected();

                // Tapping the label that is already selected does nothing; otherwise every flag is
                // cleared first, so exactly one label ends up selected.
                if (!isSelected) {
                    for (int i = 0; i < count; i++) {
                        AlbumLabel label = albumLabelList.get(i);
                        label.setSelected(false);
                    }

                    albumLabel.setSelected(true);
                    labelAdapter.notifyDataSetChanged();
                    onAlbumLabelItemClick(albumLabel);
                }

            }
        });

        gridView = (GridView) findViewById(R.id.album_gridview);
        gridView.setNumColumns(4);
        adapter = new AlbumAdapter(context, albumList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same empty check and clamping as the label grid.
                int count = albumList.size();

                if (count == 0) {
                    return;
                }

                if (position >= count) {
                    position = count - 1;
                }

                Album album = albumList.get(position);
                Intent intent = new Intent(context, AlbumWebActivity.class);
                // The Album travels in the intent under the key "album"; for this putExtra to
                // compile, Album must be Parcelable or Serializable.
                intent.putExtra("album", album);
                context.startActivity(intent);
            }
        });
    }

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.common_title_view);
        commonTitleView.setLeftBtnText("\u53d1\u73b0");
        String titleName = MenuInfo.getTitleName(MenuId.ALBUM);
        // Falls back to the built-in title only when MenuInfo returns null; an empty name is shown
        // as is.
        String title = titleName == null ? "\u56fe\u9274" : titleName;
        commonTitleView.setCenterTitleText(title);

        boolean isOn = AdSwitcher.isSwitchOn(context);
        // INVISIBLE keeps the button's space in the title bar when ads are switched off.
        commonTitleView.setLeftBtnVisibility(isOn ? VISIBLE : INVISIBLE);
        commonTitleView.setLeftBtnOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SdkUtil.showRecommend(context);
            }
        });
    }

    private void initData() {
        HttpUtil.getAlbum(context, handler);
    }

    /**
     * Rebuilds albumList from allAlbumList: id "999" copies every album, and any other id keeps
     * the albums whose type equals it, in their original order. An album with a null type never
     * matches.
     */
    private void onAlbumLabelItemClick(AlbumLabel albumLabel) {
        albumList.clear();

        String id = albumLabel.getId();

        // "999" is the label showing all albums
        if ("999".equals(id)) {
            albumList.addAll(allAlbumList);
        } else {
            int count = allAlbumList.size();

            for (int i = 0; i < count; i++) {
                Album album = allAlbumList.get(i);
                String type = album.getType();
                boolean equels = id.equals(type);

                if (equels) {
                    albumList.add(album);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Mode 0 shows the network text alone, and mode 1 the no-albums text with a button that
     * switches to mode 2. Mode 2 changes the text and button colour. Any other value only makes
     * the view visible, and the view itself is looked up on first use.
     */
    private void showEmptyView(int logo) {
        if (textAndBtnEmptyView == null) {
            textAndBtnEmptyView = (TextAndBtnEmptyView) findViewById(R.id.text_and_btn_empty_view);
        }

        textAndBtnEmptyView.setVisibility(VISIBLE);

        switch (logo) {
            case 0:
                textAndBtnEmptyView.setEmptyText(R.string.album_net_string);
                textAndBtnEmptyView.setBtnVisibility(GONE);
                break;
            case 1:
                textAndBtnEmptyView.setEmptyText(R.string.no_albums_string);
                textAndBtnEmptyView.setBtnVisibility(VISIBLE);
                textAndBtnEmptyView.setBtnText(R.string.no_albums_btn_string);
                textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c2));
                textAndBtnEmptyView.setBtnOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showEmptyView(2);
                    }
                });

                break;
            // Mode 2 keeps the listener and button text set by mode 1, so tapping again just
            // reapplies mode 2.
            case 2:
                textAndBtnEmptyView.setEmptyText(R.string.no_news_click_string);
                textAndBtnEmptyView.setBtnVisibility(VISIBLE);
                textAndBtnEmptyView.setBtnBackGroudColor(context.getResources().getColor(com.bradalor.ad.o.R.color.c5));
                break;
            default:
                break;
        }
    }

    /**
     * A null field means the empty view was never shown, so there is nothing to hide.
     */
    private void dissmissEmptyView() {
        if (textAndBtnEmptyView != null) {
            textAndBtnEmptyView.setVisibility(GONE);
        }
    }
}
