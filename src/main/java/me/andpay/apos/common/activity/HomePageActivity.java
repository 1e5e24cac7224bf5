/*
 * Hosts the main screen as a bottom tab bar whose tabs show fragments found or created by
 * class-name tags, and routes deep links, push clicks, web-page requests and background task
 * messages into those tabs or into flows and dialogs. doCreate, onNewIntent and the
 * RefreshBottomBarInfo event rebuild the tabs through initView, which reads login, real-name and
 * privilege state and then drops fragments whose tabs vanished; a FRONT_FRAGMENT_TAG extra or
 * app-context attribute then picks the selected tab. onResumeProcess starts the init or login task
 * queue once per app-context flag and moves the serial task chain on, while NoLeakHandler turns
 * task messages into dialogs and flows. The id and resourceUrl fields carry deep-link values from
 * onNewIntent to the next fragment showContent creates, and fragmentType remembers the last shown
 * fragment for back-key and web callbacks. Receivers, the handler and the EventBus registration
 * made in doCreate and onResumeProcess are released in onDestroy.
 */
package me.andpay.apos.common.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.accs.model.PageDisplayConfigList;
import me.andpay.ac.term.api.auth.PrivilegeConfig;
import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.ac.term.api.open.PartyApplyDetail;
import me.andpay.ac.term.api.open.PartyApplyStatuses;
import me.andpay.ac.term.api.rcs.TxnCollectData;
import me.andpay.ac.term.api.tps.model.ClickPushRequest;
import me.andpay.ac.term.api.tps.model.TxnPlanRedPointResponse;
import me.andpay.apos.R;
import me.andpay.apos.app.callback.WeexPageRouterCallback;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.campaign.PageDisplayDispatcher;
import me.andpay.apos.campaign.fragment.CampaignCenterFragment;
import me.andpay.apos.cardreader.listener.SecondTxnOperaListener;
import me.andpay.apos.cfc.common.fragment.CfcFragment;
import me.andpay.apos.cfc.common.message.engine.MessageDispatchCenter;
import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiBottomBar;
import me.andpay.apos.cmview.TiImageTextView;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.CommonProvider;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.constant.HomePageRequestCode;
import me.andpay.apos.common.constant.TakePhotoContants;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.download.DownloadManager;
import me.andpay.apos.common.fragment.HomeFragment;
import me.andpay.apos.common.helper.WeexHelper;
import me.andpay.apos.common.model.RefreshBottomBarInfo;
import me.andpay.apos.common.model.TxnPlanSuccessInfo;
import me.andpay.apos.common.permission.NotificationRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.provider.SpecialUserProvider;
import me.andpay.apos.common.receiver.AposNetworkChangeReceiver;
import me.andpay.apos.common.receiver.AutoDownLoadOnWifiReceiver;
import me.andpay.apos.common.receiver.HeadsetPlugReceiver;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.route.GlobalUserStatusInterceptor;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.apos.common.update.AutoDownloadOnWifiCallback;
import me.andpay.apos.common.update.UpdateAppInfo;
import me.andpay.apos.common.update.UpdateAppUtil;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.ContactInfoUtil;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.apos.common.util.EventFlowTagManager;
import me.andpay.apos.common.util.GuidanceImgUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.NetworkUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.apos.common.webview.nativeimpl.model.JsBaseResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsPostMessage;
import me.andpay.apos.common.webview.nativeimpl.model.JsRouteReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsTakePhotoResult;
import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.apos.dhc.fragment.RepayCardFragment;
import me.andpay.apos.fln.fragment.LoanProductFragment;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.service.ContactsHelper;
import me.andpay.apos.kam.fragment.KamFragment;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.lam.activity.NewUserPhoneNumberActivity;
import me.andpay.apos.lam.activity.NoviceGuidePageActivity;
import me.andpay.apos.lam.callback.impl.GetTxnPlanRedTipCallbackImpl;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.apos.lam.manager.TaskCollector;
import me.andpay.apos.lam.task.ShowChallengeTxnTask;
import me.andpay.apos.lam.task.ShowSettleRulesPageTask;
import me.andpay.apos.opm.fragment.InputOrderNoFragment;
import me.andpay.apos.opm.fragment.OrderPayListFragment;
import me.andpay.apos.outer.OuterGuider;
import me.andpay.apos.pmm.fragment.PaymentFragment;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.apos.scplan.fragment.SwipeCardPlanFragment;
import me.andpay.apos.scplan.fragment.SwipeCardPlanV2Fragment;
import me.andpay.apos.seb.callback.impl.RequestEvidenceCallbackImpl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.flow.model.RetroactiveContext;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.tam.activity.SettlementRulesActivity;
import me.andpay.apos.tam.callback.impl.QueryBalanceCallBackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.apos.tcm.model.ExitTxnType;
import me.andpay.apos.tqm.callback.QueryChallengeTxnCallbackImpl;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.apos.weex.fragment.HomeWeexFragment;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ma.pagerouter.api.PageRouterModule;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.api.model.KeepRouter;
import me.andpay.ma.pagerouter.loader.db.PageRouterDbStore;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.mobile.task.core.TaskManager;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.TIFLowSignTask;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.PackageUtil;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;

/**
 * The ContentView annotation supplies com_home_layout, which holds both the com_bottombar view
 * that doCreate looks up and the com_content_fl frame that showContent adds fragments into.
 */
@TIFLowSignTask
@ContentView(R.layout.com_home_layout)
public class HomePageActivity extends AposBaseFragmentActivity{

    private final String TAG = HomePageActivity.class.getName();
    /**
     * Key used both as an Intent extra (read in doCreate and onNewIntent) and as an app-context
     * attribute (read and removed in onResumeProcess) to name the tab to select; the value
     * TAG_WEALTHWINDOW is never a tab here and instead opens GatewayMoneyActivity through goCfc.
     */
    public static final String FRONT_FRAGMENT_TAG = "frontFragmentTag";
    /**
     * Each tab tag is the fully qualified class name of its fragment because showContent builds
     * missing fragments with Fragment.instantiate(context, tag); moving or renaming a fragment
     * class changes its tag and breaks any extra or deep link that names the old one.
     */
    public static final String TAG_HOME = HomeFragment.class.getName();
    public static final String TAG_HOME_WEEX = HomeWeexFragment.class.getName();
    public static final String TAG_CAMPAIGN_CENTER = CampaignCenterFragment.class.getName();
    public static final String TAG_FASTLOAN = NewLoanFragment.class.getName();
    public static final String TAG_MYSCMMAIN = MyScmMainFragment.class.getName();
    public static final String TAG_WEALTHWINDOW = CfcFragment.class.getName();
    public static final String TAG_REPAYCARD = RepayCardFragment.class.getName();
    public static final String TAG_LOANPRODUCT = LoanProductFragment.class.getName();
    public static final String TAG_SWIPECARDPLAN = SwipeCardPlanFragment.class.getName();
    public static final String TAG_SWIPECARDPLAN_V2 = SwipeCardPlanV2Fragment.class.getName();

    /**
     * Set by initWeexHomeRoute from whether the "mw-apos-home" module exists; initView reads it to
     * put HomeWeexFragment rather than HomeFragment in the first slot.
     */
    private boolean weexHomeIsReady;
    /**
     * True only when the scplanv2 router node exists and has a non-blank redirect URL; initView
     * then adds the V2 plan tab and skips the privilege check that guards the V1 plan tab.
     */
    private boolean isSupportScplanV2;
    /**
     * Computed in initWeexHomeRoute from the homebeta router node's redirect URL, with a missing
     * node giving false.
     */
    private boolean redirectUrlFlag;


    /**
     * Alias of the activity kept as a Context so inner classes and helpers such as
     * Fragment.instantiate and the page router can use it directly.
     */
    private Context context = this;
    /**
     * Tags for the two order-collection fragments that initView may put in the first slot in place
     * of a home tab; releaseAllFragment also tracks them.
     */
    private final String TAG_INOPUTORDER = InputOrderNoFragment.class.getName();
    private final String TAG_ORDERLIST = OrderPayListFragment.class.getName();
    @Inject
    private MessageDispatchCenter messageDispatchCenter;
    @Inject
    public CfcInstrumentInfoService instrumentsService;
    @Inject
    private ContactsHelper contactsHelper;
    public TiBottomBar bottomBar;
    /**
     * Party name seen at the previous onNewIntent; starting from an empty string means the first
     * merchant-change check compares against "" and toasts whenever the intent carries
     * MERCHANT_CHANGE and the party has a non-empty name.
     */
    private String partyName = "";
    /**
     * Dialog opened by showCommonDialog; it is non-cancelable, so it closes when
     * onGetPartyApplyDetail or onGetPartyApplyDetailError cancels it.
     */
    private CommonDialog commonDialog;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always fall outside the 2000 ms window in onKeyDown.
     */
    public long firstTime = 0;
    /**
     * Deep-link id from the last onNewIntent that carried a "type" extra; it is reset to null
     * there before reading, so a value from an earlier intent cannot reach a later fragment.
     */
    private String id;
    /**
     * Deep-link URL paired with id; when present, onNewIntent reloads an existing fragment with
     * it, and if the fragment does not exist yet showContent passes it in the new fragment's
     * arguments.
     */
    private String resourceUrl;

    @Inject
    private TaskCollector taskCollector;

    @Inject
    private TaskManager taskManager;

    @Inject
    public CommonAndroidNativeImpl commonAndroidNativeImpl;
    /**
     * Created lazily in registerBroadcastReceiver and unregistered in onDestroy through
     * unregisterBroadcastReceiver.
     */
    private MessageNumberChangeReceiver messageNumberChangeReceiver;

    /**
     * The fragment last shown by showContent; onKeyDown, zhima and getContactJsCallback forward to
     * it only when it is a RepayCardFragment, and it is never cleared when that fragment is
     * hidden.
     */
    public Fragment fragmentType = null;

    private AutoDownLoadOnWifiReceiver autoDownLoadOnWifiReceiver;
    private HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Static so it outlives this activity instance; onStop clears it when the app leaves the
     * foreground, and the next onResumeProcess for a logged-in user resubmits the always-present
     * tasks once and sets it back to true.
     */
    private static boolean isActive = true;
    @Inject
    private SecondTxnOperaListener operateListener;

    @Inject
    private CardReaderManager cardReaderManager;

    @Inject
    public TxnControl txnControl;

    @Inject
    private AposNetworkChangeReceiver aposNetworkChangeReceiver;

    @Inject
    private PageDisplayDispatcher pageDisplayDispatcher;

    @Inject
    private WeexHelper mWeexHelper;

    @Inject
    private AppStateRepository appStateRepository;

    @Inject
    private PrivilegesRepository privilegesRepository;

    @Inject
    private UserStateRepository userStateRepository;

    @Inject
    private AposContext aposContext;

    /**
     * Set by showTxnPlanRedTips when a plan tab gets its red dot; the next selection of a plan
     * fragment hides the dot, resets this flag and reports the click, so the report is sent once
     * per dot.
     */
    private boolean txnPlanRedTip;

    /**
     * Filled on the first releaseAllFragment call with every tag this activity can create a
     * fragment for; later calls reuse the same set.
     */
    private Set<String> defaultFragmentTags = new HashSet<>();

    /**
     * Route checks run before initView so it knows which home and plan fragments to add, and the
     * bar must be looked up before initView fills it. When a FRONT_FRAGMENT_TAG extra names the
     * wealth window the method returns early, skipping repay-card setup and both permission
     * requests.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // Subscribes the onEventMainThread methods below to the default EventBus; onDestroy
        // unregisters before the superclass teardown.
        EventBus.getDefault().register(this);
        sendRocooTestEvent();
        // The launch intent is cached here and acted on later by guideOuterInterestedTarget, which
        // onNewIntent and onResumeProcess call.
        OuterGuider.cacheOuterInterestedTarget(getIntent());
        // The task message handler is registered before onResumeProcess starts any task queue, so
        // messages the tasks post have a receiver.
        initHandler();
        initWeexHomeRoute();
        initIsSupportScplanV2Route();
        bottomBar = (TiBottomBar) this.findViewById(R.id.com_bottombar);
        initView();
        bottomBar.setFillTabDone();
        registerBroadcastReceiver();
        PushMessageHelper.initWithApiKey(getApplicationContext());

        // Registers the connectivity receiver as a side effect, so it must run once per creation
        // to match the unregister in onDestroy.
        autoDownloadAppOnWifi();

        // The selected tab comes from the extra only in this branch; showLogOutPageDisplay also
        // runs only when the extra is present.
        if (getIntent() != null && getIntent().hasExtra(FRONT_FRAGMENT_TAG)) {
            String frontFragmenttag = getIntent().getStringExtra(FRONT_FRAGMENT_TAG);
            if (TAG_WEALTHWINDOW.equals(frontFragmenttag)) {
                goCfc();
                return;
            }else if (bottomBar.hasTag(frontFragmenttag)) {
                bottomBar.setFillTabDone(frontFragmenttag);
                bottomBar.getTabView(frontFragmenttag).setSelected(true);
            }else {
                selectFirstBottomBar();
            }
            showLogOutPageDisplay();
        }

        repayCardInit();
        requestNotificationPermission();
        requestPermission();
    }

    /**
     * Requests phone-state and external storage read and write permissions at runtime through
     * XPermissionHelper; doCreate calls it last, after the notification permission request.
     */
    private void requestPermission() {
        Option option = XPermission.with(this);
        PermissionRequest originRequest =
                option.runtime().permission(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XPermissionHelper.getInstance().context(this)
                .option(option)
                .permissionRequest(originRequest).requestOriginPermission();
    }

    //默认选中第一个tab
    private void selectFirstBottomBar() {
        // Any exception, for example when the bar has no first tab view, is printed and ignored,
        // so callers can fall back here for an unknown tag without risking a crash.
        try {
            bottomBar.setFillTabDone();
            bottomBar.getFirstTabView().setSelected(true);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Re-read on every call from doCreate, onNewIntent and the RefreshBottomBarInfo event, so a
     * changed route table or a newly available home module takes effect at the next initView.
     */
    private void initWeexHomeRoute() {
        PageRouterDbStore pageRouterDbStore = RoboGuiceUtil.getInjectObject(PageRouterDbStore.class, this.context);
        RouterNode node = pageRouterDbStore.getRouterNode("app://urlrouter/homebeta");
        if (node == null) {
            this.redirectUrlFlag = false;
        }else {
            this.redirectUrlFlag = StringUtil.isNotBlank(node.getRedirectUrl());
        }

        //判断当前weexModule是否ready
        this.weexHomeIsReady = WeexHelper.weexModuleIsExist(this, "mw-apos-home");
    }

    /**
     * 判断是否支持计划v2
     */
    private void initIsSupportScplanV2Route() {
        // A missing scplanv2 node and a node with a blank redirect URL both leave V2 unsupported,
        // so initView falls back to the privilege-gated V1 plan tab.
        PageRouterDbStore pageRouterDbStore = RoboGuiceUtil.getInjectObject(PageRouterDbStore.class, this.context);
        RouterNode node = pageRouterDbStore.getRouterNode("app://urlrouter/scplanv2");
        if (node == null) {
            this.isSupportScplanV2 = false;
        }else {
            this.isSupportScplanV2 = StringUtil.isNotBlank(node.getRedirectUrl());
        }

    }

    /**
     * 初始化新手指导页面
     */
    private void initNoviceGuidePage() {
        // The "once_inst_use" flag is written as "YES" before the guide opens, so the guide
        // appears at most once for a given stored config; any other value, including null, counts
        // as not yet shown.
        String guidePage = (String)getAppConfig().getAttribute("once_inst_use");
        if (!"YES".equals(guidePage)) {
            getAppConfig().setAttribute("once_inst_use", "YES");
            openNoviceGuidePage();
        }
    }

    public void openNoviceGuidePage() {
        Intent startIntent = new Intent(this, NoviceGuidePageActivity.class);
        startActivity(startIntent);
        // Passing 0 for both animations shows the guide without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Prefers the fast-loan tab over the loan-product tab; initView adds at most one of the two,
     * and when neither exists nothing is selected.
     */
    public void selectTabbar() {
        if (bottomBar.hasTag(TAG_FASTLOAN)) {
            bottomBar.setFillTabDone(TAG_FASTLOAN);
            bottomBar.getTabView(TAG_FASTLOAN).setSelected(true);
        }else if (bottomBar.hasTag(TAG_LOANPRODUCT)) {
            bottomBar.setFillTabDone(TAG_LOANPRODUCT);
            bottomBar.getTabView(TAG_LOANPRODUCT).setSelected(true);
        }
    }

    /**
     * Selects the first tab whose tag contains type as a substring and returns right after it, so
     * only one tab is chosen. If that tab's fragment already exists and is active, a plan or
     * loan-product fragment gets the new URL and reloads with cookies; otherwise the URL reaches a
     * newly created fragment through resourceUrl in showContent. Example: type
     * "SwipeCardPlanFragment" matches only the V1 plan tag, while "SwipeCardPlan" matches both
     * plan tags and whichever getTags lists first wins.
     */
    public void chooseBottomBarFragmentWithUrl(String type, String url) {
        if (StringUtil.isNotEmpty(type)) {
            if (CollectionUtil.isNotEmpty(bottomBar.getTags())) {
                for (String tag : bottomBar.getTags()) {
                    if (tag.contains(type)) {
                        bottomBar.setFillTabDone(tag);
                        bottomBar.getTabView(tag).setSelected(true);
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                        if (fragment != null && ActivityUtil.isActive(fragment)) {
                            if (fragment instanceof SwipeCardPlanV2Fragment) {
                                SwipeCardPlanV2Fragment swipeCardPlanFragmentV2 = (SwipeCardPlanV2Fragment) fragment;
                                swipeCardPlanFragmentV2.setUrl(url);
                                swipeCardPlanFragmentV2.loadWebViewWithCookie();
                            }else if (fragment instanceof SwipeCardPlanFragment) {
                                SwipeCardPlanFragment swipeCardPlanFragment = (SwipeCardPlanFragment) fragment;
                                swipeCardPlanFragment.setUrl(url);
                                swipeCardPlanFragment.loadWebViewWithCookie();
                            }else if (fragment instanceof LoanProductFragment) {
                                LoanProductFragment loanProductFragment = (LoanProductFragment) fragment;
                                loanProductFragment.setUrl(url);
                                loanProductFragment.loadWebViewWithCookie();
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Selects the matching tab like the URL variant, then checks each plan tag separately with
     * TAG.contains(type). Because these checks are independent, a type such as "SwipeCardPlan" is
     * a substring of both plan tags and runs both blocks, though only the fragment that exists
     * under its tag does any work.
     */
    public void chooseBottomBarFragment(String type, String id) {
        if (StringUtil.isNotEmpty(type)) {
            if (CollectionUtil.isNotEmpty(bottomBar.getTags())) {
                for (String tag : bottomBar.getTags()) {
                    if (tag.contains(type)) {
                        bottomBar.setFillTabDone(tag);
                        bottomBar.getTabView(tag).setSelected(true);
                        break;
                    }
                }
            }

            if (TAG_SWIPECARDPLAN.contains(type)) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SWIPECARDPLAN);
                if (fragment != null && fragment instanceof SwipeCardPlanFragment) {
                    SwipeCardPlanFragment swipeCardPlanFragment = (SwipeCardPlanFragment) fragment;

                    // Without an id the fragment stays where it is, but the click is still
                    // reported below.
                    if (StringUtil.isNotEmpty(id)) {
                        swipeCardPlanFragment.skipToPlanDetail(id);
                    }

                    // Reports the push click to /lam/swipeCardPlan.action asynchronously with no
                    // callback, so its result is not observed here.
                    EventRequest submitRequest = generateSubmitRequest(this);
                    submitRequest.open("/lam/swipeCardPlan.action", "clickTxnPushMessage", EventRequest.Pattern.async);
                    ClickPushRequest clickPushRequest = new ClickPushRequest();
                    if (StringUtil.isNotEmpty(id)) {
                        // The id must be decimal digits that fit in a long; any other text makes
                        // Long.parseLong throw NumberFormatException out of this method.
                        clickPushRequest.setTxnPlanDetailId(Long.parseLong(id));
                    }
                    submitRequest.getSubmitData().put("clickPushRequest", clickPushRequest);
                    submitRequest.submit();
                }
            }

            if (TAG_SWIPECARDPLAN_V2.contains(type)) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SWIPECARDPLAN_V2);
                if (fragment != null && fragment instanceof SwipeCardPlanV2Fragment) {
                    SwipeCardPlanV2Fragment swipeCardPlanV2Fragment = (SwipeCardPlanV2Fragment) fragment;

                    if (StringUtil.isNotEmpty(id)) {
                        swipeCardPlanV2Fragment.skipToPlanDetail(id);
                    }

                    EventRequest submitRequest = generateSubmitRequest(this);
                    submitRequest.open("/lam/swipeCardPlan.action", "clickTxnPushMessage", EventRequest.Pattern.async);
                    ClickPushRequest clickPushRequest = new ClickPushRequest();
                    if (StringUtil.isNotEmpty(id)) {
                        clickPushRequest.setTxnPlanDetailId(Long.parseLong(id));
                    }
                    submitRequest.getSubmitData().put("clickPushRequest", clickPushRequest);
                    submitRequest.submit();
                }
            }
        }
    }

    /**
     * Asks the server whether the plan red dot should show; the callback is constructed with this
     * activity, and getTxnPlanRedTipSuccess is the public entry that passes a response on to
     * showTxnPlanRedTips.
     */
    private void getTxnPlanRedTip() {
        EventRequest request = generateSubmitRequest(this);
        request.open("/lam/swipeCardPlan.action", "isTxnPlanRedPointShow", EventRequest.Pattern.async);
        GetTxnPlanRedTipCallbackImpl callback = new GetTxnPlanRedTipCallbackImpl(this);
        request.callBack(callback);
        request.submit();
    }

    public void getTxnPlanRedTipSuccess(TxnPlanRedPointResponse response) {
        showTxnPlanRedTips(response);
    }

    //查询我的授信额度
    public void queryMyCreditParam() {
        // Three-way gate: a logged-out user goes to NewUserLoginActivity when a previous phone
        // number is stored under "login_his_user" and to NewUserPhoneNumberActivity otherwise, a
        // logged-in user without real-name goes to quick certification, and only a logged-in
        // real-name user reaches the credit report. nativeGoLogin, routeWithLoginAndRealName and
        // checkBalance repeat the same login choice.
        if (!appStateRepository.isLogin()) {
            String lastPhoneNumber = (String) getAppConfig().getAttribute("login_his_user");
            if (StringUtil.isNotBlank(lastPhoneNumber)) {
                startActivity(new Intent(this, NewUserLoginActivity.class));
            }else {
                startActivity(new Intent(this, NewUserPhoneNumberActivity.class));
            }
        }else if (!userStateRepository.isRealName()) {
            SebUtil.getQuickCertInfo(this);
        }else {
            // Fully qualified because another CreditUtil is imported under the same simple name.
            me.andpay.apos.cordova.creditinvest.utils.CreditUtil.start2CreditReport(this);
        }
    }

    /**
     * Picks "login_campaign_map" or "unlogin_campaign_map" from the app context by the current
     * login state and copies the list for each requested type found there. Types absent from the
     * map or mapped to null are skipped, and a missing map gives an empty result, never null.
     * Example: types ["a", "b"] with only "a" present returns {"a": a's list}.
     */
    public Map<String, List<CampaignInfo>> getCampaignListInfoMap(List<String> types) {
        Map<String, CampaignListInfo> campaignMap = null;
        Map<String, List<CampaignInfo>> tempCampaignMap = new HashMap<String, List<CampaignInfo>>();
        boolean isLog = appStateRepository.isLogin();
        if (isLog) {
            campaignMap = (Map<String, CampaignListInfo>) aposContext.getAppContext().getAttribute("login_campaign_map");
        }else {
            campaignMap = (Map<String, CampaignListInfo>) aposContext.getAppContext().getAttribute("unlogin_campaign_map");
        }
        if (campaignMap != null) {
            for (String type : types) {
                if (!MapUtil.containsKey(campaignMap, type)) {
                    continue;
                }
                CampaignListInfo campaignListInfo = MapUtil.get(campaignMap, type);
                if (campaignListInfo != null) {
                    List<CampaignInfo> campaignInfos = campaignListInfo.getCampaignInfoList();
                    tempCampaignMap.put(type, campaignInfos);
                }
            }
        }
        return tempCampaignMap;
    }


    /**
     * Reaches HomeWeexFragment only when the weex home tab is on the bar and its fragment has been
     * created; otherwise the call does nothing. addMovableButton, removeMovableButton,
     * softwareShow and softwareHide follow the same pattern.
     */
    public void showNavCampaignView() {
        if(bottomBar.hasTag(TAG_HOME_WEEX)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME_WEEX);
            if (fragment != null && fragment instanceof HomeWeexFragment) {
                ((HomeWeexFragment) fragment).showNavCampaignView();
            }
        }
    }


    public void addMovableButton() {
        if(bottomBar.hasTag(TAG_HOME_WEEX)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME_WEEX);
            if (fragment != null && fragment instanceof HomeWeexFragment) {
                ((HomeWeexFragment) fragment).addMovableButton();
            }
        }
    }

    public void removeMovableButton() {
        if(bottomBar.hasTag(TAG_HOME_WEEX)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME_WEEX);
            if (fragment != null && fragment instanceof HomeWeexFragment) {
                ((HomeWeexFragment) fragment).removeMovableButton();
            }
        }
    }

    public void softwareShow(){
        if(bottomBar.hasTag(TAG_HOME_WEEX)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME_WEEX);
            if (fragment != null && fragment instanceof HomeWeexFragment) {
                ((HomeWeexFragment) fragment).softwareShow();
            }
        }

    }

    public void softwareHide() {
        if(bottomBar.hasTag(TAG_HOME_WEEX)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME_WEEX);
            if (fragment != null && fragment instanceof HomeWeexFragment) {
                ((HomeWeexFragment) fragment).softwareHide();
            }
        }
    }


    /**
     * Only "1" shows the bar; any other value, null included, hides it. Visibility changes only
     * from GONE to VISIBLE or from VISIBLE to GONE, so an INVISIBLE bar is left as it is.
     */
    public void isShowBottomBar(String show) {
        if ("1".equals(show)) {
            if (View.GONE == bottomBar.getVisibility()) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }else {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wrapped in runOnUiThread so callers off the main thread can use it; unlike isShowBottomBar,
     * it sets the visibility without looking at the current state.
     */
    public void isWebShowBottomBar(final String show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(show)) {
                    bottomBar.setVisibility(View.VISIBLE);
                }else {
                    bottomBar.setVisibility(View.GONE);
                }
            }
        });
    }

    public void nativeGoLogin() {
        // Same login-screen choice as queryMyCreditParam, without checking whether the user is
        // already logged in.
        String lastPhoneNumber = (String) getAppConfig().getAttribute("login_his_user");
        if (StringUtil.isNotBlank(lastPhoneNumber)) {
            startActivity(new Intent(this, NewUserLoginActivity.class));
        }else {
            startActivity(new Intent(this, NewUserPhoneNumberActivity.class));
        }
    }

    /**
     * Only sends a user without real-name to certification; it does not check login first.
     */
    public void nativeGoRealName() {
        if (!userStateRepository.isRealName()) {
            SebUtil.getQuickCertInfo(this);
        }
    }

    /**
     * Sends each existing plan fragment back to its plan mode; the casts are unchecked, so the
     * fragment stored under each plan tag must be of that tag's class.
     */
    public void reloadUrl() {
        if (bottomBar.hasTag(TAG_SWIPECARDPLAN)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SWIPECARDPLAN);
            if (fragment != null) {
                SwipeCardPlanFragment swipeCardPlanFragment = (SwipeCardPlanFragment) fragment;
                swipeCardPlanFragment.skipToPlanMode();
            }
        }

        if (bottomBar.hasTag(TAG_SWIPECARDPLAN_V2)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SWIPECARDPLAN_V2);
            if (fragment != null) {
                SwipeCardPlanV2Fragment swipeCardPlanV2Fragment = (SwipeCardPlanV2Fragment) fragment;
                swipeCardPlanV2Fragment.skipToPlanMode();
            }
        }
    }

    /**
     * Flags in the data map are checked in priority order: "needRealName" of "1" requires login
     * and real-name, otherwise "needLogin" of "1" requires login only. A failing check opens login
     * or certification and returns without routing. Example: {"needLogin": "1"} for a logged-in
     * user opens the route; the same map for a logged-out user opens a login screen. An empty or
     * null data map routes directly.
     */
    public void routeWithLoginAndRealName(JsRouteReq jsRouteReq) {
        if (MapUtil.isNotEmpty(jsRouteReq.getDataMap())) {
            Map dataMap = jsRouteReq.getDataMap();

            if ("1".equals(MapUtil.get(dataMap, "needRealName"))) {
                if (!appStateRepository.isLogin()) {
                    String lastPhoneNumber = (String) getAppConfig().getAttribute("login_his_user");
                    if (StringUtil.isNotBlank(lastPhoneNumber)) {
                        startActivity(new Intent(this, NewUserLoginActivity.class));
                    }else {
                        startActivity(new Intent(this, NewUserPhoneNumberActivity.class));
                    }
                    return;
                }else if (!userStateRepository.isRealName()) {
                    SebUtil.getQuickCertInfo(this);
                    return;
                }
            }else if ("1".equals(MapUtil.get(dataMap, "needLogin"))) {
                if (!appStateRepository.isLogin()) {
                    String lastPhoneNumber = (String) getAppConfig().getAttribute("login_his_user");
                    if (StringUtil.isNotBlank(lastPhoneNumber)) {
                        startActivity(new Intent(this, NewUserLoginActivity.class));
                    }else {
                        startActivity(new Intent(this, NewUserPhoneNumberActivity.class));
                    }
                    return;
                }
            }
        }

        PageRouterModuleManager.openWithRoute(context, jsRouteReq.getRoute(), jsRouteReq.getDataMap());
    }

    /**
     * Only after the login and real-name gates pass does this prepare the shared TxnContext with
     * PIN required, type "0100" and back tag "balance", install the balance callback, start
     * "tam_balance_query_flow" and log the balance click.
     */
    public void checkBalance() {
        if(!appStateRepository.isLogin()) {
            String lastPhoneNumber = (String) getAppConfig().getAttribute("login_his_user");
            if (StringUtil.isNotBlank(lastPhoneNumber)) {
                startActivity(new Intent(this, NewUserLoginActivity.class));
            }else {
                startActivity(new Intent(this, NewUserPhoneNumberActivity.class));
            }
            return;
        }else if (!userStateRepository.isRealName()) {
            SebUtil.getQuickCertInfo(this);
            return;
        }else {
            TxnContext context = txnControl.init();
            context.setNeedPin(true);
            context.setTxnType("0100");
            context.setBackTagName("balance");
            txnControl.setTxnCallback(new QueryBalanceCallBackImpl(cardReaderManager, operateListener));
            TiFlowControlImpl.instanceControl().startFlow(this, "tam_balance_query_flow");
            // Flow context data is set after startFlow, the order used by every flow start in this
            // class.
            TiFlowControlImpl.instanceControl().setFlowContextData(context);
            EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_balance", null);
        }
    }

    /**
     * Asks for notification permission, with NotificationRationale supplying the explanation step.
     */
    private void requestNotificationPermission() {
        XPermission.with(this)
                .notification()
                .permission()
                .rationale(new NotificationRationale())
                .start();
    }

    /**
     * Dispatches the not-logged-in page display config stored in the app context; a null or empty
     * map does nothing, and any exception, such as a ClassCastException from a wrongly typed
     * attribute, is printed and ignored.
     */
    private void showLogOutPageDisplay() {
        try {
            Map<String, PageDisplayConfigList> outPageDisplayInfoMap = (Map<String, PageDisplayConfigList>)getAppContext().getAttribute("unlogin_page_display_map");
            if (!MapUtil.isEmpty(outPageDisplayInfoMap)) {
                pageDisplayDispatcher.dispatchUnLoginPageDisplay(outPageDisplayInfoMap);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only for logged-in users. The after-login campaign dialog shows when
     * "home_campaign_state" has never been set and the login campaign map has an "afterLogin"
     * entry, and only for the home fragments; a weex home fragment also gets
     * sendCampaignsAutoEvent whenever that entry exists, whatever the state flag says.
     */
    public void showHomeActivityCampaign(TiFragment tiFragment) {
        boolean isLog = appStateRepository.isLogin();
        if (isLog) {
            Boolean showCampaignFlag = (Boolean) getAppContext().getAttribute("home_campaign_state");
            Map<String, CampaignListInfo> loginCampaignMap = (Map<String, CampaignListInfo>) getAppContext().getAttribute("login_campaign_map");
            if (showCampaignFlag == null && MapUtil.containsKey(loginCampaignMap,"afterLogin") && (tiFragment instanceof HomeFragment || tiFragment instanceof HomeWeexFragment)) {
                List<CampaignInfo> campaigns = loginCampaignMap.get("afterLogin").getCampaignInfoList();
                CampaignUtil.showCampaign(campaigns, this, null, null);
            }

            if (MapUtil.containsKey(loginCampaignMap,"afterLogin") && tiFragment instanceof HomeWeexFragment) {
                HomeWeexFragment homeWeexFragment = (HomeWeexFragment) tiFragment;
                homeWeexFragment.sendCampaignsAutoEvent();
            }
        }
    }

    /**
     * Opens GatewayMoneyActivity with type "messageFragment" instead of selecting a tab; every
     * place that is asked for TAG_WEALTHWINDOW as the front tab ends up here.
     */
    public void goCfc() {
        Intent intent = new Intent(this, GatewayMoneyActivity.class);
        intent.putExtra("type", "messageFragment");
        startActivity(intent);
    }

    /**
     * The connectivity receiver is registered and handed this activity and the upgrade info even
     * when no download starts. A download starts only on Wi-Fi, with auto download enabled, no
     * local update already available, and a non-blank upgrade URL; the start is reported with the
     * network states and serialized upgrade info, and if building that report throws, a separate
     * event carries the exception message instead.
     */
    private void autoDownloadAppOnWifi() {
        UpdateAppInfo upgradeInfo = UpdateAppUtil.getUpdateAppInfo(this);
        registerAutoDownloadWifiReceiver();
        autoDownLoadOnWifiReceiver.setActivity(this);
        autoDownLoadOnWifiReceiver.setUpdateAppInfo(upgradeInfo);
        if ( NetworkUtil.isWifiConnected(this)
                && UpdateAppUtil.autoDownloadOnWifi(this)
                && !UpdateAppUtil.localUpdateAvaliable(this)) {
            // The target file path comes from UpdateAppUtil, so the same location is used by later
            // checks through localUpdateAvaliable.
            File apkFile = UpdateAppUtil.getDownloadAppFile(this);
            if (upgradeInfo != null && StringUtil.isNotBlank(upgradeInfo.getAppUpgradeURL())) {
                DownloadManager downloadManager = new DownloadManager(
                        upgradeInfo.getAppUpgradeURL(),
                        apkFile.getAbsolutePath(),
                        new AutoDownloadOnWifiCallback());
                downloadManager.execDownload();
                downloadManager.setCanceled(false);
                // The receiver keeps a reference to the running download.
                autoDownLoadOnWifiReceiver.setDownloadManager(downloadManager);
                try {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("netState", String.valueOf(NetworkUtil.isNetworkConnected(getApplicationContext())));
                    param.put("wifiState", String.valueOf(NetworkUtil.isWifiConnected(getApplicationContext())));
                    param.put("mobileState", String.valueOf(NetworkUtil.isMobileConnected(getApplicationContext())));
                    param.put("updateAppInfo", JacksonSerializer.newPrettySerializer().serializeAsString(upgradeInfo));
                    EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_downloadApkStart", param);
                }catch (Exception ex) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("errorInfo", ex.getLocalizedMessage());
                    EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homePage_downloadApkStart_collectInfoCrash", param);
                }
            }
        }
    }

    /**
     * Reuses an existing receiver instance but registers it on every call; doCreate reaches this
     * once through autoDownloadAppOnWifi, and unregisterBroadcastReceiver removes it in onDestroy.
     */
    private void registerAutoDownloadWifiReceiver() {
        if(autoDownLoadOnWifiReceiver == null) {
            autoDownLoadOnWifiReceiver = new AutoDownLoadOnWifiReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(autoDownLoadOnWifiReceiver, intentFilter);
    }

    /**
     * Static and holding the activity only through a WeakReference, so a queued task message does
     * not keep a destroyed activity alive; messages that arrive after the activity is collected
     * are dropped.
     */
    private static class NoLeakHandler extends Handler {
        private WeakReference<HomePageActivity> mActivityReference;

        public NoLeakHandler(HomePageActivity activity) {
            mActivityReference = new WeakReference<HomePageActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final HomePageActivity activity = mActivityReference.get();
            if(activity != null) {
                // Each message code carries its own payload type in msg.obj and the casts are
                // unchecked, so senders must pair code and payload as listed here;
                // MESSAGE_SHOW_CHALLENGE_TXN needs a non-empty List whose first element is a
                // TxnCollectData.
                switch (msg.what) {
                    case TaskConstant.MESSAGE_SHOW_AUDIT_INFO:
                        activity.showAuditStatusOrPatch((PartyApplyInfo) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_PROVIDE_AGREEMENT_SIGN:
                        activity.provideAgreementSign((AttachmentItem) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_SHOW_SETTLE_RULES:
                        // Does not open the settlement rules screen; it only clears the
                        // settle-rules task so the serial queue moves to its next task.
                        activity.taskManager.clearCurrentAndExecuteNextSerialTask(ShowSettleRulesPageTask.class.getName());
                        break;
                    case TaskConstant.MESSAGE_PROVIDE_TXN_SIGN:
                        activity.provideTxnSign((ExceptionPayTxnInfo) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_SHOW_CHALLENGE_TXN:
                        activity.showChallengeNoticeDialog((TxnCollectData)((List) msg.obj).get(0));
                        break;
                    // Accepted and deliberately left without action.
                    case TaskConstant.MESSAGE_LOAN_CREDIT_HINT:
                        break;
                    // Code 1010 carries a String tip, shown with type 1 so that confirming it logs
                    // the apply-T0-result click event.
                    case 1010:
                        activity.showAutoChangeQuota((String) msg.obj, 1);
                        break;
                    case TaskConstant.MESSAGE_CAMP_CENTER_LIST:
                        activity.showCampaignCenterRedTips((List<CampaignInfo>) msg.obj);
                        break;
                    case TaskConstant.MESSAGE_WEEX_PROVIDE_TXN_SIGN:
                        // The payload only gates the route; the Csp page opens on
                        // "purchaseQueryResult" with the left button hidden and does not receive
                        // the string itself.
                        if (StringUtil.isNotBlank((String) msg.obj)) {
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("page", "purchaseQueryResult");
                            param.put("hideLeft", "1");
                            PageRouterModuleManager.openWithRoute(activity, "weex://urlrouter/Csp", param);
                        }
                        break;
                }
            }
        }
    }


    /**
     * Registered under the name "taskMessageHandler", which task code uses to post here and
     * onDestroy uses to unregister.
     */
    private void initHandler() {
        Handler handler = new NoLeakHandler(this);
        MessageUtil.getInstance().RegisterHandler(handler, "taskMessageHandler");
    }

    /**
     * Rebuilds routes and tabs from current state before selecting a tab. Unlike doCreate, the
     * wealth-window case does not return early, and with no FRONT_FRAGMENT_TAG extra the first tab
     * is selected directly.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initWeexHomeRoute();
        initIsSupportScplanV2Route();
        initView();
        if (intent != null && intent.hasExtra(FRONT_FRAGMENT_TAG)) {
            String frontFragmenttag = intent.getStringExtra(FRONT_FRAGMENT_TAG);
            if (TAG_WEALTHWINDOW.equals(frontFragmenttag)) {
                goCfc();
            }else if (bottomBar.hasTag(frontFragmenttag)) {
                bottomBar.setFillTabDone(frontFragmenttag);
                bottomBar.getTabView(frontFragmenttag).setSelected(true);
            }else {
                selectFirstBottomBar();
            }
        }else {
            bottomBar.setFillTabDone();
            bottomBar.getFirstTabView().setSelected(true);
        }

        // Tells an existing weex home fragment to refresh for the login state on every new intent.
        if(bottomBar.hasTag(TAG_HOME_WEEX)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME_WEEX);
            if (fragment != null && fragment instanceof HomeWeexFragment) {
                ((HomeWeexFragment) fragment).logInOut();
            }
        }

        // Both existing plan fragments return to plan mode so a reused activity does not show a
        // stale plan detail.
        if (bottomBar.hasTag(TAG_SWIPECARDPLAN)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SWIPECARDPLAN);
            if (fragment != null && fragment instanceof SwipeCardPlanFragment) {
                SwipeCardPlanFragment planFragment = (SwipeCardPlanFragment) fragment;
                planFragment.skipToPlanMode();
            }
        }

        if (bottomBar.hasTag(TAG_SWIPECARDPLAN_V2)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SWIPECARDPLAN_V2);
            if (fragment != null && fragment instanceof SwipeCardPlanV2Fragment) {
                SwipeCardPlanV2Fragment planFragment = (SwipeCardPlanV2Fragment) fragment;
                planFragment.skipToPlanMode();
            }
        }

        // For the current party, marks the guide page as shown under a key ending in the party id,
        // and toasts when the intent announces a merchant change and the name differs from the one
        // last seen. Example: partyName "A", party now "B" with MERCHANT_CHANGE gives the toast
        // and partyName becomes "B"; a second such intent for "B" stays silent.
        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
        if(partyInfo != null) {
            String shown = (String) getAppConfig().getAttribute("once_guide_page_shown" + partyInfo.getPartyId());
            if (!"YES".equalsIgnoreCase(shown)) {
                getAppConfig().setAttribute("once_guide_page_shown" + partyInfo.getPartyId() , "YES");
            }
            if (intent != null && intent.hasExtra(CommonProvider.MERCHANT_CHANGE) && !partyName.equals(partyInfo.getPartyName())) {
                ToastTools.centerToast(this, "您已成功切换到" + partyInfo.getPartyName() + "商户下");
            }
            partyName = partyInfo.getPartyName();
        }

        OuterGuider.guideOuterInterestedTarget(this);

        // A non-empty static login route left by GlobalUserStatusInterceptor is opened again here
        // with itself as "keepRouterEnterRouter"; showContent sets that static back to null
        // whenever a tab is shown.
        if (StringUtil.isNotEmpty(GlobalUserStatusInterceptor.ROUTE_LOGIN_URL)) {
            PageRouterModule pageRouterModule = ModuleManager.getModule(PageRouterModule.class);
            Map<String, String> innerParamsMap = new HashMap<String, String>();
            innerParamsMap.put("keepRouterEnterRouter", GlobalUserStatusInterceptor.ROUTE_LOGIN_URL);
            pageRouterModule.openWithRoute(context,
                    GlobalUserStatusInterceptor.ROUTE_LOGIN_URL,
                    null,
                    innerParamsMap,
                    null,
                    (KeepRouter) null);
        }

        // With a resourceUrl the URL variant selects the tab and reloads an existing fragment;
        // without one, chooseBottomBarFragment selects the tab and handles plan push clicks with
        // the id.
        if (intent != null && intent.hasExtra("type")) {
            String type = intent.getStringExtra("type");
            id = null;
            resourceUrl = null;
            if (intent.hasExtra("id")) {
                id = intent.getStringExtra("id");
            }
            if (intent.hasExtra("resourceUrl")) {
                resourceUrl = intent.getStringExtra("resourceUrl");
                chooseBottomBarFragmentWithUrl(type, resourceUrl);
            }else {
                chooseBottomBarFragment(type, id);
            }
        }

        // Also called at the end of onResumeProcess, so a pending push target is handled on both
        // paths.
        PushMessageHelper.handleTgURL(getApplicationContext());
    }

    /**
     * Refreshes module info, force-clears event flow tags and sets repay-card runtime values
     * before any tab logic, then handles an app-context front tab, task queues, red dots and plan
     * status.
     */
    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        mWeexHelper.getAppModuleInfo();
        EventFlowTagManager.unregisterEventFlowTagForce();
        setRepayCardRuntimeValue();
        TiContext tiContext = getAppContext();
        // The app-context front tag is removed before use, so it selects a tab once; for the
        // wealth window the method returns before the headset receiver, task queue and red-dot
        // steps below.
        String frontFragmentTag = (String) tiContext.getAttribute(FRONT_FRAGMENT_TAG);
        if (StringUtil.isNotBlank(frontFragmentTag)) {
            tiContext.removeAttribute(FRONT_FRAGMENT_TAG);
            if (TAG_WEALTHWINDOW.equals(frontFragmentTag)) {
                 goCfc();
                 return;
            }else if (bottomBar.hasTag(frontFragmentTag)) {
                bottomBar.setFillTabDone(frontFragmentTag);
                bottomBar.getTabView(frontFragmentTag).setSelected(true);
            } else {
                selectFirstBottomBar();
            }
        }

        registerHeadsetPlugReceiver();
        // Each queue starts at most once per app-context flag: "isRunInitTaskQueue" guards the
        // logged-out init tasks and "isRunLoginTaskQueue" the login tasks, so the login queue
        // still starts on the first resume after logging in even if the init queue already ran.
        boolean isLogin = appStateRepository.isLogin();
        if(!isLogin) {
            Boolean isRunInitTaskQueue = (Boolean)getAppContext().getAttribute("isRunInitTaskQueue");
            if(isRunInitTaskQueue == null ||!isRunInitTaskQueue) {
                getAppContext().setAttribute("isRunInitTaskQueue", true);
                taskManager.start(null);
                taskCollector.submitInitTasks();
            }
        }else {
            Boolean isRunLoginTaskQueue = (Boolean)getAppContext().getAttribute("isRunLoginTaskQueue");
            if(isRunLoginTaskQueue == null || !isRunLoginTaskQueue) {
                getAppContext().setAttribute("isRunLoginTaskQueue", true);
                taskManager.start(null);
                taskCollector.submitLoginTasks();
            }
            // Pairs with onStop: after the app was in the background, a logged-in resume resubmits
            // the always-present tasks once.
            if(!isActive) {
                taskCollector.submitAlwaysExistTasksAgain();
                isActive = true;
            }
        }
        // When the last task run was the challenge-txn task the queue advances without clearing
        // it; for any other task name, including null, the named task is cleared before the next
        // serial task runs.
        String lastRunnerTaskName = (String) getAppContext().getAttribute("lastRunnerTaskName");
        if(ShowChallengeTxnTask.taskTag.equals(lastRunnerTaskName)) {
            taskManager.executeNextSerialTask();
        }else {
            taskManager.clearCurrentAndExecuteNextSerialTask(lastRunnerTaskName);
        }
        OuterGuider.guideOuterInterestedTarget(this);

        // The red-dot query needs a logged-in user, so logged-out resumes skip it.
        if (appStateRepository.isLogin()) {
            getTxnPlanRedTip();
        }

        // Only the currently selected plan tab refreshes its status; the casts assume the fragment
        // under each plan tag is of that tag's class.
        if (TAG_SWIPECARDPLAN.equals(bottomBar.getCurTabTag())) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SWIPECARDPLAN);
            if (fragment != null) {
                SwipeCardPlanFragment swipeCardPlanFragment = (SwipeCardPlanFragment) fragment;
                swipeCardPlanFragment.queryTxnPlanCurrentStatus();
            }
        }

        if (TAG_SWIPECARDPLAN_V2.equals(bottomBar.getCurTabTag())) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SWIPECARDPLAN_V2);
            if (fragment != null) {
                SwipeCardPlanV2Fragment swipeCardPlanV2Fragment = (SwipeCardPlanV2Fragment) fragment;
                swipeCardPlanV2Fragment.queryTxnPlanCurrentStatus();
            }
        }

        PushMessageHelper.handleTgURL(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * BackUtil decides whether the app is still in the foreground, so stopping for another screen
     * of the same app keeps isActive true.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (BackUtil.isAppOnForeground(this) == false) {
            isActive = false;
        }
    }

    /**
     * Undoes the registrations from doCreate and onResumeProcess before the superclass teardown;
     * the headset receiver exists only if audio communication was active on some resume.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterBroadcastReceiver();
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }
        MessageUtil.getInstance().UnRegisterHandler("taskMessageHandler");
        super.onDestroy();
    }

    /**
     * Clears all tabs and builds them again from the bottom-bar resource array and current state.
     * The "收款" entry fills the first slot with an order tab for parties with privilege "06",
     * choosing input-order when OP01 is "0" and the order list otherwise, or with a home tab. For
     * logged-out users the discover tab appears only if the array lists "发现", and "我" adds the
     * profile tab last. One tab or none hides the bar.
     */
    private void initView(){
        this.bottomBar.releaseAllTabs();
        Resources res = getResources();
        String[] typeArrays = res.getStringArray(R.array.homeActivityBottomBarItemsArray);
        List<String> typeCollection = Arrays.asList(typeArrays);
        if (typeCollection.contains("收款")) {
            boolean iSOrderPurchase = isOrderPurchase();
            if (iSOrderPurchase) {
                // isOrderPurchase has just read the same party attribute and confirmed it exists
                // and holds privilege "06".
                PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
                String orderPrivilege = partyInfo.getPrivileges().get("06");
                PrivilegeConfig orderPrivilegeConfig = PrivilegeConfig.parse(orderPrivilege);
                if ("0".equals(orderPrivilegeConfig.getString("OP01"))) {
                    bottomBar.addTab(TAG_INOPUTORDER, "收款", R.color.com_text_33to35_color_selector, R.drawable.com_icon_gathering_img_selector, new MainTabClickListener(bottomBar, TAG_INOPUTORDER));
                    // The OP02 hint is stored as "order_no_input_tips" in the app context, with
                    // null stored when the config has no hint.
                    String hintText = orderPrivilegeConfig.getString("OP02");
                    getAppContext().setAttribute("order_no_input_tips", hintText);
                    if (hintText == null) {
                        getAppContext().setAttribute("order_no_input_tips", null);
                    }else {
                        getAppContext().setAttribute("order_no_input_tips", hintText);
                    }
                }else {
                    bottomBar.addTab(TAG_ORDERLIST, "收款", R.color.com_text_33to35_color_selector, R.drawable.com_icon_gathering_img_selector, new MainTabClickListener(bottomBar, TAG_ORDERLIST));
                }
            }else {
                if (weexHomeIsReady) {
                    bottomBar.addTab(TAG_HOME_WEEX, "首页", R.color.com_text_33to35_color_selector, R.drawable.com_icon_gateway_img_selector, new MainTabClickListener(bottomBar, TAG_HOME_WEEX));
                }else {
                    bottomBar.addTab(TAG_HOME, "首页", R.color.com_text_33to35_color_selector, R.drawable.com_icon_gateway_img_selector, new MainTabClickListener(bottomBar, TAG_HOME));
                }
            }
        }

        if (appStateRepository.isLogin()) {
            String userId = (String)getAppContext().getAttribute("login_curr_user");
            boolean isSpecialUser = SpecialUserProvider.isSpecialUser(userId);
            // 特殊用户或未实名只显示发现tab
            if(userStateRepository.isRealName() && !isSpecialUser) {
                // V2 support wins over the V1 privilege, and the two loan tabs are likewise
                // exclusive, so at most one plan tab and one loan tab are added.
                if (isSupportScplanV2) {
                    bottomBar.addTab(TAG_SWIPECARDPLAN_V2, "计划", R.color.com_text_33to35_color_selector, R.drawable.com_icon_swipecardplan_img_selector, new MainTabClickListener(bottomBar, TAG_SWIPECARDPLAN_V2));
                }else if (privilegesRepository.hasTxnPlanFunctionPrivileges()) {
                    bottomBar.addTab(TAG_SWIPECARDPLAN, "计划", R.color.com_text_33to35_color_selector, R.drawable.com_icon_swipecardplan_img_selector, new MainTabClickListener(bottomBar, TAG_SWIPECARDPLAN));
                }
                if (privilegesRepository.hasLoanProductPrivileges()) {
                    bottomBar.addTab(TAG_LOANPRODUCT, "借钱", R.color.com_text_33to35_color_selector, R.drawable.com_icon_loan_img_selector, new MainTabClickListener(bottomBar, TAG_LOANPRODUCT));
                }else if (privilegesRepository.hasLoanApplyPrivileges()) {
                    bottomBar.addTab(TAG_FASTLOAN, "借钱", R.color.com_text_33to35_color_selector, R.drawable.com_icon_loan_img_selector, new MainTabClickListener(bottomBar, TAG_FASTLOAN));
                }
                if (privilegesRepository.hasCreditCardRepaid()) {
                    // The repay tab uses a custom centre view and a null click listener; its
                    // clicks are handled by the view's own listener from getCenterView.
                    bottomBar.addTab(getCenterView(), TAG_REPAYCARD, null);
                }
                if (privilegesRepository.hasWealthWindowPrivileges()) {
                    bottomBar.addTab(TAG_CAMPAIGN_CENTER, "发现", R.color.com_text_33to35_color_selector, R.drawable.com_icon_find_img_selector, new MainTabClickListener(bottomBar, TAG_CAMPAIGN_CENTER));
                }
            } else {
                bottomBar.addTab(TAG_CAMPAIGN_CENTER, "发现", R.color.com_text_33to35_color_selector, R.drawable.com_icon_find_img_selector, new MainTabClickListener(bottomBar, TAG_CAMPAIGN_CENTER));
            }
        }else if (typeCollection.contains("发现")) {
            bottomBar.addTab(TAG_CAMPAIGN_CENTER, "发现", R.color.com_text_33to35_color_selector, R.drawable.com_icon_find_img_selector, new MainTabClickListener(bottomBar, TAG_CAMPAIGN_CENTER));
        }

        if(typeCollection.contains("我")) {
            bottomBar.addTab(TAG_MYSCMMAIN, "我", R.color.com_text_33to35_color_selector, R.drawable.com_icon_me_img_selector, new MainTabClickListener(bottomBar, TAG_MYSCMMAIN));
        }
        // A bar with a single tab is hidden as well as an empty one, e.g. a logged-out user with
        // only the home entry in the array.
        if (bottomBar.getTabs() <= 1) {
            bottomBar.setVisibility(View.GONE);
        }else {
            bottomBar.setVisibility(View.VISIBLE);
        }
        // Runs after the new tab set is complete, so fragments whose tags just dropped off the bar
        // are removed.
        releaseAllFragment();

        // Runs after the tabs exist, since the profile tab's red dot lives on its tab view.
        showMyRedTips();
    }

    /**
     * Inflates the raised repay button and sizes it with LinearLayout.LayoutParams of 200 by 200,
     * which are pixel values, not dp.
     */
    private View getCenterView() {
        View newView = LayoutInflater.from(context).inflate(R.layout.bottom_help_repay_view_layout, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, 200);
        newView.setLayoutParams(layoutParams);
        newView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // loginValidator returns true when validation fails, so this body runs only for
                // users who pass it. It logs the click with the real-name state, sends users
                // without real-name to certification, and otherwise opens the repay module either
                // as a weex route or as a web page at the "dhc_web_host" property, as
                // TermParamsUtil.isWeexDhcApp decides.
                if (!loginValidator()) {
                    boolean realName = userStateRepository.isRealName();
                    Map<String,String> param = new HashMap<String, String>();
                    param.put("isRealName", String.valueOf(realName));
                    EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_bottomBar_helpRepayButton" , param);
                    if(!realName) {
                        SebUtil.getQuickCertInfo(HomePageActivity.this);
                        return;
                    }else {
                        if (TermParamsUtil.isWeexDhcApp(HomePageActivity.this)) {
                            PageRouterModuleManager.openWithRoute(HomePageActivity.this, "weex://urlrouter/WXController?weexModule=apw-dhc", null, new WeexPageRouterCallback(HomePageActivity.this));
                        }else {
                            Map<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("rightCloseImg", "true");
                            dataMap.put("webType", "dhc");
                            String dhcWebHostUrl = PropertiesUtil.getStringValue("dhc_web_host");
                            PageRouterModuleManager.openWithRoute(HomePageActivity.this, dhcWebHostUrl, dataMap);
                        }
                    }
                }
            }
        });

        return newView;
    }

    /**
     * True only when a party exists and its privilege map contains key "06"; initView then parses
     * the config stored under that key.
     */
    private boolean isOrderPurchase() {
        PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
        if(partyInfo == null) {
            return false;
        }
        return partyInfo.getPrivileges().containsKey("06");
    }

    /**
     * Shows the dot on each plan tab that exists and records it in txnPlanRedTip. A response with
     * isShow false never hides an existing dot; a null response or logged-out state does nothing,
     * and exceptions are printed and ignored.
     */
    public void showTxnPlanRedTips(TxnPlanRedPointResponse response) {
        try {
            if (appStateRepository.isLogin() && response != null) {
                boolean isShow = response.isShow();
                if (isShow) {
                    if (bottomBar.hasTag(TAG_SWIPECARDPLAN)) {
                        bottomBar.getTabView(TAG_SWIPECARDPLAN).setRedTipVisible(true);
                        txnPlanRedTip = true;
                    }
                    if (bottomBar.hasTag(TAG_SWIPECARDPLAN_V2)) {
                        bottomBar.getTabView(TAG_SWIPECARDPLAN_V2).setRedTipVisible(true);
                        txnPlanRedTip = true;
                    }
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the profile tab's dot only when the stored "apos_new_version_code" is greater than the
     * installed versionCode, e.g. stored "120" against installed 118 shows it and stored "118"
     * hides it. A blank stored value leaves the dot untouched. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException, which the catch below does not handle.
     */
    public void showMyRedTips() {
        String newVserionCode = (String) getAppConfig().getAttribute( "apos_new_version_code");

        if (StringUtil.isNotBlank(newVserionCode)) {
            try {
                PackageManager pm = getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                int curVersionCode = packageInfo.versionCode;
                TiImageTextView myTabView = bottomBar.getTabView(TAG_MYSCMMAIN);
                int newVersionCodeTemp = Integer.parseInt(newVserionCode);
                if ( newVersionCodeTemp > curVersionCode) {
                    myTabView.setRedTipVisible(true);
                }else {
                    myTabView.setRedTipVisible(false);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    /**
     * The per-party flag "<partyId>_campaign_center_red_tip_isclicked" holds "0" while the
     * discover dot is showing and "1" once it is dismissed or found unneeded; this method turns
     * "0" into "1" and hides the dot, leaving any other value alone.
     */
    public void hiddenCampaignCenterRedTips() {
        try {
            boolean isLog = appStateRepository.isLogin();
            if (isLog) {
                PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
                String flag = (String) (getAppConfig().getAttribute(partyInfo.getPartyId() + "_campaign_center_red_tip_isclicked"));
                if (StringUtil.isNotBlank(flag) && "0".equals(flag)) {
                    bottomBar.getTabView(TAG_CAMPAIGN_CENTER).setRedTipVisible(false);
                    getAppConfig().setAttribute(partyInfo.getPartyId() + "_campaign_center_red_tip_isclicked", "1");
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An empty list returns before touching the dot. Otherwise the dot is hidden first; then, for
     * a logged-in party whose flag is not "1", the first campaign with needRedTip "1" shows it and
     * stores "0", and if none matches and no flag exists yet, "1" is stored. Example: no flag and
     * one marked campaign gives a dot and "0"; no flag and none marked stores "1", after which
     * every later list returns early with the dot hidden.
     */
    public void showCampaignCenterRedTips(List<CampaignInfo> campaignInfoList) {
        try {
            if (CollectionUtil.isEmpty(campaignInfoList)) {
                return;
            }
            TiImageTextView campaignCenterTabView = bottomBar.getTabView(TAG_CAMPAIGN_CENTER);
            campaignCenterTabView.setRedTipVisible(false);
            boolean isLog = this.appStateRepository.isLogin();
            if (isLog) {
                PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
                String flag = (String) (getAppConfig().getAttribute(partyInfo.getPartyId() + "_campaign_center_red_tip_isclicked"));
                if (StringUtil.isNotBlank(flag) && "1".equals(flag)) {
                    return;
                } else {
                    for (CampaignInfo campaign : campaignInfoList) {
                        if (campaign.getProperties() != null && "1".equals(campaign.getProperties().get("needRedTip"))) {
                            campaignCenterTabView.setRedTipVisible(true);
                            getAppConfig().setAttribute(partyInfo.getPartyId() + "_campaign_center_red_tip_isclicked", "0");
                            break;
                        }
                    }
                    if (getAppConfig().getAttribute(partyInfo.getPartyId() + "_campaign_center_red_tip_isclicked") == null) {
                        getAppConfig().setAttribute(partyInfo.getPartyId() + "_campaign_center_red_tip_isclicked", "1");
                    }
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does the same as provideAgreementSign but ignores a null attachment item.
     */
    public void onRetroactiveAgreement(AttachmentItem attachmentItem) {
        if (attachmentItem != null) {
            TiFlowControlImpl.instanceControl().startFlow(this, "seb_sign_contract_flow");
            RetroactiveContext caContext = new RetroactiveContext();
            caContext.setAttachmentItem(attachmentItem);
            SignContext signContext = new SignContext();
            signContext.setSignType("register_sign");
            TiFlowControlImpl.instanceControl().setFlowContextData(signContext);
            TiFlowControlImpl.instanceControl().setFlowContextData(caContext);
        }
    }

    /**
     * Non-cancelable, so it stays on screen until the party-apply detail call ends in
     * onGetPartyApplyDetail or onGetPartyApplyDetailError.
     */
    public void showCommonDialog(String submitUrl) {
        commonDialog = new CommonDialog(this, submitUrl);
        commonDialog.setCancelable(false);
        commonDialog.show();
    }

    //商户开通需追补资料时进入补件流程
    public void onGetPartyApplyDetail(PartyApplyDetail partyApplyDetail){
        // The dialog is cancelled first on every outcome. While the add-evidence flow is already
        // running nothing new starts, so a repeated detail response does not open a second flow;
        // otherwise only a detail waiting for appended paper starts it, with a context copied from
        // the detail's params and marked as a modification with the server's errors and memo.
        if(commonDialog != null) {
            commonDialog.cancel();
        }

        if (TiFlowControlImpl.instanceControl().isInFlow() && "seb_add_evidence_flow".equals(TiFlowControlImpl.instanceControl().getCurrentFlowName())) {

        }else {
            if(partyApplyDetail != null && partyApplyDetail.getStatus().equals(PartyApplyStatuses.WAITING_FOR_APPEND_PAPER)) {
                TiFlowControlImpl.instanceControl().startFlow(this, "seb_add_evidence_flow");
                ExpandBusinessContext addEvidenceContext = BeanUtils.copyProperties(ExpandBusinessContext.class, partyApplyDetail.getParams());
                // An application that opens D0 also gets the T0 settle flag set on the flow
                // context.
                if (addEvidenceContext.isOpenD0()) {
                    addEvidenceContext.setT0SettleFlag(true);
                }
                // the card's issuer comes with the application, as at the invitation's
                if (addEvidenceContext.getExtAttrParams() != null && addEvidenceContext.getExtAttrParams().containsKey("issuer_id")) {
                    addEvidenceContext.setSettleCardIssuerId(addEvidenceContext.getExtAttrParams().get("issuer_id"));
                }
                addEvidenceContext.setModify(true);
                addEvidenceContext.setErrorMap(partyApplyDetail.getErrors());
                addEvidenceContext.setMemo(partyApplyDetail.getMemo());
                TiFlowControlImpl.instanceControl().setFlowContextData(addEvidenceContext);
            }
        }
    }
    //商户开通审核中
    public void showAudittingView() {
        // Starts the add-evidence flow in read-only mode with a fixed memo only when the stored
        // application has status "0" and a predicted open date.
        PartyApplyInfo partyApplyInfo = (PartyApplyInfo)getAppContext().getAttribute("partyApplyInfo");
        if(partyApplyInfo.getApplyStatus().equals("0")  && partyApplyInfo.getPredictOpenDate() != null) {
            ExpandBusinessContext addEvidenceContext = new ExpandBusinessContext();
            TiFlowControlImpl.instanceControl().startFlow(this, "seb_add_evidence_flow");
            addEvidenceContext.setModify(false);
            addEvidenceContext.setMemo(new String[]{"审核中，预计2016年审核完成。"});
            TiFlowControlImpl.instanceControl().setFlowContextData(addEvidenceContext);
        }
    }
    //获取商户开通追补信息失败
    public void onGetPartyApplyDetailError(String error, boolean isErrorToast) {
        // When isErrorToast is false the error is dropped and any open common dialog is left as it
        // is.
        if(isErrorToast) {
            if(commonDialog != null) {
                commonDialog.cancel();
            }
            PromptDialog dialog = new PromptDialog(this, "提示", error);
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    public boolean isLogin() {
        return appStateRepository.isLogin();
    }


    /**
     * Removes, each in its own transaction, every known fragment whose tag is not on the current
     * bar; commitAllowingStateLoss lets this run after the state is saved, such as from
     * onNewIntent. Example: after the plan tab disappears, an existing SwipeCardPlanFragment is
     * removed and would be created afresh if the tab returns. A bar with no tags removes nothing.
     */
    private void releaseAllFragment() {
        if (CollectionUtil.isEmpty(defaultFragmentTags)) {
            defaultFragmentTags.add(TAG_HOME);
            defaultFragmentTags.add(TAG_HOME_WEEX);
            defaultFragmentTags.add(TAG_INOPUTORDER);
            defaultFragmentTags.add(TAG_ORDERLIST);
            defaultFragmentTags.add(TAG_CAMPAIGN_CENTER);
            defaultFragmentTags.add(TAG_FASTLOAN);
            defaultFragmentTags.add(TAG_MYSCMMAIN);
            defaultFragmentTags.add(TAG_WEALTHWINDOW);
            defaultFragmentTags.add(TAG_REPAYCARD);
            defaultFragmentTags.add(TAG_LOANPRODUCT);
            defaultFragmentTags.add(TAG_SWIPECARDPLAN);
            defaultFragmentTags.add(TAG_SWIPECARDPLAN_V2);
        }

        if (!CollectionUtil.isEmpty(bottomBar.getTags())) {
            for (String tag : defaultFragmentTags) {
                if (!bottomBar.hasTag(tag)) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = fragmentManager.findFragmentByTag(tag);
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Back first lets a shown RepayCardFragment navigate inside itself. Otherwise a press more
     * than 2000 ms after the last toast shows the toast again, while a quicker second press
     * launches the home screen instead of finishing this activity. Example: presses at 10000 and
     * 11500 leave the app; presses at 10000 and 12500 only toast twice. Back is always consumed;
     * other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Fragment currentFragment = this.fragmentType;
                if (currentFragment instanceof RepayCardFragment) {
                    boolean isCanGoBack = ((RepayCardFragment) currentFragment).goBack();
                    if (isCanGoBack) {
                        return true;
                    }
                }
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    ToastTools.centerToast(this, "再按一次返回键退出应用");
                    firstTime = secondTime;
                    return true;
                } else {
                    PackageManager packageManager = getPackageManager();
                    // Resolves the default home activity and starts it explicitly in a new task;
                    // if nothing resolves, an analytics event is sent and the key is still
                    // consumed, and a failing start is ignored.
                    Intent launchIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
                    ResolveInfo resolveInfo = packageManager.resolveActivity(launchIntent, 0);
                    if (resolveInfo == null) {
                        EventPublisherManager.getInstance().publishOriginalEvent("u_HomePage_homeInfo_null", null);
                        return true;
                    }
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    Intent toDeskTopIntent = new Intent(Intent.ACTION_MAIN);
                    toDeskTopIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    toDeskTopIntent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                    toDeskTopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(toDeskTopIntent);
                    } catch (Exception e) {}
                    return true;
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tab callbacks for TiBottomBar: showContent shows or creates the tab's fragment and sets the
     * status bar and click event by fragment class, unSelected hides a tab's fragment, and
     * couldSelect permits every selection.
     */
    class MainTabClickListener extends TiBottomBar.BottomTabClickListener{

        protected MainTabClickListener(TiBottomBar tiBottomBar,String tag){
            // Qualified superclass call needed because BottomTabClickListener is an inner class of
            // TiBottomBar and must be bound to the bar instance.
            tiBottomBar.super(tag);
        }

        @Override
        public boolean showContent(String tag) {
            // Showing any tab drops a pending login route, so onNewIntent will not reopen it
            // afterwards.
            GlobalUserStatusInterceptor.ROUTE_LOGIN_URL = null;
            // Resets the status bar to its default before the per-fragment branches below set
            // their own colour.
            setStatusBar();
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction =  getSupportFragmentManager().beginTransaction();

                Fragment fragment = fragmentManager.findFragmentByTag(tag);

                // A missing fragment is created by reflection from its tag and added to
                // com_content_fl; an existing one is reattached when detached and otherwise just
                // shown.
                if (fragment == null) {
                    fragment =  Fragment.instantiate(context, tag);
                    fragmentTransaction.add(R.id.com_content_fl, fragment, tag);

                    //深链参数只交给新建的fragment一次
                    if(StringUtil.isNotBlank(resourceUrl) || StringUtil.isNotBlank(id)){
                        Bundle bundle = new Bundle();
                        bundle.putString("resourceUrl", resourceUrl);
                        bundle.putString("id", id);
                        fragment.setArguments(bundle);
                        resourceUrl = null;
                        id = null;
                    }
                } else {
                    if (fragment.isDetached()) {
                        fragmentTransaction.attach(fragment);
                    } else {
                        fragmentTransaction.show(fragment);
                    }
                }
                // commitAllowingStateLoss lets a tab switch go through even after the activity
                // state was saved, at the cost of that switch not being restored.
                fragmentTransaction.commitAllowingStateLoss();

                // Recorded before the per-type branches so back-key and web callbacks see the new
                // fragment even if a branch throws.
                fragmentType = fragment;

                // Status bar colour, light mode on API 23 and above, and the click event name all
                // depend on the fragment class; the first branch that matches wins.
                if( fragment instanceof PurchaseFragment || fragment instanceof OrderPayListFragment || fragment instanceof InputOrderNoFragment) {
                    setStatusBar(R.color.tam_gateway_fragment_bg_start);
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "homeBtn");
                }else if (fragment instanceof PurchaseFragment || fragment instanceof OrderPayListFragment || fragment instanceof InputOrderNoFragment){
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomPurchaseBtn");
                }else if( fragment instanceof PaymentFragment){
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomPaymentBtn");
                }else if( fragment instanceof KamFragment){
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomKamBtn");
                }else if( fragment instanceof CfcFragment){
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomCfcBtn");
                }else if( fragment instanceof MyScmMainFragment){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        setLightMode(false);
                    }
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomMyScmMainBtn");
                }else if( fragment instanceof NewLoanFragment){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        setLightMode(false);
                    }
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomFlnBtn");
                    // The applicant query needs a logged-in user, so logged-out selections only
                    // log the click.
                    if (appStateRepository.isLogin()) {
                        ((NewLoanFragment) fragment).queryApplicantInfo(true);
                    }
                }else if (fragment instanceof LoanProductFragment) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        setStatusBar(R.color.common_background_38);
                        setLightMode(true);
                    }else {
                        setStatusBar(R.color.common_background_14);
                    }
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomFlnBtn");
                }else if (fragment instanceof HomeFragment) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        setLightMode(false);
                    }
                }else if( fragment instanceof CampaignCenterFragment){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        setLightMode(false);
                    }
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomCampaignCenterBtn");
                }else if( fragment instanceof SwipeCardPlanFragment){
                    try {
                        // Only the first selection after a dot appeared hides it and reports the
                        // click, with a ClickPushRequest that carries no plan id.
                        if (txnPlanRedTip) {
                            bottomBar.getTabView(TAG_SWIPECARDPLAN).setRedTipVisible(false);
                            txnPlanRedTip = false;
                            EventRequest submitRequest = generateSubmitRequest(HomePageActivity.this);
                            submitRequest.open("/lam/swipeCardPlan.action", "clickTxnPushMessage", EventRequest.Pattern.async);
                            ClickPushRequest clickPushRequest = new ClickPushRequest();
                            submitRequest.getSubmitData().put("clickPushRequest", clickPushRequest);
                            submitRequest.submit();
                        }
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomCampaignCenterBtn");
                }else if (fragment instanceof SwipeCardPlanV2Fragment) {
                    try {
                        if (txnPlanRedTip) {
                            bottomBar.getTabView(TAG_SWIPECARDPLAN_V2).setRedTipVisible(false);
                            txnPlanRedTip = false;
                            EventRequest submitRequest = generateSubmitRequest(HomePageActivity.this);
                            submitRequest.open("/lam/swipeCardPlan.action", "clickTxnPushMessage", EventRequest.Pattern.async);
                            ClickPushRequest clickPushRequest = new ClickPushRequest();
                            submitRequest.getSubmitData().put("clickPushRequest", clickPushRequest);
                            submitRequest.submit();
                        }
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomCampaignCenterBtn");
                }else if( fragment instanceof HomeWeexFragment){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        // Apps with a version code below 164 use background 38 for the status bar
                        // and later ones background 1, both in light mode.
                        if (PackageUtil.getAppVersionCode(HomePageActivity.this) < 164) {
                            setStatusBar(R.color.common_background_38);
                        }else {
                            setStatusBar(R.color.common_background_1);
                        }
                        setLightMode(true);
                    }else {
                        setStatusBar(R.color.common_background_14);
                    }
                    GuidanceImgUtil.showGuidance(context, "mw-apos-home");
                    try {
                        // A non-empty "homeWeexFragment_show_after_login_dialog" list triggers
                        // showHomeActivityCampaign and is then removed, so selecting the home tab
                        // again does not repeat the dialog.
                        List<Map<String, CampaignInfo>> tempCampaignList = (List<Map<String, CampaignInfo>>) aposContext.getAppContext().getAttribute("homeWeexFragment_show_after_login_dialog");
                        if (CollectionUtil.isNotEmpty(tempCampaignList)) {
                            HomeWeexFragment homeWeexFragment = (HomeWeexFragment) fragment;
                            showHomeActivityCampaign(homeWeexFragment);
                            aposContext.getAppContext().removeAttribute("homeWeexFragment_show_after_login_dialog");
                        }
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    EventPublisherManager.getInstance().publishViewOnClickEvent(HomePageActivity.this.getClass().getName(), "bottomHomeWeexBtn");
                }
                // True reports that the content was shown; any exception is printed and false is
                // returned instead.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean unSelected(String tag) {
            // Hides rather than removes the fragment, so its state survives until
            // releaseAllFragment drops its tag; it reports success even when the hide fails.
            try{
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if(fragment!=null){
                    fragmentTransaction.hide(fragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean couldSelect(String tag){
            return true;
        }
    }

    public TiBottomBar getBottomBar() {
        return bottomBar;
    }

    /**
     * Reuses the receiver instance and registers it for the update-message-count action; doCreate
     * calls this once and onDestroy unregisters it.
     */
    private void registerBroadcastReceiver() {
        if(messageNumberChangeReceiver == null) {
            messageNumberChangeReceiver = new MessageNumberChangeReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("me.andpay.apos.action.updateMessageCount");
        registerReceiver(messageNumberChangeReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        if(messageNumberChangeReceiver != null) {
            unregisterReceiver(messageNumberChangeReceiver);
        }
        if(autoDownLoadOnWifiReceiver != null) {
            unregisterReceiver(autoDownLoadOnWifiReceiver);
        }
    }

    private class MessageNumberChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // An "updateCfcInstrumentList" extra only refreshes the CFC messages. Otherwise the
            // "cfcMessageNumberMap" extra holds bytes that JacksonSerializer turns into a map from
            // app id to unread count, and each app id that is a known instrument of the current
            // party has its count forwarded; a missing extra or party ends the call.
            if (intent.hasExtra("updateCfcInstrumentList")) {
                messageDispatchCenter.refresh(null, "CFC", false);
                return;
            }

            if (!intent.hasExtra("cfcMessageNumberMap"))
                return;
            PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
            if(partyInfo == null)
                return;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            byte[] cfcMessageArray = intent.getByteArrayExtra("cfcMessageNumberMap");
            JacksonSerializer jacksonSerializer = JacksonSerializer.newPrettySerializer();
            Map<String, Integer> cfcMessageNumberMap =  (Map<String, Integer>)jacksonSerializer.deserialize(HashMap.class, cfcMessageArray);
            if (cfcMessageNumberMap != null && cfcMessageNumberMap.size() > 0) {
                for (String appId : cfcMessageNumberMap.keySet()) {
                    if (instrumentsService.getCfcInstrument(appId, partyInfo.getPartyId()) != null) {
                        int unreadMessageCount = cfcMessageNumberMap.get(appId);
                        sendInstrumentUnreadMessageChangeMessage(appId,cfcMessageNumberMap.get(appId));
                    }
                }
            }
        }
    }

    public void sendInstrumentUnreadMessageChangeMessage(final String appId, final int unreadMessageCount){
        // Forwards only when the app context's "cfc_fragment_alive" is "1", and sends from a
        // background dispatch; the target key is CfcFragment.class.toString(), which includes the
        // "class " prefix, unlike getName().
        Object fragmentAlive = getAppContext().getAttribute("cfc_fragment_alive");
        if("1".equals(fragmentAlive)) {
            AMBlock amBlock = new AMBlock() {
                @Override
                public void invokeBlock() {
                    MessageUtil.getInstance().sendMessage(CfcFragment.class.toString(),
                            4, unreadMessageCount, 0, appId);
                }
            };
            AMDispatchTools.dispatchToBackground(amBlock);
        }
    }

    /**
     * Non-cancelable prompt; its sure button dismisses it and, for type 1 only, logs the
     * apply-T0-result click.
     */
    private void showAutoChangeQuota(String tip, final int type) {
        final PromptDialog promptDialog = new PromptDialog(this, "提示", tip);
        promptDialog.setCancelable(false);
        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
                if(type == 1) {
                    EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_clickApplyT0Result", null);
                }
            }
        });
        promptDialog.show();
    }

    private void showChallengeNoticeDialog(final TxnCollectData txnCollectData) {
        // The task name is captured when the dialog opens, so both buttons clear that task even if
        // "lastRunnerTaskName" changes meanwhile.
        final String taskName = (String) getAppContext().getAttribute("lastRunnerTaskName");
        final OperationDialog operationDialog = new OperationDialog(this,"提示",
                "您有交易需要补件，请尽快按照要求操作，否则会影响您所有交易的结算", "前往", "取消", true);
        operationDialog.setCancelable(false);
        operationDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                taskManager.clearCurrentSerialTask(taskName);
            }
        });
        // Confirming queries challenge transactions with status "C" for this transaction id,
        // passes the original collect data along for the callback, and then clears the task.
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                EventRequest submitRequest = generateSubmitRequest(HomePageActivity.this);
                submitRequest.open("/tqm/queryChallenge.action", "queryChallengeTxnList", EventRequest.Pattern.async);
                QueryChallengeTxnCallbackImpl callback = new QueryChallengeTxnCallbackImpl(HomePageActivity.this);
                submitRequest.callBack(callback);
                QueryConditionForm queryConditionForm = new QueryConditionForm();
                queryConditionForm.setStatus("C");
                queryConditionForm.setTxnId(txnCollectData.getTxnId());
                submitRequest.getSubmitData().put("paraQueryCondition",queryConditionForm);
                submitRequest.getSubmitData().put("paraQueryTxnCollectData",txnCollectData);
                submitRequest.submit();
                taskManager.clearCurrentSerialTask(taskName);
            }
        });
        operationDialog.show();
    }

    /**
     * Rebuilds a recoverable transaction context from the stored exception record and starts
     * "com_txn_recover_flow" with the dialog texts as parameters. Type "0200" copies trace number,
     * time, challenge code and card-image tunnel data; any other type copies trace number, time
     * and the original transaction id instead.
     */
    private void provideTxnSign(ExceptionPayTxnInfo exceptionPayTxnInfo) {
        TxnContext txnContext = new TxnContext();
        txnContext.setTxnType(exceptionPayTxnInfo.getTxnType());
        txnContext.setSalesAmt(exceptionPayTxnInfo.getSalesAmt());
        txnContext.setHasNewTxnButton(true);
        TxnActionResponse txnActionResponse = new TxnActionResponse();
        txnContext.setTxnActionResponse(txnActionResponse);
        txnActionResponse.setTxnAddress(exceptionPayTxnInfo.getTxnAddress());
        txnContext.setIcCardTxn(exceptionPayTxnInfo.getIsICCardTxn());
        txnActionResponse.setExPayInfoIdTxn(exceptionPayTxnInfo.getIdTxn());
        txnContext.setRecover(true);
        String operationTxn = "";
        String cancelButton = "";
        if ("0200".equals(txnContext.getTxnType())) {
            txnActionResponse.setTermTraceNo(exceptionPayTxnInfo.getTermTraceNo());
            txnActionResponse.setTermTxnTime(exceptionPayTxnInfo.getTermTxnTime());
            txnActionResponse.setChallengeCode(exceptionPayTxnInfo.getChallengeCode());
            Map<String, String> rcsTunnelDatas = new HashMap<String, String>();
            rcsTunnelDatas.put("clg_cardHolderCardImage", exceptionPayTxnInfo.getRcsTunnelDatas());
            txnActionResponse.setRcsTunnelDatas(rcsTunnelDatas);
            operationTxn = "消费";
            cancelButton = "撤销交易";
        }else {
            txnActionResponse.setTermTraceNo(exceptionPayTxnInfo.getTermTraceNo());
            txnActionResponse.setTermTxnTime(exceptionPayTxnInfo.getTermTxnTime());
            txnContext.setOrigTxnId(exceptionPayTxnInfo.getOrigTxnId());
            operationTxn = "退款";
            cancelButton = "退出交易";
        }
        String exceptionPaystatus = "";
        String buttonName = "";
        String title = null;
        // Exception status "0" and "1" choose the status text and button label, and only "1" sets
        // a title; any other status leaves them empty and the title null.
        if (exceptionPayTxnInfo.getExpcetionStatus().equals("0")) {
            exceptionPaystatus = "未完成";
            buttonName = "完成交易";
        }else if (exceptionPayTxnInfo.getExpcetionStatus().equals("1")) {
            exceptionPaystatus = "未完成签名";
            buttonName = "完成签名";
            title = "签名补入";
        }
        // The stored terminal time must be in yyyyMMddHHmmss form; it is reformatted to yyyy-MM-dd
        // HH:mm:ss, and the amount is formatted by convert2Currency.
        String message = "您在" + StringUtil.format("yyyy-MM-dd HH:mm:ss", StringUtil.parseToDate("yyyyMMddHHmmss", exceptionPayTxnInfo.getTermTxnTime())) + "有一笔金额为" + StringConvertor.convert2Currency(exceptionPayTxnInfo.getSalesAmt()) + "的" + operationTxn + "交易" + exceptionPaystatus +
                ",请重新完成交易。";
        Map<String, String> params = new HashMap<String, String>();
        params.put("message" , message);
        params.put("outButtonName", cancelButton);
        params.put("buttonName", buttonName);
        params.put("title", title);
        params.put("exceptionStatus", exceptionPayTxnInfo.getExpcetionStatus());
        params.put("isRecover", Boolean.valueOf(true).toString());
        TiFlowControlImpl.instanceControl().startFlow(this, "com_txn_recover_flow", params);
        TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
    }

    private void showSettleRules() {
        Intent intent = new Intent(HomePageActivity.this, SettlementRulesActivity.class);
        startActivity(intent);
    }

    /**
     * Starts the contract-sign flow, then sets a SignContext of type "register_sign" and a
     * RetroactiveContext holding the attachment as its data.
     */
    private void provideAgreementSign(AttachmentItem attachmentItem) {
        TiFlowControlImpl.instanceControl().startFlow(this, "seb_sign_contract_flow");
        RetroactiveContext caContext = new RetroactiveContext();
        caContext.setAttachmentItem(attachmentItem);
        SignContext signContext = new SignContext();
        signContext.setSignType("register_sign");
        TiFlowControlImpl.instanceControl().setFlowContextData(signContext);
        TiFlowControlImpl.instanceControl().setFlowContextData(caContext);
    }

    /**
     * Skips while the add-evidence, card-reader-set or transaction flow is running, so an audit
     * message cannot interrupt them; otherwise, for apply status "3", the application detail is
     * fetched without error toasts and RequestEvidenceCallbackImpl receives the result.
     */
    private void showAuditStatusOrPatch(PartyApplyInfo partyApplyInfo) {
        if (TiFlowControlImpl.instanceControl().isInFlow() && ("seb_add_evidence_flow".equals(TiFlowControlImpl.instanceControl().getCurrentFlowName()) || "scm_cardreader_set_flow".equals(TiFlowControlImpl.instanceControl().getCurrentFlowName()) || "com_txn_flow".equals(TiFlowControlImpl.instanceControl().getCurrentFlowName()))) {

        }else {
            if ("3".equals(partyApplyInfo.getApplyStatus())) {
                EventRequest submitRequest = generateSubmitRequest(this);
                submitRequest.open("/seb/requestEvidence.action", "getPartyApplyDetail", EventRequest.Pattern.async);
                submitRequest.getSubmitData().put("paraIsShowError", false);
                RequestEvidenceCallbackImpl requestEvidenceCallback = new RequestEvidenceCallbackImpl(this);
                submitRequest.callBack(requestEvidenceCallback);
                submitRequest.submit();
            }
        }

    }

    /**
     * Registers at most once per activity and only when the card reader uses audio communication;
     * being called on each resume lets a later switch to audio mode still register.
     */
    private void registerHeadsetPlugReceiver() {
        if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO && headsetPlugReceiver == null) {

            headsetPlugReceiver = new HeadsetPlugReceiver(cardReaderManager);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(headsetPlugReceiver, intentFilter);

        }
    }

    /**
     * Only "txn_type_pre_challenge" shows the non-cancelable prompt; other exit types are ignored.
     */
    public void onEventMainThread(ExitTxnType exitTxnType) {
        if("txn_type_pre_challenge".equals(exitTxnType.getTxnType())) {
            PromptDialog promptDialog = new PromptDialog(this, getResources().getString(R.string.com_show_str),
                    getResources().getString(R.string.tcm_challenge_fobidden_txn_tip));
            promptDialog.setCancelable(false);
            promptDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to an existing HomeFragment first, whatever the request code.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomePageActivity.TAG_HOME);
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
        // A successful photo result is returned to the web page as JSON holding the image in
        // Base64 and, when present, the recognised bank card number.
        if (requestCode == CommonAndroidNativeImpl.TAKE_PHOTO_REQUEST && resultCode == RESULT_OK) {
            String resultPath = data.getStringExtra(TakePhotoContants.TAKE_PHOTO_RESULT);
            JsTakePhotoResult result = new JsTakePhotoResult();
            result.setResult(true);
            String base64 = PhotoBitmapUtils.getBase64(resultPath);
            result.setImgBase64(base64);
            if (data.hasExtra(TakePhotoContants.BANK_CARD_RESULT)) {
                result.setCardNo(data.getStringExtra(TakePhotoContants.BANK_CARD_RESULT));
            }
            this.commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(result));
        }

        // The contact picked for the emergency-contact request is parsed and handed to a
        // RepayCardFragment if that is the shown fragment.
        if (requestCode == HomePageRequestCode.EMERGENCY_CONTACT_REQUEST_CODE) {
            String[] resultInfo = ContactInfoUtil.parseContactInfo(this, data);
            getContactJsCallback(resultInfo);
        }
    }

    /**
     * Passes the web response to the repay-card page only when it is the last fragment shown.
     */
    public void zhima(JsBaseResp jsBaseResp) {
        Fragment currentFragment = this.fragmentType;
        if (currentFragment instanceof RepayCardFragment) {
            ((RepayCardFragment) currentFragment).zhimaJsCallback(jsBaseResp);
        }
    }

    public void getContactJsCallback(String[] contactInfo) {
        Fragment currentFragment = this.fragmentType;
        if (currentFragment instanceof RepayCardFragment) {
            ((RepayCardFragment) currentFragment).getContactJsCallback(contactInfo);
        }
    }

    private void repayCardInit() {
    }

    /**
     * Stores the party id as "repay_card_partyid" only when the user lacks the credit-card repaid
     * privilege and a party exists.
     */
    private void setRepayCardRuntimeValue() {
        if (!privilegesRepository.hasCreditCardRepaid()) {
            PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
            if (partyInfo != null) {
                getAppContext().setAttribute("repay_card_partyid", partyInfo.getPartyId());
            }
        }
    }

    /**
     * Returns true when validation fails, that is when validateActivityBeforeDelegate returns
     * false, so callers proceed only on false; with no injected validator it returns false.
     */
    private boolean loginValidator() {
        LoginValidator loginValidator = RoboGuiceUtil.getInjectObject(LoginValidator.class, this);
        if (loginValidator != null && !loginValidator.validateActivityBeforeDelegate(this, null)) {
            return true;
        }
        return false;
    }

    /**
     * Handles only failed "zmxyAuth" messages: FAIL and CANCEL each toast resultView when it is
     * non-blank and a fixed default text otherwise; success and other result codes do nothing
     * here.
     */
    public void onEventMainThread(JsPostMessage jsPostMessage) {
        if (jsPostMessage != null && jsPostMessage.getMessageType().equals("zmxyAuth")) {
            boolean status = jsPostMessage.getData().getSuccess();
            String resultCode = jsPostMessage.getData().getResultCode();
            String resultView = jsPostMessage.getData().getResultView();
            if (!status) {
                if ("FAIL".equals(resultCode)) {
                    ToastTools.centerToast(this.getTiApplication(), !StringUtil.isNotBlank(resultView) ? "芝麻信用授权失败" : resultView);
                }else if ("CANCEL".equals(resultCode)) {
                    ToastTools.centerToast(this.getTiApplication(), !StringUtil.isNotBlank(resultView) ? "芝麻信用授权取消" : resultView);
                }
                return;
            }
        }
    }

    /**
     * Status "1" rebuilds routes and tabs as onNewIntent does and then reloads an existing native
     * home fragment's data; other statuses are ignored and exceptions printed.
     */
    public void onEventMainThread(RefreshBottomBarInfo refreshBottomBarInfo) {
        try {
            if (refreshBottomBarInfo != null && "1".equals(refreshBottomBarInfo.getStatus())) {
                initWeexHomeRoute();
                initIsSupportScplanV2Route();
                initView();
                if (bottomBar.hasTag(TAG_HOME)) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
                    if (fragment != null) {
                        HomeFragment homeFragment = (HomeFragment) fragment;
                        homeFragment.initData();
                    }
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends only the V1 plan fragment back to its plan page; a V2 plan fragment is not affected by
     * this event.
     */
    public void onEventMainThread(TxnPlanSuccessInfo txnPlanSuccessInfo) {
        try {
            if (bottomBar.hasTag(TAG_SWIPECARDPLAN)) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SWIPECARDPLAN);
                if (fragment != null) {
                    SwipeCardPlanFragment swipeCardPlanFragment = (SwipeCardPlanFragment) fragment;
                    swipeCardPlanFragment.backTransactionPlanPage();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Publishes a fixed analytics event once from doCreate.
     */
    private void sendRocooTestEvent() {
        EventPublisherManager.getInstance().publishOriginalEvent("p_lam_homePage_patch_test_start", null);
    }
}
