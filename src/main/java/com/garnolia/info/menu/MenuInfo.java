/*
 * Describes one navigation menu entry and builds the entry list from the menu JSON returned by
 * ConfigHelper.getMenuJson. Each JSON object's id is an index into three parallel static arrays
 * that give the entry's menu id and its two drawables. Gift and code entries are listed only when
 * AdSwitcher reports the switch on. Parsing also fills two static maps shared across calls: titles
 * by menu id, read by getTitleName, and the default menu id, read by getDefaultMenuId, which
 * parses again when that map is empty. Titles are therefore available only after the menus have
 * been built.
 */
package com.garnolia.info.menu;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bradalor.ad.util.AdSwitcher;
import com.garnolia.info.config.ConfigHelper;
import com.draralin.android.self.koudaiyaoguai.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：导航菜单条目实体类
 */
@SuppressLint("UseSparseArrays")
public class MenuInfo
{

    /**
     * The three arrays are parallel and indexed by the JSON id, not by menu id, so index 5 maps to
     * GIFT (6) and index 7 maps to CODE (5). Valid indexes run from 0 to 8.
     */
    private static int MENU_IDS[] = {MenuId.HOME_PAGE, MenuId.NEWS, MenuId.RAIDERS, MenuId.VIDEO, MenuId.ALBUM,
            MenuId.GIFT, MenuId.TOOLS, MenuId.CODE, MenuId.SERVER};
    private static int IMG_IDS[] = {R.drawable.menu_homepage_selector, R.drawable.menu_news_selector,
            R.drawable.menu_raider_selector, R.drawable.menu_video_selector, R.drawable.menu_album_selector,
            R.drawable.menu_gift_selector, R.drawable.menu_tools_selector, R.drawable.menu_code_selector,
            R.drawable.menu_server_selector};
    private static int SELECTED_IMG_IDS[] = {R.drawable.menu_homepage_p, R.drawable.menu_news_p,
            R.drawable.menu_raider_p, R.drawable.menu_video_p, R.drawable.menu_album_p, R.drawable.menu_gift_p,
            R.drawable.menu_tools_p, R.drawable.menu_code_p, R.drawable.menu_server_p};
    /**
     * This map is not cleared on a new parse: it overwrites titles by menu id and keeps titles
     * from earlier parses for ids that are no longer listed.
     */
    private static HashMap<Integer, String> TITLE_NAME_MAP = new HashMap<Integer, String>();
    /**
     * It holds at most one key, default_menu_id, and is cleared at the start of every parse.
     */
    private static HashMap<String, Integer> DEFAULT_MENU_ID_MAP = new HashMap<String, Integer>();

    private String id = null;
    private String name = null;
    private String titleName = null;
    private int resId = 0;
    private boolean selected = false;
    private int menuId = 0;
    private int selectedImgId = 0;

    public static ArrayList<MenuInfo> initMenus(Context context)
    {
        return fromConfigJson(context);
    }

    /**
     * 描述:从配置文件中获取菜单信息
     */
    private static ArrayList<MenuInfo> fromConfigJson(Context context)
    {
        ArrayList<MenuInfo> menuInfos = new ArrayList<MenuInfo>();

        // Any parse failure, such as a missing key, a non-numeric id or an id outside 0 to 8, is
        // caught below. The entries built before the failure are still returned, and the maps keep
        // what was written up to that point.
        try
        {
            boolean switchOn = AdSwitcher.isSwitchOn(context);
            DEFAULT_MENU_ID_MAP.clear();

            String menuJson = ConfigHelper.getMenuJson(context);
            JSONArray jsonArray = new JSONArray(menuJson);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String show = jsonObject.getString("show");
                // Only the exact string "1" shows an entry. Any other value skips the entry
                // completely, so its title is not recorded either.
                if (!"1".equals(show))
                {
                    continue;
                }
                String id = jsonObject.getString("id");
                String name = jsonObject.getString("name");
                String title_name = jsonObject.getString("title_name");
                String selected = jsonObject.getString("selected");
                int mId = Integer.valueOf(id);
                MenuInfo menuInfo = new MenuInfo();
                menuInfo.id = id;

                menuInfo.name = name;
                menuInfo.titleName = title_name;
                // Example: id "7" gives menuId MENU_IDS[7], which is CODE (5), along with the code
                // drawables at index 7.
                menuInfo.menuId = MENU_IDS[mId];
                menuInfo.resId = IMG_IDS[mId];
                menuInfo.selectedImgId = SELECTED_IMG_IDS[mId];
                boolean isSelected = "1".equals(selected) ? true : false;
                menuInfo.selected = isSelected;
                // Gift and code entries are listed only while the switch is on. Their title is still
                // recorded; their default flag only while they are listed.
                if (MenuId.GIFT == menuInfo.menuId || MenuId.CODE == menuInfo.menuId)
                {
                    if (switchOn)
                    {
                        /**
                         * 如果开关为true,就显示礼包和激活码
                         */
                        menuInfos.add(menuInfo);
                    }
                } else
                {
                    menuInfos.add(menuInfo);
                }
                TITLE_NAME_MAP.put(MENU_IDS[mId], title_name);
                // contains compares by identity because MenuInfo does not override equals, so it
                // is true only if this entry was added just above. When several listed entries are
                // marked selected, the last one wins.
                if (isSelected && menuInfos.contains(menuInfo))
                {// 是否为默认选中项
                    DEFAULT_MENU_ID_MAP.put("default_menu_id", MENU_IDS[mId]);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return menuInfos;
    }

    /**
     * 描述:根据菜单id获取对应的标题名
     */
    public static String getTitleName(int menuId)
    {
        return TITLE_NAME_MAP.get(menuId);
    }

    /**
     * 描述:获取默认显示的菜单id
     */
    public static int getDefaultMenuId(Context context)
    {
        // 100 matches no MenuId constant, so MainActivity's dispatch shows no page for it.
        int menuId = 100;

        if (DEFAULT_MENU_ID_MAP.isEmpty())
        {
            // The map is empty before any parse, or when no listed entry was marked selected. The
            // new parse may refill it, but this call still returns the first listed entry's menu
            // id.
            ArrayList<MenuInfo> menulist = initMenus(context);
            if (menulist.isEmpty())
            {
                menuId = 100;
            } else
            {
                menuId = menulist.get(0).getMenuId();
            }

        } else
        {
            // default_menu_id is the only key ever stored, so a non-empty map always holds it.
            menuId = DEFAULT_MENU_ID_MAP.get("default_menu_id");
        }

        return menuId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getResId()
    {
        return resId;
    }

    public void setResId(int resId)
    {
        this.resId = resId;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public int getMenuId()
    {
        return menuId;
    }

    public void setMenuId(int menuId)
    {
        this.menuId = menuId;
    }

    public int getSelectedImgId()
    {
        return selectedImgId;
    }

    public void setSelectedImgId(int selectedImgId)
    {
        this.selectedImgId = selectedImgId;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitleName()
    {
        return titleName;
    }

    public void setTitleName(String titleName)
    {
        this.titleName = titleName;
    }
}
