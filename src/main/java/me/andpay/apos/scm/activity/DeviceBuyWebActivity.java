/*
 * Hosts a WebView page for buying a device. The address comes from the intent extra "url". If it
 * has no http, https or file scheme, an http prefix is added. With no address, a fixed default
 * page loads instead. Addresses that contain the configured "protocol_http_host" value are also
 * reported through WebUtil before loading. The hardware back key closes the activity rather than
 * stepping back through page history.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.WebUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 设备购买
 */
@ContentView(R.layout.scm_device_buy_web_layout)
public class DeviceBuyWebActivity extends AposBaseActivity {

	/**
	 * These scheme prefixes are used to decide whether the incoming address already names a
	 * scheme.
	 */
	public static final String HTTPS_HEAD = "https://";
	public static final String HTTP_HEAD = "http://";
	public static final String FILE_HEAD = "file:///";
	@InjectView(R.id.com_titlebar)
	private TiTitleBar	titleBar;

	@InjectView(R.id.com_webview)
	public WebView webView;

	private String url;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initData();
		initTitleBar();
		this.initWebView();
	}

	private void initData() {
		// With no intent or no extras, url stays null and initWebView loads the default address.
		if(this.getIntent() == null || getIntent().getExtras() == null){
			return;
		}
		if(this.getIntent().hasExtra("url")){
			url = this.getIntent().getStringExtra("url");
		}
		if(StringUtil.isNotEmpty(url)){
			if(!url.startsWith(HTTP_HEAD) && !url.startsWith(HTTPS_HEAD)&& !url.startsWith(FILE_HEAD)){
				url = HTTP_HEAD + url;
			}
		}
	}


	private void initTitleBar(){
		OnClickListener backListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceBuyWebActivity.this.finish();
			}
		};
		titleBar.setTitle("购买设备");
		titleBar.setLeftOperationBack("返回", backListener);
	}


	private void initWebView() {
		WebSettings localWebSettings = this.webView.getSettings();
		localWebSettings.setJavaScriptEnabled(true);
		localWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置缓存模式
		localWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		this.webView.setVerticalScrollBarEnabled(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to an external browser.
		this.webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		this.webView.requestFocusFromTouch();
		if(StringUtil.isNotEmpty(url)){
			// The host value is read from properties each time. Matching addresses trigger the
			// protocol event and are still loaded afterwards.
			String appHost = PropertiesUtil.getStringValue("protocol_http_host");
			if (url.contains(appHost)) {
				WebUtil.sendProtocolUrlRequestEvent(url);
			}
			this.webView.loadUrl(url);
		}else{
			this.webView.loadUrl("http://www.vendor.example");
		}

	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Returning true consumes the back key, so pages the WebView moved through are not
		// revisited; the activity just closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
