/*
 * Routes campaign lists, keyed by placement name, to UI receivers through MessageUtil, and reports
 * banner loads as user-behavior events. Each public dispatch method sends one message per fixed
 * pairing of receiver, message code and map key: ten sends after login and six before. It then
 * publishes banner events. One key may feed more than one receiver, such as afterLogin going to
 * both home fragments. A missing key still produces a message carrying null, so every receiver
 * hears back.
 */
package me.andpay.apos.campaign;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.apos.campaign.fragment.CampaignCenterFragment;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.apos.weex.fragment.HomeWeexFragment;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 营销分发器
 */
public class CampaignDispatcher {

  /**
   * 登录消息分发
   *
   * @param campaignListInfoMap
   */
  public void dispatchLoginCampaign(Map<String, CampaignListInfo> campaignListInfoMap) {

    dispatch(campaignListInfoMap, HomeFragment.class.getName(), TaskConstant.MESSAGE_BANNER_INFO, "banner");
    //刷卡得收益
    dispatch(campaignListInfoMap, HomeFragment.class.getName(), TaskConstant.MESSAGE_HOME_PAGE_SWIPE_CARD_COLLECT_TIP, "homeSwipeCardCollectTip");
    dispatch(campaignListInfoMap, CampaignCenterFragment.class.getName(), TaskConstant.MESSAGE_CAMP_CENTER_LIST, "campCenter");
    dispatch(campaignListInfoMap, HomeFragment.class.getName(), TaskConstant.MESSAGE_CAMPAIGN_INFO, "afterLogin");
    dispatch(campaignListInfoMap, HomeWeexFragment.class.getName(), TaskConstant.MESSAGE_CAMPAIGN_INFO, "afterLogin");
    dispatch(campaignListInfoMap, HomeWeexFragment.class.getName(), TaskConstant.MESSAGE_HOMEWEEX_PAGE_FLOAT_BUTTON, "newHomeFloatButtonAfterLogin");
    dispatch(campaignListInfoMap, NewLoanFragment.class.getName(), TaskConstant.MESSAGE_FLN_BANNER_INFO, "xytAfterLogin");
    dispatch(campaignListInfoMap, HomeFragment.class.getName(), TaskConstant.MESSAGE_HOME_PAGE_FLOAT_LIST, "floatButton");
    dispatch(campaignListInfoMap, HomeFragment.class.getName(), TaskConstant.MESSAGE_HOME_PAGE_SINGLE_BANNER_INFO, "homeSingleBanner");
    // The same campCenter list is also sent to the receiver named taskMessageHandler, which is a
    // plain callback name rather than a fragment class name.
    dispatch(campaignListInfoMap, "taskMessageHandler", TaskConstant.MESSAGE_CAMP_CENTER_LIST, "campCenter");
    // This runs on every login dispatch and checks both banner keys. A map that also holds
    // bannerBeforeLogin therefore yields isLogin false events here too.
    publishBannerLoadEvent(campaignListInfoMap);

  }

  /**
   * 未登录消息分发
   *
   * @param campaignListInfoMap
   */
  public void dispatchUnLoginCampaign(Map<String, CampaignListInfo> campaignListInfoMap) {

    // Before login, the banner data comes from bannerBeforeLogin and goes to both HomeFragment and
    // HomeWeexFragment. After login, only HomeFragment gets a banner message.
    dispatch(campaignListInfoMap, HomeFragment.class.getName(), TaskConstant.MESSAGE_BANNER_INFO, "bannerBeforeLogin");
    //刷卡得收益
    dispatch(campaignListInfoMap, HomeFragment.class.getName(), TaskConstant.MESSAGE_HOME_PAGE_SWIPE_CARD_COLLECT_TIP, "homeSwipeCardCollectTip");
    dispatch(campaignListInfoMap, HomeWeexFragment.class.getName(), TaskConstant.MESSAGE_BANNER_INFO, "bannerBeforeLogin");
    dispatch(campaignListInfoMap, HomeWeexFragment.class.getName(), TaskConstant.MESSAGE_HOMEWEEX_PAGE_FLOAT_BUTTON, "newHomeFloatButtonBeforeLogin");
    dispatch(campaignListInfoMap, CampaignCenterFragment.class.getName(), TaskConstant.MESSAGE_CAMP_CENTER_LIST, "campCenterBeforeLogin");

    dispatch(campaignListInfoMap, NewLoanFragment.class.getName(), TaskConstant.MESSAGE_FLN_BANNER_INFO, "xytBeforeLogin");
    publishBannerLoadEvent(campaignListInfoMap);
  }

  /**
   * 有区别的分发营销
   *
   * @param currentInfos 差异营销数据
   * @param fragment
   * @param messageId
   */
  public void dispatchDiff(List<CampaignInfo> currentInfos, String fragment, int messageId) {
    // Sends the given list as it is, with no map lookup, so the caller picks the receiver and the
    // message code.
    MessageUtil.getInstance().sendMessage(fragment, messageId, currentInfos);
  }


  /**
   * 分发营销
   *
   * @param campaignListInfoMap
   * @param callbackName
   * @param messageCode
   * @param originData
   */
  private void dispatch(Map<String, CampaignListInfo> campaignListInfoMap,
                        String callbackName,
                        int messageCode, String originData) {
    // Example: a map holding only banner sends its campaign list to HomeFragment under
    // MESSAGE_BANNER_INFO, while the campCenter call sends null to CampaignCenterFragment.
    if (MapUtil.containsKey(campaignListInfoMap, originData)) {
      MessageUtil.getInstance().sendMessage(callbackName,
        messageCode, campaignListInfoMap.get(originData).getCampaignInfoList());
    } else {
      MessageUtil.getInstance().sendMessage(callbackName,
        messageCode, null);
    }
  }

  /**
   * 发布userBehavior事件
   *
   * @param campaignListInfoMap
   */
  private void publishBannerLoadEvent(Map<String, CampaignListInfo> campaignListInfoMap) {

    //登录banner
    if (MapUtil.containsKey(campaignListInfoMap, "banner")) {
      // One event is published per campaign: a banner list of three campaigns publishes three
      // events with isLogin true.
      for (CampaignInfo info : campaignListInfoMap.get("banner").getCampaignInfoList()) {
        publishBannerSingleEvent(info, true);
      }
    }

    //未登录banner
    if (MapUtil.containsKey(campaignListInfoMap, "bannerBeforeLogin")) {
      for (CampaignInfo info : campaignListInfoMap.get("bannerBeforeLogin").getCampaignInfoList()) {
        publishBannerSingleEvent(info, false);
      }
    }
  }


  /**
   * 发布单个营销userBehavior事件
   *
   * @param info
   * @param loginState
   */
  private void publishBannerSingleEvent(CampaignInfo info, boolean loginState) {

    // HashMap here is the framework cache HashMap from the imports, not java.util.HashMap.
    Map<String, String> eventProps = new HashMap<String, String>();
    eventProps.put("campaignId", String.valueOf(info.getCampaignId()));
    eventProps.put("isLogin", String.valueOf(loginState));

    // Both values are strings: the campaign id goes through String.valueOf, and isLogin is the
    // text true or false.
    EventPublisherManager.getInstance().publishOriginalEvent("u_getCampaign_success", eventProps);
  }
}
