/*
 * Shows a web page in an embedded WebView, with the title and address taken from the launching
 * intent. Setup runs in order: first read and normalise the URL, then set up the title bar and the
 * offline help text, then configure and load the WebView. A load error hides the WebView and shows
 * the network-error panel, whose clicks go to AccountSecurityEventController. The back key always
 * closes the screen instead of stepping back through the page history.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.WebUtil;
import me.andpay.apos.scm.event.AccountSecurityEventController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.PropertiesUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_account_security)
public class AccountSecurityActivity extends AposBaseActivity {

    /**
     * These prefixes decide whether initData adds a scheme. A URL that starts with none of them
     * gets HTTP_HEAD added in front.
     */
    public static final String HTTP_HEAD = "http://";

    public static final String HTTPS_HEAD = "https://";

    public static final String FILE_HEAD = "file:///";

    public static final String TITLE_EXTRA = "title";

    public static final String URL_EXTRA = "url";

    /**
     * When this extra is present, its value is put in front of the url extra, so callers can pass
     * a relative path plus a base host.
     */
    public static final String HOST_EXTRA = "host";

    @InjectView(R.id.com_webview)
    public WebView webView;
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * isPassFastClick is set on the error panel's click delegate, which changes how rapid repeated
     * taps on it are handled.
     */
    @InjectView(R.id.com_net_error_layout)
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = AccountSecurityEventController.class)
    public View com_net_error_layout;

    @InjectView(R.id.network_error_hint_title)
    private TextView com_net_error_hint;

    @InjectView(R.id.com_net_error_enum_tv1)
    private TextView com_net_error_enum_tv1;

    @InjectView(R.id.com_net_error_enum_tv2)
    private TextView com_net_error_enum_tv2;

    private String title;
    private String url;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        setStatusBar(R.color.axf_bg_6);
        setLightMode(false);
        initData();
        initTitleBar();
        initWebView();

    }

    private void initData(){
        // If there are no extras, title and url stay null, so the title falls back to the default
        // and the page falls back to the fixed site.
        if(getIntent() != null && getIntent().getExtras() != null){
            title = getIntent().getStringExtra(TITLE_EXTRA);
            url = getIntent().getStringExtra(URL_EXTRA);
            if(getIntent().hasExtra(HOST_EXTRA)){
                url = getIntent().getStringExtra(HOST_EXTRA) + url;
            }
            if(StringUtil.isNotEmpty(url)
                    && !url.startsWith(HTTP_HEAD)
                    && !url.startsWith(HTTPS_HEAD)
                    && !url.startsWith(FILE_HEAD)){
                url = HTTP_HEAD + url;
            }
        }
    }

    private void initTitleBar(){

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // An empty or missing title extra falls back to the generic "网页" label.
        if(StringUtil.isNotEmpty(this.title))
            titleBar.setTitle(title);
        else
            titleBar.setTitle("网页");
        titleBar.setLeftOperationBack("返回", listener);
        titleBar.setTitleBarBackground(R.color.axf_bg_6);
        titleBar.setLeftOperationImgBg(R.drawable.com_background_0to6_selector);
        // The error panel starts hidden. Only onReceivedError in initWebView makes it visible
        // again.
        com_net_error_layout.setVisibility(View.GONE);
        com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
        com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
    }

    private void initWebView(){
        WebSettings webSettings = webView.getSettings();
        //设置支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置可以自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置可滚动
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        //设置ipad useragent
        webView.getSettings().setUserAgentString("Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10");
        webView.getSettings().setBuiltInZoomControls(true);//支持缩放
        //设置错误view
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.GONE);
                com_net_error_layout.setVisibility(View.VISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        webView.requestFocusFromTouch();
        // An empty url loads the fixed site instead of leaving the WebView blank.
        if(StringUtil.isNotEmpty(url)){
            String protocolHost = PropertiesUtil.getStringValue("protocol_http_host");
            // If the address contains the host set under protocol_http_host, a protocol-request
            // event is sent before the page loads. Other addresses are just loaded.
            if(url.contains(protocolHost)){
                WebUtil.sendProtocolUrlRequestEvent(url);
            }
            webView.loadUrl(url);
        }else{
            webView.loadUrl("http://www.merchant-portal.example");
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and always finishes the activity. All other keys go to the default
        // handling.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
