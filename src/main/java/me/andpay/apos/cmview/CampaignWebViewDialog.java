/*
 * Shows one campaign's web page in a non-cancelable dialog with a close button. Construction
 * builds the dialog and, when the campaign has a non-blank URL, sets up the web view and loads the
 * page. That setup registers a JS interface and a native bridge, appends an app flag to the user
 * agent, and sets session and brand cookies. show() sizes the window to the screen's aspect ratio,
 * records "pop" and "show" under a new trace number and publishes a show event. Both close() and
 * the close button dismiss the dialog, and the button may first shrink it toward a target view.
 * Refreshing from the web view's error state sets the cookies again and reloads.
 */
package me.andpay.apos.cmview;

import android.app.Activity;
import android.app.Dialog;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.R;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.webview.js.CommonAndpayJsInterface;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.apos.lam.help.UpdateCampaignUserStatusHelper;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.UUIDUtil;
import me.andpay.webview.AndpayWebView;
import me.andpay.webview.util.WebViewUtil;

public class CampaignWebViewDialog {

   private Dialog dialog = null;

   private CampaignInfo campaignInfo;

   private LinearLayout viewpageRoot;

   private ImageView closeImg;

   private AndpayWebView andpayWebView;

   /**
    * Target of the close animation; when it is null, the close button dismisses without animating.
    */
   private View goView = null;

   private TranslateAnimation translateAnimation;

   private ScaleAnimation scaleAnimation;

   private AnimationSet animationSet;

   /**
    * Created anew in every show(), so each display gets its own trace number for "pop" and "show".
    */
   private String traceNo;

   private Activity activity;
   
   private TiActivity tiActivity;
   
   private TiFragment tiFragment;

   /**
    * Native bridge handed to the web view; only the Activity constructor sets it, and the others
    * leave it null.
    */
   private CommonAndroidNativeImpl commonAndroidNativeImpl;

   public CampaignWebViewDialog(Activity context, CampaignInfo campaignInfo, View imageView, CommonAndroidNativeImpl webViewAndroidNativeImpl) {
      this.campaignInfo = campaignInfo;
      this.goView = imageView;
      this.activity = context;
      this.commonAndroidNativeImpl = webViewAndroidNativeImpl;
      // A null or finishing activity leaves the dialog unbuilt, and show() then does nothing.
      if(activity != null && !activity.isFinishing()){
         initData();
      }
   }

   public CampaignWebViewDialog(TiActivity tiActivity, CampaignInfo campaignInfo, View imageView) {
   	this(tiActivity, null, campaignInfo, imageView);
   	this.tiActivity = tiActivity;
   }

	public CampaignWebViewDialog(TiFragment tiFragment, CampaignInfo campaignInfo, View imageView) {
		this(null, tiFragment, campaignInfo, imageView);
		this.tiFragment = tiFragment;
		   
	}
	
   
   private CampaignWebViewDialog(TiActivity tiActivity, TiFragment tiFragment, CampaignInfo campaignInfo, View imageView) {
   	this.campaignInfo = campaignInfo;
   	this.goView = imageView;
   	// When tiActivity is null, tiFragment must be non-null or this throws; a detached fragment
   	// gives a null activity.
   	this.activity = tiActivity == null ? tiFragment.getActivity() : tiActivity;
   	if(activity != null && !activity.isFinishing()){
         initData();
      }
   }
   
   private void initData() {
      dialog = new Dialog(activity);
      dialog.setContentView(R.layout.com_compaign_web_layout);
      // Not cancelable, so the back key does not close it; only the close button or close()
      // dismiss it.
      dialog.setCancelable(false);

      viewpageRoot = (LinearLayout) dialog.findViewById(R.id.com_campaign_root);
      closeImg = (ImageView) dialog.findViewById(R.id.com_campaign_close_img);
      andpayWebView = (AndpayWebView) dialog.findViewById(R.id.com_andpay_webview);

      // Hides the progress bar and makes the web view background fully transparent so the dialog's
      // own shape shows through.
      andpayWebView.findViewById(R.id.web_view_progress).setVisibility(View.GONE);
      WebView webView = (WebView) andpayWebView.findViewById(R.id.web_view);
      webView.setBackgroundColor(0);
      webView.getBackground().mutate().setAlpha(0); 
      webView.setWebChromeClient(new WebChromeClient());
      webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      webView.setScrollContainer(false);
      webView.setScrollbarFadingEnabled(false);
      webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

      closeImg.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            if(goView == null) {
               dialog.dismiss();
            } else {
               startAnim(viewpageRoot, goView);
            }
            collectDialogEvent("v_campaign_webView_click_close");
         }
      });

      // Shrinks from full size to zero around the center; startAnim reuses it on each close
      // animation.
      scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      animationSet = new AnimationSet(true);
      // Without a URL no page is loaded, but the dialog can still be shown.
      if (campaignInfo != null && StringUtil.isNotBlank(campaignInfo.getUrl())) {
         initWebView(campaignInfo.getUrl());
      }
   }

   public void show() {
      if (dialog != null) {
         // Skipped if the dialog is already showing or its context is no longer active.
         if (!dialog.isShowing() && ActivityUtil.isActive(dialog.getContext())) {
            dialog.show();

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the screen width minus 64dp, and height keeps the screen ratio. At
            // 1080x1920 px and density 3, width is 1080 - 192 = 888 and height is 888 * 1920 /
            // 1080 = 1578 after integer division.
            lp.width = DensityUtil.getDisplayWidth(activity) - DensityUtil.dip2px(activity, 64);
            lp.height = lp.width * DensityUtil.getDisplayHeight(activity) / DensityUtil.getDisplayWidth(activity);
            window.setAttributes(lp);
            // Transparent window background, so only the web content and close button are visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);

            collectDialogEvent("v_campaign_webView_show");

            traceNo = UUIDUtil.getUUID();
            List<CampaignInfo> datas = new ArrayList<CampaignInfo>();
            datas.add(campaignInfo);
            // Both statuses are reported for this single campaign under the same trace number.
            UpdateCampaignUserStatusHelper.updateCampaignUserStatus(activity, datas, "pop", traceNo);
            UpdateCampaignUserStatusHelper.updateCampaignUserStatus(activity, datas, "show", traceNo);
         }
      }
   }

   /**
    * Does something only while showing, and publishes its own close event; the close button
    * publishes "v_campaign_webView_click_close" instead.
    */
   public void close() {
      if (dialog != null) {
         if (dialog.isShowing()) {
            dialog.dismiss();

            collectDialogEvent("v_campaign_webView_close");
         }
      }
   }

   private void collectDialogEvent(String event) {
      // With a null campaign nothing is published; otherwise the event carries the campaign's id
      // and URL.
      if(campaignInfo != null) {
         Map<String, String> map = new HashMap<String, String>();
         map.put("campaignId", String.valueOf(campaignInfo.getCampaignId()));
         map.put("url", campaignInfo.getUrl());
         EventPublisherManager.getInstance().publishOriginalEvent(event, map);
      }
   }

   private void initWebView(final String url) {
      andpayWebView.setTitleReceiverListener(new AndpayWebView.TitleReceiverListener() {
         @Override
         public void receiveTitle(String title) {
         }
      });
      // Registers the JS interface and native bridge before the first load, so the page can use
      // them from the start.
      andpayWebView.registerAndpayJsInterface("commonAndpayJsInterface", new CommonAndpayJsInterface());
      andpayWebView.registerAndroidNativeImpl(commonAndroidNativeImpl);

      WebSettings webSettings = andpayWebView.getWebSettings();
      // Keeps the web view's default user agent and appends the app's flag.
      StringBuilder userAgent = new StringBuilder(webSettings.getUserAgentString());
      userAgent.append(AppUtil.getAppUserAgentFlag(activity));
      webSettings.setUserAgentString(userAgent.toString());

      // Runs from the web view's refresh action: reloads with cookies, hides the error and
      // progress views, and shows the web view again.
      andpayWebView.setRefreshListener(new View.OnClickListener() {

         @Override
         public void onClick(View arg0) {
            loadWebViewWithCookie(url);

            andpayWebView.findViewById(R.id.error_lay).setVisibility(View.GONE);
            andpayWebView.findViewById(R.id.web_view_progress).setVisibility(View.GONE);
            andpayWebView.findViewById(R.id.web_view).setVisibility(View.VISIBLE);
         }
      });
      loadWebViewWithCookie(url);
   }

   private void setWebViewCookie(String url) {
      RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
      // Cookies are scoped to the domain parsed from the page URL.
      String restDomain = WebViewUtil.parseDomain(url);

      andpayWebView.addGlobalCookie(restDomain, "ti-lnk.session=" + rpcModule.getSessionId());
      andpayWebView.addGlobalCookie(restDomain, "adp_brandCode=" + AppUtil.getBrandCode(activity));

      // The second cookie path is used only when a domain could be parsed.
      if (StringUtil.isNotBlank(restDomain)) {
         WebViewUtil.addCookie(activity, restDomain, "ti-lnk.session=" + rpcModule.getSessionId());
         WebViewUtil.addCookie(activity, restDomain, "adp_brandCode=" + AppUtil.getBrandCode(activity));
      }
   }

   // 重新加载url
   public void loadWebViewWithCookie(String url) {
      // Cookies are set before each load, so the request carries the current session id.
      setWebViewCookie(url);
      andpayWebView.loadUrl(url);
   }

   /**
    * Over 500 ms, shrinks startView and slides it toward endView's center, then dismisses the
    * dialog.
    */
   private void startAnim(View startView, View endView) {
      int[] startLoc = new int[2];
      startView.getLocationOnScreen(startLoc);

      int[] endLoc = new int[2];
      endView.getLocationOnScreen(endLoc);

      // The distance is endView's center minus startView's left edge minus 150dp (235dp
      // vertically). At density 3 with start x 0, end x 600 and width 100: 650 - 450 = 200 px.
      int deltaX = endLoc[0] + (endView.getWidth() / 2) - startLoc[0] - DensityUtil.dip2px(activity, 150);
      int deltaY = endLoc[1] + (endView.getHeight() / 2) - startLoc[1] - DensityUtil.dip2px(activity, 235);
      TranslateAnimation translateAnimation = new TranslateAnimation(0, deltaX, 0, 0);
      translateAnimation.setInterpolator(new AccelerateInterpolator());
      translateAnimation.setRepeatCount(0);
      translateAnimation.setFillAfter(true);
      TranslateAnimation ta2 = new TranslateAnimation(0, 0, 0, deltaY);
      ta2.setInterpolator(new LinearInterpolator());
      ta2.setRepeatCount(0);
      translateAnimation.setFillAfter(true);

      // false lets each child keep its own interpolator while sharing the 500 ms duration.
      animationSet = new AnimationSet(false);
      animationSet.setFillAfter(false);
      animationSet.addAnimation(scaleAnimation);
      animationSet.addAnimation(translateAnimation);
      animationSet.addAnimation(ta2);
      animationSet.setDuration(500);
      viewpageRoot.startAnimation(animationSet);
      // When the animation ends, the dialog is dismissed.
      animationSet.setAnimationListener(new Animation.AnimationListener() {

         @Override
         public void onAnimationEnd(Animation animation) {
            dialog.dismiss();
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationStart(Animation animation) {
         }
      });
   }
}
