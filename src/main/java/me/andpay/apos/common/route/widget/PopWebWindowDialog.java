/*
 * Dialog that shows a route's resource URL in an embedded web view, setting session and brand
 * cookies for the URL's domain before each load. A constructor resolves the host Activity and,
 * only if it is live, builds the dialog and starts loading. show then sizes and displays it. The
 * close image either dismisses at once or, when an anchor view was given, shrinks the content
 * toward that view before dismissing. Showing, closing and clicking close each publish a tracking
 * event carrying the URL.
 */
package me.andpay.apos.common.route.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.andpay.apos.R;
import me.andpay.apos.common.route.consts.LocalChannelParams;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.webview.js.CommonAndpayJsInterface;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.pagerouter.module.channel.ConfigUtil;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.webview.AndpayWebView;
import me.andpay.webview.util.WebViewUtil;

public class PopWebWindowDialog {
	private Activity activity;
	private TiActivity tiActivity;
	private TiFragment tiFragment;
	/**
	 * Stays null when the host Activity was null or finishing at construction, so show and close
	 * then do nothing.
	 */
	private Dialog dialog = null;
	private ImageView closeImg;
	private RouterContext routerContext ;
	private AndpayWebView andpayWebView ;
	private LinearLayout viewpageRoot ;
	private View goView = null ;
	private CommonAndroidNativeImpl commonAndroidNativeImpl ;
	private AnimationSet animationSet;
	private TranslateAnimation translateAnimation;
	private ScaleAnimation scaleAnimation;
	private String traceNo ;
	
	
	/**
	 * Entry point used by PopWebWindowUtil; the tiActivity and tiFragment fields stay null here.
	 */
	public  PopWebWindowDialog(Activity activity, RouterContext routerContext, View goView,
			CommonAndroidNativeImpl commonAndroidNativeImpl){
		this.routerContext = routerContext;
		this.goView = goView ;
		this.activity= activity;
		this.commonAndroidNativeImpl =commonAndroidNativeImpl ;
		if(this.activity != null && !this.activity.isFinishing()){
			initData();
		}
	}
	

	/**
	 * Uses the activity when given, otherwise the fragment's host activity, so at least one of the
	 * two must be non-null.
	 */
	private PopWebWindowDialog(TiActivity tiActivity, TiFragment tiFragment,
			RouterContext routerContext, View goView) {
		this.routerContext = routerContext;
		this.goView = goView ;
		if(tiActivity ==  null){
			this.activity = tiFragment.getActivity();
		}else{
			this.activity = tiActivity;
		}
		if(this.activity != null && !this.activity.isFinishing()){
			initData();
		}
		
	}

	public PopWebWindowDialog(TiActivity activity, RouterContext routerContext,
			View goView) {
		this(activity, null, routerContext, goView);
		this.tiActivity = activity ;
		
	}

	public PopWebWindowDialog(TiFragment tiFragment, RouterContext routerContext, View goView) {
		this(null, tiFragment, routerContext, goView);
		this.tiFragment = tiFragment;
	}

	private void initData() {
		dialog = new Dialog(activity);
		dialog.setContentView(R.layout.com_compaign_web_layout);
		// Not cancelable, so neither the back key nor an outside tap dismisses it.
		dialog.setCancelable(false);
		viewpageRoot = (LinearLayout) dialog.findViewById(R.id.com_campaign_root);
		closeImg = (ImageView) dialog.findViewById(R.id.com_campaign_close_img);
		 andpayWebView = (AndpayWebView) dialog.findViewById(R.id.com_andpay_webview);
		 andpayWebView.findViewById(R.id.web_view_progress).setVisibility(View.GONE);

		WebView webView = (WebView)andpayWebView.findViewById(R.id.web_view);
		// Fully transparent background, so the page's own transparent areas show what lies behind
		// the dialog.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getBackground().mutate().setAlpha(0);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
		// 设置滚动条样式
		webView.setScrollContainer(false);
		webView.setScrollbarFadingEnabled(false); // 滚动条一直显示？如果true则滚动时才显示
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		closeImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// With an anchor view the dialog is dismissed when startAnim's animation ends.
				// Both paths bypass close(), so only the click-close event is published.
				if(goView == null){
					dialog.dismiss();
				}else{
					startAnim (viewpageRoot,goView);
				}
				//collecteEvent
				collectDialogEvent("v_pop_webView_window_click_close") ;
			}
		});
		
		 // Shrinks from full size to zero around the content's own center; built once here and
		 // added to each close animation set.
		 scaleAnimation=new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
		animationSet =new AnimationSet(true);
		 // Only the exact value "false" for canClose hides the close image; a blank or any other
		 // value keeps it.
		 if(StringUtil.isNotBlank(ConfigUtil.getConfig(LocalChannelParams.IS_CAN_CLOSE, routerContext)) ){
			 if(LocalChannelParams.FALSE.equals(ConfigUtil.getConfig(LocalChannelParams.IS_CAN_CLOSE, routerContext))){
				 closeImg.setVisibility(View.GONE);
			 }
		}
		 
		initWebView(ConfigUtil.getConfig(LocalChannelParams. RESOURCEURL, routerContext));
	}
	
	//collect event
	private void collectDialogEvent (String eventName){
		// Sends the configured resource URL as the url attribute; without a routing context no
		// event is sent.
		if(routerContext != null ){
			HashMap<String,String> attr = new HashMap<String,String>();
			attr.put("url", ConfigUtil.getConfig(LocalChannelParams. RESOURCEURL, routerContext));
			EventPublisherManager.getInstance().publishOriginalEvent(eventName,attr);
		}
	}
		
	//show
	public void show(){
		// Shows only when not already showing and while the dialog's context is still active, so
		// repeated calls or a dead host do nothing.
		if(dialog != null && !dialog.isShowing() && ActivityUtil.isActive(dialog.getContext())){
			dialog.show();
			Window dialogWindow = dialog.getWindow();
	        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	        // Width is the screen width less 64dp, and the height keeps the screen's aspect ratio.
	        // Example: on a 1080x1920 screen where dip2px gives 192 for 64dp, width is 888 and
	        // height is 888*1920/1080 = 1578 after integer division.
	        lp.width = DensityUtil.getDisplayWidth(activity) - DensityUtil.dip2px(activity,64); 
	        lp.height = lp.width*DensityUtil.getDisplayHeight(activity)/DensityUtil.getDisplayWidth(activity); 
	        dialogWindow.setAttributes(lp);
	        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
	        //collecteEvent
	        collectDialogEvent("v_pop_webView_window_show");
		}
	}
	
	//close
	public void close(){
		// Dismisses and reports only a dialog that is showing, so a second call publishes no
		// event.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			collectDialogEvent("v_pop_webView_window_close");
		}
	}
	
	private void initWebView(final String url) {
		andpayWebView.setTitleReceiverListener(new AndpayWebView.TitleReceiverListener() {

			public void receiveTitle(String title) {
				
			}
		});
		
		// Exposes the JS bridge to pages as commonAndpayJsInterface and routes native calls to the
		// injected implementation.
		andpayWebView.registerAndpayJsInterface("commonAndpayJsInterface", new CommonAndpayJsInterface());
		andpayWebView.registerAndroidNativeImpl(commonAndroidNativeImpl);
		 WebSettings ws = andpayWebView.getWebSettings();
		// Appends the app's flag to the default user agent instead of replacing it.
		ws.setUserAgentString(
				new StringBuilder(ws.getUserAgentString())
						.append(AppUtil.getAppUserAgentFlag(activity))
						.toString());
		
	    // Retry reloads the same URL with fresh cookies and swaps the error layout back for the
	    // web view, keeping the progress view hidden.
	    andpayWebView.setRefreshListener(new View.OnClickListener(){

				public void onClick(View v) {
					loadWebViewWithCookie(url);
					andpayWebView.findViewById(R.id.error_lay).setVisibility(View.GONE);
					andpayWebView.findViewById(R.id.web_view_progress).setVisibility(View.GONE);
					andpayWebView.findViewById(R.id.web_view).setVisibility(View.VISIBLE);
		
				}
	        	
	        });
		 loadWebViewWithCookie(url);
		
	}
	
	//set_cookie
	private void setWebViewCookie(final String url){
		// Both cookies always go to the web view's global store; the WebViewUtil copies are
		// written only when a domain could be parsed from the URL.
		RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
		String domain = WebViewUtil.parseDomain(url);
		andpayWebView.addGlobalCookie(domain, "ti-lnk.session=" + rpcModule.getSessionId());
		andpayWebView.addGlobalCookie(domain, "adp_brandCode=" + AppUtil.getBrandCode(activity));
		if (StringUtil.isNotBlank(domain)) {
			WebViewUtil.addCookie(activity, domain, "ti-lnk.session=" + rpcModule.getSessionId());
			WebViewUtil.addCookie(activity, domain, "adp_brandCode=" + AppUtil.getBrandCode(activity));
		}
	}
	
	public void loadWebViewWithCookie (final String url){
		// Cookies are set before loadUrl so the page request already carries the session.
		setWebViewCookie(url) ;
		  andpayWebView.loadUrl(url);
	}
	
	// 开始动画
	private void startAnim (View rootView,View icon){  
		// Computes the anchor's center relative to the content root's top-left on screen, less
		// fixed 150dp and 235dp offsets, and moves the content by that amount while shrinking it
		// over 500ms.
		int[] rootloc = new int[2];  
	    rootView.getLocationOnScreen(rootloc);  
	    int[] iconloc = new int[2];  
	    icon.getLocationOnScreen(iconloc); 
	   
	    // 计算标准移动距离
	    int x = icon.getWidth()/2 + iconloc[0] - rootloc[0] - DensityUtil.dip2px(activity,150);
	    int  y = icon.getHeight()/2 + iconloc[1] - rootloc[1] -  DensityUtil.dip2px(activity,235);
	    
	    // Horizontal and vertical moves are separate so each keeps its own interpolator:
	    // accelerating across, linear down.
	    TranslateAnimation translateAnimation = new TranslateAnimation(0, x, 0, 0);  
	    translateAnimation.setInterpolator(new AccelerateInterpolator());
	    translateAnimation.setRepeatCount(0);
	    translateAnimation.setFillAfter(true);  
	  
	    TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0, 0, y);  
	    translateAnimation1.setInterpolator(new LinearInterpolator());
	    translateAnimation1.setRepeatCount(0);
	    translateAnimation.setFillAfter(true);  
	    
	    
	   
	    // false lets children keep their own interpolators; this set replaces the one built in
	    // initData.
	    animationSet=new AnimationSet(false);
	    animationSet.setFillAfter(false);
	    
	    animationSet.addAnimation(scaleAnimation);
	    animationSet.addAnimation(translateAnimation);
	    animationSet.addAnimation(translateAnimation1);
	    animationSet.setDuration(500);

	    //开启动画
	    viewpageRoot.startAnimation(animationSet); 
	    Animation.AnimationListener imageAnimationListener = new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				
			}
			
			public void onAnimationRepeat(Animation animation) {
				
			}
			// Dismissing here, at the end of the animation, is what closes the dialog on the
			// animated path.
			public void onAnimationEnd(Animation animation) {
				dialog.dismiss();
				
			}
		};
		animationSet.setAnimationListener(imageAnimationListener);
	}
}
