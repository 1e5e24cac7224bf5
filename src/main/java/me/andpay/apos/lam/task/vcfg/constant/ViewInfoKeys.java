package me.andpay.apos.lam.task.vcfg.constant;

/**
 * 视图配置中用到的属性key集合
 */
public final class ViewInfoKeys {

    /**
     * 路由属性key
     */
    public static final String ROUTE = "route";

    /**
     * 权限组属性key
     */
    public static final String SECTION_FLAG = "sectionFlag";

    /**
     * 业务编码属性key
     */
    public static final String BIZ_NAME = "bizName";

    /**
     * 标题属性key
     */
    public static final String TITLE = "title";

    /**
     * 是否需要实名
     */

    public static final String NEED_REALNAME = "needRealName";

    /**
     * 是否需要登录
     */
    public static final String NEED_LOGIN = "needLogin";

    /**
     * 状态文本
     */
    public static final String STATUS_TEXT = "statusText";

    /**
     * 图标属性key
     */
    public static final String ICON = "icon";

    /**
     * 是否显示红点视图
     */
    public static final String HAS_RED_VIEW = "hasRedView";

}
