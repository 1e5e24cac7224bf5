/*
 * Hosts a web page inside an AndpayWebView and connects it to native code. On activity creation it
 * picks the page URL: a router entry for the scplanv2 tab, replaced by a non-blank resourceUrl
 * argument. It then registers the JS interface and native implementation, sets session and brand
 * cookies for the URL's domain, and loads the page. Session-update events and resume re-apply the
 * cookies, and the public methods run named JavaScript functions on the loaded page. Activity
 * results for file choosing, photo taking and payment go back to the page through the web view's
 * upload callbacks or the native implementation's jsCallback.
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
import android.webkit.WebView;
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

public class SwipeCardPlanV2Fragment extends AposBaseFragment {
    /**
     * Used only as the log tag when a payment result cannot be parsed.
     */
    private static String TAG = SwipeCardPlanV2Fragment.class.getSimpleName();
    @Inject
    public CommonAndroidNativeImpl commonAndroidNativeImpl;
    @InjectView(R.id.com_andpay_web_view)
    protected AndpayWebView andpayWebView;
    /**
     * Page to load: set from the router or arguments in initData, or by setUrl. It is also the
     * source of the cookie domain, so it stays null until doActivityCreated runs.
     */
    private String url;
    /**
     * Optional id from the arguments. It is consumed once, when the page first reports a false
     * loading status, and then cleared.
     */
    private String txnPlanId;
    private boolean executeMethod;
    @Inject
    private UserStateRepository userStateRepository;

    @Inject
    private AppStateRepository appStateRepository;


    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy, so SessionUpdateEvent reaches
        // onEventBackgroundThread for the whole life of the view.
        AMEventBusFactory.getDefaultEeventBus().register(this);
        return inflater.inflate(R.layout.loanproduct_index_fragment, container, false);
    }

    @Override
    protected void doActivityCreated (Bundle bundle) {
        // Paired with ShareSDK.stopSDK in onDestroy.
        ShareSDK.initSDK(getActivity());
        // initData must come first because initWebView ends by loading this.url.
        initData();
        initWebView();
    }

    /**
     * The event bus calls this on a background thread when the session changes. It only rewrites
     * the cookies and does not reload the page; the null check skips events that arrive before
     * initData.
     */
    @SuppressWarnings("unused")
    public void onEventBackgroundThread (final SessionUpdateEvent event) {
        if (url != null) {
            this.setWebViewCookie(this.url);
        }
    }

    @Deprecated
    private void refreshSession () {
        loadWebViewWithCookie();

    }

    /**
     * Shows errMsg on the web view's error panel, or a fixed network-instability message when
     * errMsg is blank.
     */
    public void refreshSessionFailed (String errMsg) {
        if (StringUtil.isBlank(errMsg)) {
            errMsg = "客官，您当前网络不稳定，请检查后重试~";
        }
        andpayWebView.showErrorMsg(errMsg);
    }

    @Override
    protected void onResumeProcess () {
        super.onResumeProcess();
        // url is still null on a resume that comes before doActivityCreated, so cookies are only
        // set once a URL exists.
        if (url != null) {
            this.setWebViewCookie(this.url);
        }
    }

    @Override
    public void onPause () {
        super.onPause();
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        AMEventBusFactory.getDefaultEeventBus().unregister(this);
        ShareSDK.stopSDK(getActivity());
        // The view may not have been injected, hence the null check before releasing the web view.
        if (andpayWebView != null) andpayWebView.destroy();
    }

    private String getScplanV2Url () {
        PageRouterDbStore dbStore = RoboGuiceUtil.getInjectObject(PageRouterDbStore.class, getActivity());
        String urlKeyPrefix = "app://urlrouter/tab/";
        RouterNode routerNode = dbStore.getRouterNode(urlKeyPrefix + "scplanv2");

        if (routerNode != null && StringUtil.isNotBlank(routerNode.getResourceUrl())) {
            return routerNode.getResourceUrl();
        }
        return "";
    }

    /**
     * Argument values win only when non-blank. For example, resourceUrl "" keeps the router URL,
     * while id "" leaves txnPlanId unset.
     */
    private void initData () {
        this.url = getScplanV2Url();
        Bundle args = getArguments();
        if (args != null) {
            String resourceUrl = args.getString("resourceUrl");
            String id = args.getString("id");
            if (StringUtil.isNotBlank(resourceUrl)) {
                url = resourceUrl;
            }
            if (StringUtil.isNotBlank(id)) {
                txnPlanId = id;
            }
        }
    }

    /**
     * After 1500 ms, calls the page's onTransactionDetailStart with the id placed as-is into an
     * object literal, so id 42 becomes {id:42}. The Timer fires on its own thread, so the task
     * hops to the UI thread before touching the web view.
     */
    public void skipToPlanDetail (final String id) {
        if (andpayWebView != null) {
            try {
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run () {
                        // Cancelling inside the task ends the timer thread after this single run.
                        timer.cancel();
                        Activity activity = getActivity();
                        // getActivity returns null once the fragment is detached during the delay;
                        // the call is then dropped.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run () {
                                andpayWebView.loadUrl("javascript:onTransactionDetailStart({id:" + id + "})");
                            }
                        });
                    }
                };
                timer.schedule(task, 1500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the page's queryTxnPlanCurrentStatus; nothing is returned to Java.
     */
    public void queryTxnPlanCurrentStatus () {
        if (andpayWebView != null) {
            andpayWebView.loadUrl("javascript:queryTxnPlanCurrentStatus()");
        }
    }

    /**
     * Reloads the page with fresh cookies, posted to the UI thread so it can be called from any
     * thread.
     */
    public void skipToPlanMode () {
        if (andpayWebView != null) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run () {
                        loadWebViewWithCookie();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the page's backTransactionPlan function when the web view exists.
     */
    public void backTransactionPlanPage () {
        if (andpayWebView != null) {
            andpayWebView.loadUrl("javascript:backTransactionPlan()");
        }
    }

    private void initWebView () {
        andpayWebView.setTitleReceiverListener(new AndpayWebView.TitleReceiverListener() {
            public void receiveTitle (String title) {
            }
        });
        // 注入javascript对象commonAndpayJsInterface
        CommonAndpayJsInterface jsInter = new CommonAndpayJsInterface();
        andpayWebView.registerAndpayJsInterface("commonAndpayJsInterface", jsInter);
        // 注入java对象commonAndroidNativeImpl
        andpayWebView.registerAndroidNativeImpl(commonAndroidNativeImpl);
        WebSettings settings = andpayWebView.getWebSettings();
        // Appends the app's flag to the web view's default user agent, so the page can tell it is
        // running inside the app.
        settings.setUserAgentString(new StringBuilder(settings.getUserAgentString()).append(AppUtil.getAppUserAgentFlag(getActivity())).toString());

        WebView webView = (WebView) andpayWebView.findViewById(R.id.web_view);
        // Renders the inner WebView on a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //刷新 网页
        andpayWebView.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Reloads the page with fresh cookies and then hides the error panel shown by
                // refreshSessionFailed or a failed load.
                loadWebViewWithCookie();
                andpayWebView.hideErrorMsg();
            }
        });

        //添加加载网页失败处理事件
        andpayWebView.setLoadingUrlListener(new AndpayWebView.LoadingUrlListener() {

            @Override
            public void loadingUrl (String url) {
                LinearLayout errorLay = (LinearLayout) andpayWebView.findViewById(R.id.error_lay);
                // While the error layout is visible, the back button is hidden on each new URL
                // load.
                if (errorLay.getVisibility() == View.VISIBLE) {
                    //隐藏返回按钮
                    andpayWebView.findViewById(R.id.back_btn).setVisibility(View.GONE);
                }
            }

            @Override
            public void loadingStatus (boolean status) {
                // When loading status turns false and an argument id is still pending, the detail
                // jump is scheduled once. Clearing txnPlanId stops later reloads from refresh or
                // skipToPlanMode from repeating it.
                if (!status && StringUtil.isNotBlank(txnPlanId)) {
                    skipToPlanDetail(txnPlanId);
                    txnPlanId = null;
                }
            }
        });

        loadWebViewWithCookie();
    }

    /**
     * Sets two cookies for the URL's domain: the RPC session id as ti-lnk.session and the brand
     * code as adp_brandCode. They go on the web view's global cookie list and, when the domain is
     * non-blank, also through WebViewUtil.addCookie.
     */
    private void setWebViewCookie (String url) {
        RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);

        String domain = WebViewUtil.parseDomain(url);
        andpayWebView.addGlobalCookie(domain, "ti-lnk.session=" + rpcModule.getSessionId());
        andpayWebView.addGlobalCookie(domain, "adp_brandCode=" + AppUtil.getBrandCode(getActivity()));

        if (StringUtil.isNotBlank(domain)) {
            WebViewUtil.addCookie(getActivity(), domain, "ti-lnk.session=" + rpcModule.getSessionId());
            WebViewUtil.addCookie(getActivity(), domain, "adp_brandCode=" + AppUtil.getBrandCode(getActivity()));
        }
    }

    public void loadWebViewWithCookie () {
        // Cookies are written before the load so the first request already carries the session.
        setWebViewCookie(this.url);
        andpayWebView.loadUrl(this.url);
    }

    /**
     * Does not reload the page; the new URL is used by the next loadWebViewWithCookie, resume or
     * session event.
     */
    public void setUrl (String url) {
        this.url = url;
    }

    /**
     * Request codes matched in onActivityResult for the two file-chooser paths.
     */
    private final int REQUEST_SELECT_FILE = 100;
    private final int FILECHOOSER_RESULTCODE = 2;
    /**
     * These hold the pending chooser callbacks copied from AndpayWebView's static fields: a single
     * Uri for older platforms and a Uri array for Lollipop and later.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> uploadMessage;


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_FILE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The pending callback lives in a static field of AndpayWebView. It is delivered
                // once and the local copy cleared; parseResult turns a cancelled or empty result
                // into null.
                uploadMessage = AndpayWebView.uploadMessage;
                if (uploadMessage == null) return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            mUploadMessage = AndpayWebView.mUploadMessage;
            if (null == mUploadMessage) return;
            // A cancelled result or missing intent delivers null, which still completes the page's
            // pending file request.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        else {
            // 拍照结果
            if (requestCode == CommonAndroidNativeImpl.TAKE_PHOTO_REQUEST) {
                // A non-OK photo result sends nothing back to the page.
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra(TakePhotoContants.TAKE_PHOTO_RESULT);
                    JsTakePhotoResult result = new JsTakePhotoResult();
                    result.setResult(true);
                    // The photo at the returned path is sent as Base64, and the card number is
                    // added only when the intent carries that extra.
                    result.setImgBase64(PhotoBitmapUtils.getBase64(path));
                    if (data.hasExtra(TakePhotoContants.BANK_CARD_RESULT)) {
                        result.setCardNo(data.getStringExtra(TakePhotoContants.BANK_CARD_RESULT));
                    }
                    commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(result));
                }
            // 支付结果
            } else if (requestCode == PrisaliaCenter.PRISALIA_REQUST_PAY) {
                // A null intent or missing extra is parsed as {}, which leaves resp_code empty and
                // yields a failure response.
                String result = data == null ? null : data.getStringExtra("prisaliaPayResult");
                try {
                    JSONObject json = new JSONObject(result == null ? "{}" : result);
                    String resultCode1 = "";
                    // isNull guards against a JSON null being read as text, so only an actual
                    // value is compared.
                    if (!json.isNull("resp_code")) {
                        resultCode1 = json.optString("resp_code");
                    }
                    JsBaseResp jsBaseResp = new JsBaseResp();
                    // Only resp_code "00" counts as success; any other code, including an empty
                    // one, sends result false with a retry message.
                    if (resultCode1.equals("00")) {
                        jsBaseResp.setResult(true);
                    } else {
                        jsBaseResp.setMessage("支付失败，稍后重试");
                        jsBaseResp.setResult(false);
                    }
                    commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(jsBaseResp));
                } catch (JSONException e) {
                    // Malformed result JSON is only logged, and the page gets no callback.
                    LogUtil.e(TAG, "prisalia failed", e);
                }
            } else {
                // Any other request code shows an upload-failure toast.
                Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
    }

}
