package me.andpay.apos.weex.components.web;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import me.andpay.webview.AndpayWebView;

/**
 * H5 page inside a Weex page, shown in the app's own web view with its error view and injected
 * scripts.
 */
public class Html5Component extends WXComponent<AndpayWebView> {

    public Html5Component(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected AndpayWebView initComponentHostView(Context context) {
        return new AndpayWebView(context, null);
    }

    @WXComponentProp(name = "src")
    public void setUrl(String url) {
        getHostView().loadUrl(url);
    }
}
