/*
 * Wraps a ScrollWebView, its progress bar and a network-error panel in one vertical layout, and
 * routes page events through two inner clients. The constructor inflates the views and then
 * configures the WebView, so initView has to run first. AndpayWebViewClient writes global cookies
 * once per domain on page start. On page finish it records curUrl, restores the saved scroll
 * offset and injects the JavaScript from both interface maps. The chrome client drives the
 * progress bar, titles and file choosers. Load errors swap in the error panel and publish an event
 * unless the failing host is whitelisted, and SSL errors are reported the same way.
 */
package me.andpay.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.NetWorkUtil;
import me.andpay.webview.jsinterface.js.AndpayJsInterface;
import me.andpay.webview.jsinterface.js.BaseJsInterface;
import me.andpay.webview.jsinterface.nativeimpl.AndroidNativeImpl;
import me.andpay.webview.util.WebViewOpenOutUrlUtil;
import me.andpay.webview.util.WebViewSchemeUtil;
import me.andpay.webview.util.WebViewSplitUrlUtil;
import me.andpay.webview.util.WebViewUtil;

public class AndpayWebView extends LinearLayout {
	
	private final String TAG = AndpayWebView.class.getName();
	
	/**
	 * Request codes passed to startActivityForResult by the file choosers; the Activity that
	 * receives the result has to use the same values to tell the Lollipop path (100) from the
	 * older path (2).
	 */
	private static final int REQUEST_SELECT_FILE = 100;   // 新版本上传文件
	private final static int FILECHOOSER_RESULTCODE = 2;  // 老版本上传文件
	/**
	 * The pending file-chooser callbacks are static, so every instance shares them and a second
	 * chooser overwrites the first; being public, they can be completed from the Activity that
	 * receives the result.
	 */
	public static ValueCallback<Uri> mUploadMessage;      // 老版本上传文件
	public static ValueCallback<Uri[]> uploadMessage;     // 新版本上传文件
	/**
	 * It is the query key looked for in intercepted scheme URLs; its value is shown as a toast
	 * when no installed app handles the URL.
	 */
	private static final String UNINSTALLED_PROMPT = "unInstalledPrompt"; // 构造scheme url的时候，没有安装应用时候提示的语句
	
	private Context context; //框架初始化值
	
	/**
	 * Set only in onPageFinished; it keys the scroll-position cache both when recording and when
	 * restoring.
	 */
	private String curUrl;//current url
	
	private ScrollWebView webView;
	private ProgressBar webViewProgressBar;
	
	//webview's client listener
	private TitleReceiverListener titleReceiverListener;
	
	private LoadingUrlListener loadingUrlListener;
	@SuppressWarnings("deprecation")
    private Set<String> globalCookies; //全局的cookie，如果里面有值默认会在每次加载之前加一次，注意：会产生cookie覆盖问题
	/**
	 * Domains that have already received the global cookies; onPageStarted skips any domain in
	 * here, and the set is never cleared, so cookies added later do not reach domains already
	 * visited.
	 */
	private Set<String> cookieCaches; //access cache
	
	/**
	 * Named JS interfaces whose injectJsInterface() snippets are concatenated and run after each
	 * page finishes; the base map is injected before this one, and a repeated name replaces the
	 * earlier entry.
	 */
	private Map<String, AndpayJsInterface> andpayJsInterfaceMap;
	private Map<String, AndpayJsInterface> baseJsInterfaceMap;
	
	/**
	 * Exposed to page scripts under the name AndroidInvoker; it dispatches their calls to
	 * registered AndroidNativeImpl objects.
	 */
	private AndroidNativeJavaScriptInterface androidInvoker;
	
	//webview 错误界面
	protected View netErrorLayout;
	private TextView msgTv;
	private Button refreshBtn;
	private Button backBtn;
	
	/**
	 * Optional outer client; only onPageStarted and onPageFinished are forwarded to it, after the
	 * internal handling.
	 */
	private WebViewClient webViewClient;
	
	/**
	 * Both lists are matched against the parsed host only, via inWhiteList, and stay null until
	 * the first add call.
	 */
	private Set<String> sslErrorDomainWhiteList;//白名单，不上报ssl错误的域名列表
	private Set<String> failedDomainWhiteList;//白名单，忽略加载失败的域名列表
	
	public AndpayWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		// initView has to run before initWebView, which configures the webView and progress bar
		// that initView looks up.
		initView(context);
		initWebView();
	}
	
	public void destroy() {
		if (webView != null) {
			webView.destroy();
		}
	}

	/**
	 * Restores the default error texts and listeners after starting the load, undoing any
	 * showErrorMsg text or setRefreshListener replacement.
	 */
	public void loadUrl(String url) {
		webView.loadUrl(url);
		resetClickListener();
	}
	
	public WebSettings getWebSettings() {
		return webView.getSettings();
	}
	
	public boolean canGoBack() {
		return webView.canGoBack();
	}
	
	public void goBack() {
		webView.goBack();
	}
	
	/**
	 * Default refresh action: clears the stale content, brings the WebView and progress bar back,
	 * hides the error panel and reloads the current page.
	 */
	private OnClickListener refreshClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			webView.clearView();
			webView.setVisibility(View.VISIBLE);
			webViewProgressBar.setVisibility(View.VISIBLE);
			netErrorLayout.setVisibility(View.GONE);
			webView.reload();
		}
	};
	
	
	
	/**
	 * Inflating with attachToRoot true returns this LinearLayout itself, so the lookups below
	 * search its newly added children.
	 */
	private void initView(Context context) {
		//webview
		
		View view = LayoutInflater.from(context).inflate(R.layout.web_view, this, true);
		webView = (ScrollWebView)view.findViewById(R.id.web_view);
		
		webViewProgressBar = (ProgressBar)view.findViewById(R.id.web_view_progress);
		
		//error view
		netErrorLayout = view.findViewById(R.id.error_lay);
		msgTv = (TextView)view.findViewById(R.id.msg_tv);
		refreshBtn = (Button)view.findViewById(R.id.refresh_btn);
		backBtn = (Button)view.findViewById(R.id.back_btn);
		netErrorLayout.setVisibility(View.GONE);
		resetClickListener();
	}
	/**
	 * Resets the error panel to its default wording and listeners; back finishes the hosting
	 * Activity and does nothing when the context is not an Activity.
	 */
	private void resetClickListener() {
		backBtn.setText("返回");
		refreshBtn.setText("刷新");
		msgTv.setText("客官，您当前网络不稳定，请检查后重试~");
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					activity.finish();
				}
			}
		});
		refreshBtn.setOnClickListener(refreshClickListener);
	}
	
	@SuppressWarnings("deprecation")
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		// The bar starts at 15; onProgressChanged only moves it once progress exceeds 15, so early
		// low values never shrink it.
		webViewProgressBar.setProgress(15);
		
		//支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);	// 添加只有在用户需要的时候才加载插件内容
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
        
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//在5.x上默认不允许加载http与https混合内容，这里只允许加载图片、音视频等混合内容，不加载http脚本
			webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		webView.setWebViewClient(new AndpayWebViewClient());
		webView.setWebChromeClient(new AndpayChromeClient());
		
		// Each scroll stores its offset under curUrl, which still holds the previous page's URL
		// until the new page finishes.
		webView.setWebViewScrollListener(new ScrollWebView.WebViewScrollListener() {
			@Override
			public void onScrollChanged(int x, int y) {
				AndpayWebViewCacheManager.singleton().recordScrollY(curUrl, y);
			}
		});
		
		andpayJsInterfaceMap = new HashMap<String, AndpayJsInterface>();
		baseJsInterfaceMap = new HashMap<String, AndpayJsInterface>();
		androidInvoker = new AndroidNativeJavaScriptInterface(webView);
		webView.addJavascriptInterface(androidInvoker, "AndroidInvoker");
		
		// The base interface sits in its own map so its script is injected ahead of the
		// caller-registered interfaces.
		BaseJsInterface baseJsInterface = new BaseJsInterface(getContext());
		baseJsInterfaceMap.put("BaseJsInterface" ,baseJsInterface);
	}
	
	/**
	 * Delegates to AndroidInvoker; see its register method for how JS action names are derived.
	 */
	public void registerAndroidNativeImpl(AndroidNativeImpl androidNativeImpl) {
		androidInvoker.registerAndroidNativeImpl(androidNativeImpl);
	}
	
	public Map<String, AndpayJsInterface> getAndpayJsInterfaceMap() {
		return andpayJsInterfaceMap;
	}
	
	/**
	 * Takes effect from the next page finish; an existing objName is replaced.
	 */
	public void registerAndpayJsInterface(String objName, AndpayJsInterface andpayJsInterface) {
		andpayJsInterfaceMap.put(objName, andpayJsInterface);
	}
	
	/**
	 * The file-chooser methods cast the context to Activity, so they throw ClassCastException when
	 * the view was created with any other context.
	 */
	class AndpayChromeClient extends WebChromeClient {
		
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			LogUtil.i("Console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() +
					"(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
			return super.onConsoleMessage(consoleMessage);
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Worked values: 10 shows the bar and leaves its value unchanged, 50 shows it and sets
			// 50, 96 sets 96 and then hides it, so 95 is the point where the bar disappears.
			if (newProgress < 95) {
				webViewProgressBar.setVisibility(View.VISIBLE);
			}
			if (newProgress > 15) {
				webViewProgressBar.setProgress(newProgress);
			}
			if (newProgress >= 95) {
				webViewProgressBar.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (titleReceiverListener != null) {
				titleReceiverListener.receiveTitle(title);
			}
			// Title arrival also reports the WebView's current URL, so the URL listener can fire
			// before onPageFinished does.
			if (loadingUrlListener != null) {
				loadingUrlListener.loadingUrl(webView.getUrl());
			}
		}
		
		/**旧版本WebView选择文件*/ 
		@SuppressWarnings({ "rawtypes", "unchecked" })
		public void openFileChooser(ValueCallback valueCallback,String acceptType){
            // These overloads carry no @Override, so a changed signature compiles silently; each
            // stores the callback and opens an image-only picker with FILECHOOSER_RESULTCODE.
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);  
            i.addCategory(Intent.CATEGORY_OPENABLE);  
            i.setType("image/*");  
            ((Activity)context).startActivityForResult(Intent.createChooser(i,"File Browser"),FILECHOOSER_RESULTCODE);  
        }
		
		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
        //Android 5.0
        public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
               // The callback is kept only while the picker can be shown: if no activity handles
               // the intent it is cleared, and false tells the WebView that this client did not
               // take the request.
               uploadMessage = filePathCallback;
               Intent intent = fileChooserParams.createIntent();
               try {
                    ((Activity)context).startActivityForResult(intent, REQUEST_SELECT_FILE);
               } catch (ActivityNotFoundException e) {
                      uploadMessage = null;
                      return false;
               }
               return true;
          }

		/**旧版本WebView选择文件**/
		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,String capture) {
			mUploadMessage = valueCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);    
			i.addCategory(Intent.CATEGORY_OPENABLE);    
			i.setType("image/*");    
			((Activity)context).startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
		} 
		
		/** 旧版本WebView选择文件*/
		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			mUploadMessage = valueCallback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);    
			i.addCategory(Intent.CATEGORY_OPENABLE);    
			i.setType("image/*");    
			((Activity)context).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}
	}
	
	/**
	 * Adds cookie injection, JS injection, error handling and URL interception to the default
	 * client, then forwards start and finish events.
	 */
	class AndpayWebViewClient extends WebViewClient {
		
		/**
		 * True between onPageStarted and the first matching onPageFinished, so a page that reports
		 * finishing more than once is processed once.
		 */
		private boolean isCurrentlyLoading;
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			isCurrentlyLoading = true;
			
			// about:blank gets no cookies. For other URLs the global cookies are written for the
			// parsed domain only on its first visit, and the domain is then marked; a blank domain
			// is neither written nor marked.
			if (!"about:blank".equals(url)) {
				//set Cookie
				String domain = WebViewUtil.parseDomain(url); //parse domain
				if (cookieCaches == null) {
					cookieCaches = new HashSet<String>();
				}
				if (CollectionUtil.isNotEmpty(globalCookies)) {
				    if (StringUtil.isNotBlank(domain)) {
					    if (!cookieCaches.contains(domain)) {
					        for (String cookie : globalCookies) {
					        	WebViewUtil.addCookie(getContext(), domain, cookie);
					        }
					        cookieCaches.add(domain);
					    }
				    }
				}
			}
			
			// Reports true here; onPageFinished reports false once a real page completes.
			if (loadingUrlListener != null) {
				loadingUrlListener.loadingStatus(isCurrentlyLoading);
			}
			if (webViewClient != null) {
				webViewClient.onPageStarted(view, url, favicon);
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			// about:blank finishes are ignored, so curUrl and the listeners never see it and the
			// flag stays true until a real page finishes.
			if (isCurrentlyLoading && !"about:blank".equals(url)) {
				isCurrentlyLoading = false;
				curUrl = url;
				
				// curUrl has to be set before injecting, because the scroll restore looks up the
				// saved offset by it.
				injectJsStr();
				
				if (titleReceiverListener != null) {
					titleReceiverListener.receiveTitle(view.getTitle());
				}
				if (loadingUrlListener != null) {
					loadingUrlListener.loadingUrl(url);
					loadingUrlListener.loadingStatus(isCurrentlyLoading);
				}
			}
			
			if (webViewClient != null) {
				webViewClient.onPageFinished(view, url);
			}
		}
		
		private void injectJsStr() {
			//恢复上次的滚动位置
			if (AndpayWebViewCacheManager.singleton().getScrollY(curUrl) != 0) {
				webView.scrollTo(0, AndpayWebViewCacheManager.singleton().getScrollY(curUrl));
			}
			
			// add js code
			StringBuilder jsSb = new StringBuilder();
			// Within each map the order follows HashMap iteration, which is unspecified; only
			// base-before-registered is fixed.
			for (AndpayJsInterface andpayJsInterface : baseJsInterfaceMap.values()) {
				jsSb.append(andpayJsInterface.injectJsInterface());
			}
			
			for (AndpayJsInterface andpayJsInterface : andpayJsInterfaceMap.values()) {
				jsSb.append(andpayJsInterface.injectJsInterface());
			}
			
			// All snippets run as a single javascript: URL; with no interfaces a bare javascript:
			// URL is still loaded.
			webView.loadUrl("javascript:" + jsSb.toString());
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			 // Whitelisted hosts keep the WebView visible and publish nothing. Other failures
			 // switch to the error panel and publish u_web_loadError with errUrl, but only while a
			 // network connection exists, so offline failures go unreported.
			 if (!inWhiteList(failingUrl, failedDomainWhiteList)) {
				 webView.setVisibility(View.GONE);
				 webViewProgressBar.setVisibility(View.GONE);
				 netErrorLayout.setVisibility(View.VISIBLE);
				 if (context != null && NetWorkUtil.isNetworkConnected(context)) {//有网络
					 Map<String, String> paramMap = new HashMap<>();
					 paramMap.put("errUrl", failingUrl);
					 EventPublisherManager.getInstance().publishOriginalEvent("u_web_loadError", paramMap);
				 }
			 }
			 super.onReceivedError(view, errorCode, description, failingUrl);
		 }
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.e(TAG, "shouldOverrideUrlLoading: " + url);

			// Scheme URLs accepted by WebViewSchemeUtil are consumed here. The decoded URL,
			// rewritten by getUrlParamsByMap when it carries unInstalledPrompt, opens the matching
			// app if one is installed. Otherwise the prompt text is shown as a toast when present
			// and not blank.
			if (StringUtil.isNotBlank(url.trim()) && WebViewSchemeUtil.isCanInterCept(url)) { // 成功
				String realUrl = Uri.decode(url);
				LogUtil.e(TAG, "shouldOverrideUrlLoading: decode = " + realUrl);

				// 解析uninstalledPrompt
				// 构造scheme url的时候，没有安装应用时候提示的语句，可以不设置
				Map<String, String> paramMap = WebViewSplitUrlUtil.urlSplit(realUrl);
				if (MapUtil.isNotEmpty(paramMap) && MapUtil.containsKey(paramMap, UNINSTALLED_PROMPT)) {
					realUrl = WebViewSplitUrlUtil.getUrlParamsByMap(paramMap, realUrl, UNINSTALLED_PROMPT);
					LogUtil.e(TAG, "shouldOverrideUrlLoading: realUrl = " + realUrl);
				}
				boolean isHasNewApp = WebViewOpenOutUrlUtil.checkIsInstalledApp(context, realUrl);
				if (isHasNewApp) {
					WebViewOpenOutUrlUtil.skipToApp(context, realUrl);
				} else if(MapUtil.isNotEmpty(paramMap) && MapUtil.containsKey(paramMap, UNINSTALLED_PROMPT)){
					// 提示语句
					String hintMessage = MapUtil.get(paramMap, UNINSTALLED_PROMPT);
					if(StringUtil.isNotBlank(hintMessage)) {
						Toast.makeText(context, hintMessage, Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			} else if (StringUtil.isNotBlank(currentUrlHost) && url.startsWith("https://api") && !url.startsWith(currentUrlHost)) {
				String urlHost = getDomainName(url);
				url = url.replace(urlHost, getDomainName(currentUrlHost));
				loadUrl(url);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			if (LogUtil.isDebug) {
                handler.proceed();
			} else {
			    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				    String url = error.getUrl();
				    // Outside debug builds a whitelisted host is cancelled without publishing; any
				    // other host publishes u_web_sslError with errUrl and then falls through to
				    // the default handler, which cancels the load.
				    if (!inWhiteList(url, sslErrorDomainWhiteList)) {
				        Map<String, String> paramMap = new HashMap<>();
				        paramMap.put("errUrl", error.getUrl());
					    EventPublisherManager.getInstance().publishOriginalEvent("u_web_sslError", paramMap);
				    } else {//白名单
				    	handler.cancel();
				    	return;
				    }
			    }
			}

			super.onReceivedSslError(view, handler, error);
		}
	}
	
	/**
	 * loadingStatus is called with true at page start and false at finish; loadingUrl is called on
	 * title arrival and at finish.
	 */
	public static interface LoadingUrlListener {
		public void loadingStatus(boolean isCurrentlyLoading);
		public void loadingUrl(String url);
	}
	
	public static interface TitleReceiverListener {
		public void receiveTitle(String title);
	}
	
	public void setTitleReceiverListener(TitleReceiverListener titleReceiverListener) {
		this.titleReceiverListener = titleReceiverListener;
	}

	public void setLoadingUrlListener(LoadingUrlListener loadingUrlListener) {
		this.loadingUrlListener = loadingUrlListener;
	}

	/**
	 * The cookie goes to every domain not yet marked; the domain argument is only marked, so
	 * onPageStarted will not write global cookies for that domain.
	 */
	public void addGlobalCookie(String domain, String cookie) {
		if (globalCookies == null) {
            globalCookies = new HashSet<String>();
        }
		globalCookies.add(cookie);
		
		if (StringUtil.isNotBlank(domain)) {
            if (cookieCaches == null) {
                cookieCaches = new HashSet<String>();
            }
            cookieCaches.add(domain);
        }
	}

	public String getCurrentUrlHost() {
		return currentUrlHost;
	}

	private String currentUrlHost;
	public void setCurrentUrlHost(String currentUrlHost) {
		this.currentUrlHost = currentUrlHost;
	}
	
	/**
	 * Shows the panel with custom text; the next loadUrl restores the default text.
	 */
	public void showErrorMsg(String msg) {
		msgTv.setText(msg);
		netErrorLayout.setVisibility(View.VISIBLE);
		webViewProgressBar.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
	}
	
	/**
	 * The replacement lasts only until the next loadUrl, which reinstalls the default refresh
	 * listener.
	 */
	public void setRefreshListener(OnClickListener refreshClickListener) {
		refreshBtn.setOnClickListener(refreshClickListener);
	}
	
	/**
	 * Unlike the default refresh listener, this does not reload; the caller starts the next load.
	 */
	public void hideErrorMsg() {
		netErrorLayout.setVisibility(View.GONE);
		webViewProgressBar.setVisibility(View.VISIBLE);
		webView.setVisibility(View.VISIBLE);
	}
	
	@SuppressWarnings("unchecked")
	public void addSslErrorDomainWhiteList(Collection domainList) {
		if (sslErrorDomainWhiteList == null) {
			sslErrorDomainWhiteList = new HashSet<String>();
        }
		sslErrorDomainWhiteList.addAll(domainList);
	}
	
	/**
	 * 
	 *  添加加载失败的白名单
	 */
	@SuppressWarnings("unchecked")
	public void addFailedDomainWhiteList(Collection domainList) {
		if (failedDomainWhiteList == null) {
			failedDomainWhiteList = new HashSet<String>();
        }
		failedDomainWhiteList.addAll(domainList);
	}
	
	public void setWebViewClient(WebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}
	
	/**
	 * False for a blank URL, a null or empty list, or a URL that URI cannot parse; otherwise it
	 * tests whether the parsed host is in the list.
	 */
	private boolean inWhiteList(String url, Collection<String> whiteList) {
		boolean result = false;
		if (!StringUtil.isNotBlank(url) || !CollectionUtil.isNotEmpty(whiteList)) {
			return result;
		}
		try {
		    URI host = new URI(url);
		    result = CollectionUtil.contains(whiteList, host.getHost());
		} catch (Exception e) {
			LogUtil.e(TAG, "error url parse failed:" + url, e);
		}
		return result;
	}

	/**
	 * 得到域名
	 * 
	 * @param URL url链接
	 * @return
	 */
	private String getDomainName(String URL) {
		// Returns an empty string for a malformed URL instead of throwing.
		String urlHost = "";
		URL url;
		try {
			url = new URL(URL);
			urlHost = url.getHost();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlHost;
	}
	
	/**
	 * Reads the WebView's own URL, which can differ from curUrl while a page is still loading.
	 */
	public String getCurrentUrl() {
		return webView.getUrl();
	}
}
