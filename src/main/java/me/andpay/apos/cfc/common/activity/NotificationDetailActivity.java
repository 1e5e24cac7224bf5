/*
 * Shows one notification's full content in a WebView. The id comes from the "announceId" string
 * extra and defaults to 0 when that extra is missing or blank. doCreate sets up the title bar and
 * the WebView, then sends an async "queryFullPushMsg" request whose result goes to
 * QueryFullPushMsgAfterProcessHandler. The public show methods switch between the WebView and a
 * shared panel for loading, no data and network errors, whose events are delegated to
 * NotificationDetailEventControl.
 */
package me.andpay.apos.cfc.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.callback.QueryFullPushMsgAfterProcessHandler;
import me.andpay.apos.cfc.common.event.NotificationDetailEventControl;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_notification_detail)
public class NotificationDetailActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar mTiTitleBar;

	@InjectView(R.id.com_webview)
	public WebView webView;
	
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController=NotificationDetailEventControl.class)
    @InjectView(R.id.com_common_getdata_layout)
    private TiCommonGetDataView com_common_getdata_layout;
	
	private Activity mContext;

	public static final String NOTIFICATION_ID_KEY = "announceId";
	
	/**
	 * Stays 0 when no usable id arrives, and the request is then still sent with 0.
	 */
	private long notificationId = 0L;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		initData();
		initTitlebar();
		
		initWebView();
		getHtmlData();
		
	}

	/**
	 * The progress panel is shown after an async submit, and the handler's result arrives later;
	 * being public, this can be re-run to retry.
	 */
	public void getHtmlData() {
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/biz/notification.action", "queryFullPushMsg",
				EventRequest.Pattern.async);

		eventRequest.getSubmitData().put("query_notification_id", notificationId);
		
		eventRequest.callBack(new QueryFullPushMsgAfterProcessHandler(this));
		eventRequest.submit();
		showProgressView();
	}

	private void initData() {
		mContext = this;

		if (getIntent().hasExtra(NOTIFICATION_ID_KEY)) {
			String notificationIdStr = getIntent().getStringExtra(NOTIFICATION_ID_KEY);
			
			if (StringUtil.isNotBlank(notificationIdStr)) {
				// The extra is expected as a decimal string; parseLong throws on any other text.
				notificationId = Long.parseLong(notificationIdStr);
			}
		}
	}

	private void initTitlebar() {
		mTiTitleBar.setTitle("通知详情");
		mTiTitleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化webview
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void initWebView() {
		// Enables JavaScript and lets scripts open windows without a user gesture. The fixed user
		// agent replaces the WebView default, so pages receive that browser string.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置是否读取缓存
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10");
		// 隐藏缩放按钮
		webView.getSettings().setBuiltInZoomControls(false);
		webView.requestFocusFromTouch();
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
	}

	/**
	 * Each show method leaves exactly one of the WebView and the panel visible.
	 */
	public void showDataView() {
		webView.setVisibility(View.VISIBLE);
		com_common_getdata_layout.setVisibility(View.GONE);
	}
	
    public void showProgressView() {
        webView.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showProgressView();
    }
    
    public void showNoDataView() {
        webView.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNoDataView();
    }
    
    public void showNetErrorView() {
        webView.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNetErrorView();
    }

	public WebView getWebView() {
		return webView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for the back key; other keys go to default handling. Back finishes the screen
		// unless it is already finishing.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !isFinishing()) {
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
