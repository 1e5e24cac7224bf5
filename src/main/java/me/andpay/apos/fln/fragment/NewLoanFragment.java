/*
 * Runs the loan home page. It inflates the layout, installs one IndexScreen at a time
 * (ActivateQuotaScreen, PrepareScreen, or a screen the presenter supplies) and forwards applicant
 * queries, loan applications and the withdraw and activate flows to a NewLoanPresenter built in
 * doActivityCreated. Two Handlers feed the UI. campaignHandler is registered with MessageUtil
 * under the class name and receives banner lists. The handler built in initHandler drives the
 * marquee from MarqueeCallbackImpl messages, and only while the current screen allows banners and
 * marquee. The contacts permission is requested on creation, whenever the fragment is unhidden,
 * and after a result with one specific request code; cancelling it sends the user back to the home
 * page.
 */
package me.andpay.apos.fln.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.nglcs.service.scenario.ScenarioConfig;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.CycleViewPager;
import me.andpay.apos.cmview.TiBlueMarqueeLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.constant.MessageConstant;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.fln.base.AbstractIndexScreen;
import me.andpay.apos.fln.base.IndexScreen;
import me.andpay.apos.fln.callback.ActiveLoanCallback;
import me.andpay.apos.fln.callback.FragmentApplyLoanCallback;
import me.andpay.apos.fln.callback.QueryApplicantInfoCallback;
import me.andpay.apos.fln.contract.NewLoanContract;
import me.andpay.apos.fln.contract.presenter.NewLoanPresenter;
import me.andpay.apos.fln.event.NewLoanFragmentEventController;
import me.andpay.apos.fln.event.UpdateReportController;
import me.andpay.apos.fln.model.LoanTypeModel;
import me.andpay.apos.fln.screen.ActivateQuotaScreen;
import me.andpay.apos.fln.screen.PrepareScreen;
import me.andpay.apos.fln.screen.WithdrawDepositScreen;
import me.andpay.apos.fln.service.ContactsHelper;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.apos.tam.callback.impl.GetDataCallbackImpl;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.ViewEventController;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.InjectView;

/**
 * Binds the fragment's events to UpdateReportController in addition to the per-view controllers
 * declared on the fields below.
 */
@ViewEventController(eventControllers = {UpdateReportController.class})
public class NewLoanFragment extends AposBaseFragment implements NewLoanContract.View,PermissionRequestListener {

    @InjectView(R.id.fln_main_root_lay)
    public RelativeLayout rootLay;

    // Operation events from this view go to NewLoanFragmentEventController; showErrorView shows it
    // in place of contentLay and createShowScreen hides it again.
    @InjectView(R.id.com_common_getdata_layout)
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
            toEventController = NewLoanFragmentEventController.class)
    public TiCommonGetDataView tiCommonGetDataView;

    @InjectView(R.id.fln_index_content_lay)
    public RelativeLayout contentLay;

    @InjectView(R.id.fln_index_marquee)
    public TiBlueMarqueeLayout tiMarqueeLayout;

    @InjectView(R.id.fln_index_titlebar)
    public RelativeLayout tiTitleBar;

    // Serves as the progress indicator; showProgressDialog and dismissProgressDialog only toggle
    // its visibility.
    @InjectView(R.id.fln_ball_loading)
    private RelativeLayout ballLoading;

    // Clicks must pass LoginValidator before reaching NewLoanFragmentEventController, and
    // isPassFastClick is set for this row.
    @InjectView(R.id.fln_credit_history_record_rl)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = NewLoanFragmentEventController.class,
            validators = {LoginValidator.class},
            isPassFastClick = true)
    private RelativeLayout creditHistoryRecordRl;

    // Its visibility is driven by getSuccess: visible when the campaign list is non-empty, gone
    // otherwise.
    @InjectView(R.id.fln_campaign_rl)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = NewLoanFragmentEventController.class,
            validators = {LoginValidator.class},
            isPassFastClick = true)
    private RelativeLayout campaignRl;

    @InjectView(R.id.fln_index_banner)
    private RelativeLayout bannerLayout;

    // Stays null until the location service reports success; a failed lookup leaves the previous
    // value in place.
    private TiLocation lastLocation;

    private CycleViewPager bannerCycle;

    public CommonDialog commonDialog;

    // Current screen; every replacement (creation, createShowScreen, canRunFaceDetection,
    // initUnLoginViews, createPrepareScreen) calls createScreen(this) right after assigning it.
    private IndexScreen indexScreen;

    private List<CampaignInfo> appBanners;

    // Created in initHandler during doActivityCreated; getMarquee hands it to MarqueeCallbackImpl,
    // so marquee messages arrive here.
    private Handler handler;

    @Inject
    private AposContext aposContext;

    @Inject
    private AppStateRepository appStateRepository;

    @Inject
    private UserStateRepository userStateRepository;

    private Handler campaignHandler;//从回调通知handle（消息返回处理）

    @Inject
    private ContactsHelper contactsHelper;

    // Built in doActivityCreated and replaceable through setPresenter; every forwarding method
    // here relies on doActivityCreated having run first.
    private NewLoanContract.Presenter presenter;

    private MarqueeCallbackImpl marqueeCallbackImpl;

    // Set through setEvalResult and reset to null by initUnLoginViews when the user is not logged
    // in.
    private EvalResult evalResult;

    @Inject
    private LocationService mLocationService;

    public String productType;

    // Index into the WithdrawDepositScreen loan type adapter; getSuccess reads it to pick the
    // product to withdraw.
    public int withdrawItemPosition;

    // True only from the creation-time initCampaign call until the next getSuccess, which consumes
    // and clears it.
    private boolean isActivityCreatedRequestCampaign = false;//标记页面创建时是否请求过campaign

    // Captured in onAttach; onCanceled skips its navigation while this is still null.
    private Context mContext;


    public NewLoanFragment() {
        super();
        // Built in the constructor so it already exists when doViewCreated registers it with
        // MessageUtil.
        campaignHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg!=null) {

                    switch (msg.what) {

                        // Banner messages carry a List of CampaignInfo in obj; any other what
                        // value is ignored.
                        case TaskConstant.MESSAGE_FLN_BANNER_INFO:
                            initBanners((List<CampaignInfo>) msg.obj);
                            break;

                    }
                }
            }};
    }

    @Override
    public void onCreate(Bundle ins) {
        super.onCreate(ins);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fln_index_fragment, container, false);
    }

    @Override
    public void doViewCreated(View view, Bundle ins) {
        super.doViewCreated(view, ins);
        // The banner pager is a child fragment; it starts with its root hidden and a fixed
        // background until initBanners supplies data.
        bannerCycle = (CycleViewPager) getChildFragmentManager().findFragmentById(
                R.id.fln_index_banner_cycle);
        bannerCycle.setRootViewVisiable(false);
        bannerCycle.setBannerBackground(R.color.common_background_39);
        // Registered under the class name; onDestroy unregisters with the same key.
        MessageUtil.getInstance().RegisterHandler(campaignHandler, this.getClass().getName());
    }

    @Override
    public void doActivityCreated(Bundle ins) {
        super.doActivityCreated(ins);
        // Order matters: the presenter and a default screen must exist before the handler,
        // location, campaign and permission steps use them.
        this.presenter = new NewLoanPresenter(this);
        this.indexScreen = new ActivateQuotaScreen();
        this.indexScreen.createScreen(this);
        this.initHandler();
        requestLocationInfo();

        // The flag set next marks the following getSuccess as the answer to this creation-time
        // request.
        initCampaign();
        isActivityCreatedRequestCampaign = true;

        requestPermission();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    // Builds a runtime request for READ_CONTACTS with a rationale and the settings-page fallback;
    // results return to onGranted or onCanceled on this fragment.
    private void requestPermission() {
        Option option = XPermission.with(this);
        PermissionRequest permissionRequest = option.runtime()
                .permission(Manifest.permission.READ_CONTACTS);
        XPermissionHelper.getInstance().context(getActivity())
                .option(option).permissionRequest(permissionRequest)
                .rationale(new RuntimeRationale())
                .needShowSettingPage(true)
                .callback(NewLoanFragment.this)
                .requestPermission();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();

        // if pager fragment is visiable, will refresh indexScreen, if user login and real name
        if (!NewLoanFragment.this.isHidden() && appStateRepository.isLogin() &&
                userStateRepository.isRealName()) {
            this.queryApplicantInfo(false);
        }

        //如果未登录情况下
        if(!appStateRepository.isLogin()){
            initUnLoginViews();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-asks for the contacts permission each time the fragment becomes visible again.
        if (!NewLoanFragment.this.isHidden()) {
            requestPermission();
        }
    }

    @Override
    public void setPresenter(NewLoanContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public EventRequest getEventRequest() {
        return this.generateSubmitRequest(this);
    }

    public void requestLocationInfo() {

        // Uses the application context; success stores the location for getLastLocation, and
        // failure is ignored.
        mLocationService.requestLocation(getActivity().getApplicationContext(), new LocationCallback() {
            @Override
            public void locationSuccess(TiLocation location) {
                NewLoanFragment.this.lastLocation = location;
            }

            @Override
            public void locationFailed(String s) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a callback created by getMarquee exists to cancel.
        if (marqueeCallbackImpl != null) {
            marqueeCallbackImpl.cancelHandler();
        }

        MessageUtil.getInstance().UnRegisterHandler(getClass().getName());
    }

    private void initHandler() {
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Marquee messages are dropped while there is no screen or while the screen hides
                // banners and marquee.
                if (indexScreen == null) {
                    return;
                }

                if (!indexScreen.showBannerAndMarquee()) {
                    return;
                }

                switch (msg.what) {
                    case MessageConstant.MARQUEE_VISIABLE:
                        tiMarqueeLayout.setVisibility(View.VISIBLE);
                        // The delete button's state is updated only for AbstractIndexScreen
                        // subclasses; other screens keep whatever state it had.
                        if (indexScreen instanceof AbstractIndexScreen) {
                            AbstractIndexScreen abstractIndexScreen = (AbstractIndexScreen) indexScreen;
                            tiMarqueeLayout.setDeleteImgVisiable(abstractIndexScreen.showDeleteBtn());
                        }
                        // For MARQUEE_VISIABLE the message object is the marquee text String.
                        String msgText = (String) msg.obj;
                        tiMarqueeLayout.setMarqueeTv(msgText);
                        tiMarqueeLayout.startAnimation(
                                AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_in));
                        break;
                    // While closing runs, the delete image is hidden, and it is shown again on
                    // MARQUEE_FUNCTION_CLOSE_END.
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_START:
                        tiMarqueeLayout.setDeleteImgVisiable(false);
                        break;
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_END:
                        tiMarqueeLayout.setDeleteImgVisiable(true);
                        break;
                    case MessageConstant.MARQUEE_INVISIABLE:
                        tiMarqueeLayout.setVisibility(View.GONE);
                        tiMarqueeLayout.startAnimation(
                                AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_out));
                        break;
                }
            }
        };
    }

    @Override
    public void getMarquee(Set<String> productTypes) {
        // A new callback is created for each call, and only the latest is kept for cancellation in
        // onDestroy.
        this.marqueeCallbackImpl = new MarqueeCallbackImpl(this.handler);
        this.presenter.getMarquee(productTypes, this.marqueeCallbackImpl);
    }

    @Override
    public IndexScreen getIndexScreen() {
        return this.indexScreen;
    }

    // inJSFlow true bypasses the in-processing check; both paths query without a callback.
    public void queryApplicantInfo(boolean inJSFlow) {

        if (!inJSFlow) {
            if (this.indexScreen != null && this.indexScreen.isProcessRequest()) {// in processing
                return;
            }
        }

        this.doQueryApplicantInfo(null);
    }

    // Unlike queryApplicantInfo, this never checks whether the screen is already processing.
    public void queryApplicantInfoWithCallback(QueryApplicantInfoCallback callback) {
        this.doQueryApplicantInfo(callback);
    }

    private void doQueryApplicantInfo(QueryApplicantInfoCallback callback) {
        // Skips the query when the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        this.presenter.doQueryApplicantInfo(callback);
    }


    @Override
    public void showProgressDialog(String message) {
        // Hides any current indicator first, so an early return for a gone activity leaves it
        // hidden rather than stuck visible.
        this.dismissProgressDialog();

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        this.ballLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressDialog() {
        this.ballLoading.setVisibility(View.GONE);
    }

    @Override
    public void createShowScreen(IndexScreen indexScreen) {
        // Switches to the content view even when indexScreen is null; in that case the current
        // screen is kept and not recreated.
        this.contentLay.setVisibility(View.VISIBLE);
        this.tiCommonGetDataView.setVisibility(View.GONE);
        this.tiTitleBar.setBackgroundResource(R.color.common_background_39);
        if (indexScreen != null) {
            this.indexScreen = indexScreen;
            this.indexScreen.createScreen(this);
        }
    }

    @Override
    public void showErrorView() {
        this.dismissProgressDialog();

        this.contentLay.setVisibility(View.GONE);
        this.tiCommonGetDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void canRunFaceDetection(boolean noAuth, boolean showQuota, String productType) {
        this.dismissProgressDialog();
        // Always replaces the current screen with an activation screen configured by the three
        // arguments.
        this.indexScreen = new ActivateQuotaScreen(noAuth, showQuota, productType);
        this.indexScreen.createScreen(this);
    }

    @Override
    public void setEvalResult(EvalResult evalResult) {
        this.evalResult = evalResult;
    }

    @Override
    public EvalResult getEvalResult() {
        return this.evalResult;
    }

    public ScenarioConfig getScenarioConfig() {
        return this.presenter.getScenarioConfig();
    }

    @Override
    public void applyLoan(boolean needCheckRealName, FragmentApplyLoanCallback callback) {

        this.presenter.applyLoan(needCheckRealName, callback);
    }

    public ContactsHelper getContactsHelper() {
        return this.contactsHelper;
    }

    public AposContext getAposContext() {
        return aposContext;
    }

    @Override
    public TiLocation getLastLocation() {
        return this.lastLocation;
    }

    public void showBanner() {
        // When the screen does not allow banners, the banner area is hidden and its data cleared;
        // otherwise the presenter loads banners with the current login state.
        if (this.indexScreen == null || !this.indexScreen.showBannerAndMarquee()) {
            bannerLayout.setVisibility(View.GONE);
            bannerCycle.setData(null, null);
            return;
        }

        this.presenter.showBanner(getAppContext(), this.appStateRepository.isLogin());
    }

    @Override
    public void initBanners(List<CampaignInfo> campaigns) {
        // A null list hides the banner area and leaves appBanners unchanged.
        if (campaigns == null) {
            bannerLayout.setVisibility(View.GONE);
            bannerCycle.setData(null, null);
            return;
        }
        this.appBanners = campaigns;

        List<String> bannerUrls = new ArrayList<String>();
        if (this.appBanners != null) {
            for (CampaignInfo campaignInfo : this.appBanners) {
                bannerUrls.add(CampaignUtil.getPicUrl(campaignInfo));
            }
        }
        // The click listener receives the banner list and login state, so clicks map back to the
        // campaign at the tapped position.
        CycleViewPager.ImageCycleViewListener listener
                = this.presenter.getCycleViewListener(this, this.appBanners,
                this.appStateRepository.isLogin());

        // Example: three campaigns give three URLs, so the pager cycles, auto-advances with
        // setTime(3000) and shows the indicator; one campaign shows a static banner without
        // indicator; an empty list hides the area.
        if (bannerUrls.size() > 1) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerCycle.setCycle(true);
            bannerCycle.setData(bannerUrls, listener);

            bannerCycle.setWheel(true);
            bannerCycle.setTime(3000);
            bannerCycle.setIndicatorVisiable(true);
        } else if (bannerUrls.size() == 1) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerCycle.setCycle(false);
            bannerCycle.setData(bannerUrls, listener);
            bannerCycle.setIndicatorVisiable(false);
        } else {
            bannerLayout.setVisibility(View.GONE);
            bannerCycle.setData(null, null);
        }
    }

    public void initUnLoginViews() {
        //清除eval_result存储
        this.evalResult = null;

        // Always falls back to the default activation screen for logged-out users.
        this.indexScreen = new ActivateQuotaScreen();
        this.indexScreen.createScreen(this);
        tiMarqueeLayout.setVisibility(View.GONE);
    }

    @Override
    public void startWithdrawFlow() {
        // Starts the withdraw flow with an empty product type; the overload below passes a
        // specific one.
        this.presenter.startWithdrawFlow(getActivity(), "");
    }

    public void startWithdrawFlow(String productType) {
        this.presenter.startWithdrawFlow(getActivity(), productType);
    }

    @Override
    public void startActivateFlow(String productType) {
        this.presenter.startActivateFlow(getActivity(), productType);
    }

    public void createPrepareScreen(String noCreditProductType) {
        // Stored before createScreen runs, so getProductType already returns it while the prepare
        // screen is being built.
        this.productType = noCreditProductType;
        this.indexScreen = new PrepareScreen();
        this.indexScreen.createScreen(this);
    }

    @Override
    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Override
    public String getProductType() {
        return this.productType;
    }

    @Override
    public void queryShowProtocol(LoanTypeModel loanTypeModel) {
        this.presenter.queryShowProtocol(loanTypeModel);
    }

    @Override
    public TiApplication getBaseTiApplication() {
        return getTiApplication();
    }

    @Override
    public Activity getNewLoanActivity() {
        return getActivity();
    }

    // Granting needs no action; only cancellation has behaviour, in onCanceled.
    @Override
    public void onGranted(List<String> list) {

    }

    public void activeCreditLine(ActiveLoanCallback callback) {
        this.presenter.activeCreditLine(callback);
    }

    /**
     * 初始化获取campaign
     */
    public void initCampaign() {
        // Asynchronous campaign request of type creditActivationButton; the response is handled by
        // GetDataCallbackImpl bound to this fragment.
        EventRequest request = generateSubmitRequest(this);
        request.open("/tam/postvc.action", "getCampaignInfo", EventRequest.Pattern.async);
        request.getSubmitData().put("get_campaign_type", "creditActivationButton");
        request.callBack(new GetDataCallbackImpl(this));
        request.submit();
    }

    public void getSuccess(List<CampaignInfo> campaignInfos) {
        //页面创建时的请求只刷新campaignRl的显示状态
        if (isActivityCreatedRequestCampaign) {
            isActivityCreatedRequestCampaign = false;
            if (campaignInfos != null && campaignInfos.size() > 0) {
                campaignRl.setVisibility(View.VISIBLE);
            }else {
                campaignRl.setVisibility(View.GONE);
            }
            return;
        }
        // On later responses a non-empty list shows the campaigns; an empty list hides the row and
        // continues the current screen's own action instead.
        if (campaignInfos != null && campaignInfos.size() > 0) {
            campaignRl.setVisibility(View.VISIBLE);
            CampaignUtil.showCampaign(campaignInfos, getActivity(), null, null);
        }else {
            campaignRl.setVisibility(View.GONE);
            // Only ActivateQuotaScreen (next step) and WithdrawDepositScreen (withdraw) are
            // advanced; any other screen does nothing.
            if (getIndexScreen() != null) {
                if (getIndexScreen() instanceof ActivateQuotaScreen) {
                    ((ActivateQuotaScreen)getIndexScreen()).gotoNextStep();
                }else if (getIndexScreen() instanceof WithdrawDepositScreen) {
                    // Picks the adapter item at withdrawItemPosition, withdraws its product type,
                    // then publishes the withdraw button event for it.
                    LoanTypeModel loanTypeModel = ((WithdrawDepositScreen)getIndexScreen()).getLoanTypeAdapter().getItem(withdrawItemPosition);
                    ((WithdrawDepositScreen)getIndexScreen()).withdraw(loanTypeModel.getProductType());
                    publishEvent(loanTypeModel.getProductType());
                }
            }
        }
    }

    public void publishEvent(String productType) {
        // Only "payLoan" and "payCredit" map to themselves; any other value, null included, yields
        // an empty applyType. Example: "payCredit" gives "payCredit", while "cash" gives "".
        String applyType = "";
        if ("payLoan".equals(productType)) {
            applyType = "payLoan";
        }else if ("payCredit".equals(productType)) {
            applyType = "payCredit";
        }

        // This HashMap is the timobileframework cache class imported above, not java.util.HashMap.
        Map<String, String> contextData = new HashMap<>();
        contextData.put("applyType", applyType);
        EventPublisherManager.getInstance().publishOriginalEvent("v_fln_withdrawPage_withdrawButton",contextData);
    }

    @Override
    public void onCanceled() {
        // When the permission is refused, a centered toast is shown and HomePageActivity is
        // restarted with CLEAR_TOP and the home fragment tag; nothing happens if the fragment was
        // never attached.
        if(mContext != null){
            ToastTools.centerToast(mContext, "和付需要通讯录，通话记录权限，执行信用通程序！");
            Intent intent = new Intent(mContext, HomePageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("frontFragmentTag", HomePageActivity.TAG_HOME);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with this request code re-runs the contacts permission request.
        if(requestCode == 13377){
            requestPermission();
        }
    }
}
