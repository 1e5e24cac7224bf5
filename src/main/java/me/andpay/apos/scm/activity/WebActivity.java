/*
 * Hosts a single in-app browser page whose address and optional type come from the launching
 * intent, and keeps the title bar, back handling and error view in step with the page. The chrome
 * and view clients drive a progress bar, native alert and confirm dialogs, link-click events and
 * error display, while each finished page gets a small JavaScript callback bridge injected into
 * it. Native replies go back through that bridge by posting to mHandler, which runs loadUrl with a
 * quoted callback key. A non-blank type fixes the title and turns on stay-time reporting when the
 * screen is destroyed.
 */
package me.andpay.apos.scm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.event.WebEventController;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.PullToShowLayout;
import me.andpay.apos.cmview.PullToShowLayout.IOperationListener;
import me.andpay.apos.cmview.TiProgressWebView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.NetworkUtil;
import me.andpay.ti.util.JSONObject;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_web_view_layout)
public class WebActivity extends AposBaseActivity {

	private static final String TAG = WebActivity.class.getSimpleName();
	
	/**
	 * enterTime is set in doCreate and exitTime in onDestroy, and stayTime is their difference in
	 * milliseconds.
	 */
	private long enterTime;
	private long exitTime;
	private long stayTime;
	/** 请求跳转的url，参数从c端传递进来*/
	private String urlStr;
	/**
	 * Created with the activity, so posted runnables run on the thread that owns the WebView and
	 * title bar.
	 */
	private Handler mHandler = new Handler();
	private OnClickListener leftGoBackListener; //返回键，返回上一页
	private OnClickListener leftColseListener;	 //关闭键，关闭H5页签
	private String type; //文本类型
	private String htmlMessage;// 网页内容

	@InjectView(R.id.fwm_web_view)
	public TiProgressWebView webView;
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	@InjectView(R.id.com_net_error_enum_tv1)
	private TextView com_net_error_enum_tv1;
	@InjectView(R.id.com_net_error_enum_tv2)
	private TextView com_net_error_enum_tv2;
	@InjectView(R.id.network_error_hint_title)
	private TextView com_net_error_hint;
	/**
	 * The annotation hands this view's click listener to WebEventController rather than wiring it
	 * here.
	 */
	@EventDelegate(delegateClass=OnClickListener.class,isPassFastClick=true, toEventController=WebEventController.class)
	@InjectView(R.id.com_net_error_layout)
	public View com_net_error_layout;
	@InjectView(R.id.web_refresh_view)
	public View webRefreshView;
	@EventDelegate(delegateClass=IOperationListener.class,toEventController=WebEventController.class)
	@InjectView(R.id.pull_container)
	public PullToShowLayout show_layout;
	

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		// Taken before super.doCreate so that setup time is counted in stayTime.
		enterTime = System.currentTimeMillis();
		super.doCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent.hasExtra("requestURLParam")) {
			urlStr = intent.getStringExtra("requestURLParam");
		}
		// type must be read before initTitleBar, which picks the fixed or placeholder title from
		// it.
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type") ; 
		}
		initTitleBar();
		// The clients must be attached before loadUrl below, or the first page's progress, title
		// and errors would be missed.
		configWebView();
		
		show_layout.initView("由示例科技提供");
		show_layout.setPullRefreshEnable(false);

		LogUtil.d(TAG, urlStr);
		webView.loadUrl(urlStr);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Both extras are needed; the key routes the reply to the JavaScript callback that was
		// registered under it.
		if (intent.hasExtra("requestKey") && intent.hasExtra("responseTag")) {
			sendResponse(intent.getStringExtra("requestKey"),
					intent.getStringExtra("responseTag"));
		}
	}

	/**
	 * 设置头视图
	 */
	private void initTitleBar() {
		
		leftGoBackListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadUrl("javascript:andpayJSBPageBackEvent()"); // 调用JS页面返回事件
				webView.goBack();
			}
		};
		
		leftColseListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		};
		
		// At first there is no history, so the left button closes the screen; onPageFinished
		// switches it to go back once the history index passes 0.
		titleBar.setLeftOperationBack("返回", leftColseListener);
		
		OnClickListener rightCloseListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		};
		titleBar.setRightOperationImg(R.drawable.com_icon_close_img,
				rightCloseListener);
		// The close icon stays hidden until there is a page to go back from.
		titleBar.setRightOperationImgVisiable(false);
		if (StringUtil.isNotBlank(type)) {
			titleBar.setTitle("百度黑名单");
		}else{
			titleBar.setTitle("正在加载...");
		}
		
		com_net_error_layout.setVisibility(View.GONE);
		com_net_error_enum_tv1.setText(Html
				.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
		com_net_error_enum_tv2.setText(Html
				.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * 配置WebView
	 */
	@SuppressLint("JavascriptInterface")
	private void configWebView() {
		WebSettings webSettings = webView.getSettings();

		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);
		// 8388608 bytes is 8 × 1024 × 1024, that is 8 MiB.
		webSettings.setAppCacheMaxSize(8388608);

		String appCacheDir = this.getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCacheDir);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(PluginState.ON_DEMAND);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		webView.setVerticalScrollBarEnabled(true);

		webView.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10");
		
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setWebChromeClient(new WebChromeClient() {

			// Holds the last title reported while loading; onProgressChanged applies it at 100%
			// and then clears it.
			private String nativeTitle;
			
			public void onReceivedTitle(WebView view, String title) {
				this.nativeTitle = title;
				// A non-blank type keeps the fixed title, so page titles are applied only when
				// type is blank. The same check appears in onProgressChanged and showSource.
				if (StringUtil.isBlank(type) && (StringUtil.isNotBlank(nativeTitle))) {
					titleBar.setTitle(nativeTitle);
				}
				super.onReceivedTitle(view, title);
			}

			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				return super.onConsoleMessage(consoleMessage);
			}

			// 定义标准的Application Cache所用的离线存储空间的大小，这样当H5部分的页面引用的资源的大小超过默认大小后就会调用该方法
			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage,
					long quota, WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice what the page asked for, for example 5 MB requested gives a 10 MB
				// quota.
				quotaUpdater.updateQuota(requiredStorage * 2);
				super.onReachedMaxAppCacheSize(requiredStorage, quota,
						quotaUpdater);
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {

				if (progress == 100) {
					webView.getProgressbar().setVisibility(View.GONE);
					if (StringUtil.isBlank(type) && (StringUtil.isNotBlank(nativeTitle))) {
						titleBar.setTitle(nativeTitle);
					}
					nativeTitle = null;
				} else {
					// The bar is hidden at 100%, so the next load must make it visible again
					// before it updates.
					if (webView.getProgressbar().getVisibility() == View.GONE)
						webView.getProgressbar().setVisibility(View.VISIBLE);
					webView.getProgressbar().setProgress(progress);
				}

				super.onProgressChanged(view, progress);
			}
			
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				// Returning true below means the page's alert waits until confirm is called from
				// this dialog's button.
				final PromptDialog dialog = new PromptDialog(WebActivity.this, "提示",message);
				dialog.setButtonText("确定");
				dialog.setSureButtonOnclickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						result.confirm();
					}
				});
				// Not cancelable, so the back key cannot close the dialog and leave the JsResult
				// unanswered.
				dialog.setCancelable(false);
				dialog.show();
				return true;
			}
			

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				// Cancel maps to result.cancel, so the page's confirm() returns false, and sure
				// maps to result.confirm, so it returns true.
				final OperationDialog deleteDialog = new OperationDialog(WebActivity.this,"提示",message,true);
				deleteDialog.setCancelable(false);
				deleteDialog.setCancelButtonOnclickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						result.cancel();
					}
				});
				deleteDialog.setCancelButtonName("取消");
				deleteDialog.setSureButtonOnclickListener(new android.view.View.OnClickListener() {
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

			/**
			 * 跳转链接自动加载,即使客户端点击A页面中的跳转链接,B页面也能加载。
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Loads every link in this same view and returns true, so no outside browser is
				// opened. The URL is also published as a click event.
				view.loadUrl(url);
				
				Map<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("link_url", url);
				EventPublisherManager.getInstance().publishOriginalEvent("u_fln_baiduBlacklistPage_linkClicked", eventMap);

				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书校验失败时不继续加载
				handler.cancel();
			}

			// 错误处理方式1：加载错误的时候会回调，再这里面可以定制错误提示页面
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The web area gives way to the error layout, whose click is handled by
				// WebEventController.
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
				
				//获取网页标题
				view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('title')[0].innerHTML);");
								
				
				StringBuilder javascriptBuilder = new StringBuilder();
				javascriptBuilder.append("javascript:");
				// The bridge numbers calls 'ID_1', 'ID_2' and so on. invoke stores the callback
				// under that key, or an empty function if none is given, and passes key, method
				// and arguments to window.WebPayApi.callNative. callBack evaluates the reply text
				// as an object and calls the callback stored for the key. Injecting it again on
				// each page load replaces the object and resets the counter.
				javascriptBuilder
						.append("AndpayJSBridge={i:0,CB:{},invoke:function(m,a,cb){var k='ID_'+(++this.i);if(typeof cb!='undefined'){AndpayJSBridge.CB[k]=cb;}else{AndpayJSBridge.CB[k]=function(re){};} window.WebPayApi.callNative(k,m,a);},callBack:function(re,k){var jo=eval('('+re+')');if(typeof this.CB[k]!='undefined'){AndpayJSBridge.CB[k](jo);}}};");
				webView.loadUrl(javascriptBuilder.toString());
				
				//返回键变成退出H5页签,场景的标题应该为“返回”
				if(webView.copyBackForwardList().getCurrentIndex() > 0) {
					titleBar.setLeftOperationBack("返回", leftGoBackListener);
					titleBar.setRightOperationImgVisiable(true);
				} else {
					titleBar.setLeftOperationBack("返回", leftColseListener);
					titleBar.setRightOperationImgVisiable(false);
				}
			}
		});

		webView.requestFocusFromTouch();// 支持获取手势焦点，输入用户名、密码或其他
		// The name must match window.local_obj in the script run by onPageFinished.
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
	}
	
	final class InJavaScriptLocalObj {
		@JavascriptInterface
		public void showSource(final String title) {
			// JavaScript interface methods are not called on the UI thread, so the title change is
			// posted to mHandler.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (StringUtil.isBlank(type) && (StringUtil.isNotBlank(title))) {
						titleBar.setTitle(title);
					}
				}
			});
		}
	}

	/**
	 * Reads line by line and appends a newline after each one, so the result always ends with a
	 * newline. An IOException is rethrown unchecked.
	 */
	public String convertToString(InputStream inputStream) {
		StringBuffer docStringBuffer = new StringBuffer();
		BufferedReader bufferInputStream = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		try {
			while ((line = bufferInputStream.readLine()) != null) {
				docStringBuffer.append(line + "\n");
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return docStringBuffer.toString();
	}

	/**
	 * 转义单引号字符串中的内容，避免拼接JS时被注入
	 */
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the escapes added for quotes are not doubled too, for
		// example a'b\c becomes a\'b\\c.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/**
	 * 发送点对点消息到前端h5
	 */
	private void sendResponse(final String key, final String messageTag) {
		// Runs on mHandler's thread because loadUrl must be called there. Both the JSON reply and
		// the key are escaped, since each is placed inside single quotes in the callBack call.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				JSONObject jo = new JSONObject();
				try {
					jo.put("txnFlag", messageTag);
					String json = jo.toString();
					webView.loadUrl("javascript:AndpayJSBridge.callBack('"
							+ escapeJs(json) + "','" + escapeJs(key) + "')");
				} catch (Exception e) {

				}

			}
		});

	}
	
	/**
	 * Warns with a toast right away when offline, then answers the page's callback with status "1"
	 * when connected or "0" when not.
	 */
	public void checkNetworkStatus(final String key) {
		final boolean isConnect = NetworkUtil.isNetworkConnected(this);
		if (!isConnect) {
			ToastTools.centerToast(this, "网络连接异常，请检查网络设置！");
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				JSONObject jo = new JSONObject();
				try {
					jo.put("status", isConnect?String.valueOf(1):String.valueOf(0));
					String json = jo.toString();
					webView.loadUrl("javascript:AndpayJSBridge.callBack('"
							+ escapeJs(json) + "','" + escapeJs(key) + "')");
				} catch (Exception e) {

				}

			}
		});
		

	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		
		// Only the back key is handled here; other keys go to the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		
		// Mirrors the left go-back listener: the page's back event runs first, then the history
		// steps back. With no earlier page, the screen is closed, and true consumes the key in
		// both cases.
		if (webView.copyBackForwardList().getCurrentIndex() > 0) {
			webView.loadUrl("javascript:andpayJSBPageBackEvent()"); // 调用JS页面返回事件
			webView.goBack();
		} else {
			closeActivity();
		}
		return true;
	}
	
	@Override
    protected void onDestroy() {
		exitTime = System.currentTimeMillis();
		stayTime = exitTime - enterTime;
		// Stay time is reported only for screens opened with a type.
		if (StringUtil.isNotBlank(type)) {
			Map<String, String> eventMap = new HashMap<String, String>();
			eventMap.put("stayTime", String.valueOf(stayTime));
			EventPublisherManager.getInstance().publishOriginalEvent("u_fln_baiduBlacklistPage_stayTime", eventMap);
		}
    	super.onDestroy();
    	//清空WebView的缓存等数据
    	webView.clearCache(true);
    	webView.clearHistory();
    	webView.clearFormData();
    	
    	// The sync manager is created and started before the session cookies are removed.
    	CookieSyncManager.createInstance(this);	
    	CookieSyncManager.getInstance().startSync();
    	CookieManager.getInstance().removeSessionCookie();
    	
    }
	
	private void closeActivity() {
		// The page gets its close event before the result is set and the activity finishes.
		webView.loadUrl("javascript:andpayJSBPageWindowCloseEvent()"); ///调用JS页面关闭事件
		Intent data = getIntent();
		data.putExtra("responseDataAttr", htmlMessage);
		// The result carries the launching intent back with htmlMessage under responseDataAttr.
		setResult(1038, data);
		finish();
	}

}
