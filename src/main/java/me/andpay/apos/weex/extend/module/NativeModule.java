/*
 * Exposes native Android features to Weex JavaScript pages. Each JS method takes the hosting
 * Context from mWXSDKInstance and then does one of three things: acts on that Context directly
 * (toasts, dialogs, title bar, intents), hands the work to an app helper, or reads and writes
 * key-value attributes in the app runtime context (AposContextUtil.getAppContext) or the app
 * config (getAppConfig). Results reach JS in three ways: return values from uiThread=false
 * methods, JSCallback invocations that usually carry a JSON string, and global events fired on the
 * Weex instance. Three fields carry state between calls: mJSCallback links takePhoto to its
 * activity result, mPermission links requestPermission to the retry after the settings page, and
 * mLocationService caches the location service for getLocation. Many methods act only when the
 * host is a WXPageActivity or an active HomePageActivity, and otherwise return without any signal
 * to JS.
 */
package me.andpay.apos.weex.extend.module;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;
import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.TiToast;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.activity.TakePhotoActivity;
import me.andpay.apos.common.constant.TakePhotoContants;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.model.TakePhotoConfiguration;
import me.andpay.apos.common.model.TxnPlanSuccessInfo;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.SoureIpUtil;
import me.andpay.apos.common.util.TakePhotoConfigurationFactory;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.common.webview.nativeimpl.model.JsAuthorizeContactsReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsBaseResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsConfigTitleBarReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsFingerprintsResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsHintInfo;
import me.andpay.apos.common.webview.nativeimpl.model.JsMixpanelEvent;
import me.andpay.apos.common.webview.nativeimpl.model.JsRepayReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsRouteReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsTakePhotoResult;
import me.andpay.apos.common.webview.nativeimpl.model.JsToastHintInfo;
import me.andpay.apos.common.webview.nativeimpl.model.JsUpdateCampaignUserStatus;
import me.andpay.apos.common.webview.util.CommonAndroidNativeUtil;
import me.andpay.apos.common.webview.util.CreditReportUtil;
import me.andpay.apos.common.webview.util.RepayUtil;
import me.andpay.apos.lam.help.OfficeTranslatorHelp;
import me.andpay.apos.lam.help.UpdateCampaignUserStatusHelper;
import me.andpay.apos.lam.task.vcfg.ViewDisplayConfigHelper;
import me.andpay.apos.weex.WXPageActivity;
import me.andpay.apos.weex.model.RPCResponse;
import me.andpay.apos.weex.util.WeexRouteUtil;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.lib.ui.dialog.PromptDialog;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.mobile.crawl.model.CrawlRequest;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;
import me.andpay.timobileframework.util.UUIDUtil;

public class NativeModule extends WXModule {

    /**
     * Public request code that takePhoto passes to startActivityForResult and that
     * onActivityResult matches to deliver the photo to mJSCallback.
     */
    public static final int TAKE_PHOTO_REQUEST = 1233;

    /**
     * Request code for the system Bluetooth-enable prompt; onActivityResult turns its outcome into
     * a bluetooth_status global event.
     */
    private static final int REQUEST_ENABLE_BT = 10010;

    private static final String TAG = "NativeModule";

    /**
     * Injected on the first getLocation call and reused after that; getFingerprints injects its
     * own instance each time instead of using this field.
     */
    private LocationService mLocationService;

    /**
     * Callback of the latest takePhoto call. A newer takePhoto overwrites it, so only the latest
     * caller can be answered. It is cleared only after a successful result is delivered.
     */
    private JSCallback mJSCallback;

    /**
     * Last permission passed to requestPermission, kept so the result branch for code 13377 can
     * request it again. It is never cleared, so later returns with that code repeat the same
     * permission.
     */
    private String mPermission;

    @JSMethod
    public void setTitle(String title) {

        // Blank titles are ignored, so the current title stays. The call also does nothing outside
        // a WXPageActivity or when that activity has no title bar.
        if (StringUtil.isNotBlank(title)) {

            Context context = mWXSDKInstance.getContext();
            if (context != null && context instanceof WXPageActivity) {

                WXPageActivity activity = (WXPageActivity) context;
                if (activity != null && activity.getTiTitleBar() != null) {
                    activity.getTiTitleBar().setTitle(title);
                }
            }
        }
    }

    @JSMethod
    public void showToast(String message) {

        // Blank or null messages are dropped, so no empty toast is shown.
        if (StringUtil.isNotBlank(message)) {

            Context context = mWXSDKInstance.getContext();
            ToastTools.centerToast(context, message);
        }
    }

    @JSMethod
    public void showWeexToast(JsToastHintInfo jsToastHintInfo) {

        // A null request or a blank message is ignored. Otherwise isLongToast picks the long or
        // the short duration.
        if (jsToastHintInfo == null || StringUtil.isBlank(jsToastHintInfo.getMessage())) {
            return;
        }

        if (jsToastHintInfo.isLongToast()) {
            TiToast.showLong(mWXSDKInstance.getContext(), jsToastHintInfo.getMessage());
        } else {
            TiToast.show(mWXSDKInstance.getContext(), jsToastHintInfo.getMessage());
        }
    }

    @JSMethod
    public void showProgressDialog(JsHintInfo jsHintInfo) {

        if (jsHintInfo == null) {
            return;
        }

        // A null message is shown as empty text, so the dialog still opens with no label.
        ProcessDialogUtil.showDialog(mWXSDKInstance.getContext(),
                StringUtil.nullAsEmpty(jsHintInfo.getMessage()));

        long dismissTime = jsHintInfo.getDismissTime();
        // A dismiss time of 0 falls back to 60 000 ms, so every dialog opened here gets a timed
        // close. For example, dismissTime 3000 closes it after 3 seconds.
        if (dismissTime == 0) {
            dismissTime = 60 * 1000L;
        }

        // closeDialog takes no reference to this dialog. The posted runnable is not removed when
        // dismissProgressDialog runs earlier, so the timer still fires at its scheduled time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProcessDialogUtil.closeDialog();
            }
        }, dismissTime);
    }

    @JSMethod
    public void dismissProgressDialog() {

        ProcessDialogUtil.closeDialog();
    }

    @JSMethod(uiThread = false)
    public String getEnvironment() {

        // Runs off the UI thread, so the value goes straight back to JS as a return value instead
        // of through a callback.
        return PropertiesUtil.getBaseDev();
    }

    @SuppressWarnings("unchecked")
    @JSMethod
    public void sendEvent(JsMixpanelEvent mixpanelEvent) {

        // A null request or a blank event name is dropped before publishing. Any exception from
        // publishing is caught and printed, so it does not reach the Weex bridge.
        try {
            if (mixpanelEvent == null || StringUtil.isBlank(mixpanelEvent.getEvent())) {
                return;
            }

            EventPublisherManager.getInstance().publishOriginalEvent(mixpanelEvent.getEvent(), mixpanelEvent.getDataMap());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void nativeRoute(final JsRouteReq routeReq) {

        final Context context = mWXSDKInstance.getContext();
        // Only these two routes need a location check; every other route opens directly in the
        // else branch. The close-current check further down runs after every branch, so the page
        // can close even while the route waits for the permission callback or only the prompt
        // dialog was shown.
        if ("weex://urlrouter/Csp".equals(routeReq.getRoute()) || "app://urlrouter/tam/scanpay".equals(routeReq.getRoute())) {
            //扫码积分或者主扫地址前判断定位开启权限
            if (WeexRouteUtil.isLocationEnabled(context)) {
                // System location is on here. Both coarse and fine location permissions are
                // requested, and the route opens only from onGranted.
                Option option = XPermission.with(context);
                PermissionRequest permissionRequest = option.runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION);

                // needShowSettingPage(true) lets the helper lead the user to the settings page
                // after a denial. If the user cancels, the route is simply not opened.
                XPermissionHelper.getInstance().context(context).option(option)
                        .rationale(new RuntimeRationale()).permissionRequest(permissionRequest)
                        .needShowSettingPage(true).callback(new PermissionRequestListener() {

                    @Override
                    public void onGranted(List<String> permissions) {

                        PageRouterModuleManager.openWithRoute(context, routeReq.getRoute(), routeReq.getDataMap());
                    }

                    @Override
                    public void onCanceled() {
                        return;
                    }
                }).requestPermission();
            } else {
                // System location is off, so only a non-cancelable prompt is shown. Its button
                // just dismisses the prompt, and the route is never opened on this path.
                final PromptDialog dialog = new PromptDialog(context, "提示", "请开启系统定位");
                dialog.setButtonText("我知道了");
                dialog.setCancelable(false);
                dialog.setSureButtonOnclickListener(view -> {
                    dialog.dismiss();
                });
                dialog.show();
            }
        } else {
            PageRouterModuleManager.openWithRoute(context, routeReq.getRoute(), routeReq.getDataMap());
        }

        //是否关闭当前页面
        if (routeReq.isCloseCurrent() && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @JSMethod
    public void openURL(String url) {
        Context context = mWXSDKInstance.getContext();
        // Only the four prefixes below are handled. Any other URL, such as http, falls through
        // with no action and no message.
        if (StringUtil.isNotBlank(url.toString().trim())) {
            // ACTION_VIEW on a tel: URI opens the dialer with the number filled in; it does not
            // place the call.
            if (url.startsWith("tel:")) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (url.startsWith("mailto:")) {
                // The address in the mailto URL is not read. A plain-text send intent with a fixed
                // recipient array is started instead.
                Intent data = new Intent(Intent.ACTION_SEND);
                data.setType("text/plain");
                String[] tos = {"support@mail.example"};
                data.putExtra(Intent.EXTRA_EMAIL, tos);
                context.startActivity(data);
            } else if (url.startsWith("mqqwpa://im/chat")) {// QQ
                // startActivity throws when no installed app handles the scheme. The catch turns
                // that into an install hint toast.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ToastTools.centerToast(context, "您手机未安装QQ，请先安装QQ");
                }

            } else if (url.startsWith("weixin://")) {// 微信
                try {
                    // Copies a fixed text to the clipboard, then starts the chat app's launcher
                    // activity by an explicit component; the rest of the URL is not used.
                    // FLAG_ACTIVITY_NEW_TASK is added because the intent launches another app's
                    // main activity.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText("ExampleApp");
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastTools.centerToast(context, "您手机未安装微信，请先安装微信");
                }

            }
        }
    }

    @JSMethod
    public void showCampaignDialog(List<CampaignInfo> campaignInfos, JSCallback tiAppJSCallback) {

        final Context context = mWXSDKInstance.getContext();
        // Forwarded only when the host is a WXPageActivity; any other host ignores the request.
        if (context instanceof WXPageActivity) {
            ((WXPageActivity) context).showCampaignDialog(campaignInfos);
        }
    }

    @JSMethod
    public void updateCampaignUserStatus(JsUpdateCampaignUserStatus campaignUserStatus, JSCallback tiAppJSCallback) {

        final Context context = mWXSDKInstance.getContext();
        if (context instanceof WXPageActivity) {

            WXPageActivity activity = (WXPageActivity) context;
            // Each call creates a fresh UUID and passes it to the helper with the campaign list
            // and status type.
            String uuId = UUIDUtil.getUUID();
            UpdateCampaignUserStatusHelper.updateCampaignUserStatus(activity, campaignUserStatus.getCampaignInfos(), campaignUserStatus.getStatusType(), uuId);
        }
    }

    @JSMethod
    public void zhima(JSCallback tiAppJSCallback) {

        final Context context = mWXSDKInstance.getContext();
        // The callback is handed to the activity, which decides when to invoke it. Outside a
        // WXPageActivity the JS side never receives an answer.
        if (context instanceof WXPageActivity) {
            ((WXPageActivity) context).getZhima(tiAppJSCallback);
        }
    }

    @JSMethod
    public void authorizeContacts(JsAuthorizeContactsReq contactsReq, final JSCallback tiAppJSCallback) {

        // Delegates entirely, including when and how tiAppJSCallback is answered.
        CommonAndroidNativeUtil.authorizeContacts(mWXSDKInstance.getContext(), contactsReq, tiAppJSCallback);
    }

    //获取指纹信息
    @SuppressWarnings("unchecked")
    @JSMethod(uiThread = false)
    public void getFingerprints(final JSCallback tiAppJSCallback) {

        // Fills package name, local IP and result=true first, then adds location data either at
        // once or when the asynchronous lookup finishes.
        final Context context = mWXSDKInstance.getContext();
        final LocationService locationService = RoboGuiceUtil.getInjectObject(LocationService.class, context);
        final JsFingerprintsResp res = new JsFingerprintsResp();
        res.setPackageName(context.getPackageName());

        String sourceIp = SoureIpUtil.getIPAddress(context);
        // A missing IP is sent as an empty string, so the JSON always has a sourceIp value.
        sourceIp = StringUtil.isBlank(sourceIp) ? "" : sourceIp;
        res.setSourceIp(sourceIp);
        res.setResult(true);

        // When a location is already cached, the callback fires synchronously. Otherwise it fires
        // exactly once, from either locationSuccess or locationFailed.
        if (locationService.hasLocation()) {

            CommonAndroidNativeUtil.buildLocation(res, locationService.getLocation());
            tiAppJSCallback.invoke(JSON.getDefault().toJSONString(res));
        } else {

            locationService.requestLocation(context, new LocationCallback() {
                @Override
                public void locationSuccess(TiLocation location) {

                    CommonAndroidNativeUtil.buildLocation(res, location);
                    tiAppJSCallback.invoke(JSON.getDefault().toJSONString(res));
                }

                @Override
                public void locationFailed(String message) {

                    // On failure the response keeps the package name and IP but has result=false
                    // and a retry message, and it carries no location fields.
                    res.setResult(false);
                    res.setMessage("定位失败，请稍后重试");
                    tiAppJSCallback.invoke(JSON.getDefault().toJSONString(res));
                }
            });
        }
    }

    //开始还款
    @JSMethod
    public void startRepay(JsRepayReq repayReq) {

        // Delegates entirely to RepayUtil with the host context.
        RepayUtil.startRepay(repayReq, mWXSDKInstance.getContext());
    }

    //采集数据
    @JSMethod(uiThread = false)
    public void crawl(CrawlRequest request, JSCallback tiAppJSCallback) {

        // Runs off the UI thread; CreditReportUtil decides when the callback is invoked.
        CreditReportUtil.crawlData(request, mWXSDKInstance.getContext(), tiAppJSCallback);
    }

    //保存当前实例的pop_in_js标记
    @SuppressWarnings("unchecked")
    @JSMethod
    public void setPopInJs(Boolean poped) {

        Context context = mWXSDKInstance.getContext();

        TiContext appContext = AposContextUtil.getAppContext(context);
        // The key is scoped to this Weex instance by a prefix. For example, instance id "5" stores
        // under "5_key_weex_pop_in_js", so two pages do not overwrite each other's flag.
        appContext.setAttribute(mWXSDKInstance.getInstanceId() + "_key_weex_pop_in_js", poped);
    }

    //信用报告是否完整
    @SuppressWarnings("unchecked")
    @JSMethod(uiThread = false)
    public void isWeexCompleteReport(JSCallback tiAppJSCallback) {

        Context context = mWXSDKInstance.getContext();
        TiContext appContext = AposContextUtil.getAppContext(context);

        // Needs a PartyInfo stored under "party" in the runtime context, because its party id
        // builds the config key.
        PartyInfo partyInfo = (PartyInfo) appContext.getAttribute("party");
        TiContext appConfig = AposContextUtil.getAppConfig(context);
        String completeReport = (String) appConfig.getAttribute(partyInfo.getPartyId() + "_weex_complete_report");

        if (tiAppJSCallback != null) {

            JsBaseResp res = new JsBaseResp();
            // If the stored value is missing or blank, the result keeps the JsBaseResp default.
            // Otherwise Boolean.valueOf gives true only for "true", ignoring case, and false for
            // any other text.
            if (StringUtil.isNotBlank(completeReport)) {
                res.setResult(Boolean.valueOf(completeReport));
            }
            tiAppJSCallback.invoke(JSON.getDefault().toJSONString(res));
        }

        // The flag is read once. It is removed even when no callback was supplied, so a second
        // call finds nothing.
        appConfig.removeAttribute(partyInfo.getPartyId() + "_weex_complete_report");
    }

    //拍照
    @JSMethod
    public void takePhoto(TakePhotoConfiguration takePhotoConfiguration, JSCallback tiAppJSCallback) {

        Context context = mWXSDKInstance.getContext();
        // Acts only from an active Activity host. Otherwise nothing starts and the callback is
        // never stored or invoked.
        if (context != null && ActivityUtil.isActive(context) && context instanceof Activity) {
            // Stored before the activity starts, so onActivityResult can reach it when
            // TAKE_PHOTO_REQUEST returns.
            mJSCallback = tiAppJSCallback;
            Intent intentTakePhoto = new Intent(context, TakePhotoActivity.class);
            // The factory builds the final configuration from what JS sent. TakePhotoActivity
            // receives it as JSON in the "takePhotoConfigurationExtra" extra.
            TakePhotoConfiguration takePhotoConfig = TakePhotoConfigurationFactory.createConfiguration(takePhotoConfiguration);
            String jsonConfig = JSON.getDefault().toJSONString(takePhotoConfig);
            intentTakePhoto.putExtra("takePhotoConfigurationExtra", jsonConfig);
            ((Activity)context).startActivityForResult(intentTakePhoto, TAKE_PHOTO_REQUEST);
        }
    }

    //获取参数信息
    @SuppressWarnings("unchecked")
    @JSMethod(uiThread = false)
    public TermParaSet getTermParaSet() {

        Context context = mWXSDKInstance.getContext();
        TiContext appConfig = AposContextUtil.getAppConfig(context);

        String hisUser = (String) appConfig.getAttribute("login_his_user");
        String partyId = (String) appConfig.getAttribute("login_select_party_id");

        // The key joins the last login user and the selected party id. For example, "u1" and "p9"
        // give "u1p9_term_params"; a missing attribute becomes the text "null" through string
        // concatenation.
        String key = hisUser + partyId + "_term_params";
        String param = (String) appConfig.getAttribute(key);
        // Returns null when nothing is stored under the key. Otherwise the stored JSON is
        // deserialized into TermParaSet.
        if (StringUtil.isBlank(param)) {
            return null;
        }
        JacksonSerializer js = JacksonSerializer.newPrettySerializer();
        return js.deserialize(TermParaSet.class, param);
    }

    //获取未登录参数信息
    @SuppressWarnings("unchecked")
    @JSMethod(uiThread = false)
    public TermParaSet getUnloginTermParaSet() {

        Context context = mWXSDKInstance.getContext();
        TiApplication tiApp = RoboGuiceUtil.getInjectObject(TiApplication.class, context);
        // Takes the injected TiApplication and lets TermParamsUtil produce the parameters used
        // before login.
        return TermParamsUtil.getUnloginTermParaSet(tiApp);
    }

    //获取临时数据
    @JSMethod(uiThread = false)
    public Object getRuntimeValue(String key) {

        Context context = mWXSDKInstance.getContext();
        TiContext appContext = AposContextUtil.getAppContext(context);
        // Whatever object sits under the key is returned as a JSON string, not as the raw object,
        // so the JS side must parse it.
        Object obj = appContext.getAttribute(key);
        JacksonSerializer js = JacksonSerializer.newPrettySerializer();
        return js.serializeAsString(obj);
    }

    //获取翻译数据
    @JSMethod(uiThread = false)
    public Object getTranslatorValue(String formName, String field) {

        Context context = mWXSDKInstance.getContext();
        // Looks up the translated value for this form and field, then returns it serialized as a
        // JSON string like the other getters.
        String officeValue = OfficeTranslatorHelp.getOfficeValue(OfficeTranslatorHelp.getOfficeTranslator(context),
                formName, field);

        JacksonSerializer js = JacksonSerializer.newPrettySerializer();
        return js.serializeAsString(officeValue);
    }

    //移除临时数据
    @JSMethod(uiThread = false)
    public void removeRuntimeValue(String key) {

        Context context = mWXSDKInstance.getContext();
        TiContext appContext = AposContextUtil.getAppContext(context);
        // Removes the key only from the runtime context; a config attribute with the same key
        // stays.
        appContext.removeAttribute(key);
    }

    //获取临时数据中的party数据
    @JSMethod(uiThread = false)
    public String getRuntimePartyValue(String key) {

        Context context = mWXSDKInstance.getContext();
        TiContext appContext = AposContextUtil.getAppContext(context);
        // Same lookup and serialization as getRuntimeValue; only the declared return type differs.
        Object obj = appContext.getAttribute(key);
        JacksonSerializer js = JacksonSerializer.newPrettySerializer();
        return js.serializeAsString(obj);
    }

    //保存临时数据
    @JSMethod
    public void setRuntimeValue(Map<String, Object> dataMap) {

        // A null or empty map is ignored. Each entry overwrites any existing attribute with that
        // key.
        if (MapUtil.isEmpty(dataMap)) {
            return;
        }

        Context context = mWXSDKInstance.getContext();
        TiContext appContext = AposContextUtil.getAppContext(context);
        for (Map.Entry<String, Object> ent : dataMap.entrySet()) {
            // Values are stored as they came from JS (for example maps or lists), while the
            // getters hand them back serialized as JSON text.
            appContext.setAttribute(ent.getKey(), ent.getValue());
        }
    }

    //获取永久数据
    @JSMethod(uiThread = false)
    public Object getConfigValue(String key) {

        Context context = mWXSDKInstance.getContext();
        TiContext appConfig = AposContextUtil.getAppConfig(context);
        // Reads from the config store instead of the runtime context and serializes the value to
        // JSON like getRuntimeValue.
        Object obj = appConfig.getAttribute(key);
        JacksonSerializer js = JacksonSerializer.newPrettySerializer();
        return js.serializeAsString(obj);
    }

    //移除永久数据
    @JSMethod(uiThread = false)
    public void removeConfigValue(String key) {

        Context context = mWXSDKInstance.getContext();
        TiContext appConfig = AposContextUtil.getAppConfig(context);
        // Removes the key only from the config store.
        appConfig.removeAttribute(key);
    }

    //保存永久数据
    @JSMethod
    public void setConfigValue(Map<String, Object> dataMap) {

        // A null or empty map is ignored. Entries overwrite existing config attributes one by one.
        if (MapUtil.isEmpty(dataMap)) {
            return;
        }

        Context context = mWXSDKInstance.getContext();
        TiContext appConfig = AposContextUtil.getAppConfig(context);
        for (Map.Entry<String, Object> ent : dataMap.entrySet()) {
            appConfig.setAttribute(ent.getKey(), ent.getValue());
        }
    }

    //获取定位信息
    @SuppressWarnings({"rawtypes", "unchecked"})
    @JSMethod(uiThread = false)
    public void getLocation(final JSCallback jsCallback) {

        Context context = mWXSDKInstance.getContext();
        // Injects the service on first use and keeps it in the field for later calls.
        if (mLocationService == null) {
            mLocationService = RoboGuiceUtil.getInjectObject(LocationService.class, context);
        }

        // A cached location answers synchronously. Otherwise the request answers once,
        // asynchronously. Both paths wrap the result in an RPCResponse object.
        if (mLocationService.hasLocation()) {

            TiLocation tiLocation = mLocationService.getLocation();
            successCallback(tiLocation, jsCallback);
        } else {
            mLocationService.requestLocation(context, new LocationCallback() {
                @Override
                public void locationSuccess(TiLocation tiLocation) {

                    successCallback(tiLocation, jsCallback);
                }

                @Override
                public void locationFailed(String errorMessage) {

                    errorCallback(errorMessage, jsCallback);
                }
            });
        }
    }

    //启用蓝牙
    @JSMethod
    public void enableBluetooth() {

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If Bluetooth is already on, nothing happens and no bluetooth_status event is fired.
        if (!mBluetoothAdapter.isEnabled()) {
            Context context = mWXSDKInstance.getContext();
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The enable prompt is started only from a WXPageActivity host; any other host gets no
            // prompt and no event.
            if (context instanceof WXPageActivity) {
                ((WXPageActivity) context).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    //请求权限（目前只支持单个）
    @JSMethod
    public void requestPermission(String permission) {
        // Blank permission names are ignored, and mPermission keeps its previous value.
        if (StringUtil.isBlank(permission)) return;

        mPermission = permission;

        Context context = mWXSDKInstance.getContext();

        Option option = XPermission.with(context);
        // Exactly one permission is requested per call.
        PermissionRequest permissionRequest = option.runtime().permission(permission);

        XPermissionHelper.getInstance().context(context).option(option)
                .permissionRequest(permissionRequest).rationale(new RuntimeRationale())
                .needShowSettingPage(true).callback(new PermissionRequestListener() {

            @Override
            public void onGranted(List<String> permissions) {

                // The outcome goes to JS through global events, not a callback. Success carries
                // the granted list under "permissions"; cancellation fires the failure event with
                // no data.
                Map<String, Object> resMap = new HashMap<String, Object>();
                resMap.put("permissions", permissions);

                mWXSDKInstance.fireGlobalEventCallback("weex_request_permission_success", resMap);
            }

            @Override
            public void onCanceled() {
                mWXSDKInstance.fireGlobalEventCallback("weex_request_permission_failed", null);
            }
        }).requestPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The base class handles the result first, then this method picks a branch by request
        // code; any other code gets no further handling.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ENABLE_BT) {
            // Only RESULT_OK and RESULT_CANCELED are mapped to enable=true or enable=false. Any
            // other result code fires no event.
            if (resultCode == Activity.RESULT_OK) {
                //BLUETOOTH_ENABLEED

                Map<String, Object> resMap = new HashMap<String, Object>();
                resMap.put("enable", true);

                mWXSDKInstance.fireGlobalEventCallback("bluetooth_status", resMap);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                //BLUETOOTH_CANCEL

                Map<String, Object> resMap = new HashMap<String, Object>();
                resMap.put("enable", false);

                mWXSDKInstance.fireGlobalEventCallback("bluetooth_status", resMap);
            }
        } else if (requestCode == TAKE_PHOTO_REQUEST) {
            // A result other than RESULT_OK neither invokes nor clears mJSCallback, so JS gets no
            // answer for that attempt.
            if (resultCode == Activity.RESULT_OK) {
                //TAKE_PHOTO_RESULT
                String photoPath = data.getStringExtra(TakePhotoContants.TAKE_PHOTO_RESULT);

                JsTakePhotoResult jsTakePhotoResult = new JsTakePhotoResult();
                jsTakePhotoResult.setResult(true);
                jsTakePhotoResult.setImgBase64(PhotoBitmapUtils.getBase64(photoPath));

                if (data.hasExtra(TakePhotoContants.BANK_CARD_RESULT)) {
                    jsTakePhotoResult.setCardNo(data.getStringExtra(TakePhotoContants.BANK_CARD_RESULT));
                }
                if (mJSCallback != null) {
                    mJSCallback.invoke(JSON.getDefault().toJSONString(jsTakePhotoResult));
                    // Cleared after invoking, so a later result cannot answer the same callback
                    // twice.
                    mJSCallback = null;
                }
            }
        } else if (requestCode == 13377) {
            //从权限设置页返回后重新请求权限
            if (StringUtil.isNotBlank(mPermission)) {
                requestPermission(mPermission);
            }
        }
    }

    /**
     * Passes the RPCResponse object itself to the callback, not a JSON string as most other
     * methods here do.
     */
    private void successCallback(Object body, JSCallback  jsCallback) {

        RPCResponse response = new RPCResponse();
        response.setSuccess(true);
        response.setBody(body);
        jsCallback.invoke(response);
    }

    /**
     * Same RPCResponse shape as successCallback, with success=false and the message from the
     * location service.
     */
    private void errorCallback(String message, JSCallback  jsCallback) {

        RPCResponse response = new RPCResponse();
        response.setSuccess(false);
        response.setMessage(message);
        jsCallback.invoke(response);
    }

    //配置标题
    @JSMethod
    public void configTitleBar(JsConfigTitleBarReq jsConfigTitleBarReq) {

        // A null request is ignored, and the request applies only to a WXPageActivity host that
        // has a title bar.
        if (jsConfigTitleBarReq != null) {
            Context context = mWXSDKInstance.getContext();
            if (context instanceof WXPageActivity) {
                WXPageActivity activity = (WXPageActivity) context;
                if (activity != null && activity.getTiTitleBar() != null) {
                    activity.configTitleBar(jsConfigTitleBarReq);
                }
            }
        }
    }

    //显示首页导航活动
    @JSMethod
    public void showNavCampaignView() {

        Context context = mWXSDKInstance.getContext();
        // Like the other HomePageActivity calls below, this needs a non-null, active
        // HomePageActivity host and otherwise does nothing silently.
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            ((HomePageActivity) context).showNavCampaignView();
        }
    }

    //HTTP格式跳转
    @JSMethod
    public void goWeexHttpHost(String bundleUrl) {

        // Opens a new WXPageActivity with bundleUrl passed exactly as given, without any check of
        // its content.
        Intent intent = new Intent(mWXSDKInstance.getContext(), WXPageActivity.class);
        intent.putExtra("bundleUrl", bundleUrl);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    //选择tabbar页
    @JSMethod
    public void selectTabbar(String tab) {

        Context context = mWXSDKInstance.getContext();
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            ((HomePageActivity) context).selectTabbar();
        }
    }

    //查询信用分数参数
    @JSMethod
    public void queryMyCreditParam() {

        Context context = mWXSDKInstance.getContext();
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            ((HomePageActivity) context).queryMyCreditParam();
        }
    }

    //刷新通过场景获取的活动
    @JSMethod
    public void refreshCampaignInfo() {

    }

    //通过场景获取活动
    @JSMethod
    public void getCampaignInfoWithScenarios(List<String> scenarios, JSCallback tiAppJSCallback) {

        Context context = mWXSDKInstance.getContext();
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            // The campaign map is passed to the callback as an object, not a JSON string. The
            // callback is invoked only when the host is an active HomePageActivity.
            tiAppJSCallback.invoke(((HomePageActivity) context).getCampaignListInfoMap(scenarios));
        }
    }

    //检测balance
    @JSMethod
    public void checkBalance(JSCallback tiAppJSCallback) {

        Context context = mWXSDKInstance.getContext();
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            ((HomePageActivity) context).checkBalance();
        }
    }

    //登录及实名认证后再跳转页面
    @JSMethod
    public void routeWithLoginAndRealName(JsRouteReq jsRouteReq){

        Context context = mWXSDKInstance.getContext();
        if(context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity){
            HomePageActivity activity = (HomePageActivity) context;

            // A null route request is ignored even when the host activity qualifies.
            if(jsRouteReq != null){

                activity.routeWithLoginAndRealName(jsRouteReq);
            }
        }
    }

    //添加移动按钮
    @JSMethod
    public void addMovableButton(JSCallback tiAppJSCallback) {

        Context context = mWXSDKInstance.getContext();
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            ((HomePageActivity) context).addMovableButton();
        }
    }

    //去掉移动精灵
    @JSMethod
    public void removeMovableButton(JSCallback tiAppJSCallback) {
        Context context = mWXSDKInstance.getContext();
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            ((HomePageActivity) context).removeMovableButton();
        }
    }

    //显示移动精灵
    @JSMethod
    public void softwareShow(JSCallback tiAppJSCallback) {
        Context context = mWXSDKInstance.getContext();
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            ((HomePageActivity) context).softwareShow();
        }
    }

    //隐藏移动精灵
    @JSMethod
    public void softwareHide(JSCallback tiAppJSCallback) {
        Context context = mWXSDKInstance.getContext();
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            ((HomePageActivity) context).softwareHide();
        }
    }


    @JSMethod
    public void goCouponentry(JSCallback tiAppJSCallback) {
        Context context = mWXSDKInstance.getContext();
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            ((HomePageActivity) context).removeMovableButton();
        }
    }

    //弹出提示
    @JSMethod
    public void showWeexProgressDialog(JsHintInfo jsHintInfo) {

        if (jsHintInfo == null) {
            return;
        }

        // Works like showProgressDialog but opens the Weex-style dialog. It uses the same
        // 60-second default and the same closeDialog timer.
        ProcessDialogUtil.showWeexCommonDialog(mWXSDKInstance.getContext(),
                StringUtil.nullAsEmpty(jsHintInfo.getMessage()));

        long dismissTime = jsHintInfo.getDismissTime();
        if (dismissTime == 0) {
            dismissTime = 60 * 1000L;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProcessDialogUtil.closeDialog();
            }
        }, dismissTime);
    }

    //隐藏提示
    @JSMethod
    public void dismissWeexProgressDialog() {

        ProcessDialogUtil.closeDialog();
    }

    //底部导航栏显示隐藏
    @JSMethod
    public void isShowBottomBar(String tag) {

        Context context = mWXSDKInstance.getContext();
        // The tag string is passed to the activity unchanged.
        if (context != null && ActivityUtil.isActive(context) && context instanceof HomePageActivity) {
            ((HomePageActivity) context).isShowBottomBar(tag);
        }
    }

    //发送交易计划支付成功事件
    @JSMethod
    public void txnPlanMpaySuccess() {

        Context context = mWXSDKInstance.getContext();
        if (context != null) {
            // Posts a new, empty TxnPlanSuccessInfo on the default EventBus, so any subscriber to
            // that type is notified. Only a null context blocks the post.
            TxnPlanSuccessInfo planSuccessInfo = new TxnPlanSuccessInfo();
            EventBus.getDefault().post(planSuccessInfo);
        }
    }

    @JSMethod(uiThread = false)
    public void getViewDisplayConfig(JSCallback tiAppJSCallback) {

        Context context = mWXSDKInstance.getContext();
        ViewDisplayConfigHelper helper = RoboGuiceUtil.getInjectObject(ViewDisplayConfigHelper.class, context);
        // Uses three sources in order: configs the helper already holds, then a query, then the
        // local config when the query returns null. The call runs off the UI thread, and the
        // result goes back as JSON through the callback.
        Map<String, List<Map<String,String>>> viewConfigs = helper.getViewConfigs();
        if (viewConfigs == null) {
            ViewDisplayResponse vdResponse = helper.queryDisplayConfig();
            if (vdResponse != null) {
                viewConfigs = vdResponse.getViewInfos();
            } else {
                viewConfigs = helper.getLocalViewDisplayConfig();
            }
        }

        tiAppJSCallback.invoke(JSON.getDefault().toJSONString(viewConfigs));
    }
}
