package me.andpay.apos.scm.activity;

import android.view.View;
import android.webkit.WebView;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scm.event.WebviewClickController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 网页：后退、前进、刷新按钮交给 WebviewClickController 操作 mdsWebView。
 */
@ContentView(R.layout.scm_webview_layout)
public class AdWebViewActivity extends AposBaseActivity {

	@InjectView(R.id.scm_webview)
	public WebView mdsWebView;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = WebviewClickController.class)
	@InjectView(R.id.scm_webview_back)
	private View backView;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = WebviewClickController.class)
	@InjectView(R.id.scm_webview_forward)
	private View forwardView;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = WebviewClickController.class)
	@InjectView(R.id.scm_webview_refresh)
	private View refreshView;
}
