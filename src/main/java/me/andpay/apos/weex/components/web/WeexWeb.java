package me.andpay.apos.weex.components.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import de.greenrobot.event.EventBus;
import me.andpay.apos.weex.model.WeexMessage;

/**
 * Web page inside a Weex page. The web page's window.WeexWeb.postMessage(data) reaches the open
 * Weex pages as a "webMessage" global event.
 */
public class WeexWeb extends WXComponent<WebView> {

    public WeexWeb(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected WebView initComponentHostView(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "WeexWeb");
        return webView;
    }

    @WXComponentProp(name = "src")
    public void setUrl(String url) {
        getHostView().loadUrl(url);
    }

    @JavascriptInterface
    public void postMessage(String data) {
        WeexMessage message = new WeexMessage();
        message.setCode("webMessage");
        message.setData(data);
        EventBus.getDefault().post(message);
    }
}
