/*
 * Shows a transparent dialog with a swipeable pager of campaign images, with one page and one
 * indicator dot per campaign, and reports how the user interacts with it. The constructors build
 * the dialog only when the host activity exists and is not finishing. After that, show() displays
 * it and records "pop" and "show" statuses under a trace number that is made once per instance.
 * Swipes reach setIndicator through onPageSelected, which highlights the current dot and, once the
 * dialog is showing, records "show" for that page's campaign. Tapping an image dismisses the
 * dialog, routes to the campaign URL and records "click". Tapping close dismisses, or first
 * shrinks the pager toward a target view.
 */
package me.andpay.apos.cmview;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.helper.CommonValidatorHelper;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.lam.help.UpdateCampaignUserStatusHelper;
import me.andpay.apos.tam.fragment.ScanCodeFragment;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.UUIDUtil;

/**
 * Registers itself as its own pager's page-change listener, so the indicator dots follow swipes.
 */
public class CampaignDialog implements ViewPager.OnPageChangeListener {

   /**
    * Stays null when the host activity was null or finishing at construction, and then show() does
    * nothing.
    */
   private Dialog dialog = null;

   private List<CampaignInfo> campaignInfos;

   /**
    * Pre-inflated page views at the same indexes as campaignInfos; the adapter hands them out by
    * position.
    */
   private List<View> cmpaignViews = new ArrayList<View>();

   private ViewPagerAdapter adapter;

   private ViewPager campaignViewPager;

   private LinearLayout campaignIndicator;

   /**
    * Dot images, one per campaign in campaign order, recolored by setIndicator.
    */
   private List<ImageView> indicators = new ArrayList<ImageView>();

   private RelativeLayout viewpageRoot;

   /**
    * Target of the close animation; when it is null, the close button dismisses without animating.
    */
   private View goView = null;

   private TranslateAnimation translateAnimation;

   private ScaleAnimation scaleAnimation;

   private AnimationSet animationSet;

   /**
    * Created once in initData and shared by every status update ("pop", "show", "click") from this
    * instance.
    */
   private String traceNo;

   private Activity activity;

   private TiActivity tiActivity;

   private TiFragment tiFragment;

   /**
    * Extra key-values merged into every published event; only the Activity constructor sets it, so
    * it is null for the other two.
    */
   private Map<String, String> data;

   public CampaignDialog(Activity context, List<CampaignInfo> campaignInfos, View imageView, Map<String, String> data) {
      this.campaignInfos = campaignInfos;
      this.goView = imageView;
      this.activity = context;
      this.data = data;
      // A null or finishing activity leaves everything unbuilt, and the instance stays inert.
      if(activity != null && !activity.isFinishing()){
         initData();
      }
   }

   public CampaignDialog(TiActivity tiActivity, List<CampaignInfo> campaignInfos, View imageView) {
   	// The delegated constructor runs initData before tiActivity is assigned here.
   	this(tiActivity, null, campaignInfos, imageView);
   	this.tiActivity = tiActivity;
   }
   
   public CampaignDialog(TiFragment tiFragment, List<CampaignInfo> campaignInfos, View imageView) {
   	this(null, tiFragment, campaignInfos, imageView);
   	// tiFragment is assigned after initialization; the image click handler reads it later for the
   	// real-name check and for finishing a scan-code host.
   	this.tiFragment = tiFragment;
   }
   
   private CampaignDialog(TiActivity tiActivity, TiFragment tiFragment, List<CampaignInfo> campaignInfos, View imageView) {
   	this.campaignInfos = campaignInfos;
   	this.goView = imageView;
   	// When tiActivity is null, tiFragment must be non-null or this throws; a detached fragment
   	// gives a null activity, and then nothing is built.
   	this.activity = tiActivity == null ? tiFragment.getActivity() : tiActivity;
   	if(activity != null && !activity.isFinishing()){
         initData();
      }
   }

   private void initData() {
      traceNo = UUIDUtil.getUUID();
      dialog = new Dialog(activity, R.style.Theme_dialog_style_transparent);
      dialog.setContentView(R.layout.com_compaign_dialog_layout);
      viewpageRoot = (RelativeLayout) dialog.findViewById(R.id.com_campaign_viewpager_root);
      campaignViewPager = (ViewPager) dialog.findViewById(R.id.com_campaign_viewpager);
      campaignIndicator = (LinearLayout) dialog.findViewById(R.id.com_campaign_viewpager_indicator);
      if (campaignInfos != null && campaignInfos.size() != 0) {
         for (int i = 0; i < campaignInfos.size(); i++) {
            // Pages are inflated without a parent; instantiateItem attaches them to the pager
            // container when needed.
            View view = LayoutInflater.from(activity).inflate(R.layout.com_compaign_dialog_item_layout, null);
            cmpaignViews.add(view);
            View drgView = LayoutInflater.from(activity).inflate(R.layout.view_cycle_viewpager_indicator, null);
            indicators.add((ImageView) (drgView.findViewById(R.id.image_indicator)));
            campaignIndicator.addView(drgView);
         }
      }
      adapter = new ViewPagerAdapter();
      campaignViewPager.setAdapter(adapter);
      campaignViewPager.setOnPageChangeListener(this);
      campaignViewPager.setCurrentItem(0);
      // With one campaign the dots are hidden; with more, the first dot is highlighted. At this
      // point setIndicator records nothing because the dialog is not showing yet.
      if (campaignInfos.size() <= 1) {
         campaignIndicator.setVisibility(View.GONE);

      } else {
         campaignIndicator.setVisibility(View.VISIBLE);
         setIndicator(0);

      }

      // Shrinks from full size to zero around the view's center; startAnim reuses it on each close
      // animation.
      scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      animationSet = new AnimationSet(true);

   }

   public void show() {
      if (dialog != null) {
         // Skipped if the dialog is already showing or its context is no longer active.
         if (!dialog.isShowing() && ActivityUtil.isActive(dialog.getContext())) {
            dialog.show();
            // Reports "pop" for all campaigns in one call. "show" is recorded directly only for a
            // single campaign; with three campaigns, setIndicator records "show" only for the
            // current page until the user swipes.
            UpdateCampaignUserStatusHelper.updateCampaignUserStatus(activity, campaignInfos, "pop",
                  traceNo);
            if (campaignInfos.size() == 1) {
               UpdateCampaignUserStatusHelper.updateCampaignUserStatus(activity, campaignInfos, "show",
                     traceNo);
            } else if (campaignInfos.size() > 1) {
               setIndicator(campaignViewPager.getCurrentItem());
            }
            // collectDialogEvent publishes this once per campaign.
            collectDialogEvent("v_campaignInfo_show");
         }
      }
   }

   /**
    * Serves the pre-inflated views; position N maps to cmpaignViews[N] and campaignInfos[N].
    */
   private class ViewPagerAdapter extends PagerAdapter {

      @Override
      public int getCount() {
         return cmpaignViews.size();

      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
         // Only detaches the view; it stays in cmpaignViews and is attached again if the page
         // comes back.
         container.removeView(cmpaignViews.get(position));

      }

      @Override
      public Object instantiateItem(ViewGroup container, final int position) {
         // Rebinds the image and click listeners each time a page is instantiated, replacing the
         // listeners set before.
         View view = cmpaignViews.get(position);
         final CampaignInfo campaignInfo = campaignInfos.get(position);
         ImageView closeImage = (ImageView) view.findViewById(R.id.com_campaign_dialog_img);
         SimpleDraweeView framgentImage = (SimpleDraweeView) view.findViewById(R.id.com_campaign_dialog_simple);

         // Rounds the image corners with a 6dp radius converted to pixels for this screen.
         GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(activity.getResources())
                                                                         .setRoundingParams(RoundingParams.fromCornersRadius(DensityUtil.dip2px(activity,
                                                                               6.0f))).build();
         String picUrl = CampaignUtil.getPicUrl(campaignInfo);
         Uri uri = Uri.parse(picUrl);
         framgentImage.setHierarchy(hierarchy);
         framgentImage.setImageURI(uri);

         closeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               if(goView == null) {
                  dialog.dismiss();
               } else {
                  startAnim(viewpageRoot, goView);
               }
               collectDialogEvent("v_campaignInfo_close");
            }
         });
         framgentImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // Dismisses first, then navigates, so the dialog does not stay over the opened
               // page.
               dialog.dismiss();
               if (StringUtil.isNotBlank(campaignInfo.getUrl())) {
                  Map<String, String> params = null;
                  // A "BROWSER" URL type adds a routing flag; for any other type the params stay
                  // null.
                  if ("BROWSER".equals(campaignInfo.getUrlType())) {
                     params = new HashMap<String, String>();
                     params.put("_route_intent_flag", "openBrowser");
                  }
                  // On the home page the real-name check uses the fragment; elsewhere it uses the
                  // activity. A failed check returns early, which also skips the "click" status
                  // and event below.
                  if(activity instanceof HomePageActivity){
                  	if( ! CommonValidatorHelper.isRealNameValidator(tiFragment, campaignInfo))
                  		return;
                  }else if( ! CommonValidatorHelper.isRealNameValidator(activity, campaignInfo)){
                  	return;
                  }
                  // creditCampaignJump gets the URL first, and the generic router opens it only
                  // when that returns false.
                  if(!CreditUtil.creditCampaignJump(campaignInfo.getUrl(), activity)){
                     PageRouterModuleManager.openWithRoute(activity, campaignInfo.getUrl(), params);
                  }
                  // When shown from the scan-code fragment, the fragment's host activity is
                  // finished after navigating.
                  if(tiFragment instanceof ScanCodeFragment){
                     if(tiFragment.getActivity() != null && !tiFragment.getActivity().isFinishing()){
                        tiFragment.getActivity().finish();
                     }
                  }
               }
               // Records "click" for just the tapped campaign, also when its URL is blank.
               List<CampaignInfo> datas = new ArrayList<CampaignInfo>();
               datas.add(campaignInfo);
               UpdateCampaignUserStatusHelper.updateCampaignUserStatus(activity, datas, "click", traceNo);

               // The event carries the tapped campaign's id, with the extra data merged in.
               Map<String, String> map = new HashMap<String, String>();
               map.put("campaignId", campaignInfo.getCampaignId() + "");
               if(MapUtil.isNotEmpty(data)) {
                  MapUtil.merge(map, data);
               }
               EventPublisherManager.getInstance().publishOriginalEvent("v_campaignInfo", map);
            }
         });
         container.addView(view);
         return view;
      }

      @Override
      public boolean isViewFromObject(View arg0, Object arg1) {
         // Identity works because instantiateItem returns the page view itself as the key.
         return arg0 == arg1;
      }

   }

   @Override
   public void onPageScrollStateChanged(int state) {

   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      setIndicator(position);
   }

   /**
    * Resets all dots to gray, then turns the selected one white when the position is in range.
    */
   private void setIndicator(int position) {
      int size = indicators.size();
      for (int i = 0; i < size; i++) {
         indicators.get(i).setImageResource(R.drawable.com_dot_gray_shape);
      }
      if (position >= 0 && position < size) {
         indicators.get(position).setImageResource(R.drawable.com_dot_white_shape);
      }
      // The showing check keeps the call from initData silent. For example, swiping to page 2
      // records "show" for campaignInfos.get(2) only.
      if (dialog != null && dialog.isShowing()) {
         List<CampaignInfo> datas = new ArrayList<CampaignInfo>();
         datas.add(campaignInfos.get(position));
         UpdateCampaignUserStatusHelper.updateCampaignUserStatus(activity, datas, "show", traceNo);
      }
   }

   /**
    * Centers the window by setting gravity on the window's attributes object and returns that
    * object.
    */
   public WindowManager.LayoutParams getLp(Window window) {
      WindowManager m = activity.getWindowManager();
      Display d = m.getDefaultDisplay();
      DisplayMetrics dm = new DisplayMetrics();
      d.getMetrics(dm);
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.gravity = Gravity.CENTER;
      return lp;

   }

   private void collectDialogEvent(String event) {
      // With a null or empty campaign list nothing is published; otherwise there is one event per
      // campaign.
      if(CollectionUtil.isNotEmpty(campaignInfos)) {
         for(CampaignInfo campaign : campaignInfos) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("campaignId", String.valueOf(campaign.getCampaignId()));
            if(MapUtil.isNotEmpty(data)) {
               MapUtil.merge(map, data);
            }
            EventPublisherManager.getInstance().publishOriginalEvent(event, map);
         }
      }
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

      // The distance is endView's center minus startView's left edge minus a fixed 150dp (235dp
      // vertically). At density 3 with start x 0, end x 600 and width 100: 600 + 50 - 0 - 450 =
      // 200 px.
      int deltaX = endLoc[0] + (endView.getWidth() / 2) - startLoc[0] - DensityUtil.dip2px(activity, 150);
      int deltaY = endLoc[1] + (endView.getHeight() / 2) - startLoc[1] - DensityUtil.dip2px(activity, 235);
      TranslateAnimation translateAnimation = new TranslateAnimation(0, deltaX, 0, 0);
      translateAnimation.setInterpolator(new AccelerateInterpolator());
      translateAnimation.setRepeatCount(0);
      translateAnimation.setFillAfter(true);
      // Vertical movement is separate and linear while the horizontal movement accelerates, so the
      // path curves.
      TranslateAnimation ta2 = new TranslateAnimation(0, 0, 0, deltaY);
      ta2.setInterpolator(new LinearInterpolator());
      ta2.setRepeatCount(0);
      translateAnimation.setFillAfter(true);

      // false lets each child keep its own interpolator; the 500 ms duration is applied to all
      // three children.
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
