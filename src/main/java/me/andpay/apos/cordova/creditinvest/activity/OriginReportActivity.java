/*
 * Shows a credit report page in a WebView. doCreate sets up the title bar, reads a stored credit
 * id, configures the WebView, then submits an async "generatePCRHtml" request with a
 * PCRCallbackImpl built on this activity. generatePCRHtmlSuccess loads the report URL and keeps it
 * for sharing. After every page load, a small AndpayJSBridge object is injected into the page.
 * Native code answers bridge calls by calling AndpayJSBridge.callBack with an escaped JSON string
 * and the request key, either from onNewIntent (sendResponse) or from checkNetworkStatus. The back
 * key walks WebView history before finishing, and onDestroy clears cache, history, form data and
 * session cookies.
 */
package me.andpay.apos.cordova.creditinvest.activity;

import android.annotation.SuppressLint;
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

import cn.sharesdk.framework.ShareSDK;

import com.google.inject.Inject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import me.andpay.ac.term.api.pcr.PCRHtmlInfo;
import me.andpay.ac.term.api.pcr.PCRInfoRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.PullToShowLayout;
import me.andpay.apos.cmview.TiProgressWebView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.NetworkUtil;
import me.andpay.apos.cordova.creditinvest.callback.impl.PCRCallbackImpl;
import me.andpay.apos.scm.event.WebEventController;
import me.andpay.apos.share.ShareHelper;
import me.andpay.mobile.share.ShareModel;
import me.andpay.ti.util.JSONObject;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 用原生加载的展示征信报告
 *
 */
@ContentView(R.layout.origin_report_layout)
public class OriginReportActivity extends AposBaseActivity{
	private static final String TAG = "OriginReportActivity";
	
	@Inject
	public AposContext aposContext;
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;	
	
	@InjectView(R.id.network_error_hint_title)
    private TextView com_net_error_hint;
	
	@InjectView(R.id.com_net_error_enum_tv1)
    private TextView com_net_error_enum_tv1;
        
    @InjectView(R.id.com_net_error_enum_tv2)
    private TextView com_net_error_enum_tv2;

    /**
     * Hidden in initTitleBar and only made visible by the WebViewClient's onReceivedError; its
     * clicks are delegated to WebEventController.
     */
    @InjectView(R.id.com_net_error_layout)
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = WebEventController.class)
    public View com_net_error_layout;

    @InjectView(R.id.pull_container)
    @EventDelegate(delegateClass = PullToShowLayout.IOperationListener.class, toEventController = WebEventController.class)
    public PullToShowLayout show_layout;

    @InjectView(R.id.fwm_web_view)
    public TiProgressWebView webView;
    
    @InjectView(R.id.web_refresh_view)
    public View webRefreshView;

	/**
	 * Replaced on every showProgressDialog call, so dismissProgressDialog can only cancel the most
	 * recently created dialog.
	 */
	private CommonDialog commonDialog;

    /**
     * Created with the activity, so posted runnables run on the thread that owns the WebView; the
     * JS-answering methods post through it before calling webView.loadUrl.
     */
    private Handler mHandler = new Handler();
	

	/**
	 * Set by initData from app config; it may be null or blank, in which case queryPcrReportHtml
	 * sends the request without a credit id.
	 */
	private String creditId;
	
	/************** 标记是否预览状态 ***************************************/
    public boolean isPreView = false;
    
	/**
	 * Order matters: initData must fill creditId before queryPcrReportHtml reads it, and
	 * configWebView must install the clients and the JS interface before any URL is loaded.
	 */
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		//初始化分享sdk
		ShareSDK.initSDK(this);
		initTitleBar();
		initData();
		configWebView();
		queryPcrReportHtml();

	}

	/**
	 * Both extras must be present; an intent missing either one is ignored and nothing is sent to
	 * the page.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
	    if (intent.hasExtra("requestKey")
	            && intent.hasExtra("responseTag")) {
	        String requestKey = intent
	                .getStringExtra("requestKey");
	        String tag = intent
	                .getStringExtra("responseTag");
	        sendResponse(requestKey, tag);
	    }
	}

	private View.OnClickListener leftGoBackListener;
	
	private View.OnClickListener leftColseListener;
	
	private void initTitleBar() {
	    leftGoBackListener = new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	        	EventPublisherManager.getInstance().publishOriginalEvent("v_ci_originReportPage_titleBarBackBtn", null);
	        	finish();
	        }
	    };


	    leftColseListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	EventPublisherManager.getInstance().publishOriginalEvent("v_ci_originReportPage_titleBarBackBtn", null);
	        	finish();
	        }
	    };

	    // The title bar back button publishes an event and finishes the whole activity, unlike the
	    // hardware back key, which first walks WebView history.
	    titleBar.setLeftOperationBack("返回", leftColseListener);
		
	    
	    View.OnClickListener shareListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing uses urlStr, which stays null until generatePCRHtmlSuccess has run.
				EventPublisherManager.getInstance().publishOriginalEvent("v_ci_originReportPage_titleBarShareBtn", null);
				showShareDialog();
			}
		};
	    titleBar.setRightOperationImg(R.drawable.com_share_white_icon_img, shareListener);
	    titleBar.setTitle("个人信用报告");

		// 初始化异常网络页面
		com_net_error_layout.setVisibility(View.GONE);
		// Html.fromHtml renders the <B> parts in bold inside the TextView.
		com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
		com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
		// 强制隐藏Android输入法窗口
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * 初始化参数
	 */
	private void initData() {
		// 初始化文字
		show_layout.initView("由星辰信息提供");
		//禁用下拉刷新功能
		show_layout.setPullRefreshEnable(false);
		
		
		String login_his_user = (String) getAppConfig().getAttribute(
                "login_his_user");
        String login_select_party_id = (String) getAppConfig().getAttribute(
                "login_select_party_id");
        
	    // The key joins the last login user, the selected party id and a fixed suffix; for user
	    // "u1" and party "p9" it is "u1p9once_report_credit_id", and a missing attribute is
	    // concatenated as the text "null".
	    creditId = (String) getAppConfig().getAttribute(login_his_user + login_select_party_id + "once_report_credit_id");
	}

	/**
	 * 展示分享对话框
	 */
	private void showShareDialog(){
		ShareModel shareModel = new ShareModel();
		shareModel.setTitle("征信报告");
		shareModel.setContent("我的征信报告");
		shareModel.setShortUrl(urlStr);
		//显示分享对话框
		ShareHelper shareHelper = new ShareHelper(this);
		shareHelper.showShareDialog(shareModel,aposContext);
	}
	
	/**
	 * 展示加载进度框
	 */
	public void showProgressDialog() {
	    // A new dialog is built on every call; it is only shown while the activity is not
	    // finishing.
	    commonDialog = new CommonDialog(this, "正在加载...");

	    if (commonDialog != null && !isFinishing()) {
	        commonDialog.show();
	    }
	}

	/**
	 * 关闭加载进度框
	 */
	public void dismissProgressDialog() {
	    // Skipped while finishing, so a dialog shown earlier is not cancelled by this path during
	    // teardown.
	    if (commonDialog != null && !isFinishing()) {
	        commonDialog.cancel();
	    }
	}
	
	@SuppressLint("JavascriptInterface") 
	private void configWebView() {
		
	    WebSettings settings = webView.getSettings();
	    
        settings.setDomStorageEnabled(true); // 是否打开本地缓存
        settings.setAppCacheEnabled(true); // 是否开启H5(APPCache)缓存

        // 设置缓存大小
        settings.setAppCacheMaxSize(8388608L);
        settings.setAppCachePath(getApplicationContext().getDir("cache", MODE_PRIVATE).getPath());

        // 启用js
        settings.setJavaScriptEnabled(true); // 是否支持javascript

        // plugin，这个属性表示使用html页面中的如applet, embed之类的插件功能。
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // 支持JS多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式

        settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.setVerticalScrollBarEnabled(true);
        
        webView.getSettings().setUserAgentString("Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;" + "en-us) AppleWebKit/531.21.10 (KHTML, like Gecko)" + " Version/4.0.4 Mobile/7B334b" + "Safari/531.21.10");
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
       
        // Handles title, progress, cache quota and JS alert/confirm dialogs for pages loaded in
        // the view.
        webView.setWebChromeClient(new WebChromeClient() {
            private String nativeTitle;

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The base handler is only invoked for non-blank titles, so empty titles are
                // dropped.
                this.nativeTitle = title;
                if (StringUtil.isNotBlank(nativeTitle)) {
                    super.onReceivedTitle(view, title);
                }
            }

            public boolean onConsoleMessage(ConsoleMessage cm) {
                return super.onConsoleMessage(cm);
            };

            // 缓存空间不足时扩大配额
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested storage; for example, a request for 4 MB sets the
                // quota to 8 MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
                super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
            }

            public void onProgressChanged(WebView view, int progress) {
                // At 100 the progress bar is hidden and the stored title reset; any lower value
                // makes the bar visible again if needed and updates it.
                if (progress == 100) {
                    // 页面加载完毕
                    webView.getProgressbar().setVisibility(View.GONE);
                    nativeTitle = null;
                } else {
                    // 加载中
                    if (webView.getProgressbar().getVisibility() == View.GONE) {
                        webView.getProgressbar().setVisibility(View.VISIBLE);
                    }
                    webView.getProgressbar().setProgress(progress);

                }

                super.onProgressChanged(view, progress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                // Returning true tells the WebView the app handles the alert; the page's script
                // waits until result.confirm runs. The dialog is not cancelable, so the only exit
                // is the button that confirms.
                final PromptDialog dialog = new PromptDialog(OriginReportActivity.this, "提示",message);
                dialog.setButtonText("确定");
                dialog.setSureButtonOnclickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        result.confirm();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                // Cancel resolves the page's confirm() to false and the sure button to true; with
                // cancel disabled, one of the two buttons must be pressed.
                final OperationDialog deleteDialog = new OperationDialog(OriginReportActivity.this, "提示", message, true);
                deleteDialog.setCancelable(false);
                deleteDialog.setCancelButtonOnclickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        result.cancel();
                    }
                });
                deleteDialog.setCancelButtonName("取消");
                deleteDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        result.confirm();
                    }
                });

                deleteDialog.setSureButtonName("确定");
                deleteDialog.show();
                return true;
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this same WebView instead of being handed to
                // another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            	// On a load error the title changes, the refresh view is hidden and the network
            	// error layout shown; nothing in this class hides the layout again.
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
                // Passes the inner HTML of the first title element to the "local_obj" interface
                // registered at the end of configWebView.
                view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('title')[0].innerHTML);");
                                
                // Defines the bridge. invoke numbers each call with a key such as "ID_1", "ID_2",
                // stores the callback (or a no-op) under it and hands key, method and arguments to
                // window.WebPayApi.callNative. callBack evaluates the JSON text and runs the
                // stored callback for that key. It is re-injected after each page finishes, so the
                // counter and callback map start over per page.
                String jsStr = "javascript:"
                        +"AndpayJSBridge={"
                             +"i:0,"
                             +"CB:{},"
                             +"invoke:function(m,a,cb){"
                                 +"var k='ID_'+(++this.i);"
                                 +"if(typeof cb!='undefined'){"
                                     +"AndpayJSBridge.CB[k]=cb;"
                                 +"}else{"
                                     +"AndpayJSBridge.CB[k]=function(re){};"
                                 +"}"
                                 +" window.WebPayApi.callNative(k,m,a);"
                           +"},"
                           +"callBack:function(re,k){"
                             +"var jo=eval('('+re+')');"
                             +"if(typeof this.CB[k]!='undefined'){"
                                 +"AndpayJSBridge.CB[k](jo);"
                             +"}"
                         +"}"
                     +"};";
                webView.loadUrl(jsStr);
                webView.copyBackForwardList().getCurrentIndex();
            }// onPageFinished

        });

        webView.requestFocusFromTouch();// 让WebView获取焦点
        // The name "local_obj" must match window.local_obj in the script run in onPageFinished.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
	}
	
	final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(final String html) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }
	
	/**
	 * Reads line by line and appends "\n" after every line, so "a\r\nb" becomes "a\nb\n". An
	 * IOException is rethrown wrapped in a RuntimeException instead of returning partial text.
	 */
	public String convertToString(InputStream inStream) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
	
    /**
     * Builds a JSON object with "txnFlag" set to tag and passes it with the request key to the
     * injected AndpayJSBridge.callBack. Both values are escaped to fit inside the single-quoted JS
     * literals. Any exception is swallowed, so the page then gets no answer.
     */
    private void sendResponse(final String requestKey, final String tag) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try{
                    obj.put("txnFlag", tag);
                    String result = obj.toString();
                    webView.loadUrl("javascript:AndpayJSBridge.callBack("+ "'" + escapeJsString(result) + "','" + escapeJsString(requestKey) + "')");
                } catch(Exception e){
                    
                }
            }
            
        });
        
    }
    
    /**
     * Shows a toast when offline, then answers the bridge call for requestKey with "status" set to
     * "1" if connected or "0" if not.
     */
    public void checkNetworkStatus(final String requestKey) {
        final boolean isConnect = NetworkUtil.isNetworkConnected(this);
        if (!isConnect) {
            ToastTools.centerToast(this, "网络连接异常，请检查网络设置！");
        }

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try{
                    obj.put("status", isConnect ? String.valueOf(1) : String.valueOf(0));
                    String result = obj.toString();
                    webView.loadUrl("javascript:AndpayJSBridge.callBack("+ "'" + escapeJsString(result) + "','" + escapeJsString(requestKey) + "')");
                } catch(Exception e){
                    
                }
            }
            
        });
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // When the history index is above 0, the page is told through andpayJSBPageBackEvent
            // and the view goes back a step; on the first page the activity finishes. The key is
            // consumed either way.
            case KeyEvent.KEYCODE_BACK:
                int currentIndex = webView.copyBackForwardList().getCurrentIndex();
                if (currentIndex > 0) {
                    webView.loadUrl("javascript:andpayJSBPageBackEvent()");

                    webView.goBack();

                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
	/**
	 * 分享URL
	 */
	private String urlStr;
	/**
	 * A null response or blank HTML URL falls back to a fixed URL; the chosen URL is both loaded
	 * and kept in urlStr for the share dialog.
	 */
	public void generatePCRHtmlSuccess(PCRHtmlInfo resp) {
		
		String result = "";
		if(resp != null && StringUtil.isNotBlank(resp.getHtmlUrl())){
			result = resp.getHtmlUrl();
			urlStr = resp.getHtmlUrl();
		}else{
			result = "http://www.paymentco.example";
			urlStr = "http://www.paymentco.example";
		}
		webView.loadUrl(result);
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();

        // CookieSyncManager.createInstance must run before getInstance, which otherwise throws.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        ShareSDK.stopSDK();
    }
	
	/**
	 * Sends an async request to "/pcr/PCRAction.action" with method "generatePCRHtml".
	 * Long.parseLong throws NumberFormatException for a non-numeric stored credit id. The loading
	 * dialog is shown after submit.
	 */
	private void queryPcrReportHtml() {
	    EventRequest req = generateSubmitRequest(this);

	    req.open("/pcr/PCRAction.action",
	            "generatePCRHtml", EventRequest.Pattern.async);

	    PCRInfoRequest reqBean = new PCRInfoRequest();
	    
	    if(StringUtil.isNotBlank(creditId)){
	    	reqBean.setCreditId(Long.parseLong(creditId));
	    }

	    req.getSubmitData().put("pcrInfoRequest", reqBean);

	    req.callBack(new PCRCallbackImpl(this));

	    req.submit();

	    showProgressDialog();
	}
	
	}
