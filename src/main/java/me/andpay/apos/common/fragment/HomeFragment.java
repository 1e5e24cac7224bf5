/*
 * Runs the home screen. It fills the gateway grid and the bottom shortcut grid from page display
 * configs, shows banner, floating and single campaign images, and drives the settlement-account
 * change and T0 apply flows. Data comes back two ways: async EventRequests whose callback objects
 * call public methods here, and a Handler registered with MessageUtil under this class's name that
 * dispatches lists by message code. State is shared through app context attributes ("party",
 * "partySettleInfo", "login_user") and persisted app config flags. onResumeProcess picks the login
 * or pre-login layout on every resume, and the EventBus registration in onCreateView is undone in
 * onDestroy.
 */
package me.andpay.apos.common.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.PageDisplayConfig;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.base.ReviewResult;
import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.ac.term.api.xds.zmxy.DecryptParamRequest;
import me.andpay.ac.term.api.xds.zmxy.QueryScoreRequest;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.campaign.PageDisplayDispatcher;
import me.andpay.apos.cfc.common.message.processor.NotificationMessageProcessor;
import me.andpay.apos.cfc.rts.activity.ApplyT0StlActivity;
import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.CycleViewPager;
import me.andpay.apos.cmview.FloatingRelativeLayout;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiGridView;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.adapter.HomeBottomAdapter;
import me.andpay.apos.common.callback.impl.CheckPwdCallbackImpl;
import me.andpay.apos.common.callback.impl.GetPartySettleInfoCallbackImpl;
import me.andpay.apos.common.callback.impl.HomeApplyStateCallbackImpl;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.constant.CampaignStates;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.event.HomeBottomEventController;
import me.andpay.apos.common.event.HomeEventController;
import me.andpay.apos.common.event.UpdateHomeFragmentController;
import me.andpay.apos.common.provider.SpecialUserProvider;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.source.EventBusMessage;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.apos.common.util.HomeFragmentUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.apos.common.webview.nativeimpl.model.JsPostMessage;
import me.andpay.apos.dao.model.FlowInfoCard;
import me.andpay.apos.lam.callback.impl.GetPartyCallbackImpl;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.scm.callback.impl.CountCouponsCallbackImpl;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.apos.tam.adapter.GatewayGridAdapter;
import me.andpay.apos.tam.factory.PageDisplayConfigFactory;
import me.andpay.apos.trm.TrmProvider;
import me.andpay.apos.zmxy.callback.impl.GenerateParamsCallbackImpl;
import me.andpay.apos.zmxy.callback.impl.QueryScoreCallbackImpl;
import me.andpay.ma.lib.cache.CacheService;
import me.andpay.ma.util.MaskUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.ViewEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import roboguice.inject.InjectView;

@ViewEventController(
        eventControllers = {UpdateHomeFragmentController.class})
public class HomeFragment extends AposBaseFragment {

    @Inject
    private PrivilegesRepository privilegesRepository;

    @Inject
    private AppStateRepository appStateRepository;
    @Inject
    private AposContext aposContext;

    // Built over the categorys list in doViewCreated; categorys is only ever cleared and refilled
    // in place, then notifyDataSetChanged is called, so the list object must not be reassigned.
    private GatewayGridAdapter adapter;

    // Built over homeBottomItems and refreshed the same way as adapter: homeBottomItems is changed
    // in place, never replaced.
    private HomeBottomAdapter bottomAdapter;

    // Item clicks reach HomeEventController only after both LoginValidator and RealNameValidator
    // have run.
    @InjectView(R.id.tam_gateway_grid)
    @EventDelegate(
            delegateClass = AdapterView.OnItemClickListener.class,
            isPassFastClick = true,
            validators = {LoginValidator.class, RealNameValidator.class},
            toEventController = HomeEventController.class
    )
    private TiGridView gridView;

    // Row holding the scan, fast-pay and purchase entries; updateViews shows it when at least one
    // of those three is allowed.
    @InjectView(R.id.tam_gateway_llyt)
    private View tam_gateway_llyt;
    // Shows parseCouponSumText output, so any count above nine reads "9+".
    @InjectView(R.id.tam_gateway_floating_coupon_sum_tv)
    private TextView couponSumTv;
    // Coupon floating entry; after login its visibility follows the latest count passed to
    // refreshCouponCountSuccess.
    @InjectView(R.id.tam_gateway_floating_lay)
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            isPassFastClick = true,
            validators = {LoginValidator.class},
            toEventController = HomeEventController.class
    )
    private FloatingRelativeLayout floatingLay;
    @InjectView(R.id.tam_gateway_fastpay)
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            isPassFastClick = true,
            validators = {LoginValidator.class},
            toEventController = HomeEventController.class
    )
    private RelativeLayout tam_gateway_fastPay;
    @InjectView(R.id.tam_gateway_purchase)
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            isPassFastClick = true,
            validators = {LoginValidator.class, RealNameValidator.class},
            toEventController = HomeEventController.class
    )
    private RelativeLayout tam_gateway_purchase;

    /**
     * 底部快捷
     */
    @InjectView(R.id.tam_gateway_bottom_grid)
    @EventDelegate(
            delegateClass = AdapterView.OnItemClickListener.class,
            isPassFastClick = true,
            validators = {LoginValidator.class, RealNameValidator.class},
            toEventController = HomeBottomEventController.class
    )
    private TiGridView bottomGridView;

    // No validators are listed here, unlike the other entries, so the message entry reacts even
    // before login.
    @InjectView(R.id.tam_gateway_message_rl)
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            isPassFastClick = true,
            toEventController = HomeEventController.class
    )
    private RelativeLayout tam_gateway_message_rl;

    @InjectView(R.id.tam_gateway_campaign_rl)
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            isPassFastClick = true,
            validators = {LoginValidator.class},
            toEventController = HomeEventController.class
    )
    private RelativeLayout tam_gateway_campaign_rl;

    @Inject
    private CacheService mCacheService;
    // Loading dialog owned by showDialog and closeDialog; closeDialog touches only this one, not
    // the public dialog field below.
    private CommonDialog commonDialog;
    // Separate dialog used by the zmxy authorization steps through showCommonDialog;
    // generateParams and queryScore change its message text.
    public CommonDialog dialog;
    private PromptDialog promptDialog;

    // Latest coupon count from refreshCouponCountSuccess; it stays 0 until the first count
    // arrives.
    private int couponCount = 0;

    /**
     * 未读消息红点
     */
    @InjectView(R.id.tam_gateway_message_red_tip)
    public View messageRedTipView;

    private CycleViewPager tam_gateway_cycle;
    // Items of the main gateway grid, possibly ending with one blank PageDisplayConfig added to
    // make the count even.
    private List<PageDisplayConfig> categorys = new ArrayList<>();
    // Picture URLs built one per entry of appBanners in the same order, so a position in the
    // carousel indexes straight into appBanners.
    private List<String> banners = new ArrayList<>();
    private List<CampaignInfo> appBanners;

    private List<PageDisplayConfig> homeBottomItems = new ArrayList<>();

    // Password typed in the change-account dialog, kept so the later bank-info callbacks can pass
    // it on to HomeFragmentUtil.startChangeAccountFlow.
    private String password = "";

    // Campaign floating entry; initFloats shows it only when the float campaign list has a
    // non-null first item.
    @InjectView(R.id.tam_campaign_floating_lay)
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            isPassFastClick = true,
            validators = {LoginValidator.class},
            toEventController = HomeEventController.class
    )
    private FloatingRelativeLayout campaignFloatingLay;
    // Red tip on the fast-pay entry, driven by a per-party flag in app config (see
    // showFastPayRedTip).
    @InjectView(R.id.view_red_tip)
    private View fastPayRedTip;
    @InjectView(R.id.tam_campaign_floating_iv)
    private SimpleDraweeView campaignFloatingIv;
    @InjectView(R.id.tam_single_campaign_iv)
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            isPassFastClick = true,
            validators = {LoginValidator.class},
            toEventController = HomeEventController.class
    )
    private SimpleDraweeView tamSingleCampaignIv;
    @InjectView(R.id.iv_home_card_tip)
    private SimpleDraweeView homeCardTip;

    // First item of the latest float campaign list; an empty list returns early in initFloats and
    // leaves the previous value here.
    private CampaignInfo floatCampaign;
    // First item of the latest single banner list; like floatCampaign, an empty list keeps the
    // earlier value.
    private CampaignInfo singleBannerCampaign;
    @Inject
    private PageDisplayDispatcher pageDisplayDispatcher;
    @Inject
    UserStateRepository userStateRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the view exists so the onEventMainThread handlers below can refresh the
        // red tip; onDestroy unregisters.
        EventBus.getDefault().register(this);//注册事件总线
        return inflater.inflate(R.layout.tam_gateway_fragment, container, false);
    }

    @Override
    protected void doViewCreated(View view, Bundle savedInstanceState) {
        super.doViewCreated(view, savedInstanceState);

        // Adapters are bound to the field lists here, before any handler message can fill them,
        // because initHandler runs only at the end of this method.
        adapter = new GatewayGridAdapter(getActivity(), categorys);
        gridView.setAdapter(adapter);

        bottomAdapter = new HomeBottomAdapter(getActivity(), homeBottomItems);
        bottomGridView.setAdapter(bottomAdapter);

        // The carousel is a child fragment looked up by id, so it exists only once the inflated
        // layout has added it.
        tam_gateway_cycle = (CycleViewPager) getChildFragmentManager().findFragmentById(
                R.id.tam_gateway_cycle);
        // The carousel starts hidden and stays that way until banner data reaches initCycle.
        tam_gateway_cycle.setRootViewVisiable(false);

        // Registered last, so every handler case can rely on the adapters and the carousel already
        // being set.
        initHandler();
    }

    @Override
    protected void doActivityCreated(Bundle savedInstanceState) {
        super.doActivityCreated(savedInstanceState);
    }

    // Runs on every resume. It picks the cached layout map by login state, refreshes the entries
    // and campaign request when logged in, or the fixed pre-login layout otherwise. With no map it
    // shows the default lists and asks the server for config. With a map but both grids empty, it
    // hands the map to PageDisplayDispatcher. Example: logged in, map cached, categorys holding 6
    // items, so no dispatch happens and only the views and red tip refresh.
    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        Map pageDisplayConfigMap;

        if (appStateRepository.isLogin()) {
            pageDisplayConfigMap = (Map) this.aposContext.getAppContext()
                    .getAttribute("login_page_display_map");
            updateViews();
            initLoginCampaign();
        } else {
            pageDisplayConfigMap = (Map) this.aposContext.getAppContext()
                    .getAttribute("unlogin_page_display_map");
            initViews();
        }
        //没有首页版面配置时，显示默认的首页模块版面并请求版面数据
        if (pageDisplayConfigMap == null) {
            //显示首页模块
            if (!CollectionUtil.isEmpty(categorys)) {
                categorys.clear();
            }
            categorys.addAll(getDefaultLoginPageDisplay());
            adapter.notifyDataSetChanged();

            //显示快捷模块
            if (!CollectionUtil.isEmpty(homeBottomItems)) {
                homeBottomItems.clear();
            }
            homeBottomItems.addAll(getDefaultLoginUnderPageDisplay());
            bottomAdapter.notifyDataSetChanged();
            initData();
        } else if (CollectionUtil.isEmpty(categorys) && CollectionUtil.isEmpty(homeBottomItems)) {
            if (appStateRepository.isLogin()) {
                pageDisplayDispatcher.dispatchLoginPageDisplay(pageDisplayConfigMap);

            } else {
                pageDisplayDispatcher.dispatchUnLoginPageDisplay(pageDisplayConfigMap);

            }
        }

        //显示消息红点
        showMessageRedTip();
    }

    // Asks the pageDisplayConfig action's queryPageDisplayConfig method for layout data; the
    // request is async and returns at once.
    public void initData() {
        //请求页面显示数据
        EventRequest request = generateSubmitRequest(this);
        request.open("/scm/pageDisplayConfig.action", "queryPageDisplayConfig", EventRequest.Pattern.async);
        request.submit();
    }

    // Asks the same action's queryLoginCampaign method for campaign data; it is called on every
    // resume while logged in.
    public void initLoginCampaign() {
        //请求登录后的运营位数据
        EventRequest request = generateSubmitRequest(this);
        request.open("/scm/pageDisplayConfig.action", "queryLoginCampaign", EventRequest.Pattern.async);
        request.submit();

    }

    /**
     * 设置消息红点
     *
     * @param num
     */
    public void setCfcMessageNum(int num) {
        // Any count of zero or less, including a negative one, hides the dot.
        if (num <= 0) {
            messageRedTipView.setVisibility(View.GONE);
        } else {
            messageRedTipView.setVisibility(View.VISIBLE);
        }
    }

    // The Handler is made with the no-argument constructor, so it binds to the looper of the
    // thread running doViewCreated. It is registered under this class's name, so senders must
    // address HomeFragment.class.getName(). Each case casts msg.obj to a list without a check, so
    // a sender must attach the list type that matches the code; unknown codes are ignored.
    private void initHandler() {
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case TaskConstant.MESSAGE_CAMPAIGN_INFO:
                        getCampaignSuccess((List<CampaignInfo>) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_BANNER_INFO:
                        initBanners((List<CampaignInfo>) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_HOME_PAGE_DISPLAY_LIST:
                        initPageDisplayConfig((List<PageDisplayConfig>) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_HOME_UNDER_PAGE_DISPLAY_LIST:
                        initUnderPageDisplayConfig((List<PageDisplayConfig>) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_HOME_PAGE_FLOAT_LIST:
                        initFloats((List<CampaignInfo>) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_HOME_PAGE_SINGLE_BANNER_INFO:
                        initSingleBanner((List<CampaignInfo>) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_CAMPAIGN_DIFF_INFO:
                        clickShowCampaign((List<CampaignInfo>) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_HOME_PAGE_SWIPE_CARD_COLLECT_TIP:
                        initSwipeCardCollectTip((List<CampaignInfo>) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
        MessageUtil.getInstance().RegisterHandler(handler, HomeFragment.class.getName());
    }

    /**
     * 展示刷卡送提高icon
     *
     * @param campaignInfos
     */
    private void initSwipeCardCollectTip(List<CampaignInfo> campaignInfos) {
        if (CollectionUtil.isEmpty(campaignInfos)) {
            homeCardTip.setVisibility(View.GONE);
            return;
        }
        CampaignInfo campaignInfo = campaignInfos.get(0);
        if (campaignInfo != null) {
            String pciUrl = CampaignUtil.getPicUrl(campaignInfo);
            if (StringUtil.isNotBlank(pciUrl)) {
                Uri uri = Uri.parse(pciUrl);
                homeCardTip.setImageURI(uri);
                homeCardTip.setVisibility(View.VISIBLE);
            } else {
                homeCardTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示中部页面播单个图片
     *
     * @param campaignInfos
     */
    private void initSingleBanner(List<CampaignInfo> campaignInfos) {
        // The image is hidden first, so an empty list, a null first item or a blank picture URL
        // all leave it hidden.
        if (tamSingleCampaignIv.getVisibility() == View.VISIBLE) {
            tamSingleCampaignIv.setVisibility(View.GONE);
        }
        if (CollectionUtil.isEmpty(campaignInfos)) {
            return;
        }
        singleBannerCampaign = campaignInfos.get(0);
        if (singleBannerCampaign != null) {
            String pciUrl = CampaignUtil.getPicUrl(singleBannerCampaign);
            if (StringUtil.isNotBlank(pciUrl)) {
                Uri uri = Uri.parse(pciUrl);
                tamSingleCampaignIv.setImageURI(uri);
                tamSingleCampaignIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化悬浮框
     *
     * @param campaigns
     */
    private void initFloats(List<CampaignInfo> campaigns) {
        if (campaignFloatingLay.getVisibility() == View.VISIBLE) {
            campaignFloatingLay.setVisibility(View.GONE);
        }
        if (fastPayRedTip.getVisibility() == View.VISIBLE) {
            fastPayRedTip.setVisibility(View.GONE);
        }
        if (CollectionUtil.isEmpty(campaigns)) {
            return;
        }
        floatCampaign = campaigns.get(0);
        if (floatCampaign != null) {
            campaignFloatingLay.setVisibility(View.VISIBLE);
            String iconUrl = CampaignUtil.getPicUrl(floatCampaign);
            if (StringUtil.isNotBlank(iconUrl)) {
                Uri uri = Uri.parse(iconUrl);
                campaignFloatingIv.setImageURI(uri);
            } else {
                campaignFloatingIv.setBackgroundResource(R.drawable.com_voucher_campaign_icon);
            }

        }
        // 根据运营位配置展示小额闪付小红点
        showFastPayRedTip(floatCampaign);
    }

    /**
     * 初始化页面显示版面
     *
     * @param categorys 页面显示版面配置项
     */
    private void initPageDisplayConfig(List<PageDisplayConfig> categorys) {
        if (CollectionUtil.isEmpty(categorys)) {
            this.categorys.clear();
            adapter.notifyDataSetChanged();
        } else {
            this.categorys.clear();
            this.categorys.addAll(getNewPageConfigList(categorys));
            if(this.categorys.size() % 2 != 0){
                PageDisplayConfig config = new PageDisplayConfig();
                this.categorys.add(config);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化底部快捷栏数据
     *
     * @param categorys
     */
    private void initUnderPageDisplayConfig(List<PageDisplayConfig> categorys) {
        if (CollectionUtil.isEmpty(categorys)) {
            homeBottomItems.clear();
            bottomAdapter.notifyDataSetChanged();
        } else {
            homeBottomItems.clear();
            homeBottomItems.addAll(categorys);
            if(homeBottomItems.size() % 2 != 0){
                PageDisplayConfig config = new PageDisplayConfig();
                homeBottomItems.add(config);
            }

            bottomAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 初始化Banner 数据
     *
     * @param appBanners
     */
    private void initBanners(List<CampaignInfo> appBanners) {
        // The list is kept as given and used by onImageClick; a null list clears banners, and
        // initCycle then sets empty data.
        this.appBanners = appBanners;
        this.banners.clear();
        if (appBanners != null) {
            for (CampaignInfo campaignInfo : appBanners) {
                String picUrl = CampaignUtil.getPicUrl(campaignInfo);
                this.banners.add(picUrl);
            }
        }
        initCycle();
    }

    /**
     * 初始化轮播图
     */
    private void initCycle() {
        // Two or more pictures cycle and auto-advance with a visible indicator, a single picture
        // is shown without cycling or indicator, and zero pictures pass null data and a null
        // listener.
        if (this.banners.size() > 1) {
            tam_gateway_cycle.setCycle(true);
            tam_gateway_cycle.setData(this.banners, cycleViewListener);
            tam_gateway_cycle.setWheel(true);
            tam_gateway_cycle.setTime(7000);
            tam_gateway_cycle.setIndicatorVisiable(true);
        } else if (this.banners.size() == 1) {
            tam_gateway_cycle.setCycle(false);
            tam_gateway_cycle.setData(this.banners, cycleViewListener);
            tam_gateway_cycle.setIndicatorVisiable(false);

        } else {
            tam_gateway_cycle.setData(null, null);
        }
    }

    private CycleViewPager.ImageCycleViewListener cycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position) {
            // position indexes appBanners directly, which works because banners was built from
            // appBanners one-to-one in initBanners.
            CampaignInfo campaignInfo = appBanners.get(position);
            if (campaignInfo != null && StringUtil.isNotBlank(campaignInfo.getUrl())) {
                // Credit card apply URLs route without any checks; every other URL routes only
                // when both checks pass. isLoginValidator runs first and && stops early, so the
                // real-name check runs only for a logged-in user.
                if (campaignInfo.getUrl().contains("/creditCard/apply")) {
                    bannerRoute(campaignInfo, position);
                } else {
                    if (!isLoginValidator(campaignInfo) && !isRealNameValidator(campaignInfo)) {
                        bannerRoute(campaignInfo, position);
                    }
                }
            }
        }
    };

    /**
     * 校验提现客户开通结算账户
     */
    public void checkMerchantAccount() {
        if (!applyAuditPass()) {
            return;
        }
        final PartySettleInfo pPartySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
        if (pPartySettleInfo != null) {
            // 展示提现支持结算账户提示Dialog
            if (isMerchantAccount(pPartySettleInfo)) {
                showMerchantAccountDialog(pPartySettleInfo);
            } else {
                noMerchantAccount();
            }
        } else {
            showDialog();
            requestPartySettleInfo();
        }
    }

    // The callback is given this fragment; getSettleInfoSuccess and getSettleInfoFailed below both
    // close the loading dialog opened before this request.
    private void requestPartySettleInfo() {
        EventRequest request = generateSubmitRequest(this);
        request.open("/scm/refreshUserSettleInfo.action", "refreshUserSettleInfo", EventRequest.Pattern.async);
        request.callBack(new GetPartySettleInfoCallbackImpl(this));
        request.submit();
    }

    // Non-null results are cached in the app context so the next checkMerchantAccount call skips
    // the request; a null result goes to the T0 state query.
    public void getSettleInfoSuccess(PartySettleInfo pPartySettleInfo) {
        closeDialog();
        if (pPartySettleInfo != null) {
            getAppContext().setAttribute("partySettleInfo", pPartySettleInfo);
        }
        // 展示提现支持结算账户提示Dialog
        if (pPartySettleInfo != null && isMerchantAccount(pPartySettleInfo)) {
            showMerchantAccountDialog(pPartySettleInfo);
        } else {
            noMerchantAccount();
        }
    }

    public void getSettleInfoFailed() {
        closeDialog();
        ToastTools.centerToast(getActivity(), "加载数据失败");
    }

    private boolean isMerchantAccount(PartySettleInfo pPartySettleInfo) {
        // A null corp flag counts as false, which avoids unboxing null.
        return pPartySettleInfo.getSettleAccountCorpFlag() != null && pPartySettleInfo.getSettleAccountCorpFlag();
    }

    // Only the sure button has a listener. On tap, isChangeAccount picks between the
    // password-protected change flow and the T0 state query.
    private void showMerchantAccountDialog(final PartySettleInfo partySettleInfo) {
        final OperationDialog operationDialog = new OperationDialog(getActivity(), "提示",
                ResourceUtil.getString(getActivity(), R.string.com_merchant_support_change_notice));
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operationDialog.dismiss();
                if (isChangeAccount(partySettleInfo)) {
                    startChangeSettlementAccountFlow();
                } else {
                    noMerchantAccount();
                }
            }
        });
        operationDialog.show();
    }

    /**
     * 有权限、商户类型匹配且申请状态允许时才可更换结算账户
     *
     * @param pPartySettleInfo
     * @return
     */
    private boolean isChangeAccount(PartySettleInfo pPartySettleInfo) {
        // Three conditions must all hold: the privileges map contains key "10", the party type
        // equals "2222", and the apply status is not "0", "2" or "3". Example: type "2222" with
        // status "1" gives true, status "2" gives false, and any other party type gives false.
        PartyInfo pPartyInfo = (PartyInfo) getAppContext().getAttribute("party");
        if (!pPartyInfo.getPrivileges().containsKey("10")){
            return false;
        }
        if ("2222".equals(pPartySettleInfo.getPartyType())) {
            String applyStatus = pPartyInfo.getApplyStatus();
            if ("0".equals(applyStatus) ||
                    "2".equals(applyStatus) ||
                    "3".equals(applyStatus)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // Accounts that are not merchant accounts, or that cannot change account, fall through to the
    // T0 apply status query.
    private void noMerchantAccount() {
        applyT0State();
    }

    // Builds a title-less password dialog that shows the masked user name from "login_user", or an
    // empty label when there is none. Confirm dismisses the dialog and sends the typed password
    // for checking; cancel only dismisses. The keyboard is requested after show() because the
    // field must be attached and focused first.
    private void startChangeSettlementAccountFlow() {
        final Dialog pwdDialog = new Dialog(getActivity(), R.style.Theme_dialog_style);
        final LoginUserInfo info = (LoginUserInfo) getAppContext().getAttribute("login_user");
        pwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pwdDialog.setContentView(R.layout.trm_refund_dialog_password_layout);
        TextView userNameTv = (TextView) pwdDialog.findViewById(R.id.trm_refund_dialog_userid_tv);
        if (info != null && StringUtil.isNotBlank(info.getUserName())) {
            userNameTv.setText(MaskUtil.maskSegmentPhoneNo(info.getUserName()));
        } else {
            userNameTv.setText("");
        }
        final EditText password = (EditText) pwdDialog.findViewById(R.id.trm_refund_dialog_pwd_ev);
        pwdDialog.findViewById(R.id.trm_txn_refund_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdDialog.dismiss();
                checkPasswordRequest(password.getText().toString(), info.getUserName());
            }
        });
        pwdDialog.findViewById(R.id.trm_txn_refund_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdDialog.dismiss();
            }
        });
        // Same view id as the password EditText above, looked up again as TiCleanableEditText to
        // focus it and open the keyboard.
        final TiCleanableEditText editText = (TiCleanableEditText) pwdDialog.findViewById(R.id.trm_refund_dialog_pwd_ev);
        pwdDialog.show();
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private void checkPasswordRequest(String password, String username) {
        // Stored before the request so the change-account flow started after the bank-info step
        // can reuse it.
        this.password = password;
        showDialog();
        FormBean formBean = new FormBean();
        UserLoginForm form = new UserLoginForm();
        form.setPassword(password);
        form.setUserName(username);
        formBean.setData(form);
        formBean.setDomain(TrmProvider.TRM_DOMAIN_CHECKPASSWORD);
        formBean.setAction(TrmProvider.TRM_ACTION_CHECKPASSWORD);
        formBean.setFormName("loginUserForm");
        EventRequest request = generateSubmitRequest(this);
        // Sent through a FormBean using the TrmProvider check-password domain and action and the
        // form name "loginUserForm", not through an action URL like the other requests here.
        request.open(formBean, EventRequest.Pattern.async);
        request.callBack(new CheckPwdCallbackImpl(this));
        request.submit();
    }

    // A correct password continues with the bank-info step for the account's settlement type.
    public void checkPwdSuccess() {
        closeDialog();
        prepareBanksInfo();
    }

    public void checkPwdFailed(String msg) {
        // Shows the server message when there is one, otherwise a default failure text.
        closeDialog();
        PromptDialog promptDialog = new PromptDialog(getActivity(),
                getResources().getString(R.string.com_check_error_str),
                StringUtil.isNotBlank(msg) ? msg : "密码验证失败");
        promptDialog.show();
    }

    // Checks D0 first, then T0, then falls back to fast settlement. When the matching SebUtil
    // prepare call returns true, the change-account flow starts at once. The onGet... methods
    // below store fetched parameters and also start the flow. Without cached settle info it does
    // nothing.
    public void prepareBanksInfo() {
        PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
        if (partySettleInfo == null) {
            return;
        }
        if (partySettleInfo.isOpenD0()) {
            if (SebUtil.prepareD0SupportBanksInfo(this, 2, null)) {
                HomeFragmentUtil.startChangeAccountFlow(this, password);
            }
        } else if (partySettleInfo.isT0SettleFlag()) {
            if (SebUtil.prepareT0SupportBanksInfo(this, 2, null)) {
                HomeFragmentUtil.startChangeAccountFlow(this, password);
            }
        } else {
            if (SebUtil.prepareFastSupportBanksInfo(this, 2)) {
                HomeFragmentUtil.startChangeAccountFlow(this, password);
            }
        }
    }

    // Caches the T0 parameters under "sebT0SettlementParas" before starting the flow with the
    // saved password.
    public void onGetT0ParametersSuccess(T0StlOpenParas t0StlOpenParas) {
        getAppContext().setAttribute("sebT0SettlementParas", t0StlOpenParas);
        HomeFragmentUtil.startChangeAccountFlow(this, password);
    }

    // Caches the D0 parameters under "sebD0SettlementParas" before starting the flow.
    public void onGetD0ParametersSuccess(D0StlOpenParas d0StlOpenParas) {
        getAppContext().setAttribute("sebD0SettlementParas", d0StlOpenParas);
        HomeFragmentUtil.startChangeAccountFlow(this, password);
    }

    // Stores both bank lists as attributes before starting the flow with the saved password.
    public void onGetFastSettlementBankStr(String personalFastBanks, String merchantFastBanks) {
        getAppContext().setAttribute("sebPersonalFastBanks", personalFastBanks);
        getAppContext().setAttribute("sebMerchantFastBanks", merchantFastBanks);
        HomeFragmentUtil.startChangeAccountFlow(this, password);
    }

    public void onActionError(String msg) {
        // Shown as non-cancelable so the user has to confirm the error message.
        PromptDialog promptDialog1 = new PromptDialog(getActivity(), "提示",
                StringUtil.isNotBlank(msg) ? msg : "数据加载失败");
        promptDialog1.setCancelable(false);
        promptDialog1.show();
    }

    /**
     * 申请T0
     */
    private void applyT0State() {
        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_homeFragment_queryReviewResult_start", null);
        showDialog();
        EventRequest request = generateSubmitRequest(this);
        request.open("/common/homeFragment.action", "getApplyT0State", EventRequest.Pattern.async);
        request.callBack(new HomeApplyStateCallbackImpl(this));
        request.submit();
    }

    /**
     * 判断实名认证结果是否通过
     */
    private boolean applyAuditPass() {
        // 判断实名认证结果是否通过，若不通过，提示用户没有通过认证
        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute(
                "party");
        if (!"1"
                .equals(partyInfo.getApplyStatus())) {
            PartyApplyInfo applyInfo = (PartyApplyInfo) getAppContext()
                    .getAttribute("partyApplyInfo");
            if (applyInfo != null) {
                if ("1"
                        .equals(applyInfo.getApplyStatus())) {
                    return true;
                }
            }
            promptDialog = new PromptDialog(getActivity(), "提示",
                    "您的实名认证正在审核中，请稍后尝试");
            // 不允许点击窗口之外其他区域关闭该提示窗
            promptDialog.setCancelable(false);
            promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    promptDialog.dismiss();
                }
            });
            promptDialog.show();
            return false;
        }
        return true;
    }

    /**
     * 展示全部运营活动
     *
     * @param pList
     */
    public void clickShowCampaign(List<CampaignInfo> pList) {
        CampaignUtil.showALlCampaign(pList, this.getActivity(), tam_gateway_campaign_rl,
                null);
    }


    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(R.color.colorPrimary));
        } else {
            StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * 判断两个时间是否不在同一天
     **/
    private boolean daysOfTwo(Date fDate, Date oDate) throws ParseException {

        SimpleDateFormat parser = new SimpleDateFormat("yyyy");
        String sYearf = parser.format(fDate);
        String sYearo = parser.format(oDate);
        int sumday = 0;
        if (sYearf.equals(sYearo)) {

            Calendar aCalendar = Calendar.getInstance();
            aCalendar.setTime(fDate);
            int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);
            aCalendar.setTime(oDate);
            int day2 = aCalendar.get(Calendar.DAY_OF_YEAR);

            sumday = (day2 - day1);
            return (Math.abs(sumday) >= 1);

        } else {
            return true;
        }
    }

    // The campaign entry is shown only for a non-empty list. When the host is a HomePageActivity
    // whose fragmentType is a HomeFragment and the list is non-empty, the activity is asked to
    // show its campaign for that fragment instance.
    private void getCampaignSuccess(List<CampaignInfo> campaignInfoList) {
        if (campaignInfoList == null || campaignInfoList.size() == 0) {
            tam_gateway_campaign_rl.setVisibility(View.GONE);
        } else {
            tam_gateway_campaign_rl.setVisibility(View.VISIBLE);
        }

        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof HomePageActivity) {
            HomePageActivity homePageActivity = (HomePageActivity) activity;
            Fragment fragmentType = homePageActivity.fragmentType;
            if (fragmentType != null && fragmentType instanceof HomeFragment) {
                if (campaignInfoList == null || campaignInfoList.size() == 0) {
                    return;
                }
                HomeFragment homeFragment = (HomeFragment) fragmentType;
                homePageActivity.showHomeActivityCampaign(homeFragment);
            }
        }
    }

    /**
     * 处理申请T0返回结果
     *
     * @param listResult
     */
    public void obainSuccess(List<ReviewResult> listResult) {
        closeDialog();
        StringBuilder reviewResult = new StringBuilder("");
        Map<String, String> dataMap = new HashMap<String, String>();
        if (listResult != null) {
            for (ReviewResult result : listResult) {
                reviewResult.append(JacksonSerializer.newPrettySerializer().serializeAsString(result) + ",");
            }
        }
        // Results are joined with a trailing comma, so the last character is cut: two results
        // become "{...},{...}", and none gives an empty string.
        dataMap.put("result", reviewResult.length() != 0 ? reviewResult.substring(0, reviewResult.length() - 1).toString() : "");
        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_homeFragment_queryReviewResult_success", dataMap);
        boolean hasT0Review = false;
        if (listResult != null) {
            PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
            for (ReviewResult result : listResult) {
                if ("RT01".equals(result.getType())) {
                    // The flag key joins the prefix, record id and party id: record 15 and party
                    // "P9" give "apply_auto_t015P9".
                    String isOpenAutoT0 = (String) getAppConfig().getAttribute("apply_auto_t0" + result.getRecordId() + partyInfo.getPartyId());
                    if (result.getResult() == null) {
                        // 申请正在审核中
                        final PromptDialog shownDialog = promptDialog = new PromptDialog(getActivity(), "提示",
                                "申请正在审核中，请您耐心等待。");
                        promptDialog.setCancelable(false);
                        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_applyT0ClickInReview", null);
                                shownDialog.dismiss();
                            }
                        });
                        promptDialog.show();
                        hasT0Review = true;
                    } else if (result.getResult().equals("P")) {
                        final PromptDialog shownDialog = promptDialog = new PromptDialog(getActivity(), "提示",
                                result.getMessage());
                        promptDialog.setCancelable(false);
                        // Copied into a final local so the click listener can build the same flag
                        // key later.
                        final long saveRecordId = result.getRecordId();
                        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_applyT0ClickReLogin", null);
                                getAppConfig().setAttribute("apply_auto_t0" + saveRecordId + partyInfo.getPartyId(), "true");
                                shownDialog.dismiss();
                                getParty();
                            }
                        });
                        promptDialog.show();
                        hasT0Review = true;
                    } else if (result.getResult().equals("R")) {
                        // The flag is written before the prompt is shown, so an "R" result opens
                        // its prompt only once per record and party; later calls skip it and open
                        // ApplyT0StlActivity directly.
                        if (!"true".equals(isOpenAutoT0)) {
                            getAppConfig().setAttribute("apply_auto_t0" + result.getRecordId() + partyInfo.getPartyId(), "true");
                            final PromptDialog shownDialog = promptDialog = new PromptDialog(getActivity(), "提示", result.getMessage());
                            promptDialog.setCancelable(false);
                            promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shownDialog.dismiss();
                                    Intent intent = new Intent(getActivity(), ApplyT0StlActivity.class);
                                    HomeFragment.this.startActivity(intent);
                                }
                            });
                            promptDialog.show();
                            hasT0Review = true;
                        }
                    }
                }
            }
        }
        if (!hasT0Review) {
            Intent intent = new Intent(getActivity(), ApplyT0StlActivity.class);
            HomeFragment.this.startActivity(intent);
        }
    }

    /**
     * 获取partyid
     */
    private void getParty() {
        showDialog();
        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
        EventRequest request = generateSubmitRequest(this);
        request.open("/common/homeFragment.action", "getParty", EventRequest.Pattern.async);
        request.getSubmitData().put("partyid", partyInfo.getPartyId());
        request.callBack(new GetPartyCallbackImpl(this));
        request.submit();
    }

    // Replaces the cached party, refreshes the entries, and opens T0StlActivity with CLEAR_TOP,
    // but only when the current grid has a "homeApplyT0" item.
    public void getPartySuccess(Party party) {
        partyInfoInit(party);
        closeDialog();
        ToastTools.centerToast(getActivity(),
                "加载成功。");
        updateViews();
        if (categorys != null && categorys.size() > 0) {
            for (PageDisplayConfig pageDisplayConfig : categorys) {
                if ("homeApplyT0".equals(pageDisplayConfig.getBizName())) {
                    Intent intent = new Intent(getActivity(), T0StlActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.startActivity(intent);
                    break;
                }
            }
        }
    }

    public void getPartyFaild(String msg) {
        closeDialog();
        ToastTools.centerToast(getActivity(), StringUtil.isNotBlank(msg) ? msg : "获取数据失败。");
    }

    // Builds a new PartyInfo to replace the "party" attribute and also saves the party id in app
    // config under "login_select_party_id".
    private void partyInfoInit(Party party) {
        PartyInfo partyInfo = new PartyInfo();
        partyInfo.setPartyId(party.getPartyId());
        partyInfo.setPartyName(party.getPartyName());
        partyInfo.setRoles(party.getRoles());
        partyInfo.setPrivileges(party.getPrivileges());
        partyInfo.setExtFuncConfigs(party.getExtFuncConfigs());
        partyInfo.setApplyStatus(party.getApplyStatus());
        partyInfo.setBrandCode(party.getBrandCode());
        getAppConfig().setAttribute(
                "login_select_party_id", party.getPartyId());
        getAppContext().setAttribute("party", partyInfo);
    }

    // Publishes the failure event with a fixed message before closing the dialog and showing a
    // toast.
    public void obainFaild() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("message", "获取失败。");
        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_homeFragment_queryReviewResult_failed", dataMap);
        closeDialog();
        ToastTools.centerToast(getActivity(), "数据加载失败。");
    }

    /**
     * 默认的底部快捷栏版面
     */
    private List<PageDisplayConfig> getDefaultLoginUnderPageDisplay() {
        List<PageDisplayConfig> underPageDisplays = new ArrayList<>();
        if (appStateRepository.isLogin()) {
            List<PageDisplayConfig> pageDisplayConfigs = PageDisplayConfigFactory
                    .getDefaultPageDisplayList("homeUnderMenusAfterLogin");
            if (CollectionUtil.isEmpty(pageDisplayConfigs)) {
                return underPageDisplays;
            }
            for (PageDisplayConfig config : pageDisplayConfigs) {
                if ("homeZhima".equals(config.getBizName())) {
                    if (privilegesRepository.hasZmxyPrivileges()) {
                        underPageDisplays.add(config);
                    }
                } else if ("homeCcis".equals(config.getBizName())) {
                    if (privilegesRepository.hasMyCreditPrivileges()) {
                        underPageDisplays.add(config);
                    }
                } else {
                    underPageDisplays.add(config);
                }
            }
            if (underPageDisplays.size() % 2 != 0) {
                underPageDisplays.add(new PageDisplayConfig());
            }
            return underPageDisplays;
        }
        return PageDisplayConfigFactory
                .getDefaultPageDisplayList("homeUnderMenusBeforeLogin");
    }

    /**
     * 默认的首页模块版面
     */
    private List<PageDisplayConfig> getDefaultLoginPageDisplay() {
        List<PageDisplayConfig> pageDisplayConfigs = new ArrayList<PageDisplayConfig>();

        if (appStateRepository.isLogin()) {
            List<PageDisplayConfig> defaultPageConfigs = PageDisplayConfigFactory
                    .getDefaultPageDisplayList("homeMenusAfterLogin");
            if (CollectionUtil.isEmpty(defaultPageConfigs)) {
                return pageDisplayConfigs;
            }
            PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
            for (PageDisplayConfig pageDisplayConfig : defaultPageConfigs) {
                if ("homeApplyT0".equals(pageDisplayConfig.getBizName())) {
                    if (privilegesRepository.hasT0SettleApplyPrivileges() && !"2".equals(partyInfo.getApplyStatus())) {
                        pageDisplayConfigs.add(pageDisplayConfig);
                    }
                } else if ("homeT0".equals(pageDisplayConfig.getBizName())) {
                    if (privilegesRepository.hasT0SettlePrivileges()) {
                        pageDisplayConfigs.add(pageDisplayConfig);
                    }
                } else if ("homeMyTXN".equals(pageDisplayConfig.getBizName())) {
                    if (privilegesRepository.hasMyCollectionPrivileges()) {
                        pageDisplayConfigs.add(pageDisplayConfig);
                    }
                } else if ("homeTransfer".equals(pageDisplayConfig.getBizName())) {
                    if (privilegesRepository.hasTransferPrivileges()) {
                        pageDisplayConfigs.add(pageDisplayConfig);
                    }
                } else if ("homeRepay".equals(pageDisplayConfig.getBizName())) {
                    if (privilegesRepository.hasCreditRepayPrivileges()) {
                        pageDisplayConfigs.add(pageDisplayConfig);
                    }
                } else if ("homeBalance".equals(pageDisplayConfig.getBizName())) {
                    if (privilegesRepository.hasInquiryBalancePrivileges()) {
                        pageDisplayConfigs.add(pageDisplayConfig);
                    }
                } else if ("homeKAM".equals(pageDisplayConfig.getBizName())) {
                    if (privilegesRepository.hasKeepAccountsPrivileges()) {
                        pageDisplayConfigs.add(pageDisplayConfig);
                    }
                } else if ("homeCardApplication".equals(pageDisplayConfig.getBizName())) {
                    if (privilegesRepository.hasCreditCardApplyPrivileges()) {
                        pageDisplayConfigs.add(pageDisplayConfig);
                    }
                } else if ("homeScanPurchase".equals(pageDisplayConfig.getBizName())) {
                    pageDisplayConfigs.add(pageDisplayConfig);
                } else if ("homeHelpYou".equals(pageDisplayConfig.getBizName())) {
                    if (privilegesRepository.hasCreditCardRepaid()) {
                        pageDisplayConfigs.add(pageDisplayConfig);
                    }
                } else if ("homeCreditLoan".equals(pageDisplayConfig.getBizName())) {
                    if (privilegesRepository.hasLoanApplyPrivileges()) {
                        pageDisplayConfigs.add(pageDisplayConfig);
                    }
                } else {
                    pageDisplayConfigs.add(pageDisplayConfig);
                }
            }
            return pageDisplayConfigs;
        }
        List<PageDisplayConfig> defaultPageConfigs = PageDisplayConfigFactory
                .getDefaultPageDisplayList("homeMenusBeforeLogin");
        if (defaultPageConfigs.size() % 2 != 0) {
            defaultPageConfigs.add(new PageDisplayConfig());
        }
        return defaultPageConfigs;
    }

    /**
     * 更新首页各个入口的显示控制
     */
    public void updateViews() {
        //扫码、小额闪付、收款中间的选项
        if (PrivillegeUtil.showScanCode(getContext()) || PrivillegeUtil.showFastPay(getContext())
                || privilegesRepository.hasPurchasePrivileges()) {
            tam_gateway_llyt.setVisibility(View.VISIBLE);
        } else {
            tam_gateway_llyt.setVisibility(View.GONE);
        }
        //小额闪付
        if (PrivillegeUtil.showFastPay(getContext())) {
            tam_gateway_fastPay.setVisibility(View.VISIBLE);
        } else {
            tam_gateway_fastPay.setVisibility(View.GONE);
        }
        //传统收单
        if (privilegesRepository.hasPurchasePrivileges()) {
            tam_gateway_purchase.setVisibility(View.VISIBLE);
        } else {
            tam_gateway_purchase.setVisibility(View.GONE);
        }
        //理财消息入口
        if (privilegesRepository.hasWealthWindowPrivileges()) {
            tam_gateway_message_rl.setVisibility(View.VISIBLE);
        } else {
            tam_gateway_message_rl.setVisibility(View.GONE);
        }
        //优惠券
        if (privilegesRepository.hasCouponPrivileges()) {
            couponSumTv.setText(parseCouponSumText());
            refreshCouponCount();// 更新优惠券数量
        } else {
            floatingLay.setVisibility(View.GONE);
        }
    }

    /**
     * 登录后有未读消息时展示红点
     */
    private void showMessageRedTip() {
        // The dot needs both an unread flow item and a logged-in state, so logging out hides it on
        // the next check.
        if (me.andpay.apos.cfc.common.util.MessageUtil.hasFlow(getActivity()) && appStateRepository.isLogin()) {
            messageRedTipView.setVisibility(View.VISIBLE);
        } else {
            messageRedTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新优惠券数量
     */
    private void refreshCouponCount() {
        // Async count request; refreshCouponCountSuccess below receives the result.
        EventRequest request = generateSubmitRequest(this);
        request.open("/cp/coupon.action",
                "countCoupons", EventRequest.Pattern.async);
        request.callBack(new CountCouponsCallbackImpl(this));
        request.submit();
    }

    // Zero or fewer coupons hide the floating entry. The count is stored, shown, forwarded to the
    // MyScmMainFragment handler under message code 16711716, and cached in the app context as
    // "couponCount".
    public void refreshCouponCountSuccess(int couponCount) {
        if (couponCount <= 0) {
            floatingLay.setVisibility(View.GONE);
        } else {
            floatingLay.setVisibility(View.VISIBLE);
        }
        this.couponCount = couponCount;
        couponSumTv.setText(parseCouponSumText());
        MessageUtil.getInstance().sendMessage(MyScmMainFragment.class.getName(), 16711716, this.couponCount);
        getAppContext().setAttribute("couponCount", this.couponCount);
    }

    private String parseCouponSumText() {
        // 12 becomes "9+", 9 stays "9", and 0 gives "0".
        return couponCount > 9 ? "9+" : String.valueOf(this.couponCount);
    }

    /**
     * 登录前
     */
    private void initViews() {
        tam_gateway_llyt.setVisibility(View.VISIBLE);
        tam_gateway_fastPay.setVisibility(View.VISIBLE);
        floatingLay.setVisibility(View.GONE);
        tam_gateway_purchase.setVisibility(View.VISIBLE);
        campaignFloatingLay.setVisibility(View.GONE);
        fastPayRedTip.setVisibility(View.GONE);
        tamSingleCampaignIv.setVisibility(View.GONE);

        String[] homeActivityBottomBarItems = getResources().getStringArray(R.array.homeActivityBottomBarItemsArray);
        List<String> bottomBarList = Arrays.asList(homeActivityBottomBarItems);
        if (bottomBarList.contains("消息")) {
            tam_gateway_message_rl.setVisibility(View.VISIBLE);
        } else {
            tam_gateway_message_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转信用报告
     */
    public void queryMyCreditParam() {
        CreditUtil.start2CreditReport(getActivity());
    }

    // --------------------------------------芝麻信用授权--------------------------------------

    /**
     * 生成芝麻信用授权参数
     */
    public void generateParams() {
        showCommonDialog();
        dialog.setMsg("授权中...");
        PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
        EventRequest request = generateSubmitRequest(this);
        request.getSubmitData().put("partySettleInfo", partySettleInfo);
        request.open("/zmxy/zmxy.action", "generateParams", EventRequest.Pattern.async);
        request.callBack(new GenerateParamsCallbackImpl(this));
        request.submit();
    }

    private void showCommonDialog() {
        // Created lazily and reused, so generateParams and queryScore share one instance and only
        // change its message.
        if (dialog == null) {
            dialog = new CommonDialog(getActivity(), "授权中...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 查询芝麻信用分
     *
     * @param params
     */
    public void queryScore(Bundle params, String isDecrypted) {
        PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
        if (partySettleInfo == null) {
            closeDialog();
            return;
        }
        showCommonDialog();
        dialog.setMsg("芝麻分获取中...");
        DecryptParamRequest decryptParamRequest = new DecryptParamRequest();
        String encryptParamsStr = "";
        String signStr = "";
        if (params != null) {
            encryptParamsStr = params.getString("params");
            signStr = params.getString("sign");
            decryptParamRequest.setEncryptParam(encryptParamsStr);
            decryptParamRequest.setSign(signStr);
        }
        decryptParamRequest.setName(partySettleInfo.getCertName());
        decryptParamRequest.setCertNo(partySettleInfo.getCertNo());
        decryptParamRequest.setCertType("01"); // 01 身份证

        QueryScoreRequest queryScoreRequest = new QueryScoreRequest();
        queryScoreRequest.setName(partySettleInfo.getCertName());
        queryScoreRequest.setCertNo(partySettleInfo.getCertNo());
        queryScoreRequest.setCertType("01"); // 01 身份证

        EventRequest request = generateSubmitRequest(this);
        request.getSubmitData().put("decryptParamRequest", decryptParamRequest);
        request.getSubmitData().put("queryScoreRequest", queryScoreRequest);
        request.getSubmitData().put("isDecrypted", isDecrypted);

        request.open("/zmxy/zmxy.action", "queryScore", EventRequest.Pattern.async);
        request.callBack(new QueryScoreCallbackImpl(this));
        request.submit();
    }


    private boolean isLoginValidator(CampaignInfo campaignInfo) {
        // Returns true when login is required and fails; a needLogin property of "0" skips the
        // check entirely.
        if (campaignInfo.getProperties() != null && "0".equals(campaignInfo.getProperties().get("needLogin"))) {
            return false;
        }
        return loginValidator();
    }

    private boolean isRealNameValidator(CampaignInfo campaignInfo) {
        // Returns true when real-name verification is required and fails; no properties or a
        // needRealName of "0" skip it.
        if (campaignInfo.getProperties() == null) {
            return false;
        }
        String text = campaignInfo.getProperties().get("needRealName");
        if (CampaignStates.NONE_VALUE == text || "0".equals(text)) {
            return false;
        }
        return realNameValidator();
    }

    /**
     * 未通过登录校验时返回true
     */
    private boolean loginValidator() {
        LoginValidator validator = RoboGuiceUtil.getInjectObject(LoginValidator.class, getActivity());
        // A validator that cannot be injected counts as passed, as does a successful
        // validateFragmentBeforeDelegate call, so true means only an actual failed check.
        if (validator == null ||
                validator.validateFragmentBeforeDelegate(this, null)) {
            return false;
        }
        return true;
    }

    /**
     * 未通过实名校验时返回true
     */
    private boolean realNameValidator() {
        RealNameValidator validator = RoboGuiceUtil.getInjectObject(RealNameValidator.class, getActivity());
        // Same rule as loginValidator: no injected validator, or a successful check, gives false.
        if (validator == null ||
                validator.validateFragmentBeforeDelegate(this, null)) {
            return false;
        }
        return true;
    }


    private void bannerRoute(CampaignInfo campaignInfo, int num) {

        Map<String, String> params = null;
        // "BROWSER" campaigns add the flag that asks the router to open a browser; other types
        // pass a null map.
        if ("BROWSER".equals(campaignInfo.getUrlType())) {
            params = new HashMap<>();
            params.put("_route_intent_flag", "openBrowser");
        }
        // CreditUtil gets the URL first, and the page router is used only when it returns false.
        // The analytics event is published either way.
        if (!CreditUtil.creditCampaignJump(campaignInfo.getUrl(), getActivity())) {
            PageRouterModuleManager.openWithRoute(getActivity(), campaignInfo.getUrl(),
                    params);
        }
        // 前端数据采集
        bannerPublibshEvent(num, campaignInfo);
    }

    // Records the carousel position, URL, name, campaign id and login state as strings, with
    // isLogin as "true" or "false".
    private void bannerPublibshEvent(int num, CampaignInfo campaignInfo) {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("num", num + "");
        eventMap.put("url", campaignInfo.getUrl());
        eventMap.put("name", campaignInfo.getNameCn());
        eventMap.put("campaignId", String.valueOf(campaignInfo.getCampaignId()));
        eventMap.put("isLogin", String.valueOf(appStateRepository.isLogin()));
        EventPublisherManager.getInstance().
                publishOriginalEvent("v_lam_homePage_homeFragment_banner", eventMap);
    }

    // Non-cancelable prompt that logs both button taps. Confirming goes straight to the password
    // dialog of the change-account flow, without the audit and privilege checks that
    // checkMerchantAccount applies.
    public void showModifySettleCardDialog() {
        EventPublisherManager.getInstance().
                publishOriginalEvent("u_lam_homePage_homeFragment_modifySettleCardDialog_show", null);
        final OperationDialog operationDialog = new OperationDialog(getActivity(), "提示",
                "您的结算卡暂时无法支持结算到账，请及时更换，以免影响交易结算", "去更换", "取消", true);
        operationDialog.setCancelable(false);
        operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventPublisherManager.getInstance().
                        publishOriginalEvent("v_lam_homePage_homeFragment_modifySettleCardDialog_cancelButtonClick", null);
                operationDialog.dismiss();
            }
        });

        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventPublisherManager.getInstance().
                        publishOriginalEvent("v_lam_homePage_homeFragment_modifySettleCardDialog_sureButtonClick", null);
                operationDialog.dismiss();
                startChangeSettlementAccountFlow();
            }
        });
        operationDialog.show();
    }

    /**
     * 移除小额闪付小红点
     */
    public void hiddenFastPayRedTip() {
        // The per-party flag is "0" while the tip is shown and not yet clicked. Clicking hides the
        // tip and sets "1" so it stays hidden. Any exception, such as from a null cached party, is
        // caught and printed.
        try {
            if (appStateRepository.isLogin()) {
                PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
                String key = partyInfo.getPartyId() + "_campaign_fastpay_red_tip_isclicked";
                String value = (String) getAppConfig().getAttribute(key);
                if (StringUtil.isNotBlank(value)) {
                    if ("0".equals(value)) {
                        fastPayRedTip.setVisibility(View.GONE);
                        getAppConfig().setAttribute(key, "1");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示小额闪付小红点
     *
     * @param campaignInfo
     */
    public void showFastPayRedTip(CampaignInfo campaignInfo) {
        try {
            if (appStateRepository.isLogin()) {
                PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
                String key = partyInfo.getPartyId() + "_campaign_fastpay_red_tip_isclicked";
                String value = (String) getAppConfig().getAttribute(key);
                if (StringUtil.isNotBlank(value)) {
                    if ("1".equals(value)) {
                        return;
                    }
                }
                if (campaignInfo.getProperties() != null &&
                        "1".equals(campaignInfo.getProperties().get("needRedTip"))) {
                    fastPayRedTip.setVisibility(View.VISIBLE);
                    getAppConfig().setAttribute(key, "0");
                }
                if (getAppConfig().getAttribute(key) == null) {
                    getAppConfig().setAttribute(key, "1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
    }


    // Cancels the loading dialog only if it was created and is showing, so calling it twice is
    // harmless.
    public void closeDialog() {
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.cancel();
            }
        }
    }

    // Created once as non-cancelable and reused; show() is skipped when it is already visible, so
    // nested calls do not stack dialogs.
    public void showDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getActivity(),
                    "正在加载数据...");
            commonDialog.setCancelable(false);
        }
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    // Returns the live list the adapter uses; callers that change it must call
    // notifyDataSetChanged on getAdapter().
    public List<PageDisplayConfig> getCategorys() {
        return categorys;
    }

    public GatewayGridAdapter getAdapter() {
        return adapter;
    }

    public CampaignInfo getFloatCampaign() {
        return floatCampaign;
    }

    public CampaignInfo getSingleBannerCampaign() {
        return singleBannerCampaign;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);//解除注册
        super.onDestroy();
    }

    // EventBus calls onEventMainThread methods on the main thread, matched by the event's
    // parameter type; any list posted as an event lands here and refreshes the red dot.
    public void onEventMainThread(List<FlowInfoCard> cardList) {// 刷新消息红点
        showMessageRedTip();
    }

    // String events refresh the dot only when they carry the NotificationMessageProcessor class
    // name.
    public void onEventMainThread(String object) {// 收到通知消息时刷新消息红点
        if (StringUtil.isNotBlank(object) && NotificationMessageProcessor.class.getName().equals(object)) {
            showMessageRedTip(); // 刷新未读消息
        }
    }

    public void onEventMainThread(JsPostMessage jsPostMessage) {
        // Only "zmxyAuth" messages are handled. Success queries the score only while the fragment
        // is attached. "FAIL" and "CANCEL" toast through the application object so that no
        // activity is needed, and any other result code is ignored.
        if (jsPostMessage != null && jsPostMessage.getMessageType().equals("zmxyAuth")) {
            boolean success = jsPostMessage.getData().getSuccess();
            String resultCode = jsPostMessage.getData().getResultCode();
            String errorMessage = jsPostMessage.getData().getResultView();
            if (success) {
                if (isAdded()) {
                    queryScore(null, null);
                }
            } else if ("FAIL".equals(resultCode)) {
                ToastTools.centerToast(getTiApplication(), StringUtil.isNotBlank(errorMessage) ?
                        errorMessage : "芝麻信用授权失败");
            } else if ("CANCEL".equals(resultCode)) {
                ToastTools.centerToast(getTiApplication(), StringUtil.isNotBlank(errorMessage) ?
                        errorMessage : "芝麻信用授权取消");
            }
        }
    }

    public void onEventMainThread(EventBusMessage eventBusMessage) {// 结算信息变更后刷新缓存
        // A settle-info change event refreshes the cache service, leaving the locally cached
        // "partySettleInfo" attribute alone.
        if (eventBusMessage != null && "event_party_settle_info_changed".equals(eventBusMessage.getMessageType())) {
            mCacheService.refreshCacheData();
        }
    }

    public CacheService getCacheService() {
        return mCacheService;
    }

    public void showCampaign(List<CampaignInfo> pList) {
    }

    public void zmxyAuthenticate(Map<String, String> params) {
    }

    // Keeps only listed biz names, so any other item is dropped. The first chain covers ungated
    // and brand-gated entries, and the second independent chain adds the loan and help entries for
    // real-name, non-special users. "homeCardApplication" is added once at most, because its two
    // conditions differ on the brand. Example: "APOS" brand, special user, real-name keeps
    // "homeMyTXN" but drops "homeT0" and "homeCreditLoan".
    public List<PageDisplayConfig> getNewPageConfigList(List<PageDisplayConfig> list) {
        List<PageDisplayConfig> resultList = new ArrayList<>();
        boolean isApposBrand = false;
        String currloginuse = "";
        // Context attributes are read only while attached; otherwise the brand check stays false
        // and the special-user check gets the initial currloginuse value.
        if (isAdded()){
            currloginuse = (String) getAppContext().getAttribute("login_curr_user");
            PartyInfo party = (PartyInfo) getAppContext().getAttribute("party");
            if (party != null) {
                isApposBrand = "APOS".equals(party.getBrandCode());
            }
        }

        boolean isRealName = userStateRepository.isRealName();
        boolean isScrmUser = SpecialUserProvider.isSpecialUser(currloginuse);
        for (PageDisplayConfig pageDisplayConfig : list) {
            if ("homeMyTXN".equals(pageDisplayConfig.getBizName())) {//我的收款
                resultList.add(pageDisplayConfig);
            } else if ("homeBalance".equals(pageDisplayConfig.getBizName())) {//余额查询
                resultList.add(pageDisplayConfig);
            } else if ("homeScanPurchase".equals(pageDisplayConfig.getBizName())) {//扫码买单
                resultList.add(pageDisplayConfig);
            } else if ("homeKAM".equals(pageDisplayConfig.getBizName())) {//记账
                resultList.add(pageDisplayConfig);
            } else if ("homeApplyT0".equals(pageDisplayConfig.getBizName())) {//实时到账
                // Both T0 entries, like the card entry for "APOS", need the "APOS" brand code and
                // a user who is not special.
                if (isApposBrand  && !isScrmUser) {
                    resultList.add(pageDisplayConfig);
                }
            } else if ("homeT0".equals(pageDisplayConfig.getBizName())) {
                if (isApposBrand && !isScrmUser) {
                    resultList.add(pageDisplayConfig);
                }
            } else if ("homeCardApplication".equals(pageDisplayConfig.getBizName())) {// 申请办卡
                if (isApposBrand && !isScrmUser) {
                    resultList.add(pageDisplayConfig);
                }
                // For any other brand, the card entry depends only on real-name status.
                if (!isApposBrand && isRealName) {
                    resultList.add(pageDisplayConfig);
                }
            }

            if ("homeCreditLoan".equals(pageDisplayConfig.getBizName())) {
                if (isRealName && !isScrmUser) {
                    resultList.add(pageDisplayConfig);
                }
            } else if ("homeHelpYou".equals(pageDisplayConfig.getBizName())) {
                if (isRealName && !isScrmUser) {
                    resultList.add(pageDisplayConfig);
                }
            }
        }

        return resultList;
    }
}
