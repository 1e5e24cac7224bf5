/*
 * Hosts the credit-report web pages in a Cordova web view under a native title bar and connects
 * them to native code. On creation it registers the network actions the pages can call by name,
 * installs a cookie handler, binds the report and user-info helpers, and loads either the login
 * page or the home page. After that it keeps the title bar in step with each finished page. The
 * page path reported through MyJsInterface, the login flag and the last page title together decide
 * what the back key and the exit button do. Inside the loan activation flow it re-queries the
 * applicant, may start a face check, and submits the credit-line activation before ending the flow
 * step.
 */
package me.andpay.apos.cordova.creditinvest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.regex.Pattern;

import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.ac.term.api.nglcs.service.apply.ActiveCreditLineRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.cordova.creditinvest.action.CRParseReportHtmlActionImpl;
import me.andpay.apos.cordova.creditinvest.action.CRReportInfoActionImpl;
import me.andpay.apos.cordova.creditinvest.action.CRShowDialogActionImpl;
import me.andpay.apos.cordova.creditinvest.action.CRUserInfoProcessActionImpl;
import me.andpay.apos.cordova.creditinvest.model.GetCreditReportJsInterface;
import me.andpay.apos.cordova.creditinvest.model.MyJsInterface;
import me.andpay.apos.cordova.creditinvest.utils.CreditUtil;
import me.andpay.apos.fln.callback.impl.ApplicantCallbackImpl;
import me.andpay.apos.fln.callback.impl.FlnFaceFlowCallbackImpl;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.helper.ApplyPartyProcessHelper;
import me.andpay.apos.fln.helper.FlnFaceFlowHelper;
import me.andpay.apos.fln.screen.callback.ActiveLoanCallbackImpl;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.apos.scm.activity.ProblemFeedbackActivity;
import me.andpay.cordova.plugin.network.CDVNetWorkRequestPlugin;
import me.andpay.cordova.plugin.network.CDVOkHttpClient;
import me.andpay.cordova.plugin.network.MyCookieManager;
import me.andpay.creditInvest.impl.bridge.CRNativeInvokeActionImpl;
import me.andpay.creditInvest.impl.common.CRReportInfoMgr;
import me.andpay.creditInvest.impl.login.CRUserLoginActionImpl;
import me.andpay.creditInvest.impl.mgr.CRUserInfoMgr;
import me.andpay.creditInvest.impl.pvc.CRGetPicVerCodeActionImpl;
import me.andpay.creditInvest.impl.register.CRUserRegisterActionImpl;
import me.andpay.creditInvest.impl.report.apply.crv.CRCardVerifyActionImpl;
import me.andpay.creditInvest.impl.report.apply.crv.dialog.CRUpayVerActionImpl;
import me.andpay.creditInvest.impl.report.apply.crv.unionpay.CRGetUnionPayVerCodeActionImpl;
import me.andpay.creditInvest.impl.report.apply.qsv.CRQuestionVerifyActionImpl;
import me.andpay.creditInvest.impl.report.apply.qvc.CRApplyReportActionImpl;
import me.andpay.creditInvest.impl.report.init.CRInitLocalCreditReportActionImpl;
import me.andpay.creditInvest.impl.report.query.CRQueryReportActionImpl;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.NetWorkUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CreditInvestigationActivity extends CordovaActivity {

    private static final String LOG_TAG = CreditInvestigationActivity.class.getName();

    /**
     * A page that navigates to this URL closes the activity and loads nothing; MyWebViewClient
     * checks for it.
     */
    private static final String BACK_HOME_URL      = "native:back_home";
    /**
     * These two help pages are loaded into the same view by hand, and they get fixed titles when
     * their own title does not match the title pattern.
     */
    private static final String QUESTION1_URL      = "file:///android_asset/www/view/pcrQuestion.html";
    private static final String QUESTION2_URL      = "file:///android_asset/www/view/pcrVerCode.html";

    /**
     * Maps an asset page path to the short name used in click-event ids. It is static, so every
     * instance shares it, and it is only read after the static block has filled it.
     */
    private static HashMap<String,String> pageMap = new HashMap<String, String>();
    static {
      pageMap.put("/android_asset/www/view/home.html", "homePage");
      pageMap.put("/android_asset/www/view/regist-first-step.html", "registerStep1Page");
      pageMap.put("/android_asset/www/view/regist-second-step.html", "registerStep2Page");
      pageMap.put("/android_asset/www/view/regist-success-step.html", "registerSuccessPage");
      pageMap.put("/android_asset/www/view/login.html", "loginPage");
      pageMap.put("/android_asset/www/view/reset-password-first-step.html", "resetPasswordStep1Page");
      pageMap.put("/android_asset/www/view/reset-password-second-step.html", "resetPasswordStep2Page");
      pageMap.put("/android_asset/www/view/reset-password-third-step.html", "resetPasswordStep3Page");
      pageMap.put("/android_asset/www/view/find-login-name.html", "findLoginNamePage");
      pageMap.put("/android_asset/www/view/select-creditReport-verifyType.html", "verifyPage");
      pageMap.put("/android_asset/www/view/identity-verification.html", "cardVerifyPage");
      pageMap.put("/android_asset/www/view/questions-verification.html", "questionVerifyPage");
      pageMap.put("/android_asset/www/view/quick-query-report.html", "quickApplyPage");
      pageMap.put("/android_asset/www/view/get-credit-report.html", "getReportPage");
      pageMap.put("/android_asset/www/view/report-credit-card-record.html", "creditCardRecordPage");
      pageMap.put("/android_asset/www/view/report-loan-record.html", "debtRecordPage");
      pageMap.put("/android_asset/www/view/report-query-history.html", "queryHistoryPage");
    }

    /**
     * Short page name placed inside tracked event ids, for example "ci_homePage_titleBarBackBtn".
     * It changes only when a finished page's path is a key in pageMap.
     */
    private String curPage  = "homePage";

    /**
     * True when CreditUtil reports a stored login at start. The login page is then the first page,
     * and pressing back on it leaves the screen.
     */
    private boolean login   = false;

    /**
     * Title of the last finished page. dispatchKeyEvent reads it to pick out the report summary
     * page.
     */
    private String title;

    /**
     * the page currently load url
     */
    private String pagePath = "/android_asset/www/view/home.html";

    /**
     * Created in createViews, which Cordova runs when it first builds the web view, so it stays
     * null until the first loadUrl call.
     */
    private TiTitleBar titleBar;

    /**
     * Title-bar handlers are built once in initListeners. initViews and the refresh handler attach
     * them.
     */
    private OnClickListener refreshListener;
    private OnClickListener closeListener;
    private OnClickListener feedBackListener;
    private OnClickListener leftBackListener;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private NetWorkStatusReceiver mReceiver;

    /**
     * A single progress dialog reused by showProgressDialog. dismissProgressDialog drops it, so
     * the next show builds a new one.
     */
    private CommonDialog     commonDialog;

    /**
     * Made in makeWebViewEngine around the engine Cordova creates, then set on the WebView at the
     * end of initViews.
     */
    private MyWebViewClient webViewClient;

    /**
     * Reports which page the web content is on. Its getPagePath feeds pagePath for the back-key
     * and title-bar decisions.
     */
    private MyJsInterface    jsInterface;

    private GetCreditReportJsInterface getCreditReportJsInterface;

    private FlnFaceFlowHelper flnFaceFlowHelper;

    /**
     * Read from the launching intent's "flnWithdrawTag" extra and false when that extra is absent.
     * Only isFlnWithdraw exposes it.
     */
    private boolean           flnWithdraw; 

    /**
     * Cordova calls this while building the web view. The custom client wraps the same engine, so
     * URLs and page events it passes to super still reach Cordova's handling.
     */
    @Override
    public CordovaWebViewEngine makeWebViewEngine() {
        CordovaWebViewEngine engine = CordovaWebViewImpl.createEngine(this, preferences);
        webViewClient = new MyWebViewClient((SystemWebViewEngine)engine);
        return engine;
    }
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The base call comes first because it loads the Cordova preferences and launchUrl that
        // createViews and initViews read.
        super.onCreate(savedInstanceState);
 
        // 注册网络请求action
        CDVNetWorkRequestPlugin.registAction("CRUserLoginAction", CRUserLoginActionImpl.class);
        CDVNetWorkRequestPlugin.registAction("CRGetPicVerCodeAction", CRGetPicVerCodeActionImpl.class);
        CDVNetWorkRequestPlugin.registAction("CRUserRegisterAction", CRUserRegisterActionImpl.class);
        CDVNetWorkRequestPlugin.registAction("CRQueryReportAction", CRQueryReportActionImpl.class);
        CDVNetWorkRequestPlugin.registAction("CRApplyReportAction", CRApplyReportActionImpl.class);
        CDVNetWorkRequestPlugin.registAction("CRQuestionVerifyAction", CRQuestionVerifyActionImpl.class);
        CDVNetWorkRequestPlugin.registAction("CRCardVerifyAction", CRCardVerifyActionImpl.class);
        CDVNetWorkRequestPlugin.registAction("CRGetUnionPayVerCodeAction", CRGetUnionPayVerCodeActionImpl.class);
        // Two action names map to the same class, so a page calling either name reaches
        // CRInitLocalCreditReportActionImpl.
        CDVNetWorkRequestPlugin.registAction("CRInitReportStateAction", CRInitLocalCreditReportActionImpl.class);
        CDVNetWorkRequestPlugin.registAction("CRInitLocalCreditReportAction", CRInitLocalCreditReportActionImpl.class);
        CDVNetWorkRequestPlugin.registAction("CRUpayVerAction", CRUpayVerActionImpl.class);
        CDVNetWorkRequestPlugin.registAction("CRNativeInvokeAction", CRNativeInvokeActionImpl.class);

        // Cookies for the plugin's HTTP client go through this manager. ACCEPT_ORIGINAL_SERVER
        // keeps only cookies whose domain matches the server that set them.
        CookieManager cm = new MyCookieManager();
        cm.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CDVOkHttpClient.initCookieHandler(cm);

        // The order matters. Listeners must exist before initViews attaches them, and the report
        // actions are bound before initViews loads the first page.
        initNetWorkReceiver();
        initListeners();
        initLibConfig();
        initViews();
        initParas();
    }

    private void initParas() {
      flnWithdraw = getIntent().getBooleanExtra("flnWithdrawTag", false);
      // The face-flow helper is built after the first page has started loading. It is used only
      // once the applicant query has succeeded.
      flnFaceFlowHelper = new FlnFaceFlowHelper(this, new FlnFaceFlowCallbackImpl(this));
    }

    public void initListeners() {

        // Inside the activation flow, on the home, report-download or login page, the flow step
        // ends at once with "finish". On any other page the user must confirm leaving first.
        // Outside the flow the button acts like the system back button.
        closeListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPublisherManager.getInstance().publishViewOnClickEvent(CreditInvestigationActivity.this.getClass().getName(), "ci_" + curPage + "_titleBarFinishBtn");
                if (isInFlnActiveFlow()) {
                  if ("/android_asset/www/view/home.html".equals(pagePath)
                      || "/android_asset/www/view/get-credit-report.html".equals(pagePath)
                      || "/android_asset/www/view/login.html".equals(pagePath)) {
                     TiFlowControlImpl.instanceControl().nextSetup(CreditInvestigationActivity.this, "finish");
                   } else {
                     exitActiveFlow(); 
                   }
                } else {
                  onBackPressed();
                }
            }

        };

        // Sends a synthetic back key-up through dispatchKeyEvent, so the title-bar back button
        // follows the same page rules as the hardware key.
        leftBackListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPublisherManager.getInstance().publishViewOnClickEvent(CreditInvestigationActivity.this.getClass().getName(), "ci_" + curPage + "_titleBarBackBtn");
                KeyEvent backEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                dispatchKeyEvent(backEvent);
            }
        };

        feedBackListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPublisherManager.getInstance().publishViewOnClickEvent(CreditInvestigationActivity.this.getClass().getName(), "ci_" + curPage + "_titleBarFeedbackBtn");
                TiApplication application = RoboGuiceUtil.getInjectObject(TiApplication.class, getApplication());
                // Opens the web help centre when the terminal parameters enable it. Otherwise it
                // opens the native feedback screen with type "0".
                boolean isOpenWebSite = TermParamsUtil.isWebHelpCenterOpen(application);
                if (isOpenWebSite) {
                    TermParamsUtil.jumpToHelpCenterPageUrl(CreditInvestigationActivity.this, application, "helpCenterContactSite", null);
                } else {
                    Intent intent=new Intent(CreditInvestigationActivity.this,ProblemFeedbackActivity.class);
                    intent.putExtra("type","0");
                    startActivity(intent);
                }
            }

        };
        // Goes back to the bundled login page rather than any local copy, and reattaches the
        // default left and right title-bar handlers.
        refreshListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                 EventPublisherManager.getInstance().publishViewOnClickEvent(CreditInvestigationActivity.this.getClass().getName(), "ci_" + curPage + "_titleBarRefreshBtn");
                 loadUrl("file:///android_asset/www/view/login.html");

                 titleBar.setLeftOperationImgWithTv(R.drawable.com_navtop_return_img, leftBackListener);
                 titleBar.setLeftOperationTvWithImage("退出", closeListener);
                 titleBar.setRightOperationTv("联系客服", feedBackListener);
            }
        };
    }

    public void initViews()  {

        // The first page depends on the stored login state: the login page when logged in,
        // otherwise home. A copy under the app's files directory at credit/www takes priority over
        // the bundled assets. When no copy exists, the home case falls back to Cordova's
        // launchUrl.
        login = CreditUtil.hasLogin(CreditInvestigationActivity.this);

        if (login) {
          curPage = "loginPage";

          // The first loadUrl makes Cordova create the web view, which calls makeWebViewEngine and
          // createViews. That is why webViewClient and titleBar are ready for the title-bar calls
          // that follow.
          if (new File(this.getFilesDir(), "/credit/www").exists()) {
              loadUrl("file:///" + this.getFilesDir().getAbsolutePath() + "/credit/www/view/login.html");
              LogUtil.i(LOG_TAG, "load login.html from local file.");
          } else {
              loadUrl("file:///android_asset/www/view/login.html");
          }

          titleBar.setLeftOperationImgWithTv(R.drawable.com_navtop_return_img, leftBackListener);
          titleBar.setLeftOperationTvWithImage("退出", closeListener);
          titleBar.setRightOperationTv("联系客服", feedBackListener);
          title = "人行账号登陆";
          titleBar.setTitle(title);
        } else {
          curPage = "homePage";

          if (new File(this.getFilesDir(), "/credit/www").exists()) {
              loadUrl("file:///" + this.getFilesDir().getAbsolutePath() + "/credit/www/view/home.html");
              LogUtil.i(LOG_TAG, "load home.html from local file.");
          } else {
              loadUrl(launchUrl);
          }

          titleBar.setLeftOperationImgWithTv(R.drawable.com_navtop_return_img, leftBackListener);
          titleBar.setLeftOperationTvWithImage("退出", closeListener);
          titleBar.setRightOperationTv("联系客服", feedBackListener);
          title = "个人信用查询";
          titleBar.setTitle(title);
        }

        ((WebView)appView.getView()).setWebViewClient(webViewClient);
    }

    /**
     * Replaces Cordova's default layout with a RelativeLayout that holds the title bar with the
     * web view below it. It then enables JavaScript and exposes two bridge objects to the pages.
     */
    @Override
    public void createViews() {

        // The dialog action is bound before the layout is built, and it is given the web view
        // itself.
        CRUpayVerActionImpl.bindAction(new CRShowDialogActionImpl(this, appView.getView()));

        titleBar = new TiTitleBar(this, null);
        RelativeLayout layout = new RelativeLayout(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.addView(titleBar);

        // The title bar needs this id so that the BELOW rule can place the web view under it.
        titleBar.setId(R.id.cordova_com_titlebar);

        layout.addView(appView.getView());
        layoutParams.addRule(RelativeLayout.BELOW, R.id.cordova_com_titlebar);
        appView.getView().setLayoutParams(layoutParams);

        setContentView(layout);

        // A background colour is applied only when the Cordova preferences define one; Color.BLACK
        // is just the getter's fallback.
        if (preferences.contains("BackgroundColor")) {
            int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
            // Background of activity:
            appView.getView().setBackgroundColor(backgroundColor);
        }

        appView.getView().requestFocusFromTouch();

        WebSettings webViewSettings = ((WebView)appView.getView()).getSettings();
        // JavaScript must be on for the bridge objects to be usable. The second argument of each
        // addJavascriptInterface call is the global name the pages use to reach that object.
        webViewSettings.setJavaScriptEnabled(true);

        jsInterface = new MyJsInterface(getApplicationContext());
        ((WebView)appView.getView()).addJavascriptInterface(jsInterface, "MyJsInterface");

        getCreditReportJsInterface = new GetCreditReportJsInterface(this);
        ((WebView)appView.getView()).addJavascriptInterface(getCreditReportJsInterface, "GetCreditReportJsInterface");

    }

    /**
     * Intercepts two kinds of navigation and updates the native title bar after each page
     * finishes. Every other URL goes to Cordova's client.
     */
    class MyWebViewClient extends SystemWebViewClient {

        public MyWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {

            // Returning true tells the WebView the URL was handled here, so the close URL is never
            // loaded.
            if (BACK_HOME_URL.equals(url)) {
                CreditInvestigationActivity.this.finish();
                return true;
            } else if (QUESTION1_URL.equals(url) || QUESTION2_URL.equals(url)) {
                // The help pages are loaded directly, and their path is stored in jsInterface so
                // that back handling and title logic see them as the current page.
                view.loadUrl(url);
                jsInterface.setPagePath(url);
                return true;
            } else {
               return super.shouldOverrideUrlLoading(view, url);
            }
        }   

        @Override
        public void onPageFinished(final WebView view, final String url) {
          super.onPageFinished(view, url);
          // Posted to the view's queue, so the title bar changes on the UI thread after this load
          // callback has returned.
          view.post(new Runnable() {
            @Override
            public void run() {

              title = view.getTitle();

              // Only a non-null title that matches the pattern in full updates the bar and
              // pagePath. A null or empty title, or one with any other character, falls through to
              // the help-page checks. For example, QUESTION1_URL with such a title shows its fixed
              // question title.
              if (title != null && Pattern.matches("[\\u4e00-\\u9fa5]+", title)) {
                 titleBar.setTitle(title);
                 pagePath = jsInterface.getPagePath();

                 // Only the four report pages get a refresh image wired to refreshListener.
                 if ("/android_asset/www/view/personal-credit-report.html".equals(pagePath) 
                     || "/android_asset/www/view/report-credit-card-record.html".equals(pagePath)
                     || "/android_asset/www/view/report-loan-record.html".equals(pagePath)
                     || "/android_asset/www/view/report-query-history.html".equals(pagePath)) {
                   titleBar.setRightOperationImg(R.drawable.com_navtop_refresh_img, refreshListener);
                 }

                 // An unknown path keeps the previous curPage, so later tracked events carry the
                 // last mapped page name.
                 if (pageMap != null && pageMap.containsKey(pagePath)) {
                   curPage = pageMap.get(pagePath);
                 }

                 // The back arrow is hidden on the report download page, which matches
                 // dispatchKeyEvent swallowing back there.
                 if ("/android_asset/www/view/get-credit-report.html".equals(pagePath)) {
                   titleBar.setLeftOperationBackVisiable(false);
                 } else {
                   titleBar.setLeftOperationBackVisiable(true);
                 }

              } else if (QUESTION1_URL.equals(url)) {
                 titleBar.setTitle("人行常见问题?");
              } else if (QUESTION2_URL.equals(url)) {
                 titleBar.setTitle("没收到验证码?");
              }
            }
          });
        }

    }

    /**
     * Every back key event, whether from the hardware key or from leftBackListener, is checked
     * against the current page. On home, on login when login was set at start, or on the report
     * page titled as the summary, it leaves the screen on key-up (key-down is only consumed),
     * first asking for confirmation in the activation flow. On the download page back is
     * consumed and does nothing. All other keys and
     * pages get the normal key handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {

          // The path is refreshed here instead of relying on onPageFinished, which updates
          // pagePath only for titles that match its pattern.
          pagePath = jsInterface.getPagePath();

          if ("/android_asset/www/view/home.html".equals(pagePath)
              || ("/android_asset/www/view/login.html".equals(pagePath) && login)
              || ("/android_asset/www/view/personal-credit-report.html".equals(pagePath) && "个人信用报告".equals(title))) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
              return true;
            }
            if (isInFlnActiveFlow()) {
              exitActiveFlow();
            } else {
              onBackPressed();
            }
            return true;
          } 

          if ("/android_asset/www/view/get-credit-report.html".equals(pagePath)) {
            return true;
          }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each connectivity broadcast pushes the current connected state into the network plugin, so
     * the plugin holds the device state as of the last change.
     */
    public void initNetWorkReceiver() {
        mReceiver = new NetWorkStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Injects the HTML-parsing, user-info and report-info actions and binds them through static
     * setters. The bound instances therefore outlive this activity and are shared with any later
     * one. The peopleBankCreditServer flag is on only when the terminal parameter equals "1". A
     * missing parameter set, a blank value or any other value leaves it false.
     */
    public void initLibConfig() {
        CRParseReportHtmlActionImpl parseReportHtmlAction = RoboGuiceUtil.getInjectObject(CRParseReportHtmlActionImpl.class, getApplicationContext());

        TermParaSet termParaSet = TermParamsUtil.getTermParaSet(RoboGuiceUtil.getInjectObject(TiApplication.class, getApplicationContext()));
        String enableFlag = null;
        boolean peopleBankCreditServer = false;
        if (termParaSet != null && termParaSet.getTermParas() != null) {
          enableFlag = termParaSet.getTermParas().get("peopleBankCreditServer");
          if (StringUtil.isNotBlank(enableFlag) && "1".equals(enableFlag)) {
            peopleBankCreditServer = true;
          }
        }

        CRQueryReportActionImpl.bindParseReportHtmlAction(parseReportHtmlAction, peopleBankCreditServer);
        CRInitLocalCreditReportActionImpl.bindQueryAction(parseReportHtmlAction);
        CRGetPicVerCodeActionImpl.bindVcodeRecognizeAction(parseReportHtmlAction);

        CRUserInfoProcessActionImpl userInfoProcessAction = RoboGuiceUtil.getInjectObject(CRUserInfoProcessActionImpl.class, getApplicationContext());
        CRUserInfoMgr.bindUserInfoAction(userInfoProcessAction);

        CRReportInfoActionImpl reportInfoMgrAction = RoboGuiceUtil.getInjectObject(CRReportInfoActionImpl.class, getApplicationContext());
        CRReportInfoMgr.bindReportInfoAction(reportInfoMgrAction);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mReceiver is set in onCreate, so the check only skips unregistering when creation never
        // got that far.
        if (mReceiver != null)
            unregisterReceiver(mReceiver);
    }

    public boolean isFlnWithdraw() {
      return flnWithdraw;
    }

    /**
     * True only while a flow is running and its name is "fln_activate_flow". The close button and
     * the back key use it to choose between the confirmation dialog and a plain back.
     */
    public boolean isInFlnActiveFlow() {
        if (!TiFlowControlImpl.instanceControl().isInFlow()) {
            return false;
        }
        return "fln_activate_flow".equals(TiFlowControlImpl.instanceControl().getCurrentFlowName());
    }

    /**
     * Entry point for the activation steps; all it does is start the applicant query.
     */
    public void saveAndSubmitFlnInfo() {
       updateLoanApplicantInfo();
    }

    /**
     * Shows progress, then submits an empty QueryApplicantRequest asynchronously. The result comes
     * back through ApplicantCallbackImpl, which is given this activity.
     */
    public void updateLoanApplicantInfo() {
        showProgressDialog("正在更新信息");

        QueryApplicantRequest queryApplicantRequest = new QueryApplicantRequest();

        EventRequest eventRequest = this.getEventRequest();
        eventRequest.open("/fln/queryApplicantInfo.action", "queryApplicantInfo", EventRequest.Pattern.async);

        eventRequest.getSubmitData().put("queryApplicantRequest", queryApplicantRequest);
        eventRequest.callBack(new ApplicantCallbackImpl(this));
        eventRequest.submit();
    }

    public void onQueryApplicantInfoFailed() {
         dismissProgressDialog();
         // A failed query ends the flow step with "finish" instead of retrying.
         TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
    }

    public void onQueryApplicantInfoSuccess(QueryApplicantResponse response) {
        dismissProgressDialog();

        // A null response keeps the evaluation result already in the flow context. Otherwise that
        // result is replaced before the face-flow check reads it back.
        if (response != null) {
           ActiveFlowContext activeFlowContext = TiFlowControlImpl.instanceControl().getFlowContextData(ActiveFlowContext.class);
           activeFlowContext.setEvalResult(response.getEvalResult());
        }

         // When a face check is needed it starts on the main thread through AMDispatchTools.
         // Otherwise the activation step runs at once.
         if (LoanUtil.checkFaceFlow(getEvalResult()))
            AMDispatchTools.dispatchToMain(new AMBlock() {
                public void invokeBlock() {
                    flnFaceFlowHelper.startFaceFlow();
                }
            });
         else {
            goToNextStep();
        }
    }

    public void goToNextStep() {
        // This dismiss covers calls that arrive with a dialog still open. After it the dialog is
        // null, so the later showProgressDialog builds a fresh one.
        dismissProgressDialog();

        EvalResult evalResult = getEvalResult();
        int percent = ApplyPartyProcessHelper.calculateApplyPartyPercent(evalResult);

        // Only an exact completion percent of 90 sends the activation request. For example, 90
        // submits ActiveCreditLineRequest with paraUpdateContacts set to "true" or "false", while
        // 80 or 100 just finish the flow step.
        if (percent == 90) {
            EventRequest eventRequest = getEventRequest();
            eventRequest.open("/fln/queryLoanRecord.action", "activeCredit", EventRequest.Pattern.async);

            ActiveCreditLineRequest paraQueryCredit = new ActiveCreditLineRequest();

            eventRequest.getSubmitData().put("active_credit_request", paraQueryCredit);
            boolean hasNeedUpload = LoanUtil.hasNeedUpload(evalResult);
            eventRequest.getSubmitData().put("paraUpdateContacts", String.valueOf(hasNeedUpload));

            eventRequest.callBack(new ActiveLoanCallbackImpl(this));
            eventRequest.submit();

            // Progress is shown after the asynchronous submit; onActiveLoanSuccess and
            // onActiveLoanFail both dismiss it.
            showProgressDialog("正在保存信息...");
        } else {
            TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
        }
    }

    private EvalResult getEvalResult() {
        // The result is read from the flow context on every call rather than cached, so it sees
        // the value stored by onQueryApplicantInfoSuccess.
        return TiFlowControlImpl.instanceControl().getFlowContextData(ActiveFlowContext.class).getEvalResult();
    }

    public void onActiveLoanSuccess() {
        dismissProgressDialog();

        TiFlowControlImpl.instanceControl().nextSetup(this, "finish");
    }

    public void onActiveLoanFail(String rejectReason) {
        dismissProgressDialog();

        // The rejection text appears in a dialog that back cannot cancel. The flow step is not
        // finished here, so the user stays on this screen.
        PromptDialog dialog = new PromptDialog(this, "提示", rejectReason);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reuses one dialog and only changes its message. It is not shown again while already visible
     * or while the activity is finishing.
     */
    public void showProgressDialog(String msg) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, msg);
        }

        commonDialog.setMsg(msg);

        if (commonDialog != null && commonDialog.isShowing() == false && !isFinishing())
            commonDialog.show();
    }

    public void dismissProgressDialog() {
        // While the activity is finishing the dialog is left alone and the field keeps it.
        if (this.commonDialog != null && !isFinishing()) {
            this.commonDialog.cancel();
            this.commonDialog = null;
        }
    }

    /**
     * Asks for confirmation before leaving activation. The cancel-side button ends the flow step
     * with "finish", and the confirm-side button only closes the dialog so the user stays. Because
     * it is not cancelable, one of the two buttons must be pressed.
     */
    private void exitActiveFlow() {
        final OperationDialog operationDialog = new OperationDialog(this, "", "确认放弃激活额度吗？请三思而后行~~", "继续激活", "去意已决", false);

        operationDialog.setCancelButtonOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                TiFlowControlImpl.instanceControl().nextSetup(CreditInvestigationActivity.this, "finish");
            }

        });

        operationDialog.setSureButtonOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
            }

        });
        operationDialog.setCancelable(false);
        operationDialog.show();
    }

    /**
     * Builds a new request on every call from the injected dispatch centre and the application's
     * context provider; requests are never reused.
     */
    public EventRequest getEventRequest() {
        DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, this.getApplicationContext());
        TiApplication application = RoboGuiceUtil.getInjectObject(TiApplication.class, this.getApplicationContext());
        return new AndroidEventRequest(dispatchCenter, application.getContextProvider());
    }

    public TiContext getAppContext() {
        // The application is looked up through injection on each call, and its context provider
        // supplies the returned context.
        TiApplication application = RoboGuiceUtil.getInjectObject(TiApplication.class, this.getApplicationContext());
        return application.getContextProvider().provider(1);
    }

    class NetWorkStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            CDVNetWorkRequestPlugin.setNetWorkState(NetWorkUtil.isNetworkConnected(context));
        }

    }

}
