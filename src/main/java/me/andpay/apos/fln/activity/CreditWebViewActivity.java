/*
 * Shows a credit-related web page in an embedded web view and, when opened inside the
 * "fln_activate_flow" flow, drives the steps that follow the page. Start-up reads the URL, type
 * and title from the launching intent, may attach session and brand cookies, builds the title bar
 * and loads the page. Once the page triggers saveAndSubmitFlnInfo, the activity queries applicant
 * info and stores the returned EvalResult in the ActiveFlowContext. That result then selects the
 * face-verification flow, a credit-line activation request, or ending the step with "finish".
 * File-chooser results from the page are passed back through the upload callbacks that
 * AndpayWebView keeps in static fields.
 */
package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import javax.inject.Inject;

import me.andpay.ac.term.api.nglcs.service.apply.ActiveCreditLineRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.common.webview.js.CommonAndpayJsInterface;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.apos.fln.callback.impl.ApplicantCallbackImpl;
import me.andpay.apos.fln.callback.impl.FlnFaceFlowCallbackImpl;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.helper.ApplyPartyProcessHelper;
import me.andpay.apos.fln.helper.FlnFaceFlowHelper;
import me.andpay.apos.fln.screen.callback.ActiveLoanCallbackImpl;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.RoboGuiceUtil;
import me.andpay.webview.AndpayWebView;
import me.andpay.webview.util.WebViewUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Layout and views are injected by RoboGuice, so titleBar and andpayWebView are expected to be set
 * before doCreate runs its init methods.
 */
@ContentView(R.layout.fln_credit_webview_layout)
public class CreditWebViewActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    protected TiTitleBar titleBar;

    @InjectView(R.id.credit_andpay_web_view)
    protected AndpayWebView andpayWebView;

    private View.OnClickListener closeListener;
    private View.OnClickListener feedBackListener;
    private CommonDialog commonDialog;
    private FlnFaceFlowHelper flnFaceFlowHelper;

    private String url;

    private String type;

    private boolean flnWithdraw;
    private String title;

    /**
     * Local copies of AndpayWebView's static upload callbacks: the array form is used from API 21
     * (Lollipop) on, the single-Uri form below it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * Request codes matched in onActivityResult: 100 on Lollipop and newer, 2 on older versions.
     */
    private final int REQUEST_SELECT_FILE = 100;
    private final int FILECHOOSER_RESULTCODE = 2;

    @Inject
    private CommonAndroidNativeImpl commonAndroidNativeImpl;

    /**
     * Order matters: initData fills url, title and cookies before initTitleBar reads title and
     * initWebView loads url, so the cookies are set before the first request.
     */
    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        ShareSDK.initSDK(this);

        initData();
        initTitleBar();
        initWebView();
        initParas();

    }

    /**
     * Stops ShareSDK and destroys the web view, matching the initSDK call made in doCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
        andpayWebView.destroy();
    }

    /**
     * A blank or missing "url" extra falls back to the default credit URL from CreditUtil.
     */
    private void initData() {

        Intent intent = getIntent();
        url = intent.getStringExtra("url");

        if (StringUtil.isBlank(url)) {
            url = CreditUtil.getCreditUrl();
        }

        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }

        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
        // Session cookies are attached only when no type was passed (or it is blank) or the type
        // is "common_campaign"; any other type loads the page without them.
        if (StringUtil.isBlank(type) || "common_campaign".equals(type)) {
            setWebViewCookie(url, rpcModule.getSessionId());
        }

    }

    private void initTitleBar() {
        titleBar.setLeftOperationBack("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Inside the activation flow, close ends the step with "finish" directly, without the
        // confirmation dialog that goBack shows; outside it, close behaves like the back action.
        closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInFlnActiveFlow()) {
                    TiFlowControlImpl.instanceControl().nextSetup(CreditWebViewActivity.this, "finish");
                } else {
                    onBackPressed();
                }
            }
        };

        // Opens the web help center when the terminal parameters enable it, otherwise the native
        // feedback screen with type "1".
        feedBackListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TiApplication ti = RoboGuiceUtil.getInjectObject(TiApplication.class, getApplication());
                if (TermParamsUtil.isWebHelpCenterOpen(ti)) {
                    TermParamsUtil.jumpToHelpCenterPageUrl(CreditWebViewActivity.this, ti, "helpCenterContactSite", null);
                } else {
                    Intent intent = new Intent(CreditWebViewActivity.this, ProblemFeedbackActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            }

        };


        titleBar.setLeftOperationTvWithImage("退出", closeListener);

        titleBar.setRightOperationTv("联系客服", feedBackListener);

        // An explicit title from the intent wins; otherwise a placeholder is shown until the page
        // reports its own title.
        if (StringUtil.isNotBlank(title)) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle("网页");
        }
    }

    private void initWebView() {
        andpayWebView.setTitleReceiverListener(new AndpayWebView.TitleReceiverListener() {
            @Override
            public void receiveTitle(String title) {
                // Page titles replace the bar title only when the intent gave none, so a passed-in
                // title is never overwritten.
                if (StringUtil.isBlank(CreditWebViewActivity.this.title) && StringUtil.isNotBlank(title)) {
                    titleBar.setTitle(title);
                }
            }
        });

        andpayWebView.setLoadingUrlListener(new AndpayWebView.LoadingUrlListener() {
            @Override
            public void loadingUrl(String url) {
                // The back button is hidden on any URL containing "creditReport/verifyCode" and
                // shown again for every other URL, including a blank one.
                if (StringUtil.isNotBlank(url) && url.contains("creditReport/verifyCode")) {
                    titleBar.setLeftOperationBackVisiable(false);
                } else {
                    titleBar.setLeftOperationBackVisiable(true);
                }
            }

            @Override
            public void loadingStatus(boolean isLoading) {

            }
        });

        andpayWebView.registerAndpayJsInterface("commonAndpayJsInterface", new CommonAndpayJsInterface());
        andpayWebView.registerAndroidNativeImpl(commonAndroidNativeImpl);

        WebSettings webSettings = andpayWebView.getWebSettings();

        // Appends the app's flag to the default user agent rather than replacing it, so pages
        // still get the standard browser string.
        webSettings.setUserAgentString(new StringBuilder().append(webSettings.getUserAgentString()).
                append(AppUtil.getAppUserAgentFlag(this)).toString());

        andpayWebView.loadUrl(url);
    }

    /**
     * Each cookie is written twice: through the web view's global cookie list, and through
     * WebViewUtil when a domain could be parsed. For session "abc" the cookie is
     * "ti-lnk.session=abc".
     */
    private void setWebViewCookie(String webViewUrl, String sessionId) {
        String domain = WebViewUtil.parseDomain(webViewUrl);
        andpayWebView.addGlobalCookie(domain, "ti-lnk.session=" + sessionId);
        String AndpayCode = AppUtil.getAppCode(this);
        andpayWebView.addGlobalCookie(domain, "adp_brandCode=" + AndpayCode);

        if (StringUtil.isNotBlank(domain)) {
            WebViewUtil.addCookie(this, domain, "ti-lnk.session=" + sessionId);
            WebViewUtil.addCookie(this, domain, "adp_brandCode=" + AndpayCode);
        }
    }

    private void initParas(){
        // The withdraw tag defaults to false when the extra is absent; it is exposed through
        // isFlnWithdraw.
        this.flnWithdraw = getIntent().getBooleanExtra("flnWithdrawTag", false);
        flnFaceFlowHelper = new FlnFaceFlowHelper(this, new FlnFaceFlowCallbackImpl(this));
    }

    public  boolean isFlnWithdraw(){
        return flnWithdraw;
    }

    /**
     * True only when a flow is running and its name is exactly "fln_activate_flow".
     */
    public  boolean isInFlnActiveFlow() {
        if(!TiFlowControlImpl.instanceControl().isInFlow()) {
            return false;
        }

        String flowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
        return "fln_activate_flow".equals(flowName);
    }

    public void saveAndSubmitFlnInfo() {
        updateLoanApplicantInfo();
    }

    /**
     * Sends an async query with an empty QueryApplicantRequest; the progress dialog stays up until
     * one of the result handlers below dismisses it.
     */
    public void updateLoanApplicantInfo() {
        showProgressDialog("正在更新信息");
        QueryApplicantRequest queryApplicantRequest = new QueryApplicantRequest();

        EventRequest eventRequest =generateSubmitRequest(this);
        eventRequest.open("/fln/queryApplicantInfo.action",
                "queryApplicantInfo",
                EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("queryApplicantRequest", queryApplicantRequest);
        eventRequest.callBack(new ApplicantCallbackImpl(this));

        eventRequest.submit();
    }

    /**
     * A failed query does not retry; it closes the dialog and ends the flow step.
     */
    public void onQueryApplicantInfoFailed() {
        dismissProgressDialog();
        nextSetup("finish");
    }

    public void onQueryApplicantInfoSuccess(QueryApplicantResponse queryApplicantResponse) {
        dismissProgressDialog();
        // With a null response the flow context keeps whatever EvalResult it already held, and
        // that older value drives the choice below.
        if(queryApplicantResponse != null) {
            ActiveFlowContext activeFlowContext = getFlowContextData(ActiveFlowContext.class);
            activeFlowContext.setEvalResult(queryApplicantResponse.getEvalResult());
        }

        if (LoanUtil.checkFaceFlow(getEvalResult()) ) {
            // The face flow is posted to the main thread through AMDispatchTools so it starts on
            // the UI thread.
            AMDispatchTools.dispatchToMain(new AMBlock() {
                @Override
                public void invokeBlock() {
                    flnFaceFlowHelper.startFaceFlow();
                }
            });
        } else {
            goToNextStep();
        }
    }

    /**
     * Activation is requested only when the apply-party percent is exactly 90; any other value,
     * for example 80 or 100, ends the step with "finish" at once.
     */
    public void goToNextStep() {
        dismissProgressDialog();

        EvalResult evalResult = getEvalResult();

        if(ApplyPartyProcessHelper.calculateApplyPartyPercent(evalResult) == 90) {
            EventRequest eventRequest = getEventRequest();

            eventRequest.open("/fln/queryLoanRecord.action",
                    "activeCredit",
                    EventRequest.Pattern.async);

            ActiveCreditLineRequest activeCreditLineRequest = new ActiveCreditLineRequest();

            eventRequest.getSubmitData().put("active_credit_request", activeCreditLineRequest);

            boolean paraUpdateContacts = LoanUtil.hasNeedUpload(evalResult);
            // The contacts-upload flag goes into the submit data as the string "true" or "false".
            eventRequest.getSubmitData().put("paraUpdateContacts", String.valueOf(paraUpdateContacts));

            eventRequest.callBack(new ActiveLoanCallbackImpl(this));
            eventRequest.submit();

            // Shown after submit; since the request is async, the success or failure handler is
            // what dismisses it.
            showProgressDialog("正在保存信息...");
        } else {
            TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
        }
    }

    /**
     * Reads the EvalResult from the current flow's ActiveFlowContext, the same object
     * onQueryApplicantInfoSuccess updates.
     */
    private EvalResult getEvalResult() {
        ActiveFlowContext activeFlowContext = TiFlowControlImpl.instanceControl().getFlowContextData(ActiveFlowContext.class);

        return activeFlowContext.getEvalResult();
    }

    public void onActiveLoanSuccess() {
        dismissProgressDialog();

        TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
    }

    /**
     * On failure the flow is not advanced; the non-cancelable prompt leaves the user on this page
     * with the server message.
     */
    public void onActiveLoanFail(String msg) {
        dismissProgressDialog();
        PromptDialog promptDialog = new PromptDialog(this, "提示", msg);
        promptDialog.setCancelable(false);
        promptDialog.show();
    }

    /**
     * Reuses one dialog and only updates its message; it is shown only if not already visible and
     * the activity is not finishing.
     */
    public void showProgressDialog(String msg) {

        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, msg);
        }

        commonDialog.setMsg(msg);

        if (commonDialog != null && !commonDialog.isShowing() && !isFinishing()) {
            commonDialog.show();
        }
    }

    /**
     * Dropping the reference makes the next showProgressDialog build a fresh dialog; while
     * finishing, nothing is done and the reference is kept.
     */
    public void dismissProgressDialog() {
        if (commonDialog != null && !isFinishing()) {
            commonDialog.cancel();
            commonDialog = null;
        }
    }

    /**
     * Each call builds a new AndroidEventRequest from the injected DispatchCenter and the
     * application's context provider.
     */
    public EventRequest getEventRequest() {
        DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, getApplicationContext());

        TiApplication tiApplication = RoboGuiceUtil.getInjectObject(TiApplication.class, getApplicationContext());

        return new AndroidEventRequest(dispatchCenter, tiApplication.getContextProvider());
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so a button must be chosen: the
     * cancel button leaves the flow with "finish", the sure button only closes the dialog and
     * stays.
     */
    private void exitActiveFlow() {
        final OperationDialog confDialog = new OperationDialog(this, "", "确认放弃激活额度吗？请三思而后行~~", "继续激活", "去意已决", false);
        confDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confDialog.dismiss();
                TiFlowControlImpl.instanceControl().nextSetup(CreditWebViewActivity.this, "finish");
            }

        });

        //确认
        confDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confDialog.dismiss();
            }

        });

        confDialog.setCancelable(false);
        confDialog.show();
    }

    /**
     * The back key is always consumed here and routed through goBack, so the default activity back
     * handling never runs for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Web history is unwound first; only at the first page does back either ask for confirmation
     * (activation flow) or close the activity.
     */
    private void goBack(){
        if (andpayWebView.canGoBack()) {
            andpayWebView.goBack();
        } else {
            if(isInFlnActiveFlow()) {
                exitActiveFlow();
            } else {
                finish();
            }
        }
    }

    public void finishFlow() {
        nextSetup("finish");
    }

    /**
     * On Lollipop and newer, request codes other than 100 are ignored without a message; on older
     * versions any code other than 2 shows the failure toast. A cancelled pick or missing data
     * reaches the page as a null result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                uploadMessage = AndpayWebView.uploadMessage;
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            mUploadMessage = AndpayWebView.mUploadMessage;
            if (mUploadMessage == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else
            Toast.makeText(this, "Failed to Upload Image", Toast.LENGTH_LONG).show();
    }
}
