/*
 * Shows a web page chosen by the starting intent inside a WebView, with a title bar and a
 * network-error panel. The intent's title, url and optional host are read first; the host is
 * prefixed to the url, and a scheme is added when none is present. The WebView is configured with
 * JavaScript and zoom, and a load error swaps it for the error panel, whose taps are handled by
 * CommonWebEventController. URLs on the configured protocol host also trigger a protocol event
 * before loading.
 */
package me.andpay.apos.common.activity;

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
import me.andpay.apos.common.event.CommonWebEventController;
import me.andpay.apos.common.util.WebUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.PropertiesUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 通用的网页
 */
@ContentView(R.layout.com_webview_layout)
public class CommonWebViewActivity extends AposBaseActivity {
	/**
	 * Recognised URL prefixes; a url starting with none of them gets HTTP_HEAD prepended.
	 */
	public static final String HTTP_HEAD = "http://";
	public static final String HTTPS_HEAD = "https://";
	public static final String FILE_HEAD = "file:///";
	private String type;
	private String url;
	private String title;
	@InjectView(R.id.com_webview)
	public WebView webView;
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	@InjectView(R.id.network_error_hint_title)
	private TextView com_net_error_hint;

	@InjectView(R.id.com_net_error_enum_tv1)
	private TextView com_net_error_enum_tv1;

	@InjectView(R.id.com_net_error_enum_tv2)
	private TextView com_net_error_enum_tv2;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CommonWebEventController.class, isPassFastClick = true)
	@InjectView(R.id.com_net_error_layout)
	public View com_net_error_layout;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		initData();
		initTitleBar();

		initWebView();

	}

	private void initData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			type = getIntent().getStringExtra("type");
			title = getIntent().getStringExtra("title");
			url = getIntent().getStringExtra("url");
			if(getIntent().hasExtra("host")){
				String host = getIntent().getStringExtra("host");
				// The host is concatenated in front of the url as given, with no separator added,
				// before the scheme check below.
				url = host +url;
			}
			if (StringUtil.isNotEmpty(url) && !url.startsWith(HTTP_HEAD)
					&& !url.startsWith(HTTPS_HEAD) && !url.startsWith(FILE_HEAD)) {
				url = HTTP_HEAD + url;
			}
		}
	}

	private void initTitleBar() {
		View.OnClickListener onClick = new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};
		if (StringUtil.isNotEmpty(title)) {
			titleBar.setTitle(title);
		} else {
			titleBar.setTitle("网页");
		}

		titleBar.setLeftOperationBack("返回", onClick);
		// The error panel starts hidden and is shown only by the WebViewClient's onReceivedError.
		com_net_error_layout.setVisibility(View.GONE);

		com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
		com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
	}

	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setVerticalScrollBarEnabled(true);
		// A fixed mobile-browser user-agent string replaces the WebView default for every request.
		String ua = "Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10";
		webView.getSettings().setUserAgentString(ua);

		webView.getSettings().setBuiltInZoomControls(true);

		// A load error hides the page and reveals the error panel, then defers to the default
		// handling.
		webView.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				webView.setVisibility(View.GONE);
				com_net_error_layout.setVisibility(View.VISIBLE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});

		webView.requestFocusFromTouch();

		if (StringUtil.isNotEmpty(url)) {
			String host = PropertiesUtil
					.getStringValue("protocol_http_host");
			// The host comes from app properties; matching urls send a protocol event through
			// WebUtil, and the page still loads afterwards.
			if (url.contains(host)) {
				WebUtil.sendProtocolUrlRequestEvent(url);
			}
			webView.loadUrl(url);
		} else {
			// Without a url, a fixed default page is loaded instead.
			webView.loadUrl("http://www.mobile-pos.example");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the activity rather than stepping back through the WebView's page
		// history.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
