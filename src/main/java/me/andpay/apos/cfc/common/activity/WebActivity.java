/*
 * Hosts web pages for one instrument app in a WebView and links them to native actions. The launch
 * intent carries either a URL, loaded with Apos-* request headers and an optional access token, or
 * a serialized menu button whose action is then run. After each page finishes loading, a small
 * AndpayJSBridge object is injected into it. Pages call window.WebPayApi.callNative with a
 * generated key, and Java answers through AndpayJSBridge.callBack with a JSON string and that same
 * key, as sendResponse and checkNetworkStatus do. The back and close controls follow the WebView
 * history, and appId and partyInfo are set in doCreate before the menu, order and button methods
 * read them.
 */
package me.andpay.apos.cfc.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.inject.Inject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cfc.CFCButton;
import me.andpay.ac.term.api.cfc.CFCMenu;
import me.andpay.ac.term.api.cfc.CFCPartyInfoAccessToken;
import me.andpay.ac.term.api.gateway.GatewayOrderCharge;
import me.andpay.af.consts.CFCMenuBtnTypes;
import me.andpay.apos.R;
import me.andpay.apos.cfc.common.callback.impl.CreateOrderChargeCallbackImpl;
import me.andpay.apos.cfc.common.callback.impl.GetWebCfcTokenCallbackImpl;
import me.andpay.apos.cfc.common.event.WebEventController;
import me.andpay.apos.cfc.common.model.AposJavaScriptInterface;
import me.andpay.apos.cfc.common.model.GatewayPayContext;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.PullToShowLayout;
import me.andpay.apos.cmview.TiProgressWebView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.service.CfcInstrumentInfoService;
import me.andpay.apos.common.util.NetworkUtil;
import me.andpay.apos.common.webview.util.OpenOutUrlUtil;
import me.andpay.apos.dao.model.CfcInstrumentInfo;
import me.andpay.ti.util.JSONObject;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.webview.util.WebViewUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fwm_web_view_layout)
public class WebActivity extends AposBaseActivity {

  @InjectView(R.id.com_titlebar)
  private TiTitleBar titleBar;

  @InjectView(R.id.fwm_web_view)
  public TiProgressWebView webView;
  
  @InjectView(R.id.web_refresh_view)
  public View webRefreshView;
  
  @EventDelegate(delegateClass = PullToShowLayout.IOperationListener.class, toEventController = WebEventController.class)
  @InjectView(R.id.pull_container)
  public PullToShowLayout show_layout;
  
  @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = WebEventController.class)
  @InjectView(R.id.com_net_error_layout)
  public View com_net_error_layout;
  
  @InjectView(R.id.com_net_error_enum_tv1)
  private TextView com_net_error_enum_tv1;
  
  @InjectView(R.id.com_net_error_enum_tv2)
  private TextView com_net_error_enum_tv2;
  
  @InjectView(R.id.network_error_hint_title)
  private TextView com_net_error_hint;
  

  
  /**
   * Installed as the left title-bar action once the history has an earlier entry; it tells the
   * page about the back step before navigating back.
   */
  private View.OnClickListener leftGoBackListener;

  /**
   * Installed as the left action while the page is the first history entry; it notifies the page
   * and then finishes the activity.
   */
  private View.OnClickListener leftColseListener;

  public static final String HTTP_HEAD = "http://";

  public static final String HTTPS_HEAD = "https://";

  /**
   * Read from the app context in doCreate and may be null; the URL branch of doCreate is skipped
   * when it is null, and runCFCButtonClickAction reads it for the party header.
   */
  private PartyInfo partyInfo;
  
  @Inject
  public CfcInstrumentInfoService instrumentsService;
  
  /**
   * Created with the activity on the UI thread; JavaScript interface methods run on a WebView
   * thread, so their UI work is posted through this handler.
   */
  private Handler mHandler = new Handler();
  
  /**
   * Null unless the launch intent has the extra; it is sent with order-charge and token requests
   * and used to look up the stored menu.
   */
  private String appId;

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    // Title bar and WebView settings must be in place before any loadUrl below, so these two calls
    // come first.
    initTitleBar();
    configWebView();

    Intent oIntent = this.getIntent();
    if (oIntent.hasExtra("cfcInstrumentAppId")) {
      appId = oIntent.getStringExtra("cfcInstrumentAppId");
    }
    
    show_layout.initView("由示例公司提供");

    partyInfo = (PartyInfo) getAppContext().getAttribute("party");
    
    // The URL path needs both the extra and a known party, because the party id goes into a
    // header; otherwise a button extra, if present, is tried instead.
    if(oIntent.hasExtra("cfcWebSkipUrl") && partyInfo != null){

      String skipUrl = oIntent.getStringExtra("cfcWebSkipUrl");

      Map<String, String> headerMap = new HashMap<String, String>();
      // These headers go only with this first request; later in-page navigations go through
      // shouldOverrideUrlLoading, which loads without headers.
      headerMap.put("Apos-Verify", CfcUtil.getAposVersionName(this));
      headerMap.put("Apos-PartyId", partyInfo.getPartyId());
      
      if (oIntent.hasExtra("cfcWebAccessToken")) {
        // The token arrives as Jackson-serialized bytes and is deserialized only to read the app
        // token, app id and open id for the headers.
        byte[] data = getIntent().getByteArrayExtra("cfcWebAccessToken");
        CFCPartyInfoAccessToken accessToken = JacksonSerializer.newPrettySerializer()
            .deserialize(CFCPartyInfoAccessToken.class, data);
        
        String appAccessToken = accessToken.getAppAccessToken();
        try {
          // Percent-encoding keeps the token header-safe, for example "a+b/c" becomes "a%2Bb%2Fc";
          // if encoding throws, the raw token is sent.
          appAccessToken = URLEncoder.encode(appAccessToken,"utf-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        headerMap.put("Apos-Token", appAccessToken);
        headerMap.put("Apos-AppId", accessToken.getAppId());
        headerMap.put("Apos-OpenId", accessToken.getOpenId());
      }

      
      if (skipUrl.startsWith(HTTP_HEAD) == false) {
        if (skipUrl.startsWith(HTTPS_HEAD) == false) {
          skipUrl = HTTP_HEAD + skipUrl;
        }
      }
      webView.loadUrl(skipUrl,headerMap);
      
    }else if(oIntent.hasExtra("cfcWebSkipButton")){
      
      // A null deserialized button leaves the page empty, since nothing else is loaded in this
      // branch.
      byte[] data = getIntent().getByteArrayExtra("cfcWebSkipButton");
      CFCButton btn = JacksonSerializer.newPrettySerializer().deserialize(CFCButton.class, data);
      if(btn != null)
        runCFCButtonClickAction(btn);
    }

  }

  @Override
  protected void onNewIntent(Intent intent) {
    // The activity can be reused with a new intent carrying a request key and a result tag; both
    // are needed, and the tag is passed back to the page callback stored under that key.
    if (intent.hasExtra("requestKey")
        && intent.hasExtra("responseTag")) {
      String requestKey = intent.getStringExtra("requestKey");
      String rTag = intent.getStringExtra("responseTag");
      sendResponse(requestKey, rTag);
    }
  }

  private void initTitleBar() {

    leftGoBackListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The page's back handler is called first so it can react before the history step.
        webView.loadUrl("javascript:andpayJSBPageBackEvent()");
        webView.goBack();
      }
    };

    leftColseListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        webView.loadUrl("javascript:andpayJSBPageWindowCloseEvent()");
        finish();
      }
    };

    // The page starts as the first history entry, so the left action closes the activity;
    // onPageFinished switches listeners as the history grows.
    titleBar.setLeftOperationBack("返回", leftColseListener);
    View.OnClickListener closeWeb = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        webView.loadUrl("javascript:andpayJSBPageWindowCloseEvent()");
        finish();
      }

    };
    titleBar.setRightOperationImg(R.drawable.com_icon_close_img, closeWeb);
    // The close icon stays hidden until there is history, because until then the left action
    // already closes.
    titleBar.setRightOperationImgVisiable(false);
    titleBar.setTitle("正在加载...");
    
    com_net_error_layout.setVisibility(View.GONE);
    com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
    com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
    // Keeps the keyboard hidden on entry and resizes the window when it opens, so page inputs are
    // not covered.
    getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
  }

  private void configWebView() {
    final WebSettings settings = webView.getSettings();

    settings.setDomStorageEnabled(true);
    settings.setAppCacheEnabled(true);
    // 8 MB, that is 8388608 bytes; when the cache needs more, onReachedMaxAppCacheSize raises the
    // quota.
    settings.setAppCacheMaxSize(1024 * 1024 * 8);
    String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
    settings.setAppCachePath(appCachePath);
    settings.setJavaScriptEnabled(true);
    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);

    webView.setVerticalScrollBarEnabled(true);
    
    // Every page in this view sees this fixed user agent string instead of the device default.
    webView.getSettings().setUserAgentString("Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10");
    
    webView.getSettings().setBuiltInZoomControls(true);
    webView.setWebChromeClient(new WebChromeClient() {
      // Holds the title received during a load; it is applied when received, applied again at
      // progress 100 and then cleared for the next load.
      private String nativeTitle;
      
      @Override
      public void onReceivedTitle(WebView view, String title) {
        nativeTitle = title;
        if (StringUtil.isNotBlank(nativeTitle))
          titleBar.setTitle(nativeTitle);
        super.onReceivedTitle(view, title);
      }

      @SuppressWarnings("deprecation")
      @Override
      public boolean onConsoleMessage(ConsoleMessage cm) {
        return super.onConsoleMessage(cm);
      }

      @Override
      public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // The new quota is twice the requested size, for example a 10 MB request yields a 20 MB
        // quota.
        quotaUpdater.updateQuota(requiredStorage * 2);
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
      }

      // Progress below 100 shows and updates the bar, and 100 hides it; the WebView may report 100
      // more than once.
      public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
          webView.getProgressbar().setVisibility(View.GONE);
          if (StringUtil.isNotBlank(nativeTitle))
            titleBar.setTitle(nativeTitle);
          nativeTitle = null;
        } else {
          if (webView.getProgressbar().getVisibility() == View.GONE)
            webView.getProgressbar().setVisibility(View.VISIBLE);
          webView.getProgressbar().setProgress(progress);
        }
        super.onProgressChanged(view, progress);
      }
      
      @Override
      public boolean onJsAlert(WebView view, String urlStr, String msg, JsResult result){
        // Returning true means the WebView waits for this JsResult, and the dialog cannot be
        // cancelled, so the page resumes only when the button calls confirm.
        final PromptDialog dialog = new PromptDialog(WebActivity.this, "提示", msg);
        dialog.setButtonText("确定");
        final JsResult myResult = result;
          // 确认按钮
        dialog.setSureButtonOnclickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                dialog.dismiss();
                myResult.confirm();
              }
        });
        dialog.setCancelable(false);
        dialog.show();

          return true;
      }
      
      @Override
      public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // The cancel button makes the page's confirm() return false and the sure button makes it
        // return true; the dialog cannot be dismissed any other way, so the result is always
        // settled.
        final OperationDialog deleteDialog = new OperationDialog(WebActivity.this, "提示", message, true);
        final JsResult myResult = result;
        deleteDialog.setCancelable(false);
        deleteDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            deleteDialog.dismiss();
            myResult.cancel();
          }
        });
        deleteDialog.setCancelButtonName("取消");
        deleteDialog.setSureButtonOnclickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            deleteDialog.dismiss();
            myResult.confirm();
          }
        });
        deleteDialog.setSureButtonName("确定");
        deleteDialog.show();

        return true;
      }
    });
    webView.setWebViewClient(new WebViewClient() {
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Hosts are compared case-insensitively with the current page's host. A different host is
        // handed to OpenOutUrlUtil, while a null host or the same host loads here. Returning true
        // keeps the WebView from navigating by itself.
        String host = WebViewUtil.parseDomain(url);
        if (host != null && !host.equalsIgnoreCase(WebViewUtil.parseDomain(view.getUrl()))) {
          OpenOutUrlUtil.skipToApp(WebActivity.this, url);
        } else {
          view.loadUrl(url);
        }
        return true;
      }
      
      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
          // Any certificate error cancels the load, so such pages never display here.
          handler.cancel();
      }
      
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On a load error the refresh view is hidden and the network-help layout is shown; the
        // title says the page was not found.
        titleBar.setTitle("找不到网页");
        webRefreshView.setVisibility(View.GONE);
        com_net_error_layout.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);

      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Sends the page's first title element to local_obj.showSource; a page without a title
        // element throws in its script and the title bar keeps its current text.
        view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('title')[0].innerHTML);");
        
        // 注入 AndpayJSBridge，供页面调用 WebPayApi 并接收回调
        StringBuilder builder = new StringBuilder();
        // The bridge keeps a counter i and a callback map CB. invoke stores the callback, or a
        // no-op, under a key such as 'ID_1' for the first call and then calls
        // WebPayApi.callNative(key, method, args). callBack evaluates the JSON text and runs the
        // callback stored under its key. Re-injection on every page finish resets the counter and
        // clears the map.
        builder.append("javascript:").
                append("AndpayJSBridge={i:0,CB:{},invoke:function(m,a,cb){var k='ID_'+(++this.i);if(typeof cb!='undefined'){AndpayJSBridge.CB[k]=cb;}else{AndpayJSBridge.CB[k]=function(re){};}").
                append(" window.WebPayApi.callNative(k,m,a);},callBack:function(re,k){var jo=eval('('+re+')');if(typeof this.CB[k]!='undefined'){AndpayJSBridge.CB[k](jo);}}};");
        webView.loadUrl(builder.toString());
        // An index above 0 means there is an earlier page, so back navigates within the WebView
        // and the close icon becomes the way to leave.
        if (webView.copyBackForwardList().getCurrentIndex() > 0) {
          titleBar.setLeftOperationBack("返回", leftGoBackListener);
          titleBar.setRightOperationImgVisiable(true);
        } else {
          titleBar.setLeftOperationBack("返回", leftColseListener);
          titleBar.setRightOperationImgVisiable(false);
        }

      }
    });
    webView.requestFocusFromTouch();
    // Exposed under the names the injected script uses: WebPayApi for callNative and local_obj for
    // showSource.
    webView.addJavascriptInterface(new AposJavaScriptInterface(this), "WebPayApi");
    webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
  }
  
  /**
   * Receives the title from page script on a WebView thread and posts it to the UI thread, because
   * the title bar must be updated there.
   */
  final class InJavaScriptLocalObj {
    @JavascriptInterface
        public void showSource(final String title) {
          mHandler.post(new Runnable() {
        @Override
        public void run() {
          titleBar.setTitle(title);
        }
          });
        }
    }  


  /**
   * Reads the stream line by line with the default charset and appends "\n" after each line, so
   * "a\r\nb" becomes "a\nb\n". Any IOException is rethrown unchecked.
   */
  public String convertToString(InputStream inputStream){
      StringBuffer string = new StringBuffer();
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      String line;
      try {
          while((line = reader.readLine()) != null){
              string.append(line + "\n");
          }
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
      return string.toString();
    }

  /**
   * Sends the page's order key and package with appId as an asynchronous request, and
   * CreateOrderChargeCallbackImpl receives the result.
   */
  public void createOrderCharge(String orderRequestKey, String orderRequestPackage) {
    EventRequest request = generateSubmitRequest(this);

    Map data = new me.andpay.timobileframework.cache.HashMap();
    data.put("cfcGatewayOrderRequestkey", orderRequestKey);
    data.put("cfcGatewayOrderRequestPackage", orderRequestPackage);
    data.put("cfcInstrumentAppId", appId);

    request.open("/cfc/createOrderCharge.action", "createOrderCharge", EventRequest.Pattern.async);
    request.callBack(new CreateOrderChargeCallbackImpl(this));
    request.submit(data);

  }

  /**
   * Looks up the stored instrument for appId and the current party and parses its menu; with no
   * stored instrument nothing runs. Every top-level button is searched, so every leaf whose key
   * matches is run.
   */
  public void runMenuClick(String key) {
    PartyInfo partyInfo = (PartyInfo) this.getAppContext().getAttribute("party");
    CfcInstrumentInfo instrument = instrumentsService.getCfcInstrument(appId, partyInfo.getPartyId());
    if(instrument != null){
      CFCMenu menu = JacksonSerializer.newPrettySerializer().deserialize(CFCMenu.class, instrument.getAppMenu());
      for(CFCButton btn : menu.getBtns()){
        runCFCButtonClickAction(btn, key);
      }
    }
    
  } 

  
  /**
   * Only leaf buttons are matched, so a button with sub-buttons is never run itself even when its
   * key matches; sub-buttons are searched depth-first.
   */
  private void runCFCButtonClickAction(CFCButton btn, String key){
    if(btn.getSubBtns() != null && btn.getSubBtns().size() > 0){
      for(CFCButton subBtn : btn.getSubBtns()){
        runCFCButtonClickAction(subBtn, key);
      }
    }else if(btn.getKey().equals(key)){
      runCFCButtonClickAction(btn);
    }
    
  }
  
  private void runCFCButtonClickAction(CFCButton btn){
    // Only the two window-opening types are handled and any other type does nothing. OPEN_WINDOW
    // loads the URL here with version and party headers but no token.
    if(btn.getType().equals(CFCMenuBtnTypes.OPEN_WINDOW)){
      String webSkipUrl = btn.getUrl();
      if (webSkipUrl.startsWith(HTTP_HEAD) == false && webSkipUrl.startsWith(HTTPS_HEAD) == false) {
        webSkipUrl = HTTP_HEAD + webSkipUrl; 
      }
      Map<String, String> headerMap = new HashMap<String, String>();
      headerMap.put("Apos-Verify", CfcUtil.getAposVersionName(this));
      headerMap.put("Apos-PartyId", partyInfo.getPartyId());
      webView.loadUrl(webSkipUrl,headerMap);
    }else if(btn.getType().equals(CFCMenuBtnTypes.OPEN_WINDOW_BY_TOKEN)){
      // OPEN_WINDOW_BY_TOKEN first fetches a token asynchronously with the raw URL and appId, and
      // GetWebCfcTokenCallbackImpl receives the result.
      EventRequest request = generateSubmitRequest(this);
      request.getSubmitData().put("cfcInstrumentAppId", appId);
      request.getSubmitData().put("cfcWebSkipUrl", btn.getUrl());
      request.open("/cfc/getCfcToken.action", "getCfcToken", EventRequest.Pattern.async);
      request.callBack(new GetWebCfcTokenCallbackImpl(this));
      request.submit();
    }
  }
  

  public void startSwipFlow(String requestKey, GatewayOrderCharge orderCharge){
    // The flow is started before its context data is set. The context records the request key and
    // the current page URL so the transaction result can be tied back to this page.
    TiFlowControlImpl.instanceControl().startFlow(this,"cfc_gateway_txn_flow");
    GatewayPayContext cfcContext = new GatewayPayContext();
    cfcContext.setRequestKey(requestKey);
    cfcContext.setRequestUrl(webView.getUrl());
    cfcContext.setCharge(orderCharge);
    TiFlowControlImpl.instanceControl().setFlowContextData(cfcContext);
  }

  private void sendResponse(final String key, final String tag) {

    // Posted to the UI thread because WebView calls must run there. The page receives {"txnFlag":
    // tag} with the key it supplied, and any exception is ignored.
    mHandler.post(new Runnable() {

      @Override
      public void run() {

        JSONObject res = new JSONObject();
        try {
          res.put("txnFlag", tag);
          String resInfo = res.toString();
          webView.loadUrl("javascript:AndpayJSBridge.callBack('" + resInfo + "','" + key + "')");
        } catch (Exception e) {
        }
      }
    });
  }
  
  public void checkNetworkStatus(final String key){
    // The toast appears only when there is no connection, but the page always gets a reply with
    // status "1" for connected or "0" otherwise.
    final boolean isConnect = NetworkUtil.isNetworkConnected(this);
    if (!isConnect) {
      ToastTools.centerToast(this, "网络连接异常，请检查网络设置！");
    }
    mHandler.post(new Runnable() {
      
      @Override
      public void run() {
        JSONObject res = new JSONObject();
        try {
          res.put("status", isConnect ? String.valueOf(1) : String.valueOf(0));
          String resInfo = res.toString();
          webView.loadUrl("javascript:AndpayJSBridge.callBack('" + resInfo + "','" + key + "')");
        } catch (Exception e) {
        }
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Uses the same history rule as the title bar, and returns true so the back key never
        // reaches the default handler, which would finish the activity directly.
        if (webView.copyBackForwardList().getCurrentIndex() > 0) {
          webView.loadUrl("javascript:andpayJSBPageBackEvent()");
          webView.goBack();
        } else {
          webView.loadUrl("javascript:andpayJSBPageWindowCloseEvent()");
          finish();
        }
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Cache, history and form data are cleared before destroy, because the WebView cannot be used
    // afterwards.
    webView.clearCache(true);
    webView.clearHistory();
    webView.clearFormData();
    webView.destroy();

    // createInstance must be called before getInstance; then session cookies are removed, so the
    // next WebActivity starts without this session's cookies.
    CookieSyncManager.createInstance(this);
    CookieSyncManager.getInstance().startSync();
    CookieManager.getInstance().removeSessionCookie();
  }

}
