/*
 * Fragment that hosts the swipe-card plan web page in an AndpayWebView and links it to native
 * code. When the activity is created, it resolves the page URL from a router entry, which a
 * "resourceUrl" argument can override. It then sets up the web view's JS interface, native
 * implementation, user agent and listeners, and loads the page with session and brand cookies.
 * Cookies are applied again on resume and on each SessionUpdateEvent from the event bus. Public
 * methods drive the page by loading javascript: URLs, and onActivityResult passes file-chooser,
 * photo and payment-SDK results back to the page.
 */
package me.andpay.apos.scplan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.ShareSDK;
import com.prisalia.sicpaysdk.PrisaliaCenter;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.common.constant.TakePhotoContants;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.otto.event.SessionUpdateEvent;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.webview.js.CommonAndpayJsInterface;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.apos.common.webview.nativeimpl.model.JsBaseResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsTakePhotoResult;
import me.andpay.apos.scplan.constants.Constants;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.loader.db.PageRouterDbStore;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.eventbus.AMEventBusFactory;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;
import me.andpay.webview.AndpayWebView;
import me.andpay.webview.util.WebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class SwipeCardPlanFragment extends AposBaseFragment {
    private static String TAG = "SwipeCardPlanFragment";
    @InjectView(R.id.com_andpay_web_view)
    protected AndpayWebView andpayWebView;

    /**
     * Page address. It is null until initData runs, which is why resume and session events check
     * it first. It becomes an empty string if no router node has a resource URL and no argument
     * overrides it.
     */
    private String url;

    @Inject
    public CommonAndroidNativeImpl commonAndroidNativeImpl;

    @Inject
    private AppStateRepository appStateRepository;

    @Inject
    private UserStateRepository userStateRepository;

    /**
     * Local copies of the web view's static file-chooser callbacks, held only while a result is
     * delivered. The array form is used only on Lollipop and later.
     */
    private ValueCallback<Uri[]> uploadMessage;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request codes matched in onActivityResult to decide which callback receives the result.
     */
    private final int REQUEST_SELECT_FILE = 100;
    private final int FILECHOOSER_RESULTCODE = 2;
    /**
     * Plan id taken from the "id" argument. The loading listener uses it once to open that plan's
     * detail, then clears it.
     */
    private String txnPlanId;

    private boolean executeMethod;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // This registration pairs with the unregister call in onDestroy.
        AMEventBusFactory.getDefaultEeventBus().register(this);
        return inflater.inflate(R.layout.loanproduct_index_fragment,container,false);

    }

    @Override
    protected void doActivityCreated(Bundle savedInstanceState) {
        // Order matters here. initData must set url before initWebView runs, because the last step
        // of initWebView loads that url.
        ShareSDK.initSDK(getActivity());
        initData();
        initWebView();
    }

    /**
     * On a session update, the cookies are rewritten so later requests carry the new session id.
     * The current page is not reloaded.
     */
    public void onEventBackgroundThread(SessionUpdateEvent data){
        if(url != null){
            setWebViewCookie(url);
        }
    }

    @Deprecated
    private void refreshSession(){
        loadWebViewWithCookie();
    }

    /**
     * Shows msg in the web view's error area, or a default unstable-network message when msg is
     * blank.
     */
    public void refreshSessionFailed(String msg){
        if(StringUtil.isBlank(msg)) {
            msg = "客官，您当前网络不稳定，请检查后重试~";
        }
        andpayWebView.showErrorMsg(msg);
    }





    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // On resume, cookies are refreshed but the page is not reloaded.
        if(url != null){
            setWebViewCookie(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bus is unregistered before the web view is destroyed, so session events stop adding
        // cookies before the view goes away.
        AMEventBusFactory.getDefaultEeventBus().unregister(this);
        ShareSDK.stopSDK(getActivity());
        if(andpayWebView != null) {
            andpayWebView.destroy();
        }
    }

    private void initData() {
        // The router URL is the default. A non-blank "resourceUrl" argument replaces it, while a
        // blank one leaves it unchanged. For example, arguments {resourceUrl: "", id: "42"} keep
        // the router URL and set txnPlanId to "42".
        url = getScplanUrl();
        if (getArguments() != null) {
            String turl = getArguments().getString("resourceUrl");
            String id = getArguments().getString("id");
            if (StringUtil.isNotBlank(turl)) {
                url = turl;
            }
            if (StringUtil.isNotBlank(id)) {
                txnPlanId = id;
            }
        }
    }

    private String getScplanUrl() {
        // Falls back to an empty string, not null, when the tab-prefixed router node is missing or
        // has a blank resource URL.
        String url = "";
        PageRouterDbStore pageRouterDbStore = RoboGuiceUtil
                .getInjectObject(PageRouterDbStore.class, getActivity());
        RouterNode routerNode = pageRouterDbStore.getRouterNode(Constants.SCPLAN_KEY_NEW);
        if (routerNode != null && StringUtil.isNotBlank(routerNode.getResourceUrl())) {
            url = routerNode.getResourceUrl();
        }
        return url;
    }

    public void skipToPlanDetail(final String txnPlanId) {
        if (andpayWebView != null) {
            try {
                // A one-shot timer waits 1500 ms and then cancels itself. The timer task runs on
                // the timer's own thread, so the JavaScript call is posted to the UI thread where
                // the WebView must be used. If the fragment has detached by then, getActivity
                // returns null and nothing is sent.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The id is put into the script as is, so id "42" produces
                                // javascript:onTransactionDetailStart({id:42}).
                                andpayWebView.loadUrl("javascript:onTransactionDetailStart({id:" + txnPlanId + "})");
                            }
                        });
                    }
                }, 1500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void queryTxnPlanCurrentStatus(){
        if(andpayWebView != null) {
            // Asks the page to query the plan status again, by calling a function the page script
            // defines.
            andpayWebView.loadUrl("javascript:queryTxnPlanCurrentStatus()");
        }
    }

    public void skipToPlanMode() {
        if (andpayWebView != null) {
            try {
                // The reload is posted to the UI thread so callers on other threads can use this
                // method. If the fragment is detached, getActivity returns null and the resulting
                // exception is caught and printed.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadWebViewWithCookie();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void backTransactionPlanPage() {
        if(andpayWebView != null) {
            andpayWebView.loadUrl("javascript:backTransactionPlan()");
        }
    }

    private void initWebView(){
        // The title listener is empty, so page titles are ignored.
        andpayWebView.setTitleReceiverListener(new AndpayWebView.TitleReceiverListener() {
            @Override
            public void receiveTitle(String title) {
            }
        });
        // Page scripts call native code through the name "commonAndpayJsInterface". Those calls
        // reach the injected implementation, which onActivityResult later uses to send results
        // back into the page.
        andpayWebView.registerAndpayJsInterface("commonAndpayJsInterface", new CommonAndpayJsInterface());
        andpayWebView.registerAndroidNativeImpl(commonAndroidNativeImpl);
        WebSettings webSettings = andpayWebView.getWebSettings();
        String ua = webSettings.getUserAgentString();
        // The app flag is appended rather than replacing the default user agent, so the default
        // text stays intact.
        ua = ua + AppUtil.getAppUserAgentFlag(getActivity());
        webSettings.setUserAgentString(ua);
        andpayWebView.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view reloads with fresh cookies, then hides the error
                // message.
                loadWebViewWithCookie();
                andpayWebView.hideErrorMsg();
            }
        });
        andpayWebView.setLoadingUrlListener(new AndpayWebView.LoadingUrlListener() {
            @Override
            public void loadingUrl(String url) {
               // While the error layout is visible, each new URL load hides the web view's back
               // button.
               LinearLayout lay = (LinearLayout) andpayWebView.findViewById(R.id.error_lay);
               int status = lay.getVisibility();
               if(status == View.VISIBLE) {
                   andpayWebView.findViewById(R.id.back_btn).setVisibility(View.GONE);
               }
            }

            @Override
            public void loadingStatus(boolean loadingComplete) {
                // On the first loadingStatus(false) after a plan id is set, opening that plan's
                // detail is scheduled 1.5 s later. The id is then cleared so later loads don't
                // repeat it.
                if(!loadingComplete && StringUtil.isNotBlank(txnPlanId)) {
                    skipToPlanDetail(txnPlanId);
                    txnPlanId = null;
                }
            }
        });
        // The first load happens only after every listener is attached, so its loading events
        // reach them.
        loadWebViewWithCookie();
    }

    private void setWebViewCookie(String url){
        RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
        // Cookies go to two places. The web view's global cookie list always receives them, but
        // the app cookie store receives them only for a non-blank domain. Both carry the RPC
        // session id and the brand code.
        String domain = WebViewUtil.parseDomain(url);
        andpayWebView.addGlobalCookie(domain,"ti-lnk.session="+rpcModule.getSessionId());
        andpayWebView.addGlobalCookie(domain,"adp_brandCode="+AppUtil.getBrandCode(getActivity()));

        if(StringUtil.isNotBlank(domain)) {
            WebViewUtil.addCookie(getActivity(),domain,"ti-lnk.session="+rpcModule.getSessionId());
            WebViewUtil.addCookie(getActivity(),domain,"adp_brandCode="+AppUtil.getBrandCode(getActivity()));
        }
    }

    public void loadWebViewWithCookie(){
        // Cookies are set before loadUrl so the first request already carries the session.
        setWebViewCookie(url);
        andpayWebView.loadUrl(url);
    }

    public void setUrl(String url){
        this.url = url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes are checked in this order: array file chooser, single file chooser, photo,
        // payment SDK. Any other code shows an upload-failed toast.
        if (requestCode == REQUEST_SELECT_FILE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The pending callback lives in a static field on AndpayWebView. It is copied
                // here, delivered once, and the copy is cleared. Below Lollipop, this request code
                // is consumed without a reply.
                uploadMessage = AndpayWebView.uploadMessage;
                if (uploadMessage == null) {
                    return;
                }
                // parseResult returns null for a cancelled or empty result, which tells the
                // WebView that the chooser closed without a file.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
            return;
        }else if(requestCode == FILECHOOSER_RESULTCODE) {
            mUploadMessage = AndpayWebView.mUploadMessage;
            if (mUploadMessage == null) {
                return;
            }
            // A cancelled result or a missing intent still delivers null, so the pending callback
            // is always answered.
            Uri result = intent == null || resultCode != Activity.RESULT_OK?null:intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
            return;
        }


        //拍照返回
        if (requestCode == CommonAndroidNativeImpl.TAKE_PHOTO_REQUEST) {
            // Only a successful capture sends a reply. The photo at the returned path is
            // Base64-encoded, and a card number is added when the intent carries one.
            if (resultCode == Activity.RESULT_OK) {
                String photoPath = intent.getStringExtra(TakePhotoContants.TAKE_PHOTO_RESULT);
                JsTakePhotoResult jsTakePhotoResult = new JsTakePhotoResult();
                jsTakePhotoResult.setResult(true);
                jsTakePhotoResult.setImgBase64(PhotoBitmapUtils.getBase64(photoPath));
                if (intent.hasExtra(TakePhotoContants.BANK_CARD_RESULT)) {
                    String cardNo = intent.getStringExtra(TakePhotoContants.BANK_CARD_RESULT);
                    jsTakePhotoResult.setCardNo(cardNo);
                }
                commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(jsTakePhotoResult));
            }
        }else if(requestCode == PrisaliaCenter.PRISALIA_REQUST_PAY) {
            // A missing intent or extra becomes "{}", which leaves resp_code empty. Only "00"
            // counts as success, so {"resp_code":"01"} or a missing code gives result false with a
            // retry message.
            String prisalia_pay_result = intent == null ? null : intent.getStringExtra("prisaliaPayResult");
            String resp_code = "";
            try {
                JSONObject jsonObject = new JSONObject(prisalia_pay_result == null ? "{}" : prisalia_pay_result);
                if(!jsonObject.isNull("resp_code")){
                    resp_code = jsonObject.optString("resp_code");
                }
                JsBaseResp prisaliaPayResult = new JsBaseResp();
                if(resp_code.equals("00")){
                    prisaliaPayResult.setResult(true);
                }else{
                    prisaliaPayResult.setMessage("支付失败，稍后重试");
                    prisaliaPayResult.setResult(false);
                }

                commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(prisaliaPayResult));
            } catch (JSONException e) {
                // Malformed JSON is only logged, so the page receives no callback in that case.
                LogUtil.e(TAG,"prisalia failed",e);
            }
        }else {
            Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }


    }
}
