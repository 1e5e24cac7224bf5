/*
 * Hosts a web page in an AndpayWebView under a title bar and connects the page to native features.
 * doActivityCreated starts the share SDK, fixes the url and title, applies the initial title-bar
 * settings and registers the web view listeners, the JS interface and the native implementation.
 * On each resume, if the user is logged in, real-name verified and the party id differs from the
 * last recorded one, an asynchronous time request is submitted to TimeCallbackImpl and the current
 * party id is recorded. loadWebViewWithCookie sets the session and brand cookies, then loads the
 * url. Results from file choosers, photo capture and the Prisalia payment screen arrive in
 * onActivityResult and are passed to the page as JSON through commonAndroidNativeImpl.jsCallback.
 */
package me.andpay.apos.dhc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.ShareSDK;
import com.prisalia.sicpaysdk.PrisaliaCenter;

import java.net.URL;

import javax.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.constant.TakePhotoContants;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.webview.callback.TimeCallbackImpl;
import me.andpay.apos.common.webview.js.CommonAndpayJsInterface;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.apos.common.webview.nativeimpl.model.JsBaseResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsConfigTitleBarReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsContactInfoResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsTakePhotoResult;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.webview.AndpayWebView;
import me.andpay.webview.util.WebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class RepayCardFragment extends AposBaseFragment {

  /**
   * Log tag for errors from title-bar configuration and payment-result parsing.
   */
  private static String TAG = "RepayCardFragment";

  /**
   * Request code that onActivityResult treats as the multi-file chooser result, delivered through
   * a Uri[] callback.
   */
  private final int REQUEST_SELECT_FILE = 100;
  /**
   * Request code that onActivityResult treats as the single-Uri file chooser result.
   */
  private final int FILECHOOSER_RESULTCODE = 2;

  private String title;
  /**
   * Private and never assigned in this class, so it stays null.
   */
  private String type;
  private String url;
  /**
   * Built in initData with only showTitleBar set, so the remaining fields keep their defaults.
   */
  private JsConfigTitleBarReq jsConfigTitleBarReq;
  /**
   * Local copy of the pending single-Uri chooser callback; onActivityResult takes it from
   * AndpayWebView's static field and clears it after one delivery.
   */
  private ValueCallback<Uri> mUploadMessage;
  @InjectView(R.id.com_titlebar)
  protected TiTitleBar titleBar;

  @InjectView(R.id.com_andpay_web_view)
  protected AndpayWebView andpayWebView;

  @Inject
  private AppStateRepository appStateRepository;

  @Inject
  private UserStateRepository userStateRepository;

  /**
   * android原生功能实现
   */
  @Inject
  public CommonAndroidNativeImpl commonAndroidNativeImpl;
  /**
   * Local copy of the pending Uri[] chooser callback, taken from AndpayWebView's static field and
   * cleared after one delivery.
   */
  private ValueCallback<Uri[]> uploadMessage;
  /**
   * Last status from the web view's loading listener; goBack uses it to choose between native back
   * navigation and the page's own goBack function.
   */
  private boolean currentLoadingStatus;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The layout must contain the com_titlebar and com_andpay_web_view views that the injected
    // fields bind to.
    View view = inflater.inflate(R.layout.dhc_index_fragment, container, false);
    return view;
  }

  /**
   * initData must run before initTitleBar, because initTitleBar reads the title and
   * jsConfigTitleBarReq that initData sets.
   */
  @Override
  protected void doActivityCreated(Bundle savedInstanceState) {
    //分享SDK激活app
    ShareSDK.initSDK(this.getRepayCardContext());
    initData();
    initTitleBar();
    initWebView();
  }

  /**
   * Submits the commonAction time event asynchronously and returns at once; the result goes to a
   * TimeCallbackImpl holding this fragment.
   */
  private void refreshSession() {
    EventRequest request = this.generateSubmitRequest(this);
    request.open("commonAction", "time", EventRequest.Pattern.async);
    request.callBack(new TimeCallbackImpl(this));
    request.submit();
  }

  /**
   * A blank or null message is replaced with a default network-error text before being shown in
   * the web view's error view.
   */
  public void refreshSessionFailed(String errorMsg) {
    if (StringUtil.isBlank(errorMsg)) {
      errorMsg = "客官，您当前网络不稳定，请检查后重试~";
    }
    andpayWebView.showErrorMsg(errorMsg);
  }

  /**
   * The session is refreshed only when isLoadingUrl is true; setRepayCardRuntimeValue then records
   * the current party id, so a later resume with the same party skips the refresh.
   */
  protected void onResumeProcess() {
    super.onResumeProcess();
    if (isLoadingUrl()) {
      refreshSession();
      setRepayCardRuntimeValue();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * All three conditions must hold: logged in, real-name verified, and a party id that differs
   * from the recorded one.
   */
  private boolean isLoadingUrl() {
    return appStateRepository.isLogin() && userStateRepository.isRealName() && isPartyIdChange();
  }

  /**
   * Stores the current party id under repay_card_partyid; when no party is set, the earlier value
   * is kept.
   */
  private void setRepayCardRuntimeValue() {
    PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
    if (partyInfo != null) {
      getAppContext().setAttribute("repay_card_partyid", partyInfo.getPartyId());
    }
  }

  /**
   * Returns true when nothing has been recorded yet, false when no party is set now, and otherwise
   * whether the two ids differ. Example: recorded A and current A gives false; recorded A and
   * current B gives true; nothing recorded gives true even with no current party.
   */
  private boolean isPartyIdChange() {
    PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
    String repayCardPartyId = (String) getAppContext().getAttribute("repay_card_partyid");
    if (StringUtil.isBlank(repayCardPartyId)) {
      return true;
    } else {
      return partyInfo == null ? false : !repayCardPartyId.equals(partyInfo.getPartyId());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the share SDK started in doActivityCreated and destroys the web view.
    ShareSDK.stopSDK(this.getActivity());
    andpayWebView.destroy();

  }

  private void initData() {
    url = "https://ts.repay.example/dhc/entry";
    title = "帮你还";

    jsConfigTitleBarReq = new JsConfigTitleBarReq();
    jsConfigTitleBarReq.setShowTitleBar(true);
  }

  /**
   * A blank title falls back to a generic one; a page title received later can replace it.
   */
  private void initTitleBar() {
    if (StringUtil.isNotBlank(title)) {
      titleBar.setTitle(title);
    } else {
      titleBar.setTitle("网页");
    }
    configTitleBar(jsConfigTitleBarReq);
  }

  private void initWebView() {
    andpayWebView.setTitleReceiverListener(new AndpayWebView.TitleReceiverListener() {
      @Override
      public void receiveTitle(String title) {
        // Blank page titles are ignored, so the current title stays.
        if (StringUtil.isNotBlank(title)) {
          titleBar.setTitle(title);
        }
      }
    });
    // Only the loading status is kept; the reported url is ignored.
    andpayWebView.setLoadingUrlListener(new AndpayWebView.LoadingUrlListener() {
      @Override
      public void loadingUrl(String url) {
      }

      @Override
      public void loadingStatus(boolean status) {
        currentLoadingStatus = status;
      }
    });
    // Page scripts see the interface under the name commonAndpayJsInterface, and native calls go
    // to the injected commonAndroidNativeImpl.
    andpayWebView.registerAndpayJsInterface("commonAndpayJsInterface", new CommonAndpayJsInterface());
    andpayWebView.registerAndroidNativeImpl(commonAndroidNativeImpl);
    WebSettings webSettings = andpayWebView.getWebSettings();
    // The app flag is appended to the default user agent instead of replacing it, so the standard
    // part is kept.
    webSettings.setUserAgentString(webSettings.getUserAgentString() + AppUtil.getAppUserAgentFlag(getRepayCardContext()));
    // The error view's refresh button retries the session request and hides the error message; the
    // page itself is not reloaded here.
    andpayWebView.setRefreshListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        refreshSession();
        andpayWebView.hideErrorMsg();
      }
    });
  }


  /**
   * Returns the host part of the url, or an empty string when the url cannot be parsed.
   */
  private String getDomainName(String urlstr) {
    URL url = null;
    String domainName = "";
    try {
      url = new URL(urlstr);
      domainName = url.getHost();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return domainName;
  }

  /**
   * Adds the session id cookie and the brand code cookie to the web view's global store for the
   * url's domain; they are also written through WebViewUtil only when a domain could be parsed.
   */
  private void setWebViewCookie(String url, String sessionId) {
    String domain = WebViewUtil.parseDomain(url);

    String cookieValue = "ti-lnk.session=" + sessionId;
    andpayWebView.addGlobalCookie(domain, cookieValue);

    String adpBrandCookieValue = "adp_brandCode=" + AppUtil.getBrandCode(getRepayCardContext());
    andpayWebView.addGlobalCookie(domain, adpBrandCookieValue);

    if (StringUtil.isNotBlank(domain)) {
      WebViewUtil.addCookie(getRepayCardContext(), domain, cookieValue);
      WebViewUtil.addCookie(getRepayCardContext(), domain, adpBrandCookieValue);
    }
  }

  /**
   * type为空或为common_campaign时先设置会话cookie，再加载url
   */
  public void loadWebViewWithCookie() {
    // Because type stays null, this branch runs on every call and the cookies are set before each
    // load.
    if (StringUtil.isBlank(type) || "common_campaign".equals(type)) {
      // The session id comes from the RPC module, so the page uses the app's current session.
      RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
      String sessionId = rpcModule.getSessionId();
      setWebViewCookie(url, sessionId);
    }
    andpayWebView.loadUrl(url);
  }

  /**
   * Returns whether there was history to go back to. While the status flag is true, native back
   * navigation is used; otherwise the page's window.goBack is called. With no history it does
   * nothing and returns false.
   */
  public boolean goBack() {
    boolean isGoBack = false;
    if (andpayWebView.canGoBack()) {
      isGoBack = true;
      if (currentLoadingStatus) {
        andpayWebView.goBack();
      } else {
        andpayWebView.loadUrl("javascript:window.goBack();");
      }
    }
    return isGoBack;
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Each branch handles one request code, and any code not listed shows an upload-failure toast.
    if (requestCode == REQUEST_SELECT_FILE) {
      // Below Lollipop, a REQUEST_SELECT_FILE result is ignored.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        uploadMessage = AndpayWebView.uploadMessage;
        if (uploadMessage == null) {
          return;
        }
        // parseResult turns the result code and intent into the chosen Uris, or null on cancel;
        // clearing the callback afterwards makes sure it fires only once.
        uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        uploadMessage = null;
      }
    } else if (requestCode == FILECHOOSER_RESULTCODE) {
      mUploadMessage = AndpayWebView.mUploadMessage;
      if (mUploadMessage == null) {
        return;
      }
      // A cancelled result or a missing intent passes null, so the page's pending chooser still
      // gets an answer.
      Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
      mUploadMessage.onReceiveValue(result);
      mUploadMessage = null;

    } else if (requestCode == CommonAndroidNativeImpl.TAKE_PHOTO_REQUEST) { // 拍照回调

      // Only a successful capture is answered; after a cancelled capture nothing is sent.
      if (resultCode == Activity.RESULT_OK) {
        String filePath = intent.getStringExtra(TakePhotoContants.TAKE_PHOTO_RESULT);
        JsTakePhotoResult takePhotoResult = new JsTakePhotoResult();
        takePhotoResult.setResult(true);
        // The photo at filePath is sent as Base64, and the card number is added only when the
        // intent carries a bank card result.
        takePhotoResult.setImgBase64(PhotoBitmapUtils.getBase64(filePath));
        if (intent.hasExtra(TakePhotoContants.BANK_CARD_RESULT)) {
          takePhotoResult.setCardNo(intent.getStringExtra(TakePhotoContants.BANK_CARD_RESULT));
        }
        // The result is serialized to JSON and passed to commonAndroidNativeImpl.jsCallback.
        commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(takePhotoResult));
      }
    } else if (requestCode == PrisaliaCenter.PRISALIA_REQUST_PAY) {
      // Only resp_code "00" counts as success. A missing or null resp_code becomes "" and is
      // reported as a failure. Unparseable JSON is only logged, and the page gets no callback;
      // nor does it when no result came back (the payment screen was left).
      String prisaliaPayResult = intent == null ? null : intent.getStringExtra("prisaliaPayResult");
      if (prisaliaPayResult == null) {
        return;
      }
      try {
        JSONObject resultMap = new JSONObject(prisaliaPayResult);
        String resp_code = "";
        if (!resultMap.isNull("resp_code")) {
          resp_code = resultMap.optString("resp_code");
        }
        JsBaseResp resp = new JsBaseResp();
        // Example: a resp_code of 00 gives result true; a resp_code of 05 gives result false with
        // a retry message.
        if (resp_code.equals("00")) {
          resp.setResult(true);
        } else {
          resp.setMessage("支付失败，稍后重试");
          resp.setResult(false);
        }
        commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
      } catch (JSONException e) {
        LogUtil.e(TAG, "prisalia failed", e);
      }

    } else {
      // Reached for any request code not matched above.
      Toast.makeText(this.getRepayCardContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
    }
  }


  /**
   * 配置标题栏。
   */
  public void configTitleBar(final JsConfigTitleBarReq jsConfigTitleBarReq) {
    // A null request is ignored.
    if (jsConfigTitleBarReq == null) {
      return;
    }
    // Changes run on the UI thread, so callers on other threads can use this method.
    this.getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // A hidden title bar skips every other setting.
          if (!jsConfigTitleBarReq.isShowTitleBar()) {
            titleBar.setVisibility(View.GONE);
            return;
          }
          titleBar.setVisibility(View.VISIBLE);
          // iconId stays 0 when no right icon is given or the drawable name is not found; either
          // way, the text button or no button is used instead.
          int iconId = 0;
          String rightIcon = jsConfigTitleBarReq.getRightIcon();
          if (StringUtil.isNotBlank(rightIcon)) {
            // getIdentifier looks the name up among this app's drawables and returns 0 when
            // nothing matches.
            iconId = RepayCardFragment.this.getResources().getIdentifier(jsConfigTitleBarReq.getRightIcon(), "drawable", RepayCardFragment.this.getRepayCardContext().getPackageName());
            if (iconId != 0) {
              titleBar.setRightOperationImg(iconId, rightClickListener);
            }
          }
          if (iconId == 0) {
            // 有文字按钮，则设置文字按钮
            if (StringUtil.isNotBlank(jsConfigTitleBarReq.getRightText())) {
              titleBar.setRightOperationTv(jsConfigTitleBarReq.getRightText(), rightClickListener);
              if (StringUtil.isNotBlank(jsConfigTitleBarReq.getRightTextColor())) {
                // A 0x prefix is turned into # for Color.parseColor, so 0xFF0000 becomes #FF0000.
                // An unparseable color throws, and the catch below stops the remaining settings.
                titleBar.setRightOperationTvColor(Color.parseColor(jsConfigTitleBarReq.getRightTextColor().replace("0x", "#")));
              }
              if (jsConfigTitleBarReq.getRightTextSize() > 0) {
                titleBar.setRightOperationTvSize(jsConfigTitleBarReq.getRightTextSize());
              }
            } else {
              // 设置为无按钮
              titleBar.setRightOperationNull();
            }
          }
          // 设置左侧图标
          if (StringUtil.isNotBlank(jsConfigTitleBarReq.getLeftIcon())) {
            int leftIconId = RepayCardFragment.this.getResources().getIdentifier(jsConfigTitleBarReq.getLeftIcon(), "drawable", RepayCardFragment.this.getRepayCardContext().getPackageName());
            if (leftIconId != 0) {
              // The left icon uses the same listener as the right button, so tapping it also calls
              // the page's titleBarRightClick.
              titleBar.setLeftOperationImg(leftIconId, rightClickListener);
            }
          }
          // 设置背景色
          if (StringUtil.isNotBlank(jsConfigTitleBarReq.getBackgroundColor())) {
            titleBar.setTitleBarBackgroundColor(Color.parseColor(jsConfigTitleBarReq.getBackgroundColor().replace("0x", "#")));
          }
          if (StringUtil.isNotBlank(jsConfigTitleBarReq.getTitleColor())) {
            titleBar.setTitleTextColor(Color.parseColor(jsConfigTitleBarReq.getTitleColor().replace("0x", "#")));
          }
        } catch (Exception e) {
          // Any failure is logged, and the settings applied before it stay in place.
          LogUtil.e(TAG, "config titleBar error", e);
        }
      }
    });
  }

  /**
   * Shared click handler that runs window.titleBarRightClick in the page.
   */
  private View.OnClickListener rightClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      andpayWebView.loadUrl("javascript:" + "window.titleBarRightClick();");
    }
  };

  /**
   * Returns the host activity, which is the context for the SDK, cookies and resources; it is null
   * while the fragment is not attached.
   */
  private Activity getRepayCardContext() {
    return this.getActivity();
  }

  /**
   * Serializes the response and passes it to commonAndroidNativeImpl.jsCallback.
   */
  public void zhimaJsCallback(JsBaseResp resp) {
    commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
  }


  /**
   * contacts needs at least two entries, the name at index 0 and the phone at index 1; a shorter
   * array throws ArrayIndexOutOfBoundsException.
   */
  public void getContactJsCallback(String[] contacts) {
    JsContactInfoResp resp = new JsContactInfoResp();
    resp.setContactName(contacts[0]);
    resp.setContactPhone(contacts[1]);
    commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
  }
}
