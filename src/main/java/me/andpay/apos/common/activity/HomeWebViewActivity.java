/*
 * Shows a web page inside the app, taking the address, title and a type tag from the launching
 * intent. doCreate runs initData first so url, title and type are set before initTitleBar styles
 * the bar and initWebView loads the page. For the "common_campaign" type, the RPC session id is
 * written as a cookie for the target URL before it loads, and the title bar gets a white theme.
 * The inner WebViewClient sends one custom URL scheme to an external app, copies a page element's
 * value to the clipboard through a JavaScript bridge after each page, and swaps in the error
 * layout on failure.
 */
package me.andpay.apos.common.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.event.HomeWebViewController;
import me.andpay.apos.common.util.WebUtil;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.PackageUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 首页类型跳转web
 */
@ContentView(R.layout.com_webview_layout)
public class HomeWebViewActivity extends AposBaseActivity {

    /**
     * Prefixes that tell initData whether url already has a scheme; a non-empty url starting with
     * none of them gets HTTP_HEAD prepended.
     */
    public static final String HTTP_HEAD = "http://";
    public static final String HTTPS_HEAD = "https://";
    public static final String FILE_HEAD = "file:///";

    // web
    @InjectView(R.id.com_webview)
    public WebView webView;

    /**
     * Clicks on the network error layout are routed to HomeWebViewController.
     */
    @EventDelegate(isPassFastClick = true, delegateClass = View.OnClickListener.class,
            toEventController = HomeWebViewController.class)
    @InjectView(R.id.com_net_error_layout)
    public View com_net_error_layout;

    @InjectView(R.id.com_net_error_enum_tv1)
    private TextView com_net_error_enum_tv1;

    @InjectView(R.id.com_net_error_enum_tv2)
    private TextView com_net_error_enum_tv2;
    // 标题
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.network_error_hint_title)
    private TextView com_net_error_hint;

    // 参数
    private String type;
    private String title;
    private String url;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        setStatusBar(R.color.common_background_1);
        initData();
        initTitleBar();
        initWebView();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getStringExtra("type");
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            if (getIntent().hasExtra("host")) {
                String host = getIntent().getStringExtra("host");
                url = host + url;
            }

            // An empty url is left as it is, so initWebView falls back to its default address.
            if (StringUtil.isNotEmpty(url)
                    && !url.startsWith(HTTP_HEAD)
                    && !url.startsWith(HTTPS_HEAD)
                    && !url.startsWith(FILE_HEAD)) {
                url = HTTP_HEAD + url;
            }

            RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
            // Only campaign pages get the session cookie; other types load without it.
            if (("common_campaign").equals(type)) {
                setWebViewCookie(url, rpcModule.getSessionId());
            }
        }
    }

    private void initTitleBar() {
        // Shared by the text back button and, for campaign pages, the image back button that
        // replaces it.
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeWebViewActivity.this.finish();
            }
        };

        // Falls back to a fixed default title when the intent gives none; the page's own title
        // later replaces either one through MWebChromeClient.
        if (StringUtil.isNotEmpty(title)) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle("网页");
        }

        titleBar.setLeftOperationBack("返回", backListener);

        // The error layout starts hidden; its hint texts are filled now so they are ready when
        // onReceivedError shows it.
        com_net_error_layout.setVisibility(View.GONE);
        com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
        com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));

        if (("common_campaign").equals(type)) {
            titleBar.setTitleBarBackground(R.color.white);
            titleBar.setLeftOperationImg(R.drawable.com_events_bankicon_blue, backListener);
            titleBar.getTitle().setTextColor(Color.parseColor("#ff0092d9"));
        }
    }

    /**
     * Stores the session under the cookie name "ti-lnk.session" for this URL. createInstance must
     * run before CookieSyncManager.getInstance(), which throws if no instance exists, and sync
     * then flushes the cookie before the page loads.
     */
    private void setWebViewCookie(String url, String sessionId) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "ti-lnk.session=" + sessionId);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is required for both the aposApp bridge and the script injected in
        // onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setVerticalScrollBarEnabled(true);
        String userAgent = webSettings.getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.setWebViewClient(new MWebViewClientent());
        webView.setWebChromeClient(new MWebChromeClient());
        // Exposes AposJavaScriptLocal to page scripts as window.aposApp.
        webView.addJavascriptInterface(new AposJavaScriptLocal(), "aposApp");
        webView.requestFocusFromTouch();
        // When url contains the configured protocol host, WebUtil is told about it before the page
        // loads.
        if (StringUtil.isNotEmpty(url)) {
            String protocolHost = PropertiesUtil.getStringValue("protocol_http_host");
            if (url.contains(protocolHost)) {
                WebUtil.sendProtocolUrlRequestEvent(url);
            }
            webView.loadUrl(url);
        } else
            webView.loadUrl("http://www.home.example");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the whole screen at once instead of stepping back through the page history.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取内容之后对获取到的ID进行相关的操作
     */
    final class AposJavaScriptLocal {
        @JavascriptInterface
        public void getSourceValue(String value) {
            // Replaces the clipboard contents with whatever string the page passes in.
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(value);
        }
    }

    public class MWebViewClientent extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 打开淘宝处理
            if (url.startsWith("taobao://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (PackageUtil.isAppInstalled(HomeWebViewActivity.this, "com.taobao.taobao")){
                    intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    HomeWebViewActivity.this.startActivity(intent);
                }
                return true;
            }
            // Every other URL is loaded in this same WebView.
            view.loadUrl(url);
            return false;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // After each page load, reads the value of the element with id "exchangeCode" and
            // hands it to the bridge, which copies it to the clipboard; on pages without that
            // element the script fails in the page and the bridge is not called.
            view.loadUrl("javascript:window.aposApp.getSourceValue(document.getElementById('exchangeCode').value);");
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error, the page is hidden and the prepared error layout is shown in its
            // place.
            webView.setVisibility(View.GONE);
            com_net_error_layout.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private class MWebChromeClient extends WebChromeClient {

        /**
         * The title the page reports overwrites the title set in initTitleBar.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleBar.setTitle(title);
        }
    }
}
