package com.garnolia.info.menu;

/**
 * 描述：菜单id常量类
 */
public class MenuId
{
    /**
     * 主页
     */
    public static final int HOME_PAGE = 8;

    /**
     * 新闻
     */
    public static final int NEWS = 1;

    /**
     * 攻略
     */
    public static final int RAIDERS = 2;

    /**
     * 视频
     */
    public static final int VIDEO = 3;

    /**
     * 图片
     */
    public static final int ALBUM = 4;

    /**
     * 礼包
     */
    public static final int GIFT = 6;

    /**
     * 激活码
     */
    public static final int CODE = 5;

    /**
     * 工具
     */
    public static final int TOOLS = 7;

    /**
     * 服务器
     */
    public static final int SERVER = 9;

}
