/*
 * Hosts the main screen: a one-row menu grid built from the menu configuration and a ViewFlipper
 * that shows the page for the chosen menu id. Startup initializes the ad SDK, builds the grid,
 * shows the default page and calls FileHelper.deleteDownApkDirFile. Each page view is created on
 * first use and cached in its field, so switching back reuses the same instance. Every page switch
 * goes through onMenuItemClick, which also logs a statistics event and replaces the banner.
 * onPause removes the banner, and onResume shows it again for the page recorded in the flipper's
 * tag.
 */
package com.garnolia.info.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.bradalor.ad.o.R;
import com.bradalor.ad.util.SdkUtil;
import com.garnolia.info.base.BaseActivity;
import com.garnolia.info.code.CodeView;
import com.garnolia.info.gift.GiftView;
import com.garnolia.info.homepage.HomePageView;
import com.garnolia.info.menu.MenuAdapter;
import com.garnolia.info.menu.MenuId;
import com.garnolia.info.menu.MenuInfo;
import com.garnolia.info.news.NewsView;
import com.garnolia.info.picture.AlbumView;
import com.garnolia.info.raiders.RaiderView;
import com.garnolia.info.server.ServerView;
import com.garnolia.info.statistics.DataStatistics;
import com.garnolia.info.tools.ToolsView;
import com.garnolia.info.util.ViewHelper;
import com.garnolia.info.video.VideosView;
import com.utils.lib.ss.common.FileHelper;

import java.util.ArrayList;

public class MainActivity extends BaseActivity
{

    private GridView gridView = null;
    private MenuAdapter adapter = null;
    private ViewFlipper viewFlipper = null;
    private ArrayList<MenuInfo> menuInfoList = new ArrayList<MenuInfo>();

    private HomePageView homePageView = null;
    private CodeView codeView = null;
    private RaiderView raiderView = null;
    private NewsView newsView = null;
    private AlbumView albumView = null;
    private VideosView videosView = null;
    private GiftView giftView = null;
    private ToolsView toolsView = null;
    private ServerView serverView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This R is the ad library's R class imported above, while the view ids below are
        // qualified with the app's own R class.
        setContentView(R.layout.main);
        init();
    }

    /**
     * Order matters here. initViews must run before onMenuItemClick because page switching needs
     * viewFlipper. It also runs MenuInfo.initMenus, which fills the default-id map that
     * getDefaultMenuId then reads instead of parsing the configuration a second time.
     */
    private void init()
    {
        SdkUtil.initSdk(context);
        initViews();
        onMenuItemClick(MenuInfo.getDefaultMenuId(context));
        FileHelper.deleteDownApkDirFile();
    }

    private void initViews()
    {
        viewFlipper = (ViewFlipper) findViewById(com.draralin.android.self.koudaiyaoguai.R.id.view_flipper);
        menuInfoList.addAll(MenuInfo.initMenus(context));
        gridView = (GridView) findViewById(com.draralin.android.self.koudaiyaoguai.R.id.gridview);
        // One column per menu entry keeps every entry on a single row; for example, seven listed
        // entries give seven columns.
        gridView.setNumColumns(menuInfoList.size());

        adapter = new MenuAdapter(context, menuInfoList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int size = menuInfoList.size();
                if (size == 0)
                {
                    return;
                }
                MenuInfo menuInfo = menuInfoList.get(position);

                // Tapping the entry that is already selected does nothing, so the page is not
                // shown again and no extra statistics event or banner refresh happens.
                if (menuInfo.isSelected())
                {
                    return;
                }
                // Clearing every flag before setting the tapped one leaves exactly one entry
                // marked selected after this handler. notifyDataSetChanged then makes the adapter
                // redraw the highlight.
                for (int i = 0; i < size; i++)
                {
                    menuInfoList.get(i).setSelected(false);
                }
                menuInfo.setSelected(true);
                adapter.notifyDataSetChanged();
                onMenuItemClick(menuInfo.getMenuId());
            }
        });
    }

    /**
     * Dispatches by menu id, not grid position. Each case creates its page view once, sets the
     * menu id on it with setId, and passes it to ViewHelper.displayView. An id with no case, such
     * as the 100 that getDefaultMenuId returns when no menu is listed, shows no page but still
     * reaches dataStatistic and showAd.
     */
    private void onMenuItemClick(int menumId)
    {
        switch (menumId)
        {
            case MenuId.HOME_PAGE:
                showHomePage();
                break;
            case MenuId.TOOLS:
                if (toolsView == null)
                {
                    toolsView = new ToolsView(context);
                    toolsView.setId(menumId);
                }
                ViewHelper.displayView(viewFlipper, toolsView);
                break;
            case MenuId.ALBUM:
                if (albumView == null)
                {
                    albumView = new AlbumView(context);
                    albumView.setId(menumId);
                }
                ViewHelper.displayView(viewFlipper, albumView);
                break;

            case MenuId.RAIDERS:
                if (raiderView == null)
                {
                    raiderView = new RaiderView(context);
                    raiderView.setId(menumId);
                }
                ViewHelper.displayView(viewFlipper, raiderView);
                break;

            case MenuId.NEWS:
                if (newsView == null)
                {
                    newsView = new NewsView(context);
                    newsView.setId(menumId);
                }
                ViewHelper.displayView(viewFlipper, newsView);
                break;
            case MenuId.VIDEO:
                if (videosView == null)
                {
                    videosView = new VideosView(context);
                    videosView.setId(menumId);
                }
                ViewHelper.displayView(viewFlipper, videosView);
                break;
            case MenuId.GIFT:
                if (giftView == null)
                {
                    giftView = new GiftView(context);
                    giftView.setId(menumId);
                }
                ViewHelper.displayView(viewFlipper, giftView);
                break;
            case MenuId.CODE:
                if (codeView == null)
                {
                    codeView = new CodeView(context);
                    codeView.setId(menumId);
                }
                ViewHelper.displayView(viewFlipper, codeView);
                break;
            case MenuId.SERVER:
                if (serverView == null)
                {
                    serverView = new ServerView(context);
                    serverView.setId(menumId);
                }
                ViewHelper.displayView(viewFlipper, serverView);
                break;
        }
        dataStatistic(menumId);
        showAd(menumId);
    }

    /**
     * The home page uses the same create-once pattern as the cases in onMenuItemClick, split into
     * its own method.
     */
    private void showHomePage()
    {
        if (homePageView == null)
        {
            homePageView = new HomePageView(context);
            homePageView.setId(MenuId.HOME_PAGE);
        }
        ViewHelper.displayView(viewFlipper, homePageView);
    }

    /**
     * SERVER has no case here, so opening that page logs no event; any other unlisted id is
     * ignored as well.
     */
    private void dataStatistic(int menumId)
    {
        switch (menumId)
        {
            case MenuId.ALBUM:
                DataStatistics.onEvent(context, "2_点击图鉴", "", "框架操作");
                break;
            case MenuId.CODE:
                DataStatistics.onEvent(context, "2_点击激活码", "", "框架操作");
                break;
            case MenuId.GIFT:
                DataStatistics.onEvent(context, "2_点击礼包", "", "框架操作");
                break;
            case MenuId.HOME_PAGE:
                DataStatistics.onEvent(context, "2_点击主页", "", "框架操作");
                break;
            case MenuId.NEWS:
                DataStatistics.onEvent(context, "2_点击新闻", "", "框架操作");
                break;
            case MenuId.RAIDERS:
                DataStatistics.onEvent(context, "2_点击攻略", "", "框架操作");
                break;
            case MenuId.TOOLS:
                DataStatistics.onEvent(context, "2_点击工具", "", "框架操作");
                break;
            case MenuId.VIDEO:
                DataStatistics.onEvent(context, "2_点击视频", "", "框架操作");
                break;
        }
    }

    private void showAd(int menumId)
    {
        // The current banner is dismissed first, so switching pages never stacks banners, and an
        // id with no case below ends with no banner at all. Every listed id passes the same
        // showBanner arguments.
        SdkUtil.dissBanner(context);
        switch (menumId)
        {
            case MenuId.ALBUM:
                SdkUtil.showBanner(context, false, 60);
                break;
            case MenuId.CODE:
                SdkUtil.showBanner(context, false, 60);
                break;
            case MenuId.GIFT:
                SdkUtil.showBanner(context, false, 60);
                break;
            case MenuId.HOME_PAGE:
                SdkUtil.showBanner(context, false, 60);
                break;
            case MenuId.NEWS:
                SdkUtil.showBanner(context, false, 60);
                break;
            case MenuId.RAIDERS:
                SdkUtil.showBanner(context, false, 60);
                break;
            case MenuId.TOOLS:
                SdkUtil.showBanner(context, false, 60);
                break;
            case MenuId.VIDEO:
                SdkUtil.showBanner(context, false, 60);
                break;
            case MenuId.SERVER:
                SdkUtil.showBanner(context, false, 60);
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The flipper's tag is read as the shown page's menu id and parsed with Integer.valueOf,
        // so it must hold numeric text by the first resume. This shows again the banner that
        // onPause dismissed.
        Object tag = viewFlipper.getTag();
        showAd(Integer.valueOf(tag.toString()));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SdkUtil.dissBanner(context);
    }
}
