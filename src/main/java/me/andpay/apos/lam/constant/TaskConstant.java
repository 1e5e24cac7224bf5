/*
 * Holds a handler name string and integer message codes for tasks. The codes run 1004 to 1025 with
 * no gaps or repeats, then 10001 to 10003, so every code here is distinct. A new code needs a
 * value not already taken in either run, or two messages could no longer be told apart by value.
 */
package me.andpay.apos.lam.constant;

/**
 * 任务相关的常量
 */
public class TaskConstant {

    /**
     * 任务的消息分发处理器
     */
    public static final String TASK_MESSAGE_HANDLER = "taskMessageHandler";

    /**
     * At 1004, this is the lowest code in the first run.
     */
    public static final int MESSAGE_PROVIDE_TXN_SIGN = 1004;

    public static final int MESSAGE_SHOW_CHALLENGE_TXN = 1005;

    public static final int MESSAGE_UPDATE_SETTLE_INFO = 1006;

    /**
     * Each code in 1004–1025 is exactly one above the previous, so inserting a code here means
     * renumbering or taking 1026.
     */
    public static final int MESSAGE_SET_GESTURE_HINT = 1007;

    public static final int MESSAGE_LOAN_CREDIT_HINT = 1008;

    /**
     * App自动提额任务消息
     */
    public static final int MESSAGE_AUTO_QUOTA_CHANGE = 1009;

    /**
     * App自动开通T+0任务消息
     */
    public static final int MESSAGE_AUTO_T0_CHANGE = 1010;

    /**
     * 首页活动消息
     */
    public static final int MESSAGE_CAMPAIGN_INFO = 1011;

    /**
     * 当前活动更新Task
     */
    public static final int MESSAGE_BANNER_INFO = 1012;

    /**
     * The gap-free run continues here at 1013, between the banner code 1012 and 1014.
     */
    public static final int MESSAGE_SET_GESTURE_PASSWORD = 1013;

    public static final int MESSAGE_CAMP_CENTER_LIST = 1014;

    /**
     * At 1015, this is followed by the commented codes that run up to 1025.
     */
    public static final int MESSAGE_MY_COUPON_SIGN = 1015;

    /**
     * 非理财首页用的标识 categroy
     */
    public static final int MESSAGE_FLN_BANNER_INFO = 1016;

    /**
     * 首页用的标识category
     */
    public static final int MESSAGE_HOME_PAGE_DISPLAY_LIST = 1017;

    /**
     * 消息通知页用的标识
     */
    public static final int MESSAGE_MY_PAGE_DISPLAY_LIST = 1018;

    /**
     * 首页下方任务列表用的标识
     */
    public static final int MESSAGE_HOME_UNDER_PAGE_DISPLAY_LIST = 1019;

    /**
     * 首页浮窗用的标识
     */
    public static final int MESSAGE_HOME_PAGE_FLOAT_LIST = 1020;

    /**
     * 首页单个banner用的标识
     */
    public static final int MESSAGE_HOME_PAGE_SINGLE_BANNER_INFO = 1021;

    /**
     * 非理财首页用的标识 活动
     */
    public static final int MESSAGE_CAMPAIGN_DIFF_INFO = 1022;

    /**
     * Weex首页浮窗按钮用的标识
     */
    public static final int MESSAGE_HOMEWEEX_PAGE_FLOAT_BUTTON = 1023;

    /**
     * 首页刷卡收款提示语
     */
    public static final int MESSAGE_HOME_PAGE_SWIPE_CARD_COLLECT_TIP = 1024;

    /**
     * Weex 刷卡交易签名
     */
    public static final int MESSAGE_WEEX_PROVIDE_TXN_SIGN = 1025;

    /**
     * 显示资质审核信息的TaskId
     */
    public static final int MESSAGE_SHOW_AUDIT_INFO = 10001;

    /**
     * 提供用户签署分润协议的TaskId
     */
    public static final int MESSAGE_PROVIDE_AGREEMENT_SIGN = 10002;

    /**
     * 提供给用户交易结算规则学习的TaskId
     */
    public static final int MESSAGE_SHOW_SETTLE_RULES = 10003;

}
