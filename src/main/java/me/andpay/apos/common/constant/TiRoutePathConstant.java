package me.andpay.apos.common.constant;

/**
 * MY_DEVICE_ROUTE_PATH has only one segment after the prefix, so not every route follows the
 * module/page pattern.
 */
public class TiRoutePathConstant {

    /**
     * 首页路由
     */
    public static final String FIRST_PAGE_ROUTE_PATH = "app://urlrouter/lam/firstpage";
    /***PMP 卡包**/
    public static final String NEW_CARD_BAG_ROUTE_PATH = "app://urlrouter/home/newCardBag";

    /*** app://urlrouter/fln/fastloan ,意向额度开店贷路由 */
    public static final String FAST_LOAN_ROUTE_PATH = "app://urlrouter/fln/fastloan";

    /*** 卡券列表路由 */
    public static final String COUPON_LIST_ROUTE_PATH = "app://urlrouter/coupon/list";

    /***WEX封装的 WEBVIEW ****/
    public static final String COM_WEBVIEW_ROUTE_PATH = "app://urlrouter/com/webview";

    /*** 用户评级路由 */
    public static final String CREDIT_ROUTE_PATH = "app://urlrouter/ci/credit";

    /*** 征信登陆路由 */
    public static final String CREDIT_LOGIN_ROUTE_PATH = "app://urlrouter/ci/creditHome";

    /*** 我的信用报告路由 */
    public static final String CREDIT_REPORT_DISPLAY_ROUTE_PATH = "app://urlrouter/ci/reportDisplay";

    /*** 申请信用卡 */
    public static final String CARD_APPLY_ROUTE_PATH = "app://urlrouter/creditCard/apply";

    /*** 交易查询 */
    public static final String TXN_QUERY_ROUTE_PATH = "app://urlrouter/tqm/txnQuery";

    /*** 我的设备  */
    public static final String MY_DEVICE_ROUTE_PATH = "app://urlrouter/myDevice";

}
