/*
 * Presents the loan home screen. It sends async event requests through the view's EventRequest,
 * handles the replies, and decides which index screen the view shows from the applicant evaluation
 * result. Shared state: scenarioConfig is stored by queryApplicantInfoSuccess and later read by
 * both flow launchers and by the protocol URL builder, so the protocol link is complete only after
 * an applicant query has succeeded. The model field is set by queryShowProtocol and consumed by
 * the confirm button of the full-screen agreement dialog. That dialog and its child views are kept
 * in fields so a retry can refill the open dialog instead of building another.
 */
package me.andpay.apos.fln.contract.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.service.apply.ActiveCreditLineRequest;
import me.andpay.ac.term.api.nglcs.service.apply.ApplyLoanRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.ac.term.api.nglcs.service.scenario.AgreementConfig;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ac.term.api.nglcs.service.scenario.ScenarioConfig;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.CycleViewPager;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.SoureIpUtil;
import me.andpay.apos.common.util.WebUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.apos.fln.base.IndexScreen;
import me.andpay.apos.fln.callback.ActiveLoanCallback;
import me.andpay.apos.fln.callback.FragmentApplyLoanCallback;
import me.andpay.apos.fln.callback.QueryApplicantInfoCallback;
import me.andpay.apos.fln.callback.impl.ApplicantFragmentImpl;
import me.andpay.apos.fln.callback.impl.NewLoanFaceCheckCallbackImpl;
import me.andpay.apos.fln.callback.impl.QueryProtocolCallbackImpl;
import me.andpay.apos.fln.contract.NewLoanContract;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.helper.CreateScreenHelper;
import me.andpay.apos.fln.model.LoanTypeModel;
import me.andpay.apos.fln.screen.ActivateQuotaScreen;
import me.andpay.apos.fln.screen.LoanAfterScreen;
import me.andpay.apos.fln.screen.OverDueScreen;
import me.andpay.apos.fln.screen.WaitAuditScreen;
import me.andpay.apos.fln.screen.WithdrawDepositScreen;
import me.andpay.apos.fln.screen.callback.WithdrawScreenCallbackImpl;
import me.andpay.apos.fln.screen.util.CardUtil;
import me.andpay.apos.fln.util.AgreementUtil;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * Handles two request styles: when a caller supplies its own callback the result goes to it, and
 * otherwise the presenter shows progress and builds the screen itself.
 */
public class NewLoanPresenter implements NewLoanContract.Presenter {
    /**
     * Null until queryApplicantInfoSuccess runs; while null, getLoanProtocolUrl contributes an
     * empty path.
     */
    private ScenarioConfig scenarioConfig;
    private NewLoanContract.View newLoanView;
    /**
     * The one agreement dialog, used for both loaded and failed states; set back to null whenever
     * it is dismissed through its own controls, so the next call builds a fresh one.
     */
    private Dialog failedDialog;
    /**
     * These four views are assigned only when a new dialog is inflated; the reuse branch of
     * showFullDialog relies on them still pointing into the dialog that is showing.
     */
    private TiCommonGetDataView tiCommonFailedView;
    private LinearLayout comWebLayout;
    private Button comOkBtn;
    private WebView webView;
    /**
     * Built on the first call and cached, so later calls get a listener that still holds the
     * fragment, banner list and login flag passed the first time.
     */
    private CycleViewPager.ImageCycleViewListener cycleViewListener;
    /**
     * Loan type the agreement is being shown for; null means view-only, which hides the confirm
     * button and makes confirming do nothing but close and log.
     */
    private LoanTypeModel model;

    /**
     * Registers itself with the view right away, so the view can call back before any other setup.
     */
    public NewLoanPresenter(NewLoanContract.View newLoanView) {
        this.newLoanView = newLoanView;
        this.newLoanView.setPresenter(this);
    }

    /**
     * With a null callback the presenter owns the UI: it shows a progress dialog and, on success,
     * builds the index screen; a non-null callback gets the outcome instead and no progress dialog
     * appears.
     */
    @Override
    public void doQueryApplicantInfo(QueryApplicantInfoCallback queryApplicantInfoCallback) {
        QueryApplicantRequest applicantRequest = new QueryApplicantRequest();

        EventRequest eventRequest = newLoanView.getEventRequest();
        eventRequest.open("/fln/queryApplicantInfo.action", "queryApplicantInfo", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("queryApplicantRequest", applicantRequest);
        eventRequest.getSubmitData().put("queryApplicantInfoCallback", queryApplicantInfoCallback);
        // The response handler is given this presenter so it can report back into it.
        eventRequest.callBack(new ApplicantFragmentImpl(this));
        eventRequest.submit();

        if (queryApplicantInfoCallback == null) {
            newLoanView.showProgressDialog("正在加载...");
        }
    }

    /**
     * Stores the scenario config before anything else because the flow launchers and the protocol
     * URL read it later. Product type is updated only from the loan record picked by LoanUtil and
     * only when its apply type is not blank; otherwise the view keeps the type it already had.
     */
    @Override
    public void queryApplicantInfoSuccess(QueryApplicantInfoCallback queryApplicantInfoCallback, QueryApplicantResponse applicantResponse) {
        scenarioConfig = applicantResponse.getScenarioConfig();
        newLoanView.setEvalResult(applicantResponse.getEvalResult());

        LoanRecord loanRecord = LoanUtil.getLoanRecordByMaxIdLoanAgreement(applicantResponse.getEvalResult().getLoanApplicantInfo());
        if (loanRecord != null && StringUtil.isNotBlank(loanRecord.getApplyType())) {
            newLoanView.setProductType(loanRecord.getApplyType());
        }

        // Mirrors doQueryApplicantInfo: a progress dialog was shown only for the null-callback
        // case, so only that branch dismisses it and builds the screen.
        if (queryApplicantInfoCallback != null) {
            queryApplicantInfoCallback.onQueryApplicantInfo(applicantResponse.getEvalResult());
        } else if (newLoanView != null) {
            newLoanView.dismissProgressDialog();
            createShowScreen(applicantResponse.getEvalResult());
        }
    }

    /**
     * Same split as on success: the caller's callback hears about the failure, or the view shows
     * its error page when the presenter owns the UI.
     */
    @Override
    public void queryApplicantInfoFail(QueryApplicantInfoCallback queryApplicantInfoCallback) {
        if (queryApplicantInfoCallback != null) {
            queryApplicantInfoCallback.onQueryApplicantFailed();
        } else {
            newLoanView.showErrorView();
        }
    }

    /**
     * Uses the same NewLoanFaceCheckCallbackImpl as checkFaceDetectionHistory, so both replies
     * come back through the same handler.
     */
    @Override
    public void initFaceDetectionParas() {
        EventRequest eventRequest = newLoanView.getEventRequest();
        eventRequest.open("/fln/faceDetect.action", "initFaceDetectionParas", EventRequest.Pattern.async);
        eventRequest.callBack(new NewLoanFaceCheckCallbackImpl(this));
        eventRequest.submit();
    }

    @Override
    public void dismissProgressDialog() {
        newLoanView.dismissProgressDialog();
    }

    @Override
    public Activity getNewLoanActivity() {
        return newLoanView.getNewLoanActivity();
    }

    @Override
    public void canRunFaceDetection(boolean checkHistoryResult, boolean hasFaceDetectRequest, String applyId) {
        newLoanView.canRunFaceDetection(checkHistoryResult, hasFaceDetectRequest, applyId);
    }

    /**
     * The request starts from getApplyLoanRequest, taking the view's product type and last
     * location; passing activeCreditLine true replaces that apply type with "activeLine".
     */
    @Override
    public void applyLoan(boolean activeCreditLine, FragmentApplyLoanCallback callback) {
        ApplyLoanRequest applyLoanRequest = getApplyLoanRequest();
        if (activeCreditLine) {
            applyLoanRequest.setApplyType("activeLine");
        }

        EventRequest eventRequest = newLoanView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "applyLoan", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("loanRequest", applyLoanRequest);

        // Sent as the text "true" or "false", not as a Boolean.
        boolean nonNullContacts = LoanUtil.hasNeedUpload(newLoanView.getEvalResult());
        eventRequest.getSubmitData().put("paraUpdateContacts", String.valueOf(nonNullContacts));
        eventRequest.callBack(callback);
        eventRequest.submit();

        // Callers using WithdrawScreenCallbackImpl get no progress dialog here; every other
        // callback type does.
        if (!(callback instanceof WithdrawScreenCallbackImpl)) {
            newLoanView.showProgressDialog("正在申请...");
        }
    }

    /**
     * Builds the flow context from the view's current evaluation result, product type and the
     * stored scenario config, starts the withdraw flow, then attaches the context.
     */
    @Override
    public void startWithdrawFlow(Activity activity, String applyId) {
        ActiveFlowContext context = new ActiveFlowContext();
        context.setEvalResult(newLoanView.getEvalResult());
        context.setProductType(newLoanView.getProductType());
        context.setScenarioConfig(getScenarioConfig());
        context.setIdLoanApply(applyId);
        TiFlowControlImpl.instanceControl().startFlow(activity, "fln_withdraw_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(context);
    }

    /**
     * Unlike startWithdrawFlow, the product type comes from the caller, the last location is
     * included, and no apply id is set.
     */
    @Override
    public void startActivateFlow(Activity activity, String productType) {
        ActiveFlowContext context = new ActiveFlowContext();
        context.setProductType(productType);
        context.setEvalResult(newLoanView.getEvalResult());
        context.setTiLocation(newLoanView.getLastLocation());
        context.setScenarioConfig(getScenarioConfig());
        TiFlowControlImpl.instanceControl().startFlow(activity, "fln_activate_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(context);
    }

    /**
     * Remembers the model for the dialog's confirm button and retry. The URL is the configured
     * host plus the first loan agreement path; with no scenario config yet it is the host alone.
     */
    @Override
    public void queryShowProtocol(LoanTypeModel model) {
        this.model = model;
        String url = PropertiesUtil.getStringValue("protocol_http_host") + getLoanProtocolUrl();
        WebUtil.sendProtocolUrlRequestEvent(url);
        Log.e("TAG", "dialogShowProtocol: " + url);
        EventRequest eventRequest = newLoanView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "queryProtocol", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("url", url);
        eventRequest.callBack(new QueryProtocolCallbackImpl(this));
        eventRequest.submit();
    }

    /**
     * A successful reply opens or refills the agreement dialog with the protocol text.
     */
    @Override
    public void onQueryProtocolSuccess(String protocol) {
        showFullDialog(newLoanView.getNewLoanActivity(), protocol, true);
    }

    /**
     * Also goes through showFullDialog, but with result false, so the dialog shows its network
     * error view instead of the text.
     */
    @Override
    public void onQueryProtocolFailed(String protocol) {
        Log.e("TAG", "onQueryProtocolFailed: " + protocol);
        showFullDialog(newLoanView.getNewLoanActivity(), protocol, false);
    }

    /**
     * Unlike the other requests, the condition map is passed straight to submit rather than put
     * into getSubmitData.
     */
    @Override
    public void getMarquee(Set<String> busTypes, MarqueeCallbackImpl callback) {
        EventRequest eventRequest = newLoanView.getEventRequest();
        eventRequest.open("/common/marquee.action", "queryMarquee", EventRequest.Pattern.async);
        eventRequest.callBack(callback);
        Map data = new HashMap();
        AnnouncementCond announcementCond = new AnnouncementCond();
        announcementCond.setBusTypes(busTypes);
        data.put("announcementCond", announcementCond);
        eventRequest.submit(data);
    }

    /**
     * The cached listener is returned on every call after the first, even if the arguments have
     * changed.
     */
    @Override
    public CycleViewPager.ImageCycleViewListener getCycleViewListener(final NewLoanFragment newLoanFragment, final List<CampaignInfo> appBanners, final boolean isLogin) {
        if (cycleViewListener == null) {
            cycleViewListener = new CycleViewPager.ImageCycleViewListener() {

                @Override
                public void onImageClick(final int position) {
                    // Each validator is skipped when injection returns null; a validator that
                    // rejects the fragment stops the click before any routing or logging.
                    LoginValidator loginValidator = RoboGuiceUtil.getInjectObject(
                            LoginValidator.class, newLoanView.getNewLoanActivity());
                    if (loginValidator != null && !loginValidator.validateFragmentBeforeDelegate(newLoanFragment, null)) {
                        return;
                    }

                    RealNameValidator realNameValidator = RoboGuiceUtil.getInjectObject(
                            RealNameValidator.class, newLoanView.getNewLoanActivity());
                    if (realNameValidator != null && !realNameValidator.validateFragmentBeforeDelegate(newLoanFragment, null)) {
                        return;
                    }

                    // position indexes the banner list captured when the listener was created; for
                    // a click on the first banner, position 0 is logged as "0".
                    CampaignInfo campaignInfo = appBanners.get(position);
                    // A blank URL skips navigation, but the click event below is still published.
                    if (StringUtil.isNotBlank(campaignInfo.getUrl())) {
                        PageRouterModuleManager.openWithRoute(newLoanView.getNewLoanActivity(), campaignInfo.getUrl(), null);
                    }

                    //一定要toString
                    Map data = new HashMap();
                    data.put("num", position + "");
                    data.put("url", campaignInfo.getUrl());
                    data.put("name", campaignInfo.getNameCn());
                    data.put("isLogin", String.valueOf(isLogin));
                    EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_LoanFragment_banner", data);
                }
            };

        }
        return cycleViewListener;
    }

    /**
     * Chooses the before-login or after-login campaign map from the context; if the expected key
     * is missing the current banners are left unchanged.
     */
    @Override
    public void showBanner(TiContext tiContext, boolean isLogin) {
        if (!isLogin) {
            Map campaignsBenforeLoginWrap = (Map) tiContext.getAttribute("unlogin_campaign_map");
            if (MapUtil.containsKey(campaignsBenforeLoginWrap, "xytBeforeLogin")) {
                newLoanView.initBanners(((CampaignListInfo) campaignsBenforeLoginWrap.get("xytBeforeLogin")).getCampaignInfoList());
            }
        } else {
            Map campaignsAfterLoginWrap = (Map) tiContext.getAttribute("login_campaign_map");
            if (MapUtil.containsKey(campaignsAfterLoginWrap, "xytAfterLogin")) {
                newLoanView.initBanners(((CampaignListInfo) campaignsAfterLoginWrap.get("xytAfterLogin")).getCampaignInfoList());
            }
        }
    }

    /**
     * Unlike applyLoan, this always shows a progress dialog whatever callback is passed.
     */
    @Override
    public void activeCreditLine(ActiveLoanCallback callback) {
        ActiveCreditLineRequest creditLineRequest = new ActiveCreditLineRequest();

        EventRequest eventRequest = newLoanView.getEventRequest();
        eventRequest.open("/fln/queryLoanRecord.action", "activeCredit", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("active_credit_request", creditLineRequest);

        boolean nonNullContacts = LoanUtil.hasNeedUpload(newLoanView.getEvalResult());
        eventRequest.getSubmitData().put("paraUpdateContacts", String.valueOf(nonNullContacts));

        eventRequest.callBack(callback);
        eventRequest.submit();
        newLoanView.showProgressDialog("正在激活中");
    }

    @Override
    public ScenarioConfig getScenarioConfig() {
        return scenarioConfig;
    }

    /**
     * Any WaitAuditScreen currently shown has its timer cancelled first, whichever screen replaces
     * it.
     */
    private void createShowScreen(EvalResult evalResult) {
        IndexScreen indexScreen = newLoanView.getIndexScreen();
        if (indexScreen != null && indexScreen instanceof WaitAuditScreen) {
            ((WaitAuditScreen) indexScreen).cancelTimer();
        }

        // For "NP" at the face_detection stage no new screen is made: a history check starts and
        // the view is handed the screen it already had, which may be null.
        if ("NP".equals(evalResult.getEvalStatus())) {
            boolean faceDetection = isFaceDetection(evalResult);
            if (faceDetection) {
                checkFaceDetectionHistory();
            } else {
                indexScreen = new ActivateQuotaScreen();
            }
        } else {
            // Order matters: no records gives the withdraw screen, then the card-screen test wins
            // over the overdue test, and only otherwise is the first record used to pick a screen.
            List<LoanRecord> loanRecordList = evalResult.getLoanApplicantInfo().getLoanRecordList();
            if (loanRecordList == null || loanRecordList.size() == 0) {
                indexScreen = new WithdrawDepositScreen();
            } else if (CardUtil.canGoToCardScreen(evalResult.getLoanApplicantInfo())) {
                indexScreen = new LoanAfterScreen();
            } else if (CardUtil.hasOverDueFourDay(evalResult.getLoanApplicantInfo())) {
                indexScreen = new OverDueScreen();
            } else {
                indexScreen = CreateScreenHelper.createIndexScreen(loanRecordList.get(0));
            }
        }

        newLoanView.createShowScreen(indexScreen);
    }

    /**
     * True only when the stage code is exactly "face_detection"; a null stage code gives false.
     */
    private boolean isFaceDetection(EvalResult evalResult) {
        if ("face_detection".equals(evalResult.getStageCode())) {
            return true;
        }

        return false;
    }

    /**
     * Shows its own progress dialog before submitting, since createShowScreen reaches here without
     * one.
     */
    private void checkFaceDetectionHistory() {
        newLoanView.showProgressDialog("正在加载...");
        EventRequest eventRequest = newLoanView.getEventRequest();
        eventRequest.open("/fln/faceDetect.action", "checkFaceDetectionHistory", EventRequest.Pattern.async);
        eventRequest.callBack(new NewLoanFaceCheckCallbackImpl(this));
        eventRequest.submit();
    }

    /**
     * The location fields, including the coordinate type, are set only when the view has a last
     * location; without one the request carries only apply type and remote address.
     */
    private ApplyLoanRequest getApplyLoanRequest() {
        ApplyLoanRequest loanRequest = new ApplyLoanRequest();
        loanRequest.setApplyType(newLoanView.getProductType());
        loanRequest.setRemoteAddress(SoureIpUtil.getIPAddress(getNewLoanActivity()));
        TiLocation lastLocation = newLoanView.getLastLocation();
        if (lastLocation != null) {
            loanRequest.setSpecCoordType("1");
            loanRequest.setSpecLongitude(lastLocation.getSpecLongitude());
            loanRequest.setSpecLatitude(lastLocation.getSpecLatitude());
            loanRequest.setSpecLocation(lastLocation.getAddress());
        }

        return loanRequest;
    }

    /**
     * If no dialog exists or the old one is hidden, a new one is shown and its content built
     * below. If one is still showing, for example after the retry button called queryShowProtocol
     * again, its existing views are refilled instead: a failure shows the network error view, a
     * success hides it and loads the text.
     */
    private void showFullDialog(Context context, String protocol, boolean result) {
        if (failedDialog == null || (failedDialog != null && !failedDialog.isShowing())) {
            failedDialog = new Dialog(context, R.style.Theme_dialog_style);
            failedDialog.show();
            // Returning false leaves the back key to the dialog as well; the listener clears the
            // dialog and model so the next protocol request starts from a new dialog.
            failedDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {    //按下的如果是BACK
                        if (failedDialog != null && failedDialog.isShowing()) {
                            failedDialog.dismiss();
                            failedDialog = null;
                            model = null;
                        }
                    }
                    return false;
                }
            });
        } else {
            if (!result) {
                tiCommonFailedView.showNetErrorView();
                return;
            } else {
                if (model == null) {
                    comOkBtn.setVisibility(View.GONE);
                }

                tiCommonFailedView.setVisibility(View.GONE);
                comWebLayout.setVisibility(View.VISIBLE);

                replaceParameters(webView, protocol);
                return;
            }
        }

        // Reached only for a new dialog; the dialog is already showing and gets this content at
        // the end of the method.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fln_webview_layout, null);
        TiTitleBar tiTitleBar = (TiTitleBar) view.findViewById(R.id.com_titlebar);
        webView = (WebView) view.findViewById(R.id.com_webview);
        comWebLayout = (LinearLayout) view.findViewById(R.id.com_web_layout);
        comOkBtn = (Button) view.findViewById(R.id.com_ok_btn);

        // Confirming closes the dialog. When a model is set, the current index screen is told to
        // withdraw or apply with that product type, the withdraw event is published and the model
        // is cleared. The confirm event is published in every case.
        comOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failedDialog.dismiss();
                failedDialog = null;

                if (model != null) {
                    IndexScreen indexScreen = newLoanView.getIndexScreen();
                    if (indexScreen instanceof WithdrawDepositScreen) {
                        ((WithdrawDepositScreen) indexScreen).withdraw(model.getProductType());
                    } else if (indexScreen instanceof LoanAfterScreen) {
                        ((LoanAfterScreen) indexScreen).goApplyLoan(model.getProductType());
                    }

                    publishEvent(model.getProductType());
                    model = null;
                }

                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_loanAgreementPage_onConfirmBtn", null);
            }
        });

        tiCommonFailedView = (TiCommonGetDataView) view.findViewById(R.id.com_common_getdata_layout);
        // Retrying keeps the same model, so a dialog opened for a loan type keeps its confirm
        // button after the reload.
        tiCommonFailedView.setOperationListener(new TiCommonGetDataView.OperationListener() {
            @Override
            public void onRefetch() {
                tiCommonFailedView.showProgressView();
                queryShowProtocol(model);
            }
        });

        // The title-bar back button closes the dialog and clears the model, like the back key.
        OnPublishEventClickListener onPublishEventClickListener =
                new OnPublishEventClickListener("fln_loan_agreement_backBtn",
                        getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
                    @Override
                    public void doClick(View v) {
                        failedDialog.dismiss();
                        failedDialog = null;
                        model = null;
                    }
                });

        tiTitleBar.setTitle("借款协议");
        tiTitleBar.setLeftOperationBack("返回", onPublishEventClickListener);
        // On success the text is loaded and the confirm button is hidden when this is view-only;
        // on failure the error view is shown in place of the web layout.
        if (result) {
            replaceParameters(webView, protocol);
            if (model == null) {
                comOkBtn.setVisibility(View.GONE);
            }
        } else {
            tiCommonFailedView.setVisibility(View.VISIBLE);
            comWebLayout.setVisibility(View.GONE);
        }

        // Sized to the full display; with cancelable false, touching outside does not close it,
        // leaving the key listener and the two buttons to do so.
        int screenWidth = DensityUtil.getDisplayWidth(context);
        int screenHeight = DensityUtil.getDisplayHeight(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        failedDialog.setContentView(view, layoutParams);
        failedDialog.setCancelable(false);
    }

    /**
     * Only "payLoan" and "payCredit" pass through; any other product type, or null, is logged as
     * an empty string.
     */
    private void publishEvent(String productType) {
        String product_type = "";
        if ("payLoan".equals(productType)) {
            product_type = "payLoan";
        } else if ("payCredit".equals(productType)) {
            product_type = "payCredit";
        }

        me.andpay.timobileframework.cache.HashMap map1 = new me.andpay.timobileframework.cache.HashMap();
        map1.put("applyType", product_type);
        EventPublisherManager.getInstance().publishOriginalEvent("v_fln_withdrawPage_withdrawButton", map1);
    }

    /**
     * Reapplied on every load: JavaScript on, a fixed user agent string, zoom controls off and
     * UTF-8 as the default text encoding.
     */
    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON_DEMAND);


        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持js打开新窗口
        // 更新和缓存
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10");
        webView.getSettings().setBuiltInZoomControls(false);
        webView.requestFocusFromTouch();
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    /**
     * The protocol text goes through AgreementUtil before being loaded as inline HTML, with the
     * charset given in the MIME type.
     */
    private void replaceParameters(WebView webView, String cltFaceProtol) {
        initWebView(webView);
        String string = AgreementUtil.getProtocolDataReplaceKey(cltFaceProtol);
        webView.loadData(string, "text/html; charset=UTF-8", null);
    }

    /**
     * Returns the URL of the first agreement whose type is "loan_agr"; for configs [other,
     * loan_agr A, loan_agr B] that is A. With no config or no match it returns "".
     */
    private String getLoanProtocolUrl() {
        ScenarioConfig scenarioConfig = getScenarioConfig();

        if (scenarioConfig != null) {
            for (AgreementConfig agreementConfig : scenarioConfig.getAgreementConfigs()) {
                if ("loan_agr".equals(agreementConfig.getAgreementType())) {
                    return agreementConfig.getAgreementUrl();
                }
            }
        }
        return "";
    }
}
