/*
 * Static helpers that the WebView JavaScript bridge calls into for credit work: running a platform
 * crawl and returning its response, sending analytics with the crawl's original text, routing
 * saved-login and report calls to the injected CreditReportService, and finishing the native side
 * once a report is parsed. The crawl response is cached in the app context by saveCrawlResponse
 * and read back later by sendCrawlSourceContent, so a crawl must have run first for that event to
 * be sent. Other helpers read the login user and party id from the app config to build user info,
 * timing keys and local pushes, and choose which screen comes next.
 */
package me.andpay.apos.common.webview.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.taobao.weex.bridge.JSCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.localpush.LocalPushInfo;
import me.andpay.apos.common.localpush.LocalPushManager;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.apos.common.webview.nativeimpl.model.JsCrawlResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsLocalPushInfoReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsMixpanelEvent;
import me.andpay.apos.common.webview.nativeimpl.model.JsParseReportInfoReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsSaveLoginInfoReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsUserInfoResp;
import me.andpay.apos.fln.activity.CreditWebViewActivity;
import me.andpay.mobile.crawl.execute.CrawlHttpManager;
import me.andpay.mobile.crawl.model.CrawlRequest;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.common.AsyncTask;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PackageUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供一些针对原生代码的便捷方法
 */
public class CreditReportUtil {

    private static final String TAG = CommonAndroidNativeImpl.class.getName();

    /**
     * Synchronous variant for a Weex callback: the crawl runs on the caller's thread, and any
     * failure, from the crawl or the save step, invokes the callback with null instead of JSON.
     */
    public static void crawlData(CrawlRequest crawlRequest, Context context, JSCallback callback) {
        try{
            //发起平台爬虫请求
            String crawlResponse = CrawlHttpManager.getInstance().crawl(crawlRequest);
            JsCrawlResp crawlResp = new JsCrawlResp();
            crawlResp.setCrawlData(saveCrawlResponse(crawlResponse, context));
            callback.invoke(JSON.getDefault().toJSONString(crawlResp));
        } catch (Exception e){
            callback.invoke(null);
        }
    }

    /**
     * Asynchronous variant for a WebView page: the crawl runs in the background and a failure is
     * only printed, leaving a null response.
     */
    public static void crawlData(final CrawlRequest crawlRequest, final WebView webView, final String invokeId) {

        new AsyncTask<Object, Void, String>(){
            @Override
            protected String doInBackground(Object... objects) {
                String crawlResponse = null;
                try {
                    crawlResponse = CrawlHttpManager.getInstance().crawl(crawlRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return crawlResponse;
            }

            protected void onPostExecute(String crawlResponse) {
                final JsCrawlResp jsCrawlResp = new JsCrawlResp();
                // Caches and strips the response once the background step ends, then queues the
                // nativeCallBack JavaScript with the result under invokeId.
                jsCrawlResp.setCrawlData(saveCrawlResponse(crawlResponse, webView.getContext()));
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:aps_webviewJsBridge.nativeCallBack(" + invokeId + "," + JSON.getDefault().toJSONString(jsCrawlResp) + ")");
                    }
                });
            }
        }.execute();
    }

    /**
     * 缓存平台爬虫请求返回值到内存中，这样可以在外部埋点中获取到此值，进行上传；
     * 返回去掉 originalText 字段后的内容
     */
    private static String saveCrawlResponse(String crawlResponse, Context context) {
        // 缓存平台爬虫请求返回值到AppContext中
        AposContextUtil.getAppContext(context).setAttribute("cached_crawl_response",crawlResponse);
        // The cache above keeps the full response; only the returned copy loses originalText. A
        // null or non-object response fails to parse here and is returned unchanged.
        try {
            JSONObject jsonObject = new JSONObject(crawlResponse);
            if (jsonObject.has("originalText")) {
                jsonObject.remove("originalText");
            }
            crawlResponse = jsonObject.toString();
        } catch (Exception e) {
        }
        return crawlResponse;
    }

    /**
     * 用缓存的爬虫返回值发送埋点（带有 String 型 originalText 字段的事件）
     */
    public static void sendCrawlSourceContent(JsMixpanelEvent event, Context context) {
        // Reads the value cached by saveCrawlResponse; with nothing cached, no event is sent.
        String crawlResponse = (String) AposContextUtil.getAppContext(context).getAttribute("cached_crawl_response");
        if ( StringUtil.isBlank(crawlResponse ) ) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(crawlResponse);
            // getString throws when originalText is absent, and the empty catch then drops the
            // event silently.
            String sourceContent = jsonObject.getString("originalText");
            if (StringUtil.isBlank(sourceContent)) {
                return;
            }
            Map dataMap = event.getDataMap();
            // A null or empty event map is replaced by a new map before originalText is added.
            if(MapUtil.isEmpty(dataMap)){
                dataMap = new HashMap<String, String>();
            }
            dataMap.put("originalText",sourceContent);
            EventPublisherManager.getInstance().publishOriginalEvent(event.getEvent(), dataMap);
        } catch (JSONException e) {
        }
    }

    /**
     * 解析信用报告请求
     */
    public static void parseReportHtml(JsParseReportInfoReq reportRequest, WebView webView, String invokeId) {
        // Each delegating helper resolves CreditReportService through RoboGuiceUtil with the
        // application context and passes the call on.
        RoboGuiceUtil.getInjectObject(CreditReportService.class, webView.getContext().getApplicationContext()).parseReportHtml(reportRequest, webView, invokeId);

    }

    /**
     * Runs four CreditUtil steps with the parsed report JSON before any navigation, so they happen
     * on every branch. Then, in a CreditWebViewActivity, an active flow submits the entered info
     * and stays open, a withdraw flow returns RESULT_OK and finishes, and any other case opens the
     * credit report screen and finishes; an Activity of any other type always takes that last
     * path.
     */
    public static void nativeCreditReport(final String queryResultJson, Activity activity) {

        CreditUtil.saveCreditId(queryResultJson, activity);

        CreditUtil.saveGetReportTime(activity);

        CreditUtil.removePcrAdvInfo(activity);

        CreditUtil.removeQueryCodeTime(activity);

        if( activity instanceof CreditWebViewActivity){
            CreditWebViewActivity creditWebViewActivity = (CreditWebViewActivity) activity;

            // 当前是在录入页面流程中，不跳转页面 先保存用户的录入信息
            if(creditWebViewActivity.isInFlnActiveFlow()){
                creditWebViewActivity.saveAndSubmitFlnInfo();
            } else if( creditWebViewActivity.isFlnWithdraw()){
                activity.setResult(Activity.RESULT_OK, new Intent());
                activity.finish();
            } else {
                CreditUtil.start2CreditReport(activity);
                activity.finish();
            }

        } else {
            CreditUtil.start2CreditReport(activity);
            activity.finish();
        }
    }

    public static void deleteLoginPassword(WebView webView) {

        RoboGuiceUtil.getInjectObject(CreditReportService.class, webView.getContext().getApplicationContext()).deleteLoginPassword();

    }

    public static void getLoginUserInfo(WebView webView, String invokeId){
        RoboGuiceUtil.getInjectObject(CreditReportService.class, webView.getContext().getApplicationContext()).getLoginUserInfo(webView, invokeId);
    }

    public static void saveLoginUserInfo(JsSaveLoginInfoReq param, WebView webView) {

        RoboGuiceUtil.getInjectObject(CreditReportService.class, webView.getContext().getApplicationContext()).saveLoginUserInfo(param);

    }

    /**
     * Always sets the phone from the login user; result, certificate name and number are set only
     * when partySettleInfo is in the app context, otherwise result stays at the response's
     * default.
     */
    public static JsUserInfoResp getUserInfo(AposContext aposContext) {

        JsUserInfoResp jsUserInfoResp = new JsUserInfoResp();
        String phone = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        PartySettleInfo settleInfo = (PartySettleInfo) aposContext.getAppContext().getAttribute("partySettleInfo");

        jsUserInfoResp.setPhone(phone);

        if(settleInfo != null){
            jsUserInfoResp.setResult(true);
            jsUserInfoResp.setCertName(settleInfo.getCertName());
            jsUserInfoResp.setCertNo(settleInfo.getCertNo());
        }

        return jsUserInfoResp;
    }



    public static void saveGetQueryCodeTime(AposContext aposContext, Activity activity) {

        final String loginName = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        final String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");

        // Unlike the service's keys, these parts join without separators: user u and party p give
        // uponce_get_query_code_time. The value is the current time in epoch milliseconds as text.
        aposContext.getAppConfig().setAttribute(loginName + partyId + "once_get_query_code_time", String.valueOf(new Date().getTime()));

        CreditUtil.removeAlreadyRemindFlag(activity);
    }

    public static void localPush(JsLocalPushInfoReq param, AposContext aposContext, WebView webView) {

        LocalPushManager localPushManager = RoboGuiceUtil.getInjectObject(LocalPushManager.class, webView.getContext().getApplicationContext());
        LocalPushInfo localPushInfo = new LocalPushInfo();
        // A blank identifyId falls back to a fixed id, so pushes that omit one all share it.
        localPushInfo.setIdentifyId(StringUtil.isNotBlank(param.getIdentifyId()) ? param.getIdentifyId() : "_ci_js_local_push_");
        localPushInfo.setTitle(param.getTitle());
        localPushInfo.setDescription(param.getBody());
        localPushInfo.setPendingTime(param.getPendingTime());
        localPushInfo.setNeedVerifyUser(true);
        String loginName = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        String partyId = (String) aposContext.getAppConfig().getAttribute("login_select_party_id");
        localPushInfo.setPartyId(partyId);
        localPushInfo.setUser(loginName);
        String url;
        // Debug builds point the push at the test host, all others at the production host.
        if (PackageUtil.isDebugMode(webView.getContext())) {
            url = "https://ts.pay-service.example/ccis/index";
        } else {
            url = "https://api.pay-service.example/ccis/index";
        }
        localPushInfo.setTgURL(url);
        localPushManager.localPush(localPushInfo);
        // Records a count of 1 after the push is handed to the manager.
        CreditUtil.saveLocalPushReportCount(aposContext, 1);
    }

    /**
     * 返回首页
     */
    public static void backHome(Activity activity){
        // Inside a withdraw or active flow the activity ends its whole flow through finishFlow
        // instead of just finishing; anything else is finished unless it is already finishing.
        if( activity instanceof CreditWebViewActivity){
            CreditWebViewActivity creditWebViewActivity = (CreditWebViewActivity) activity;
            if(creditWebViewActivity.isFlnWithdraw() || creditWebViewActivity.isInFlnActiveFlow())
            {
                creditWebViewActivity.finishFlow();
                return;
            }
        }
        if(!activity.isFinishing())
            activity.finish();
    }
}
