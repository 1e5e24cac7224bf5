/*
 * Answers calls from web pages hosted in a WebView. invokeNative hands each call to the inherited
 * dispatcher, which reaches the annotated methods below. Each method either returns a response
 * object directly or, when marked crossThread, replies later by posting a script to the view that
 * calls aps_webviewJsBridge.nativeCallBack with the call's invokeId and a JSON body. The methods
 * read and write shared app state through the injected context, drive device features such as
 * location, permissions, sharing, payment SDKs, calendar and photos, and route to native screens.
 * Flows that finish outside this object record the pending invokeId and a weak reference to the
 * view in two fields. The public jsCallback(String) later answers through those fields, and the
 * private jsCallback clears them once that invokeId is answered, so only one such flow can be
 * pending at a time.
 */
package me.andpay.apos.common.webview.nativeimpl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.app.NotificationManagerCompat;

import com.alipay.sdk.app.PayTask;
import com.google.inject.Inject;
import com.prisalia.sicpaysdk.PrisaliaSDK;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.TiToast;
import me.andpay.apos.cmview.WeexDialog;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.activity.TakePhotoActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.localpush.LocalPushManager;
import me.andpay.apos.common.model.TakePhotoConfiguration;
import me.andpay.apos.common.model.TxnPlanSuccessInfo;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.route.util.PopWebWindowUtil;
import me.andpay.apos.common.third.payty.payment.TiPayFactory;
import me.andpay.apos.common.third.payty.payment.base.TiPay;
import me.andpay.apos.common.third.payty.payment.callback.TiPayCallback;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.BackUtil;
import me.andpay.apos.common.util.CalendarEventUtil;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.SoureIpUtil;
import me.andpay.apos.common.util.TakePhotoConfigurationFactory;
import me.andpay.apos.common.webview.WebViewActivity;
import me.andpay.apos.common.webview.nativeimpl.model.CampaignInfosResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsAlipayInfoReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsAlipayInfoResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsAuthorizeContactsReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsBaseResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsCacheDataReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsConfigTitleBarReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsDeleteTxnPlanReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsDeviceInfoResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsDialogClickResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsDialogInfo;
import me.andpay.apos.common.webview.nativeimpl.model.JsErrMsgTranslatorResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsFastpaySdkPayReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsFingerprintsResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsInstallCheckerReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsInstallCheckerResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsLocalDataReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsLocalDataResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsLocalPushInfoReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsLocationModel;
import me.andpay.apos.common.webview.nativeimpl.model.JsLocationResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsMixpanelEvent;
import me.andpay.apos.common.webview.nativeimpl.model.JsMpayResult;
import me.andpay.apos.common.webview.nativeimpl.model.JsOpenAppStoreReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsOutUrlReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsOutUrlResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsParseReportInfoReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsPartyInfoResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsPartySettleResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsPermissionReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsPermissionResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsPostMessage;
import me.andpay.apos.common.webview.nativeimpl.model.JsRepayReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsRouteReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsRuntimeValueReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsRuntimeValueResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsSaveCodeReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsSaveLoginInfoReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsScanCheatsReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsShareReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsShareResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsShowBottomReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsToastHintInfo;
import me.andpay.apos.common.webview.nativeimpl.model.JsTxnPlanDetail;
import me.andpay.apos.common.webview.nativeimpl.model.JsTxnPlanReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsUserInfoResp;
import me.andpay.apos.common.webview.nativeimpl.model.MobileApp;
import me.andpay.apos.common.webview.util.AppMarketUtils;
import me.andpay.apos.common.webview.util.CommonAndroidNativeUtil;
import me.andpay.apos.common.webview.util.CreditReportUtil;
import me.andpay.apos.common.webview.util.OpenOutUrlUtil;
import me.andpay.apos.common.webview.util.RepayCardUtil;
import me.andpay.apos.common.webview.util.RepayUtil;
import me.andpay.apos.common.webview.util.ShareSinglePicUtil;
import me.andpay.apos.scm.activity.IncreaseAmountActivity;
import me.andpay.apos.share.ShareHelper;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.mobile.crawl.model.CrawlRequest;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.mobile.share.ShareExecute;
import me.andpay.mobile.share.ShareListener;
import me.andpay.mobile.share.ShareModel;
import me.andpay.mobile.share.ShareSinglePicExecute;
import me.andpay.mobile.share.ShareSingleTextExecute;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.JSONArray;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.common.AsyncTask;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.PackageUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;
import me.andpay.webview.jsinterface.nativeimpl.AbstractAndroidNativeImpl;
import me.andpay.webview.jsinterface.nativeimpl.AndpayJsMethod;

/**
 * One instance holds at most one outstanding externally completed request, because the two
 * pending-callback fields are single values. Starting a second such flow overwrites the first
 * one's target, and the first can then no longer be answered.
 */
public class CommonAndroidNativeImpl extends AbstractAndroidNativeImpl {


  /**
   * Log tag set to the class's full name; openAppStore uses it for its debug log of the incoming
   * request.
   */
  private static final String TAG = CommonAndroidNativeImpl.class.getName();
  /**
   * Request code passed to startActivityForResult when the photo screen is launched; any code that
   * handles that activity result has to compare against this same value.
   */
  public static final int TAKE_PHOTO_REQUEST = 1233;
  /**
   * 本地数据缓存
   */
  @Inject
  private AposContext aposContext;

  /**
   * 地图定位服务
   */
  @Inject
  private LocationService locationService;

  /**
   * 本地推送
   */
  @Inject
  private LocalPushManager localPushManager;

  /**
   * Points to the view that should receive the pending externally completed reply. Because the
   * reference is weak, it does not keep a closed page's view alive; get() then returns null and
   * the reply is dropped.
   */
  private WeakReference<WebView> webViewWeakReference;

  /**
   * invokeId of the one pending externally completed request. It is set together with
   * webViewWeakReference and reset to null by the private jsCallback when a reply with this id is
   * posted.
   */
  private String callbackInvokeId;

  @Override
  public void invokeNative(WebView webView, String methodName, String invokeId, final JSONArray jsonArray) {
    // Forwards the method name, invokeId and JSON arguments unchanged to the inherited dispatcher,
    // with this object as the target that holds the annotated methods.
    this.invokeRealMethod(this,webView, methodName, invokeId, jsonArray);
  }

  @AndpayJsMethod(methodName = "partyInfo")
  public JsPartyInfoResp getPartyInfo(){
    // Reads the "party" attribute from the app context. The response carries result true with the
    // party info, or result false, a failure message and a null party when the attribute is
    // absent.
    PartyInfo partyInfo = (PartyInfo)aposContext.getAppContext().getAttribute("party");

    JsPartyInfoResp jsResp = new JsPartyInfoResp();
    jsResp.setPartyInfo(partyInfo);
    jsResp.setResult(true);
    if(partyInfo == null){
      jsResp.setResult(false);
      jsResp.setMessage("商户信息获取失败");
    }

    return jsResp;
  }

  @AndpayJsMethod(methodName = "partySettleInfo")
  public JsPartySettleResp getPartySettleInfo(){
    // Same pattern as getPartyInfo, for the "partySettleInfo" attribute.
    PartySettleInfo partySettleInfo= (PartySettleInfo)aposContext.getAppContext().getAttribute("partySettleInfo");

    JsPartySettleResp jsResp = new JsPartySettleResp();
    jsResp.setPartySettleInfo(partySettleInfo);
    jsResp.setResult(true);
    if(partySettleInfo == null){
      jsResp.setResult(false);
      jsResp.setMessage("结算账户信息获取失败");
    }

    return jsResp;
  }


  @AndpayJsMethod(methodName = "deviceInfo")
  public JsDeviceInfoResp getDeviceInfo(){
    // Same pattern for the "device_info" attribute; a missing value yields result false with a
    // failure message.
    DeviceInfo deviceInfo = (DeviceInfo)aposContext.getAppContext().getAttribute("device_info");
    JsDeviceInfoResp jsResp = new JsDeviceInfoResp();
    jsResp.setDeviceInfo(deviceInfo);
    jsResp.setResult(true);
    if(deviceInfo == null){
      jsResp.setResult(false);
      jsResp.setMessage("设备信息获取失败");
    }

    return jsResp;
  }

  @AndpayJsMethod(methodName = "getLocation", crossThread = true)
  public void getLocation(final WebView webView, final String invokeId) {
    final JsLocationResp jsLocationResp = new JsLocationResp();
    // A location already held by the service is answered at once. Otherwise a new request is made
    // and the reply comes from whichever callback fires. The response object is created before the
    // branch, so both callbacks fill the same instance.
    if (locationService.hasLocation()) {
      // 如果之前成功定位过
      TiLocation tiLocation = locationService.getLocation();
      jsLocationResp.setResult(true);
      jsLocationResp.setLocation(JsLocationModel.build(tiLocation));

      this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(jsLocationResp));
    } else {
      // The request uses the view's context. The callback may run after the page has closed;
      // jsCallback then drops the reply whenever ActivityUtil.isActive reports the host as
      // inactive.
      locationService.requestLocation(webView.getContext(), new LocationCallback() {
        @Override
        public void locationSuccess(TiLocation tiLocation) {
          jsLocationResp.setResult(true);
          jsLocationResp.setLocation(JsLocationModel.build(tiLocation));

          CommonAndroidNativeImpl.this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(jsLocationResp));
        }

        @Override
        public void locationFailed(String errorMsg) {
          jsLocationResp.setResult(false);
          jsLocationResp.setMessage("定位失败，请稍后重试");
          CommonAndroidNativeImpl.this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(jsLocationResp));
        }
      });
    }
  }


  @AndpayJsMethod(methodName = "share", crossThread = true)
  public void share(final JsShareReq jsShareReq, WebView webView, String invokeId) {
    // Builds the share model field by field. Unlike sharePanel, platform becomes the share type
    // here, and extAttrs are read for mediaType but not copied into the model.
    ShareModel<Map<String, Object>> shareModel = new ShareModel<>();
    shareModel.setTitle(jsShareReq.getTitle());
    shareModel.setContent(jsShareReq.getText());
    shareModel.setImageUrl(jsShareReq.getImageUrl());
    shareModel.setShareType(jsShareReq.getPlatform());
    shareModel.setShortUrl(jsShareReq.getUrlString());
    // A non-blank mediaType in extAttrs selects a single-media executor. "onlyImage" resolves a
    // local image path from the image URL first, and "onlyText" shares text only. Any other
    // non-blank value starts no share, so no reply reaches the page. Without a mediaType the
    // general executor is used.
    if (jsShareReq.getExtAttrs() != null && StringUtil.isNotBlank((String) jsShareReq.getExtAttrs().get("mediaType"))) {
      String mediaType = (String) jsShareReq.getExtAttrs().get("mediaType");
      if ("onlyImage".equals(mediaType)) {
        shareModel.setImagePath(ShareSinglePicUtil.getShareImgPath(jsShareReq.getImageUrl()));
        // Each executor gets a fresh JsShareListener bound to this view and invokeId, which
        // reports success, failure or cancel back to the page.
        ShareSinglePicExecute shareExecute = new ShareSinglePicExecute(new JsShareListener(webView, invokeId));
        shareExecute.share(shareModel);
      } else if ("onlyText".equals(mediaType)) {
        ShareSingleTextExecute shareExecute = new ShareSingleTextExecute(new JsShareListener(webView, invokeId));
        shareExecute.share(shareModel);
      }
    } else {
      ShareExecute shareExecute = new ShareExecute(new JsShareListener(webView, invokeId));
      shareExecute.share(shareModel);
    }
  }


  @AndpayJsMethod(methodName = "sharePanel", crossThread = true)
  public void sharePanel(final JsShareReq jsShareReq, WebView webView, String invokeId) {
    ShareModel<Map<String, Object>> shareModel = new ShareModel<>();
    shareModel.setTitle(jsShareReq.getTitle());
    shareModel.setContent(jsShareReq.getText());
    shareModel.setImageUrl(jsShareReq.getImageUrl());
    shareModel.setShortUrl(jsShareReq.getUrlString());
    shareModel.setExtAttrs(jsShareReq.getExtAttrs());

    // These channels are used when no platform is given. A non-blank platform string is split into
    // the channel list and replaces all three, so a platform naming one channel shows only that
    // channel.
    String[] shareChannelList = {"Wechat", "WechatMoments", "QQ"};
    if (StringUtil.isNotBlank(jsShareReq.getPlatform())) {
      shareChannelList = StringUtil.split(jsShareReq.getPlatform());
    }
    // The share dialog is built on the view's context and is given the model and listener; the
    // outcome for whichever channel the user picks reaches the page through JsShareListener.
    ShareHelper shareHelper = new ShareHelper(webView.getContext());
    shareHelper.showCustomShareDialog(shareModel, shareChannelList, new JsShareListener(webView, invokeId));
  }

  @AndpayJsMethod(methodName = "closeWebView", crossThread = true)
  public void closeWebView(WebView webView, String invokeId){
    Context context = webView.getContext();
    // Only an Activity host can be finished. A call made while the host is already finishing is
    // ignored, so repeated close calls do not finish it twice. No reply is sent either way.
    if(context instanceof Activity){
      Activity activity = (Activity)context;
      if(!activity.isFinishing()){
        activity.finish();
      }
    }
  }

  @AndpayJsMethod(methodName = "closeWebCampaign", crossThread = true)
  public void closeWebCampaign(WebView webView, String invokeId) {
    try {
      // Closes the campaign dialog only while the host is active. Any exception is caught and
      // ignored, so this call never surfaces an error and never replies.
      if (ActivityUtil.isActive(webView.getContext())) {
        CampaignUtil.closeCampaignWebViewDialog();
      }
    } catch (Exception e) {
    }
  }

  @AndpayJsMethod(methodName = "closeWebCampaignAndActivity", crossThread = true)
  public void closeWebCampaignAndActivity(WebView webView, String invokeId) {
    try {
      Context context = webView.getContext();
      // The host activity is taken from the context directly or from a ContextWrapper's base
      // context. That cast may throw, and the catch below turns it into a silent no-op.
      if (ActivityUtil.isActive(context)) {
        Activity activity = null;
        if (context instanceof Activity) {
          activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
          activity = (Activity) ((ContextWrapper) context).getBaseContext();
        }

        if (activity != null) {
          // The campaign dialog is closed before the activity finishes, so the dialog is not left
          // attached to a finishing window.
          CampaignUtil.closeCampaignWebViewDialog();
          activity.finish();
        }
      }
    } catch (Exception e) {
    }
  }

  @AndpayJsMethod(methodName = "closePopWebWindow", crossThread = true)
  public void closePopWebWindow(JsBaseResp jsResp, WebView webView, String invokeId) {
    try {
      Context context = webView.getContext();
      if (ActivityUtil.isActive(context)) {
        Activity activity = null;
        if (context instanceof Activity) {
          activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
          activity = (Activity) ((ContextWrapper) context).getBaseContext();
        }

        if (activity != null) {
          // The pop-up window is closed whenever an activity is found. The host activity is
          // finished as well only when the page passes a response whose result is true; a null
          // response closes just the pop-up.
          PopWebWindowUtil.closePopWebWindowDialog();
          if (jsResp != null && jsResp.isResult()) {
            activity.finish();
          }
        }
      }
    } catch (Exception e) {
    }
  }

  @AndpayJsMethod(methodName = "alipay", crossThread = true)
  public void alipay(JsAlipayInfoReq jsAlipayInfoReq, WebView webView, final String invokeId) {
    final JsAlipayInfoReq req = jsAlipayInfoReq;
    final WebView view = webView;
    // The payment runs in an AsyncTask because payV2 blocks until the payment flow ends, so it
    // must stay off the main thread. onPostExecute then builds the reply on the main thread.
    new AsyncTask<Object, Void, Map<String, String>>() {

      protected Map<String, String> doInBackground(Object... params) {
        Map<String, String> map = new HashMap();
        // A missing request or a blank order string skips the SDK. It returns a synthetic result
        // map with resultStatus "10" and a memo, which still reaches onPostExecute as a non-null
        // map.
        if (req == null || StringUtil.isBlank(req.getOrderString())) {
          map.put("resultStatus", "10");
          map.put("memo", "orderString为空");
          return map;
        }
        // The SDK is given the view's context cast to Activity, so this path needs an Activity
        // host.
        PayTask alipay = new PayTask((Activity) view.getContext());
        return alipay.payV2(req.getOrderString(), true);
      }

      protected void onPostExecute(Map<String, String> result) {
        final JsAlipayInfoResp resp = new JsAlipayInfoResp(result);
        // result only tells whether a map came back, not whether the payment succeeded. For
        // example, the synthetic "10" map above still yields result true, so the page has to judge
        // the outcome from the SDK fields in the response.
        if (result == null) {
          resp.setResult(false);
          resp.setMessage("");
        } else {
          resp.setResult(true);
          resp.setMessage(resp.getAlipayMemo());
        }

        // Replies with a direct loadUrl instead of jsCallback. The active-host and blank-invokeId
        // checks therefore do not apply, and the pending-callback fields are left untouched.
        view.post(new Runnable() {
          public void run() {
            view.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + JSON.getDefault().toJSONString(resp) + ")");
          }
        });

      }
    }.execute();
  }

  @AndpayJsMethod(methodName = "showCampaignDialog", crossThread = true)
  public void showCampaignDialog(WebView webView, String invokeId) {
    final WebView view = webView;
    // Posted to the view's thread because it shows dialogs on the host activity.
    view.post(new Runnable() {
      @Override
      public void run() {
        Map<String, CampaignListInfo> loginCampaignMap = (Map<String, CampaignListInfo>) aposContext.getAppContext().getAttribute("login_campaign_map");
        // Only the list stored under "orderSuccessAfterLogin" in the login campaign map is shown,
        // and it is tagged with campaignType "orderSuccess". Without that key nothing appears and,
        // as in every branch here, no reply is sent.
        if (MapUtil.containsKey(loginCampaignMap, "orderSuccessAfterLogin")) {
					Map<String, String> postMap = new HashMap<>();
					postMap.put("campaignType", "orderSuccess");
					CampaignUtil.showCampaign(loginCampaignMap.get("orderSuccessAfterLogin").getCampaignInfoList(),
							(Activity) view.getContext(), null, postMap);
        }
      }
    });
  }

  @AndpayJsMethod(methodName = "showCommonDialog", crossThread = true)
  public void showCommonDialog(final CampaignInfosResp campaignInfosResp, WebView webView, String invokeId) {
    final WebView view = webView;
    view.post(new Runnable() {
      @Override
      public void run() {
        Activity activity = null;
        Context context = view.getContext();
        if (context instanceof Activity) {
          activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
          activity = (Activity) ((ContextWrapper) context).getBaseContext();
        }

        // Returns without showing anything when the request, its campaign list or a resolvable
        // host activity is missing.
        if (campaignInfosResp == null ||
          CollectionUtil.isEmpty(campaignInfosResp.getCampaignInfos()) || activity == null) {
          return;
        }

        List<CampaignInfo> campaignInfoList = new ArrayList<>();
        // Keeps only the campaigns flagged to show, in their original order, and shows them with
        // no extra post data.
        for (CampaignInfo campaignInfo : campaignInfosResp.getCampaignInfos()) {
          if (campaignInfo.isShow()) {
            campaignInfoList.add(campaignInfo);
          }
        }

        CampaignUtil.showCampaign(campaignInfoList, activity, null, null);
      }
    });
  }

  @AndpayJsMethod(methodName = "queryNotificationPermission", crossThread = true, passFastClick = true)
  public void queryNotificationPermission(WebView webView, final String invokeId) {
    final WebView view = webView;
    // No reply is sent when the view is gone or its host is inactive, so the page's callback never
    // fires in that case.
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }

    // The notification state is computed on the calling thread; only the loadUrl is posted to the
    // view's thread.
    boolean isOpenPermission = NotificationManagerCompat.from(view.getContext()).areNotificationsEnabled();
    final JsBaseResp jsBaseResp = new JsBaseResp();
    jsBaseResp.setResult(isOpenPermission);

    view.post(new Runnable() {
      @Override
      public void run() {
        view.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + JSON.getDefault().toJSONString(jsBaseResp) + ")");
      }
    });
  }

  @AndpayJsMethod(methodName = "openNotification", crossThread = true, passFastClick = true)
  public void openNotification(WebView webView, String invokeId) {
    if (webView == null || !ActivityUtil.isActive(webView.getContext())) {
      return;
    }
    // Starts the notification permission flow for the host. Nothing reports back to the page, so a
    // page that needs the new state has to call queryNotificationPermission afterwards.
    XPermission.with(webView.getContext()).notification().permission().start();
  }

  @AndpayJsMethod(methodName = "queryPermission", crossThread = true, passFastClick = true)
  public void queryPermission(JsPermissionReq jsPermissionReq, WebView webView, final String invokeId) {
    if (webView == null || !ActivityUtil.isActive(webView.getContext())) {
      return;
    }
    // An absent or empty permission array also returns without replying.
    if (jsPermissionReq == null || jsPermissionReq.getPermissions() == null || jsPermissionReq.getPermissions().length <= 0) {
      return;
    }
    final WebView view = webView;
    // The result is whatever XPermission.hasPermissions reports for the whole requested array, in
    // a single boolean.
    boolean hasPermission = XPermission.hasPermissions(webView.getContext(), jsPermissionReq.getPermissions());
    final JsBaseResp jsBaseResp = new JsBaseResp();
    jsBaseResp.setResult(hasPermission);
    view.post(new Runnable() {
      @Override
      public void run() {
        view.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + JSON.getDefault().toJSONString(jsBaseResp) + ")");
      }
    });
  }

  @AndpayJsMethod(methodName = "openPermission", crossThread = true, passFastClick = true)
  public void openPermission(JsPermissionReq jsPermissionReq, WebView webView, final String invokeId) {
    if (webView == null || !ActivityUtil.isActive(webView.getContext())) {
      return;
    }
    if (jsPermissionReq == null || jsPermissionReq.getPermissions() == null || jsPermissionReq.getPermissions().length <= 0) {
      return;
    }
    final WebView view = webView;
    Option option = XPermission.with(webView.getContext());
    // Requests the listed runtime permissions through the helper, with a rationale and the option
    // of the settings page. The page is answered from onGranted or onCanceled, each posting on the
    // view's thread.
    PermissionRequest request = option.runtime().permission(jsPermissionReq.getPermissions());
    XPermissionHelper.getInstance().context(webView.getContext()).option(option).permissionRequest(request)
      .rationale(new RuntimeRationale()).needShowSettingPage(true).callback(new PermissionRequestListener() {
      @Override
      public void onGranted(List<String> permissions) {
        final JsPermissionResp jsPermissionResp = new JsPermissionResp();
        // The granted list is sent back so the page can see which permissions were granted.
        jsPermissionResp.setPermissions(permissions);
        jsPermissionResp.setResult(true);
        view.post(new Runnable() {
          @Override
          public void run() {
            view.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + JSON.getDefault().toJSONString(jsPermissionResp) + ")");                      }
        });
      }

      @Override
      public void onCanceled() {
        final JsPermissionResp jsPermissionResp = new JsPermissionResp();
        jsPermissionResp.setResult(false);
        view.post(new Runnable() {
          @Override
          public void run() {
            view.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + JSON.getDefault().toJSONString(jsPermissionResp) + ")");                      }
        });
      }
    }).requestPermission();
  }

  @AndpayJsMethod(methodName = "openOuterUrl", crossThread = true, passFastClick = true)
  public void openOuterUrl(JsOutUrlReq jsOutUrlReq, WebView webView, final String invokeId) {
    if (webView == null || !ActivityUtil.isActive(webView.getContext())) {
      return;
    }
    if (jsOutUrlReq == null) {
      return;
    }

    Context context = webView.getContext();
    final JsOutUrlResp jsOutUrlResp = new JsOutUrlResp();
    String outUrl = jsOutUrlReq.getOuterUrl();
    // outerUrl takes priority over bundleId: when outerUrl is non-blank, bundleId is ignored. In
    // both branches result says whether the target app is installed, and the app is opened only
    // when it is installed and needOpen is set. Example: a blank outerUrl with an installed
    // bundleId and needOpen false gives result true without opening anything.
    if (StringUtil.isNotBlank(jsOutUrlReq.getOuterUrl())) {
      boolean isInstalled = OpenOutUrlUtil.checkIsInstalledApp(webView.getContext(), outUrl);
      if (isInstalled) {
        if (jsOutUrlReq.isNeedOpen()) {
          OpenOutUrlUtil.skipToApp(context, outUrl);
        }
        jsOutUrlResp.setResult(true);
      } else {
        jsOutUrlResp.setResult(false);
      }
    } else if (StringUtil.isNotBlank(jsOutUrlReq.getBundleId())) {
      boolean isInstalled = AppUtil.isAppInstalled(context, jsOutUrlReq.getBundleId());
      if (isInstalled) {
        if (jsOutUrlReq.isNeedOpen()) {
          OpenOutUrlUtil.skipToAppWithBundleId(webView.getContext(), jsOutUrlReq.getBundleId());
        }
        jsOutUrlResp.setResult(true);
      } else {
        jsOutUrlResp.setResult(false);
      }
    }

    // A request with both fields blank still gets a reply, with result left at the response's
    // default value.
    final WebView jsView = webView;
    jsView.post(new Runnable() {
      @Override
      public void run() {
        jsView.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + JSON.getDefault().toJSONString(jsOutUrlResp) + ")");
      }
    });
  }

  @AndpayJsMethod(methodName = "openAppStore", crossThread = true, passFastClick = true)
  public void openAppStore(JsOpenAppStoreReq jsOpenAppStoreReq, WebView webView, String invokeId) {
    // Logs the whole request as pretty JSON, then opens the market page for storeId. No reply is
    // sent to the page.
    LogUtil.d(TAG,"JsOpenAppStoreReq:  \n " + JacksonSerializer.newPrettySerializer().serializeAsString(jsOpenAppStoreReq));
    AppMarketUtils.gotoMarket(webView.getContext(),jsOpenAppStoreReq.getStoreId());
  }

  @AndpayJsMethod(methodName = "installChecker", crossThread = true)
  public void installChecker(JsInstallCheckerReq jsInstallCheckerReq, WebView webView, String invokeId) {
    JsInstallCheckerResp jsResp = new JsInstallCheckerResp();

    Map<String, String> checkResultMap = new HashMap<>();
    // Maps each app's appCode to "1" if its bundleId is installed and to "0" if not. Null entries
    // and entries without a bundleId are skipped, and a repeated appCode keeps its last value.
    // Example: [{code a, installed}, {code b, blank bundleId}] gives {a: "1"} with result true.
    // result is false only when the list is missing or empty.
    if (jsInstallCheckerReq != null && CollectionUtil.isNotEmpty(jsInstallCheckerReq.getMobileAppList())) {
      for (MobileApp mobileApp : jsInstallCheckerReq.getMobileAppList()) {
        if (mobileApp != null && StringUtil.isNotBlank(mobileApp.getBundleId())) {
          boolean isInstalled = AppUtil.isAppInstalled(webView.getContext(), mobileApp.getBundleId());
          checkResultMap.put(mobileApp.getAppCode(), isInstalled ? "1" : "0");
        }
      }
      jsResp.setResult(true);
    } else {
      jsResp.setResult(false);
    }
    // The map is always attached, and it is empty when result is false.
    jsResp.setInstallResult(checkResultMap);

    this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(jsResp));
  }


  @AndpayJsMethod(methodName = "saveQrCode", crossThread = true)
  public void saveQrCode(JsSaveCodeReq jsSaveCodeReq, WebView webView, final String invokeId) {
    final JsBaseResp saveCodeResp = new JsBaseResp();
    final WebView view = webView;
    // Both outcomes fill the same response object and post the reply on the view's thread. They
    // differ only in result and message; the success message tells the user where to scan the
    // saved code.
    CommonAndroidNativeUtil.SaveQrCodeCallback callback = new CommonAndroidNativeUtil.SaveQrCodeCallback() {
      @Override
      public void saveSuccess() {
        saveCodeResp.setResult(true);
        saveCodeResp.setMessage("保存二维码成功，请前往微信扫一扫");
        view.post(new Runnable() {
          @Override
          public void run() {
            view.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + JSON.getDefault().toJSONString(saveCodeResp) + ")");
          }
        });
      }

      @Override
      public void saveFail() {
        saveCodeResp.setResult(false);
        saveCodeResp.setMessage("保存二维码失败");
        view.post(new Runnable() {
          @Override
          public void run() {
            view.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + JSON.getDefault().toJSONString(saveCodeResp) + ")");
          }
        });
      }
    };


    // A QR URL is downloaded in preference to inline base64. With both fields blank nothing is
    // saved and neither callback fires, so the page gets no reply. Both paths cast the host to
    // Activity.
    if (StringUtil.isNotBlank(jsSaveCodeReq.getQrUrl())) {
      CommonAndroidNativeUtil.downloadQrCode(jsSaveCodeReq.getQrUrl(), (Activity) view.getContext(), callback);
    } else if (StringUtil.isNotBlank(jsSaveCodeReq.getImgBase64())) {
      CommonAndroidNativeUtil.saveQrCodeToAlbum(jsSaveCodeReq.getImgBase64(), (Activity) view.getContext(),
        callback);
    }
  }

  @AndpayJsMethod(methodName = "scanCheats", crossThread = true)
  public void scanCheats(JsScanCheatsReq jsScanCheatsReq, WebView webView, String invokeId) {
    // Type "1" and type "0" each pick a fixed external share component and the QR image path
    // stored under a matching app config key, then share that single image. Any other type does
    // nothing, and no reply is sent in any case.
    if ("1".equals(jsScanCheatsReq.getType())) {
      ComponentName cn = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.splash.ShareDispenseActivity");
      String loadFilePath = (String) aposContext.getAppConfig().getAttribute("alipay_qr_code_path");
      CommonAndroidNativeUtil.shareSingleImage((Activity) webView.getContext(), loadFilePath, cn);
    } else if ("0".equals(jsScanCheatsReq.getType())) {
      ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
      String loadFilePath = (String) aposContext.getAppConfig().getAttribute("weixin_qr_code_path");
      CommonAndroidNativeUtil.shareSingleImage((Activity) webView.getContext(), loadFilePath, cn);
    }
  }

  /**
   * 跳转到各内容页面的路由地址
   * @param jsReq
   */
  @AndpayJsMethod(crossThread = true)
  public void nativeRoute(JsRouteReq jsReq, WebView webView, String invokeId) {
    // Opens the route first and only then finishes the current page when closeCurrent is set, so
    // the new page is started from a still-live context.
    PageRouterModuleManager.openWithRoute(webView.getContext(), jsReq.getRoute(), jsReq.getDataMap());
    if(jsReq.isCloseCurrent() && (webView.getContext() instanceof Activity)){
      ((Activity)webView.getContext()).finish();
    }
  }

  @AndpayJsMethod(methodName = "crawl", crossThread = true, passFastClick = true)
  public void crawl(CrawlRequest request, WebView webView, String invokeId) {
    // Delegates entirely, passing the view and invokeId so any reply comes from CreditReportUtil.
    CreditReportUtil.crawlData(request, webView, invokeId);
  }

  @AndpayJsMethod(methodName = "sendMixpanelEvent", crossThread = true, passFastClick = true)
  public void sendMixpanelEvent(JsMixpanelEvent jsMixpanelEvent, WebView webView, String invokeId) {
    // Blank event names are dropped. Otherwise the name and data map are published unchanged as an
    // original event, and the page gets no reply.
    if (jsMixpanelEvent == null || StringUtil.isBlank(jsMixpanelEvent.getEvent())) {
      return;
    }
    EventPublisherManager.getInstance().publishOriginalEvent(jsMixpanelEvent.getEvent(), jsMixpanelEvent.getDataMap());
  }

  @AndpayJsMethod(methodName = "sendCrawlSourceContent", crossThread = true, passFastClick = true)
  public void sendCrawlSourceContent(JsMixpanelEvent jsMixpanelEvent, WebView webView, String invokeId) {
    if (jsMixpanelEvent == null || StringUtil.isBlank(jsMixpanelEvent.getEvent())) {
      return;
    }
    // Uses the same blank-event guard and hands the whole request to CreditReportUtil with the
    // view's context.
    CreditReportUtil.sendCrawlSourceContent(jsMixpanelEvent, webView.getContext());
  }

  @AndpayJsMethod(methodName = "errMsgTranslator")
  public JsErrMsgTranslatorResp errMsgTranslator() {
    JsErrMsgTranslatorResp resp = new JsErrMsgTranslatorResp();
    // Exposes the shared static translator from ActionResponseCatcher, and result is always true.
    resp.setErrMsgTranslator(ActionResponseCatcher.errMsgTranslator);
    resp.setResult(true);
    return resp;
  }

  @AndpayJsMethod(methodName = "getUserInfo")
  public JsUserInfoResp getUserInfo() {
    // The response is built wholly by CreditReportUtil from the injected context.
    return CreditReportUtil.getUserInfo(aposContext);
  }

  @AndpayJsMethod(methodName = "parseReportHtml", crossThread = true)
  public void parseReportHtml(JsParseReportInfoReq jsParseReportInfoReq, WebView webView, String invokeId) {
    CreditReportUtil.parseReportHtml(jsParseReportInfoReq, webView, invokeId);
  }

  @AndpayJsMethod(methodName = "saveApplyReportTime", crossThread = true)
  public void saveApplyReportTime(WebView webView, String invokeId) {
    // Casts the host to Activity before passing it along with the injected context.
    CreditReportUtil.saveGetQueryCodeTime(aposContext, (Activity) webView.getContext());
  }

  @AndpayJsMethod(methodName = "deletePassword", crossThread = true)
  public void deletePassword(WebView webView, String invokeId) {
    CreditReportUtil.deleteLoginPassword(webView);
  }

  @AndpayJsMethod(methodName = "getLoginInfo", crossThread = true)
  public void getLoginInfo(WebView webView, String invokeId) {
    CreditReportUtil.getLoginUserInfo(webView, invokeId);
  }

  @AndpayJsMethod(methodName = "saveLoginInfo", crossThread = true)
  public void saveLoginInfo(JsSaveLoginInfoReq jsSaveLoginInfoReq, WebView webView, String invokeId) {
    CreditReportUtil.saveLoginUserInfo(jsSaveLoginInfoReq, webView);
  }

  @AndpayJsMethod(methodName = "localPush", crossThread = true)
  public void localPush(JsLocalPushInfoReq jsLocalPushInfoReq, WebView webView, String invokeId) {
    // Passes the injected context together with the request and the view; this method itself sends
    // no reply.
    CreditReportUtil.localPush(jsLocalPushInfoReq, aposContext, webView);
  }

  @AndpayJsMethod(methodName = "raiseQuota", crossThread = true)
  public void raiseQuota(WebView webView, String invokeId) {
    Context context = webView.getContext();
    // Opens the quota screen only from an Activity host, and no reply is sent.
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      Intent intent = new Intent(activity, IncreaseAmountActivity.class);
      activity.startActivity(intent);
    }
  }

  @AndpayJsMethod(methodName = "backHome", crossThread = true)
  public void backHome(WebView webView, String invokeId) {
    Context context = webView.getContext();
    if (context instanceof Activity) {
      CreditReportUtil.backHome((Activity) context);
    }
  }

  @AndpayJsMethod(methodName = "zhima", passFastClick = false, crossThread = true)
  public void zhima(WebView webView, String callbackInvokeId) {
    Context context = webView.getContext();
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      RepayCardUtil.getZhima(activity);

      // Pending state is recorded only for an Activity host and only after the flow has started.
      // The parameter shadows the field, so this. is required. The flow's result can then be
      // answered only through jsCallback(String).
      this.callbackInvokeId = callbackInvokeId;
      webViewWeakReference = new WeakReference<>(webView);
    }
  }

  @AndpayJsMethod(methodName = "getContact", passFastClick = false, crossThread = true)
  public void getContact(WebView webView, String callbackInvokeId) {
    Context context = webView.getContext();
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      RepayCardUtil.getContact(activity);

      // Same pending-state pattern as zhima, started from the contacts flow instead.
      this.callbackInvokeId = callbackInvokeId;
      webViewWeakReference = new WeakReference<>(webView);
    }
  }

  @AndpayJsMethod(methodName = "getFingerprints", crossThread = true, passFastClick = true)
  public void getFingerprints(final WebView webView, final String invokeId) {
    final WebView view = webView;
    final JsFingerprintsResp jsFingerprintsResp = new JsFingerprintsResp();
    // Collects the package name and the local IP, with a blank IP sent as an empty string, and
    // assumes success. The location branch then adds coordinates or switches result to false with
    // a message.
    jsFingerprintsResp.setPackageName(view.getContext().getPackageName());

    String soureIpAddr = SoureIpUtil.getIPAddress(webView.getContext());
    jsFingerprintsResp.setSourceIp(StringUtil.isBlank(soureIpAddr) ? "" : soureIpAddr);

    jsFingerprintsResp.setResult(true);

    if (locationService.hasLocation()) {
      // 如果之前成功定位过
      CommonAndroidNativeUtil.buildLocation(jsFingerprintsResp, locationService.getLocation());
      this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(jsFingerprintsResp));
    } else {
      locationService.requestLocation(webView.getContext(), new LocationCallback() {
        @Override
        public void locationSuccess(TiLocation tiLocation) {
          CommonAndroidNativeUtil.buildLocation(jsFingerprintsResp, tiLocation);
          CommonAndroidNativeImpl.this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(jsFingerprintsResp));
        }

        @Override
        public void locationFailed(String errorMsg) {
          jsFingerprintsResp.setResult(false);
          jsFingerprintsResp.setMessage("定位失败，请稍后重试");
          CommonAndroidNativeImpl.this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(jsFingerprintsResp));
        }
      });
    }
  }

  /**
   * 按 key 读取应用上下文中的运行时值
   */
  @AndpayJsMethod(methodName = "getRuntimeValue", crossThread = true, passFastClick = false)
  public void getRuntimeValue(JsRuntimeValueReq jsRuntimeValueReq, WebView webView, String invokeId) {
    JsRuntimeValueResp resp = new JsRuntimeValueResp();
    // A null request or a blank key fails at once with its own message, before any lookup.
    if (jsRuntimeValueReq == null ||
      StringUtil.isBlank(jsRuntimeValueReq.getRuntimeKey())) {
      resp.setResult(false);
      resp.setMessage("请求参数为null");
      this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(resp));
      return;
    }

    // The key is looked up in the app context only, never in the app config, so values saved with
    // type "1" through saveLocalData are not visible here.
    Object runtimeValue = aposContext.getAppContext().getAttribute(jsRuntimeValueReq.getRuntimeKey());
    if (runtimeValue == null) {
      resp.setResult(false);
      resp.setMessage("获运行时值失败");
      this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(resp));
      return;
    }
    resp.setResult(true);
    resp.setMessage("获运行时值成功");
    // The value is serialized to a JSON string and then embedded in the response, so the page
    // receives it double-encoded. For example, an Integer 5 arrives as the string "5" inside the
    // reply.
    resp.setRuntimeValue(JSON.getDefault().toJSONString(runtimeValue));
    this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(resp));
  }

  @AndpayJsMethod(crossThread = true)
  public void takePhoto(TakePhotoConfiguration configuration, WebView webView, String invokeId) {
    final WebView view = webView;
    // Requires a live Activity host; otherwise the method returns with no reply.
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }
    if (!(view.getContext() instanceof Activity)) {
      return;
    }

    Intent intent = new Intent(view.getContext(), TakePhotoActivity.class);
    // The page's configuration goes through the factory, and the result is serialized as JSON into
    // the intent extra.
    configuration = TakePhotoConfigurationFactory.createConfiguration(configuration);
    intent.putExtra("takePhotoConfigurationExtra", JSON.getDefault().toJSONString(configuration));
    ((Activity) view.getContext()).startActivityForResult(intent, TAKE_PHOTO_REQUEST);
    // Pending state is recorded after the launch. The result for TAKE_PHOTO_REQUEST can then be
    // answered through jsCallback(String).
    this.callbackInvokeId = invokeId;
    this.webViewWeakReference = new WeakReference<>(webView);
  }

  @AndpayJsMethod(crossThread = true)
  public void uploadPhoto(WebView webView, String invokeId) {
    final WebView view = webView;
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }
    if (!(view.getContext() instanceof Activity)) {
      return;
    }

    // State is recorded before the upload starts, because the util receives this object and may
    // answer through jsCallback(String) at any point after that.
    this.callbackInvokeId = invokeId;
    this.webViewWeakReference = new WeakReference<>(webView);
    CommonAndroidNativeUtil.uploadPhoto(view, this);
  }


  /**
   * 配置标题栏
   * @param jsConfigTitleBarReq
   */
  @AndpayJsMethod(crossThread = true, passFastClick = true)
  public void configTitleBar(JsConfigTitleBarReq jsConfigTitleBarReq, WebView webView, String invokeId) {
    final WebView view = webView;
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }
    if (!(view.getContext() instanceof Activity)) {
      return;
    }
    // Only a WebViewActivity host can change its title bar. Other hosts ignore the call without
    // replying, so the earlier Activity check adds nothing beyond this one.
    if (!(view.getContext() instanceof WebViewActivity)) {
      return;
    }
    ((WebViewActivity) view.getContext()).configTitleBar(jsConfigTitleBarReq);
  }

  /**
   * 快速通道支付
   * @param jsFastpaySdkPayReq
   */
  @AndpayJsMethod(crossThread = true)
  public void fastpaySdkPay(JsFastpaySdkPayReq jsFastpaySdkPayReq, final WebView webView, final String invokeId) {
    final WebView view = webView;
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }
    if (!(view.getContext() instanceof Activity)) {
      return;
    }
    if (!(view.getContext() instanceof WebViewActivity)) {
      return;
    }

    // The raw request parameters are also recorded in the event data, which is published after
    // either SDK has been started.
    Map<String, String> eventDataMap = new HashMap<>();
    eventDataMap.put("reqJson", jsFastpaySdkPayReq.getReqParas());
    // sdkCode picks the channel. "01" uses an SDK that reports back through callbacks, and "02"
    // uses one that can reply only through the pending state. Any other code gets an immediate
    // failure reply.
    if ("01".equals(jsFastpaySdkPayReq.getSdkCode())) {
      TiPay tiPay = TiPayFactory.getTiPay("yi_lian_pay");
      Map<String, Object> payData = new HashMap<>();
      // A debug build sets Environment to "00" and a release build to "01".
      String isDemo = (PackageUtil.isDebugMode(webView.getContext())) ? "00" : "01";
      payData.put("Environment", isDemo);
      payData.put("upPay.Req", jsFastpaySdkPayReq.getReqParas());
      payData.put("thePackageName", webView.getContext().getPackageName());
      tiPay.pay((Activity) webView.getContext(), payData, new TiPayCallback() {
        @Override
        public void paySuccess(Map<String, Object> resultMap) {
          // On success the SDK's own result map is sent, with result true added, rather than a
          // JsBaseResp.
          resultMap.put("result", true);
          CommonAndroidNativeImpl.this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(resultMap));
        }

        @Override
        public void payFailed(String errMsg) {
          JsBaseResp newJsBaseResp = new JsBaseResp();
          newJsBaseResp.setMessage(errMsg);
          newJsBaseResp.setResult(false);
          CommonAndroidNativeImpl.this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(newJsBaseResp));
        }
      });

      EventPublisherManager.getInstance().publishOriginalEvent("u_fp_yilian_start", eventDataMap);
    } else if ("02".equals(jsFastpaySdkPayReq.getSdkCode())) {
      // Maps the build type to the same codes as the "01" branch, then registers runtime
      // environment 0 for debug or 1 for release before paying.
      String isDebugMode = (PackageUtil.isDebugMode(webView.getContext())) ? "00" : "01";
      if ("00".equals(isDebugMode)) {
        PrisaliaSDK.registerRuntimeEnvironment(webView.getContext(), 0);//测试环境
      } else if ("01".equals(isDebugMode)) {
        PrisaliaSDK.registerRuntimeEnvironment(webView.getContext(), 1);//生产环境
      }

      TiPay tiPay = TiPayFactory.getTiPay("gao_hui_tong_pay");
      Map<String, Object> payData = new HashMap<>();
      payData.put("GHTPay", jsFastpaySdkPayReq.getReqParas());
      // No callback is passed, so the outcome can reach the page only through jsCallback(String)
      // and the state stored next.
      tiPay.pay((Activity) webView.getContext(), payData, null);

      this.callbackInvokeId = invokeId;
      this.webViewWeakReference = new WeakReference<>(webView);
      EventPublisherManager.getInstance().publishOriginalEvent("u_fp_gaohuitong_start", eventDataMap);
    } else {
      // An unknown sdkCode gets a failure reply straight away, and nothing is published.
      JsBaseResp newJsBaseResp = new JsBaseResp();
      newJsBaseResp.setMessage("不受理的银行卡");
      newJsBaseResp.setResult(false);
      this.jsCallback(webView, invokeId, JSON.getDefault().toJSONString(newJsBaseResp));
    }
  }

  @AndpayJsMethod(methodName = "startRepay", crossThread = true)
  public void startRepay(JsRepayReq jsRepayReq, WebView webView, String invokeId) {
    RepayUtil.startRepay(jsRepayReq, webView);
  }

  @AndpayJsMethod
  public void saveLocalData(JsLocalDataReq jsLocalDataReq) {
    // Type "0" writes to the app context and type "1" to the app config, and any other type is
    // ignored. getLocalData reads back with the same codes, so a value is found only under the
    // type it was saved with.
    if ("0".equals(jsLocalDataReq.getType())) {
      aposContext.getAppContext().setAttribute(jsLocalDataReq.getKey(), jsLocalDataReq.getVal());
    } else if ("1".equals(jsLocalDataReq.getType())) {
      aposContext.getAppConfig().setAttribute(jsLocalDataReq.getKey(), jsLocalDataReq.getVal());
    }
  }

  @AndpayJsMethod
  public JsLocalDataResp getLocalData(JsLocalDataReq jsLocalDataReq) {
    JsLocalDataResp jsLocalDataResp = new JsLocalDataResp();
    // result starts true and is cleared only for an unknown type, so a missing key still succeeds
    // with a null value.
    jsLocalDataResp.setResult(true);
    if ("0".equals(jsLocalDataReq.getType())) {
      jsLocalDataResp.setVal(aposContext.getAppContext().getAttribute(jsLocalDataReq.getKey()));
    } else if ("1".equals(jsLocalDataReq.getType())) {
      jsLocalDataResp.setVal(aposContext.getAppConfig().getAttribute(jsLocalDataReq.getKey()));
    } else {
      jsLocalDataResp.setResult(false);
      jsLocalDataResp.setMessage("invalid local data type");
    }
    return jsLocalDataResp;
  }

  @AndpayJsMethod(methodName = "authorizeContacts", crossThread = true)
  public void authorizeContacts(JsAuthorizeContactsReq jsAuthorizeContactsReq, WebView webView, String invokeId) {
    // State is stored before delegating, because the util receives this object and may reply
    // through jsCallback(String) right away.
    this.callbackInvokeId = invokeId;
    this.webViewWeakReference = new WeakReference<>(webView);
    CommonAndroidNativeUtil.authorizeContacts(webView, jsAuthorizeContactsReq, this);
  }

  @AndpayJsMethod(methodName = "mpayCallback", crossThread = true)
  public void mpayCallback(JsMpayResult jsMpayResult, WebView webView, String invokeId) {
    // Hands the payment result to the util; this method itself sends no reply.
    CommonAndroidNativeUtil.mpayCallback(jsMpayResult, webView);
  }

  @AndpayJsMethod(methodName = "postMessage", crossThread = true, passFastClick = true)
  public void postMessage(JsPostMessage jsPostMessage, WebView webView, String invokeId) {
    // A non-null message is posted on the default EventBus, where subscribers for JsPostMessage
    // receive it. No reply is sent.
    if (jsPostMessage != null) {
      EventBus.getDefault().post(jsPostMessage);
    }
  }

  @AndpayJsMethod(methodName = "saveWeexCompleteReport", crossThread = true, passFastClick = true)
  public void saveWeexCompleteReport(WebView webView, String invokeId) {
    PartyInfo partyInfo = (PartyInfo) aposContext.getAppContext().getAttribute("party");
    if (partyInfo == null) {
      return;
    }
    // The flag key is the party id with a fixed suffix; for example, party P1 gives
    // "P1_weex_complete_report", which is stored as the string "true" in the app config. With no
    // party stored, nothing is saved.
    String storeKey = partyInfo.getPartyId() + "_weex_complete_report";
    aposContext.getAppConfig().setAttribute(storeKey, String.valueOf(true));
  }

  @AndpayJsMethod(methodName = "checkAddressBookAuth", crossThread = true)
  public void checkAddressBookAuth(JsAuthorizeContactsReq jsAuthorizeContactsReq, WebView webView, String invokeId){
    // Same store-then-delegate pattern as authorizeContacts, so a reply from the util finds the
    // pending state already set.
    this.callbackInvokeId = invokeId;
    this.webViewWeakReference = new WeakReference<>(webView);
    CommonAndroidNativeUtil.checkAddressBookAuth(webView, jsAuthorizeContactsReq, this);
  }

  @AndpayJsMethod(methodName = "addressBookInfo", crossThread = true)
  public void addressBookInfo(JsAuthorizeContactsReq jsAuthorizeContactsReq, WebView webView, String invokeId){
    // Same store-then-delegate pattern as authorizeContacts.
    this.callbackInvokeId = invokeId;
    this.webViewWeakReference = new WeakReference<>(webView);
    CommonAndroidNativeUtil.addressBookInfo(webView, jsAuthorizeContactsReq, this);
  }

  @AndpayJsMethod(methodName = "updatePartyInfo", crossThread = true, passFastClick = true)
  public void updatePartyInfo(WebView webView, String invokeId){
    // Gets the dispatcher and the application from the injector through the view's context, then
    // submits an asynchronous request to the settle-info refresh action with handler
    // updateUserSettleInfo. The page gets no reply.
    DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, webView.getContext());
    TiApplication tiApplication = RoboGuiceUtil.getInjectObject(TiApplication.class, webView.getContext());

    AndroidEventRequest request = new AndroidEventRequest(dispatchCenter, tiApplication.getContextProvider());
    String url = "/scm/refreshUserSettleInfo.action";
    String handler = "updateUserSettleInfo";
    request.open(url, handler, EventRequest.Pattern.async);
    request.submit();
  }

  @AndpayJsMethod(methodName = "cacheData", crossThread = true, passFastClick = true)
  public void cacheData(JsCacheDataReq jsCacheDataReq, WebView webView, String invokeId) {
    // Same store-then-delegate pattern as authorizeContacts; cacheData and getCacheData share the
    // single pending slot.
    this.callbackInvokeId = invokeId;
    this.webViewWeakReference = new WeakReference<>(webView);
    CommonAndroidNativeUtil.cacheData(webView, jsCacheDataReq, this);
  }

  @AndpayJsMethod(methodName = "getCacheData", crossThread = true, passFastClick = true)
  public void getCacheData(JsCacheDataReq jsCacheDataReq, WebView webView, String invokeId) {
    this.callbackInvokeId = invokeId;
    this.webViewWeakReference = new WeakReference<>(webView);
    CommonAndroidNativeUtil.getCacheData(webView, jsCacheDataReq, this);
  }

  @AndpayJsMethod(methodName = "isShowBottomBar", crossThread = true, passFastClick = true)
  public void isShowBottomBar(JsShowBottomReq jsShowBottomReq, WebView webView, String invokeId) {
    final WebView view = webView;
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }
    // Only a HomePageActivity host acts on this. Other hosts ignore the call, and no reply is
    // sent.
    if (view.getContext() instanceof HomePageActivity) {
      ((HomePageActivity)view.getContext()).isWebShowBottomBar(jsShowBottomReq.getTag());
    }
  }

  @AndpayJsMethod(methodName = "nativeGoLogin", crossThread = true, passFastClick = true)
  public void nativeGoLogin(WebView webView, String invokeId) {
    final WebView view = webView;
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }
    // Same host rule as isShowBottomBar.
    if (view.getContext() instanceof HomePageActivity) {
      ((HomePageActivity)view.getContext()).nativeGoLogin();
    }
  }

  @AndpayJsMethod(methodName = "nativeGoRealName", crossThread = true, passFastClick = true)
  public void nativeGoRealName(WebView webView, String invokeId) {
    final WebView view = webView;
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }
    if (view.getContext() instanceof HomePageActivity) {
      ((HomePageActivity)view.getContext()).nativeGoRealName();
    }
  }


  @AndpayJsMethod(methodName = "addTxnPlanToCalendar", crossThread = true, passFastClick = true)
  public void addTxnPlanToCalendar(final JsTxnPlanReq jsTxnPlanReq, final WebView webView, String invokeId) {
    if (jsTxnPlanReq == null || CollectionUtil.isEmpty(jsTxnPlanReq.getTxnPlanDetails())) {
      return;
    }
    // One background task is dispatched for each plan detail, and each task checks the host again
    // when it runs because the page may have closed by then. No reply is sent.
    for(final JsTxnPlanDetail jsTxnPlanDetail: jsTxnPlanReq.getTxnPlanDetails()){
      AMDispatchTools.dispatchToBackground(new AMBlock() {
        @Override
        public void invokeBlock() {
          final WebView view = webView;
          if (view == null || !ActivityUtil.isActive(view.getContext())) {
            return;
          }

          // The event title is the plan name, and the description embeds both the name and the
          // amount; for example, plan A with amount 100 gives a sentence naming A and 100 yuan.
          // The event is placed at the detail's preExecuteTime.
          CalendarEventUtil.addTxnPlanCalendarEvent(view.getContext(),
            jsTxnPlanReq.getPlanName(),
            "您的\"" + jsTxnPlanReq.getPlanName() + "\"计划交易" + jsTxnPlanDetail.getPlanAmt() + "元",
            jsTxnPlanDetail.getPreExecuteTime());
        }
      });
    }
  }


  @AndpayJsMethod(methodName = "deleteTxnPlanFromCalendar", crossThread = true, passFastClick = true)
  public void deleteTxnPlanFromCalendar(final JsDeleteTxnPlanReq jsDeleteTxnPlanReq, final WebView webView, String invokeId) {
    if (jsDeleteTxnPlanReq == null || StringUtil.isEmpty(jsDeleteTxnPlanReq.getPlanName())) {
      return;
    }
    // Deletion runs in the background, matches events by plan name, and sends no reply.
    AMDispatchTools.dispatchToBackground(new AMBlock() {
      @Override
      public void invokeBlock() {
        final WebView view = webView;
        if (view == null || !ActivityUtil.isActive(view.getContext())) {
          return;
        }

        CalendarEventUtil.deleteTxnPlanCalendarEvent(view.getContext(),
          jsDeleteTxnPlanReq.getPlanName());
      }
    });
  }

  @AndpayJsMethod(methodName = "showToast", crossThread = true, passFastClick = true)
  public void showToast(JsToastHintInfo jsToastHintInfo, WebView webView, String invokeId) {
    if (jsToastHintInfo == null || StringUtil.isBlank(jsToastHintInfo.getMessage())) {
      return;
    }
    final WebView view = webView;
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }

    // isLongToast selects the longer display time. Blank messages have already been rejected
    // above.
    if (jsToastHintInfo.isLongToast()) {
      TiToast.showLong(view.getContext(), jsToastHintInfo.getMessage());
    } else {
      TiToast.show(view.getContext(), jsToastHintInfo.getMessage());
    }
  }

  @AndpayJsMethod(methodName = "showDialog", crossThread = true, passFastClick = true)
  public void showDialog(JsDialogInfo jsDialogInfo, WebView webView, final String invokeId) {
    final WebView view = webView;
    if (jsDialogInfo == null || view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }

    Context context = view.getContext();
    final WeexDialog weexDialog = new WeexDialog(context, jsDialogInfo);
    // The dialog is not cancelable, so it closes only through its buttons, and each button
    // dismisses it before replying with okClicked.
    weexDialog.setCancelable(false);

    weexDialog.setSureButtonOnclickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        weexDialog.dismiss();
        JsDialogClickResp jsDialogClickResp = new JsDialogClickResp();
        jsDialogClickResp.setOkClicked(true);
        CommonAndroidNativeImpl.this.jsCallback(view, invokeId, JSON.getDefault().toJSONString(jsDialogClickResp));
      }
    });
    // The cancel button is shown and wired only when showCancel is set, and it replies with
    // okClicked false.
    if (jsDialogInfo.isShowCancel()) {
      weexDialog.showCancelButton();
      weexDialog.setCanelButtonOnclickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          weexDialog.dismiss();
          JsDialogClickResp jsDialogClickResp = new JsDialogClickResp();
          jsDialogClickResp.setOkClicked(false);
          CommonAndroidNativeImpl.this.jsCallback(view, invokeId, JSON.getDefault().toJSONString(jsDialogClickResp));
        }
      });
    }

    weexDialog.show();
  }

  @AndpayJsMethod(methodName = "reloadUrl", crossThread = true, passFastClick = true)
  public void reloadUrl(WebView webView, String invokeId) {
    final WebView view = webView;
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }
    // Same host rule as isShowBottomBar.
    if (view.getContext() instanceof HomePageActivity) {
      ((HomePageActivity)view.getContext()).reloadUrl();
    }
  }

  @AndpayJsMethod(methodName = "txnPlanMpaySuccess", crossThread = true, passFastClick = true)
  public void txnPlanMpaySuccess(WebView webView, String invokeId) {
    final WebView view = webView;
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }

    TxnPlanSuccessInfo txnPlanSuccessInfo =  new TxnPlanSuccessInfo();
    // Posts an empty success event on the default EventBus for its subscribers, and no reply is
    // sent.
    EventBus.getDefault().post(txnPlanSuccessInfo);
  }

  @AndpayJsMethod(methodName = "closeAndLogout", crossThread = true, passFastClick = true)
  public void closeAndLogout(WebView webView, String invokeId) {
    final WebView view = webView;
    if (view == null || !ActivityUtil.isActive(view.getContext())) {
      return;
    }

    // Casts the host to Activity before logging out.
    BackUtil.loginOut((Activity)view.getContext());
  }

  /**
   * 供外部调用js回调使用
   * @param jsonString
   */
  public void jsCallback(String jsonString) {
    // Answers the pending request with the stored invokeId. If nothing was ever pending, nothing
    // happens. If the view was collected or the reference cleared, the private overload receives a
    // null view and drops the reply, so each pending request is answered at most once.
    if (webViewWeakReference != null) {
      this.jsCallback(webViewWeakReference.get(), callbackInvokeId, jsonString);
    }
  }

  private void jsCallback(final WebView webView, final String invokeId, final String jsonString) {
    // Drops the reply when the view is gone, its host is inactive, or invokeId is blank.
    if (webView == null || !ActivityUtil.isActive(webView.getContext()) || StringUtil.isBlank(invokeId)) {
      return;
    }

    webView.post(new Runnable() {
      @Override
      public void run() {
        // invokeId is spliced into the script without quotes, so it has to be a valid script
        // literal. For example, invokeId 7 and body {"result":true} load
        // javascript:aps_webviewJsBridge.nativeCallBack(7,{"result":true}) on the view's thread.
        webView.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + jsonString + ")");

        // Pending state is cleared only when this reply matches the pending invokeId, so replies
        // to other calls leave it intact. The check runs on the view's thread after the script is
        // loaded.
        if (invokeId.equals(CommonAndroidNativeImpl.this.callbackInvokeId)) {
          CommonAndroidNativeImpl.this.callbackInvokeId = null;

          if (webViewWeakReference != null) {
            webViewWeakReference.clear();
          }
        }
      }
    });
  }

  /**
   * Carries share outcomes to the page. It holds the view strongly and posts its replies directly,
   * without the active-host check that jsCallback applies. state is 1 for success, 2 for failure
   * and 3 for cancel, and the platform that was used is sent back each time.
   */
  class JsShareListener implements ShareListener {
    private String invokeId;
    private WebView webView;

    public JsShareListener(WebView webView, String invokeId) {
      this.invokeId = invokeId;
      this.webView = webView;
    }

    @Override
    public void onShareSuccess(String shareType) {
      final JsShareResp jsShareResp = new JsShareResp();
      jsShareResp.setResult(true);
      jsShareResp.setPlatform(shareType);
      jsShareResp.setState(1);
      webView.post(new Runnable() {
        @Override
        public void run() {
          JsShareListener.this.webView.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + JsShareListener.this.invokeId + "," + JSON.getDefault().toJSONString(jsShareResp) + ")");
        }
      });
    }

    @Override
    public void onShareFailed(String shareType, String errStr) {
      final JsShareResp jsShareResp = new JsShareResp();
      jsShareResp.setResult(false);
      // A failure carries the share library's error text as the message.
      jsShareResp.setMessage(errStr);
      jsShareResp.setState(2);
      jsShareResp.setPlatform(shareType);
      webView.post(new Runnable() {
        @Override
        public void run() {
          JsShareListener.this.webView.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + JsShareListener.this.invokeId + "," + JSON.getDefault().toJSONString(jsShareResp) + ")");
        }
      });
    }

    @Override
    public void onShareCancel(String shareType) {
      final JsShareResp jsShareResp = new JsShareResp();
      jsShareResp.setResult(false);
      // A cancel sends a fixed message together with result false.
      jsShareResp.setMessage("分享取消");
      jsShareResp.setPlatform(shareType);
      jsShareResp.setState(3);
      webView.post(new Runnable() {
        @Override
        public void run() {
          JsShareListener.this.webView.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + JsShareListener.this.invokeId + "," + JSON.getDefault().toJSONString(jsShareResp) + ")");
        }
      });
    }
  }
}
