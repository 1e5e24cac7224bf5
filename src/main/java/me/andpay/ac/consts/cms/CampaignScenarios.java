/*
 * Names the places and moments in the app where campaigns can appear. These include activity
 * centres before and after login, home banners and floating buttons, payment and scan results,
 * credit-card management pages, device prompts and collection-code tips. Each is a distinct
 * camel-case string, and no two constants share a value. The class holds only constants and has no
 * methods, so callers compare these strings directly.
 */
package me.andpay.ac.consts.cms;

public class CampaignScenarios {

  //登录前活动中心
  public static final String CAMP_CENTER_BEFORE_LOGIN ="campCenterBeforeLogin";

  //登录后活动中心
  public static final String CAMP_CENTER = "campCenter";

  //登录后
  public static final String AFTER_LOGIN = "afterLogin";

  //支付后
  public static final String AFTER_PAYMENT = "afterPayment";

  //信用卡还款
  public static final String XYT_REPAYMENT = "xytRepayment";

  //信用卡管理登录前
  public static final String XYT_BEFORE_LOGIN = "xytBeforeLogin";

  //信用卡管理登录后
  public static final String XYT_AFTER_LOGIN = "xytAfterLogin";

  /**
   * Like every value here, this string is matched exactly, so its casing must be kept as written.
   */
  public static final String CREDIT_ACTIVATION_BUTTON = "creditActivationButton";

  //刷卡确认金额输入密码键盘
  public static final String TXN_KEYBOARD = "txnKeyboard";

  //输入密码键盘获取优免费后(费用)
  public static final String AFTER_PAY_OBTAIN_CHARGE = "afterPayObtainCharge";

  //登录后banner
  public static final String BANNER = "banner";
  
  //home单张banner
  public static final String HOME_SINGLE_BANNER = "homeSingleBanner";

  //登录前首页banner
  public static final String BANNER_BEFORE_LOGIN = "bannerBeforeLogin";
  
  //登录后首页浮窗广告
  public static final String FLOAT_BUTTON = "floatButton";
  
  //新版首页登录前浮窗广告
  public static final String NEW_HOME_FLOAT_BUTTON_BEFORE_LOGIN = "newHomeFloatButtonBeforeLogin";
  
  //新版首页登录后浮窗广告
  public static final String NEW_HOME_FLOAT_BUTTON_AFTER_LOGIN = "newHomeFloatButtonAfterLogin";
  

  //快捷冲正结果页
  public static final String FAST_PAY_FAIL = "fastPayFail";

  //快捷成功页
  public static final String FAST_PAY_SUCCESS = "fastPaySuccess";

  //分润明细
  public static final String DISTRIBUTION_PROFIT = "distributionProfit";

  //生活频道2.0
  public static final String DHC_HOME = "dhcHome";
  
  //生活频道weex改版
  public static final String NEW_WEEX_DHC_HOME = "newWeexDhcHome";

  //登录后引导弹框
  public static final String GUIDE_AFTER_LOGIN = "guideAfterLogin";

  //登录后下单成功
  public static final String ORDER_SUCCESS_AFTER_LOGIN = "orderSuccessAfterLogin";

  //登录后扫码失败
  public static final String SCAN_FAILED_AFTER_LOGIN = "scanFailedAfterLogin";

  //登录后扫码成功
  public static final String SCAN_SUCCESS = "scanSuccess";

  //领取终端并登记失败提醒框
  public static final String FIND_NO_DEVICE = "findNoDevice";

  //设备接入失败提醒框
  public static final String DEVICE_CONNECT_FAILED = "deviceConnectFailed";

  //展会行业
  public static final String EXHIBITION_IDUSTRY =  "exhibitionIdustry";

  //添加终端
  public static final String TERM_REGISTER_TIP =  "termRegisterTip";

  //刷卡收款码icon色块
  public static final String SWIPECARD_ICON = "swipeCardICon";

  //刷卡收款码banner条
  public static final String SWIPE_CARD_COLLECT_BANNER_TIP = "swipeCardCollectBannerTip";

  //微信新版通知更新弹窗
  public static final String WPN_BIND_TIP = "wpnBindTip";

  //微信新版通知更新成功后banner条
  public static final String WPN_BIND_SUCCESS_BANNER = "wpnBindSuccessBanner";

  //刷卡收款码摘要运营配置
  public static final String HOME_SWIPE_CARD_COLLECT_TIP = "homeSwipeCardCollectTip";

  /**
   * Ends in a single capital letter, the only value here with such a suffix, so any sibling
   * variant would need its own constant.
   */
  public static final String INFO_FLOW_A = "infoFlowA";

  //交易成功弹出的分享有红包的滚动信息
  public static final String SWIPECARD_PAY_AFTER_DRAW = "swipeCardPayAfterDraw";

  /**
   * Unlike the other values, which are camel-case scenario names, this one is the plain lower-case
   * word all.
   */
  public static final String ALL_SCENARIO = "all";

}
