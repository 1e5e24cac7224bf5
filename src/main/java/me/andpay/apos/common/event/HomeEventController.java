/*
 * Handles taps on the home fragment's buttons and grid items. View clicks publish an analytics
 * event, then start a transaction, open a campaign or message page, or go to the coupon list. Grid
 * clicks are chosen by the item's bizName. The purchase, quick-pay and scan buttons share one
 * path: startTxn shows a dialog and loads settlement data through the fragment's CacheService. A
 * PartySettleInfoCacheCallback then closes the dialog and calls startPurchase, startMpay or
 * startScanTxn, according to the TxnType it was built with. Each of those methods checks the
 * settlement info stored in the app context before opening its screen.
 */
package me.andpay.apos.common.event;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.PageDisplayConfig;
import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.apos.R;
import me.andpay.apos.app.callback.WeexPageRouterCallback;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.apos.cmview.TiBottomBar;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.helper.WebRouteHelper;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.source.Injection;
import me.andpay.apos.common.util.EventFlowTagManager;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.callback.impl.QueryBalanceCallBackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.model.LoginRealNamePrivilege;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.trf.activity.PayeeInfomationActivity;
import me.andpay.ma.lib.cache.CacheDataCallback;
import me.andpay.ma.lib.cache.CacheService;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;

public class HomeEventController extends AbstractEventController {

  /**
   * cardReaderManager and operateListener are used only when building the balance-query callback
   * in onItemClick.
   */
  @Inject
  CardReaderManager cardReaderManager;
  @Inject
  private AposContext aposContext;

  @Inject
  private PrivilegesRepository privilegesRepository;

  @Inject
  private UserStateRepository userStateRepository;

  @Inject
  private SecondTxnOperaListener operateListener;

  @Inject
  public TxnControl txnControl;

  /**
   * The fragment is cast to HomeFragment, so this controller must be bound to that fragment. View
   * ids not listed below do nothing.
   */
  public void onClick(Fragment fragment, FormBean formBean, View view) {
    HomeFragment homeFragment = (HomeFragment) fragment;
    switch (view.getId()) {
      case R.id.tam_gateway_fastpay:
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_fastpay", null);
        startTxn(homeFragment, TxnType.MPAY);
        homeFragment.hiddenFastPayRedTip();
        break;
      case R.id.tam_gateway_purchase:
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_purchase", null);
        startTxn(homeFragment, TxnType.PURCHASE);
        break;

      case R.id.tam_gateway_campaign_rl:
        // The campaign map comes from the app context attribute "login_campaign_map". The campaign
        // list is shown only when MapUtil reports an "afterLogin" key; otherwise the tap has no
        // effect.
        Map<String, CampaignListInfo> campaignMap = (Map<String, CampaignListInfo>) aposContext.getAppContext().getAttribute("login_campaign_map");
        if (MapUtil.containsKey(campaignMap, "afterLogin")) {
          CampaignListInfo campaignListInfo = campaignMap.get("afterLogin");
          homeFragment.clickShowCampaign(campaignListInfo.getCampaignInfoList());
        }
        break;
      case R.id.tam_gateway_message_rl:
        Intent mIntent = new Intent(homeFragment.getActivity(), GatewayMoneyActivity.class);
        mIntent.putExtra("type", "messageFragment");
        homeFragment.startActivity(mIntent);
        break;

      // The single banner is opened only when the fragment has a banner campaign; without one,
      // only the analytics event is sent.
      case R.id.tam_single_campaign_iv:
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_single_campaign", null);
        CampaignInfo singleCampaignInfo = homeFragment.getSingleBannerCampaign();
        if (singleCampaignInfo != null) {
          PageRouterModuleManager.openWithRoute(fragment.getActivity(), singleCampaignInfo.getUrl(), null);
        }
        break;
      // The floating button opens the float campaign's URL when there is one, and falls back to
      // the fast-pay web route when there is none.
      case R.id.tam_campaign_floating_lay:
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_campaign_float", null);
        CampaignInfo floatCampaign = homeFragment.getFloatCampaign();
        if(floatCampaign != null )
        {
          PageRouterModuleManager.openWithRoute(fragment.getActivity(), floatCampaign.getUrl(), null);

        }else{
          WebRouteHelper.goFastpay(fragment.getActivity());
        }
        break;
      case R.id.tam_gateway_floating_lay:
        WebRouteHelper.goCouponList(fragment.getActivity());
        break;

    }
  }

  /**
   * The tapped item is taken from the adapter at position i as a PageDisplayConfig. A null item or
   * one with a blank bizName is ignored. A non-blank clickConfig is parsed as JSON into a
   * LoginRealNamePrivilege. If that holds a non-blank route, the route is opened and the method
   * returns, skipping the bizName branches.
   */
  public void onItemClick(Fragment fragment, FormBean formBean, AdapterView<?> adapterView, View view, int i, long l) {
    HomeFragment homeFragment = (HomeFragment) fragment;
    PageDisplayConfig config = (PageDisplayConfig) adapterView.getAdapter().getItem(i);
    if(config != null && StringUtil.isBlank(config.getBizName()) == false){

      if(StringUtil.isNotBlank(config.getClickConfig())){
        String clickConfig = config.getClickConfig();
        LoginRealNamePrivilege privilege =
            JacksonSerializer.newPrettySerializer().deserialize(LoginRealNamePrivilege.class, clickConfig);

        if(privilege != null && StringUtil.isNotBlank(privilege.getRoute())){

          String route = privilege.getRoute();
          PageRouterModuleManager.openWithRoute(homeFragment.getActivity(), route, null);
          return;
        }

      }

      // If no route was taken, the item's bizName picks the action. A bizName matching none of the
      // branches does nothing.
      if ("homeApplyT0".equals(config.getBizName())) {
        homeFragment.checkMerchantAccount();
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_applyT0", null);
      }else if("homeT0".equals(config.getBizName()) ){
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing T0StlActivity in the task and drops
            // the activities above it, instead of stacking a second copy.
            Intent intent = new Intent(homeFragment.getActivity(), T0StlActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeFragment.getActivity().startActivity(intent);
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_t0", null);
      }else if("homeMyTXN".equals(config.getBizName())){
        homeFragment.startActivity(new Intent(IntentUtil.convertAction(homeFragment.getActivity(),
            TqmProvider.TQM_ACTIVITY_MAIN)));
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_txnQuery", null);
      }else if("homeTransfer".equals(config.getBizName())){
        homeFragment.startActivity(new Intent(homeFragment.getActivity(), PayeeInfomationActivity.class));
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_transfer", null);
      }else if("homeRepay".equals(config.getBizName())){
        homeFragment.startActivity(new Intent(homeFragment.getActivity(), CreditCardRepaymentActivity.class));
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_credit", null);
      }else if("homeBalance".equals(config.getBizName())){
        // txnControl.init() supplies a fresh TxnContext for the balance query, which requires a
        // PIN, has type "0100" and the back tag "balance". The QueryBalanceCallBackImpl is set on
        // txnControl before "tam_balance_query_flow" starts, and the context is then attached to
        // the started flow as its context data.
        TxnContext txnContext = this.txnControl.init();

        txnContext.setNeedPin(true);
        txnContext.setTxnType("0100");
        txnContext.setBackTagName("balance");

        txnControl.setTxnCallback(new QueryBalanceCallBackImpl(cardReaderManager,  operateListener));
        TiFlowControlImpl.instanceControl().startFlow(homeFragment.getActivity(),
            "tam_balance_query_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_balance", null);
      }else if("homeKAM".equals(config.getBizName())){
        homeFragment.startActivity(new Intent(IntentUtil.convertAction(homeFragment.getActivity(),
            ScmProvider.SCM_ACTIVITY_KEEP_ACCOUNTS)));
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_kam", null);
      }else if("homeCardApplication".equals(config.getBizName())){
        // Weex builds open the card-application Weex module. Other builds open the web URL read
        // from the "credit_card_apply" property.
        if(TermParamsUtil.isWeexApp(homeFragment.getActivity())) {
          PageRouterModuleManager.openWithRoute(homeFragment.getActivity(),
              "weex://urlrouter/WXController?weexModule=apw-cac", null, new WeexPageRouterCallback(homeFragment.getActivity()));
        } else{
          String webUrl = PropertiesUtil.getStringValue("credit_card_apply");
          PageRouterModuleManager.openWithRoute(homeFragment.getActivity(), webUrl, null);

        }

        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_applyCredit", null);
      }
      else if("homeScanPurchase".equals(config.getBizName())){
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_wechat", null);
        startTxn(homeFragment, TxnType.SCAN);
      }else if("homeHelpYou".equals(config.getBizName())){
        // Weex DHC builds open the Weex module. Other builds open the "dhc_web_host" page with a
        // right-side close image and webType "dhc". The analytics event is published only in the
        // web branch.
        if(TermParamsUtil.isWeexDhcApp(homeFragment.getActivity())) {
          PageRouterModuleManager.openWithRoute(homeFragment.getActivity(),
              "weex://urlrouter/WXController?weexModule=apw-dhc", null, new WeexPageRouterCallback(homeFragment.getActivity()));

        }else{
          Map<String, String> paramsMap = new HashMap<>();
          paramsMap.put("rightCloseImg", "true");

          paramsMap.put("webType", "dhc");
          String flowHost = PropertiesUtil.getStringValue("dhc_web_host");


          PageRouterModuleManager.openWithRoute(homeFragment.getActivity(), flowHost, paramsMap);
          EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_helpYouCreditCard", null);

        }

      }
      else if("homeCreditLoan".equals(config.getBizName())){
          // The activity is cast to HomePageActivity, so this item works only inside that
          // activity. The fast-loan tab is preferred; the loan-product tab is used only if
          // fast-loan is absent. With neither tab, only the event is published.
          TiBottomBar bottomBar = ((HomePageActivity) homeFragment.getActivity()).bottomBar;
          if(bottomBar.hasTag(HomePageActivity.TAG_FASTLOAN)) {
              bottomBar.setFillTabDone(HomePageActivity.TAG_FASTLOAN);
              View tabView = bottomBar.getTabView(HomePageActivity.TAG_FASTLOAN);
              tabView.setSelected(true);
          } else if(bottomBar.hasTag(HomePageActivity.TAG_LOANPRODUCT)) {
              bottomBar.setFillTabDone(HomePageActivity.TAG_LOANPRODUCT);
              View tabView = bottomBar.getTabView(HomePageActivity.TAG_LOANPRODUCT);
              tabView.setSelected(true);
          }
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_creditLoan", null);
      }

    }
  }


  /**
   * The dialog stays up until the cache callback closes it. The CacheService is re-initialised on
   * every call with a new callback that carries this txnType, so each tap routes to its own
   * transaction.
   */
  private void startTxn(HomeFragment homeFragment, TxnType txnType){
    homeFragment.showDialog();
    CacheService cacheService = homeFragment.getCacheService();
    cacheService.initCacheService(Injection.provideCacheDataRepository(homeFragment.getActivity()),
        new PartySettleInfoCacheCallback(homeFragment, txnType));
    cacheService.loadCacheData(false);
  }

  /**
   * The isAdded check stops work when the fragment is no longer attached by the time the cache
   * callback runs. A valid default settlement account opens GatewayMoneyActivity as "purchase" and
   * sets the "cardPay" super property. Otherwise the modify-settle-card dialog is shown.
   */
  private void startPurchase(HomeFragment fragment){
    if(!fragment.isAdded()) return;

    if (!isNeedToModifySettleCard(fragment)) {
      fragment.showModifySettleCardDialog();
    } else {
      Intent mIntent = new Intent(fragment.getActivity(), GatewayMoneyActivity.class);
      mIntent.putExtra("type", "purchase");
      fragment.startActivity(mIntent);
      EventFlowTagManager.registerSuperProperties("cardPay", "1.0");

    }
  }

  /**
   * Quick pay is checked in this order. Holders of the quick-modify privilege go straight to fast
   * pay, with no settlement-card check. Real-name users get the settlement-card check. All others
   * are sent to SebUtil.getQuickCertInfo.
   */
  private void startMpay(HomeFragment fragment){
    if(!fragment.isAdded()) return;

    if(this.privilegesRepository.hasQuickModifyPartyInfoPrivileges()) {
        WebRouteHelper.goFastpay(fragment.getActivity());
    }else if (userStateRepository.isRealName()) {


      if (!isNeedToModifySettleCard(fragment)) {
        fragment.showModifySettleCardDialog();
      } else {
        WebRouteHelper.goFastpay(fragment.getActivity());
      }

    } else {
      SebUtil.getQuickCertInfo(fragment);
    }
  }

  /**
   * This uses the same settlement-card check as purchase, but opens GatewayMoneyActivity as
   * "wechat" and starts it from the host activity.
   */
  private void startScanTxn(HomeFragment homeFragment){
    if(!homeFragment.isAdded()) return;

    if (!isNeedToModifySettleCard(homeFragment)) {
      homeFragment.showModifySettleCardDialog();
    } else {
      Intent mIntent = new Intent(homeFragment.getActivity(), GatewayMoneyActivity.class);
      mIntent.putExtra("type", "wechat");
      homeFragment.getActivity().startActivity(mIntent);
    }
  }

  /**
   * Returns true only when the app context's "partySettleInfo" has a non-empty account list and
   * the first account with usage "0" is valid. Missing info, an empty list or no usage-"0" account
   * gives false. Callers show the modify-settle-card dialog on false. Example: accounts [usage "1"
   * valid, usage "0" invalid] finds the invalid "0" account and returns false, so the dialog
   * appears.
   */
  private boolean isNeedToModifySettleCard(HomeFragment homeFragment) {
    PartySettleInfo partySettleInfo =
        (PartySettleInfo) homeFragment.getAppContext().getAttribute("partySettleInfo");
    if (partySettleInfo == null
        || !CollectionUtil.isNotEmpty(partySettleInfo.getAccountInfos())) {
      return false;
    }

    AccountInfo defaultAccount = null;
    for (AccountInfo info : partySettleInfo.getAccountInfos()) {
      if ("0".equals(info.getAccountUsage())) {
        defaultAccount = info;
        break;
      }
    }

    if (defaultAccount != null) {
      return defaultAccount.isValid();
    } else {
      return false;
    }
  }

  /**
   * The callback ignores the PartySettleInfo handed to onCacheDataLoaded. The start methods read
   * the settlement info from the app context instead.
   */
  private class PartySettleInfoCacheCallback implements CacheDataCallback<PartySettleInfo> {

    private HomeFragment mHomeFragment;

    private TxnType mTxnType;

    public PartySettleInfoCacheCallback(HomeFragment homeFragment, TxnType txnType){
      this.mHomeFragment = homeFragment;
      this.mTxnType = txnType;
    }

    @Override
    public void onCacheDataLoaded(PartySettleInfo partySettleInfo) {
      this.mHomeFragment.closeDialog();
      switch (mTxnType){
        case PURCHASE:
          startPurchase(mHomeFragment);
          break;
        case MPAY:
          startMpay(mHomeFragment);
          break;
        case SCAN:
          startScanTxn(mHomeFragment);
          break;
      }
    }

    @Override
    public void onDataNotAvailable() {
      this.mHomeFragment.closeDialog();
      this.mHomeFragment.showModifySettleCardDialog();
    }
  }

  /**
   * Selects which start method the cache callback runs after settlement data loads.
   */
  private enum TxnType{
    PURCHASE,
    MPAY,
    SCAN;
  }
}
