/*
 * Shows three introduction pages in a ViewPager, choosing their layouts and images by which
 * privilege key the current party holds, then sends the user to the home page. doCreate builds the
 * pages, adapter and indicator dots, then deletes the stored local report for the logged-in user.
 * onPageScrollStateChanged records the scroll state in curState, and onPageScrolled reads it to
 * detect a drag past the last page. That drag, or the next button on the last page, calls
 * goHomePage, which starts the home screen with a fragment tag, detaches the pager and finishes.
 */
package me.andpay.apos.cordova.creditinvest.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.cordova.creditinvest.utils.CreditUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.ci_viewpager_layout)
public class ViewPagerActivity extends AposBaseActivity implements
        ViewPager.OnPageChangeListener {
    /**
     * Three indicator dots, one per page, toggled through their selected state.
     */
    @InjectView(R.id.view_pager)
    private ViewPager viewPager;
    @InjectView(R.id.point1_iv)
    private ImageView imageView1;
    @InjectView(R.id.point2_iv)
    private ImageView imageView2;
    @InjectView(R.id.point3_iv)
    private ImageView imageView3;
    /**
     * Cleared in goHomePage together with the pager before the activity finishes.
     */
    private ViewPagerAdapter adapter;
    private List<View> pages;
    private List<ImageView> imgs;
    private List<Integer> imgResId;
    /**
     * Background image resource shared by all three pages.
     */
    private int bgRsId;
    private ImageView nextBtn;
    private PartyInfo partyInfo;
    /**
     * Index of the page whose dot is selected, used to clear that dot when another page is chosen.
     */
    private int curPage = 0;
    /**
     * Most recent ViewPager scroll state, written by onPageScrollStateChanged.
     */
    private int curState = 0;

    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        // initPages runs before deleteLocalReport, so the pages are built before the stored report
        // is removed.
        initPages();
        String loginKey = (String) getAppConfig().getAttribute(
                "login_his_user");
        CreditUtil.deleteLocalReport(loginKey);

    }

    public void initPages() {
        // The rest of this method needs the party to hold L1 or B7: otherwise the user is sent
        // straight to the home page.
        partyInfo = (PartyInfo) getAppContext().getAttribute(
                "party");
        pages = new ArrayList<View>();
        imgResId = new ArrayList<Integer>();
        LayoutInflater inflater = LayoutInflater.from(this);
        View p0 = null;
        View p1 = null;
        View p2 = null;
        // L1 is tested first, so a party holding both keys gets the L1 layouts and images.
        if (partyInfo != null
                && partyInfo.getPrivileges().containsKey(
                "L1")) {// 极速贷
            p0 = inflater.inflate(R.layout.fln_viewpager_page1_layout, null);
            p1 = inflater.inflate(R.layout.fln_viewpager_page2_layout, null);
            p2 = inflater.inflate(R.layout.fln_viewpager_page3_layout, null);

            imgResId.add(R.drawable.fln_viewpager_page1_pic);
            imgResId.add(R.drawable.fln_viewpager_page2_pic);
            imgResId.add(R.drawable.fln_viewpager_page3_pic);
            bgRsId = R.drawable.fln_viewpager_pic_bg;
        } else if (partyInfo != null
                && partyInfo.getPrivileges().containsKey(
                "B7")) {
            p0 = inflater.inflate(R.layout.ci_viewpager_page1_layout, null);
            p1 = inflater.inflate(R.layout.ci_viewpager_page2_layout, null);
            p2 = inflater.inflate(R.layout.ci_viewpager_page3_layout, null);

            imgResId.add(R.drawable.ci_viewpager_page1_icon);
            imgResId.add(R.drawable.ci_viewpager_page2_icon);
            imgResId.add(R.drawable.ci_viewpager_page3_icon);
            bgRsId = R.drawable.ci_window_bg;
        }
        if (imgResId.isEmpty()) {
            goHomePage();
            return;
        }
        // Must follow the branch above, because preload reads bgRsId and the first entry of
        // imgResId.
        preload();
        pages.add(p0);
        pages.add(p1);
        pages.add(p2);
        for (int i = 0; i < pages.size(); i++) {
            SimpleDraweeView draweeView = (SimpleDraweeView) pages.get(i)
                    .findViewById(R.id.icon_iv);
            SimpleDraweeView draweeView2 = (SimpleDraweeView) pages.get(i)
                    .findViewById(R.id.bg_iv);
            draweeView.setImageURI(Uri.parse("res:///"
                    + String.valueOf(imgResId.get(i))));
            draweeView2.setImageURI(Uri.parse("res:///" + bgRsId));
        }
        imgs = new ArrayList<ImageView>();
        // Selects the first dot to match the pager's initial page 0.
        imageView1.setSelected(true);
        imgs.add(imageView1);
        imgs.add(imageView2);
        imgs.add(imageView3);
        // Only the last page's layout provides the next button.
        nextBtn = (ImageView) p2.findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHomePage();

            }
        });

        adapter = new ViewPagerAdapter();

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void preload() {
        // Warms Fresco's bitmap cache with the background at full screen size and the first page's
        // icon at 245 by 245, so the first page shows both quickly.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("res:///" + bgRsId))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(new ResizeOptions(metric.widthPixels, metric.heightPixels))
                .build();

        imagePipeline.prefetchToBitmapCache(imageRequest, this);
        ImageRequest imageRequest2 = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("res:///" + String.valueOf(imgResId.get(0))))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setResizeOptions(new ResizeOptions(245, 245))
                .build();
        imagePipeline.prefetchToBitmapCache(imageRequest2, this);

    }

    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        // True only while the user drags on the last page with no offset, which is a drag past the
        // end; curState is set to idle first so this fires once.
        if (curPage == (pages.size() - 1) && positionOffsetPixels == 0
                && curState == ViewPager.SCROLL_STATE_DRAGGING) {
            curState = ViewPager.SCROLL_STATE_IDLE;
            goHomePage();
        }
    }

    private void goHomePage() {

        Intent intent = new Intent();
        // 跳转到首页
        intent.setAction(IntentUtil.convertAction(this,
                "com.homePage.activity"));
        // Uses the same privilege order as initPages, so the home screen opens the fragment that
        // matches the pages shown; with neither key no tag is added.
        if (partyInfo != null
                && partyInfo.getPrivileges().containsKey(
                "L1")) {
            intent.putExtra("frontFragmentTag", HomePageActivity.TAG_FASTLOAN);// 极速贷
        } else if (partyInfo != null
                && partyInfo.getPrivileges().containsKey(
                "B7")) {
            intent.putExtra("frontFragmentTag", HomePageActivity.TAG_MYSCMMAIN);
        }
        startActivity(intent);
        // Removes the listener and adapter before finishing so that no more page callbacks reach
        // this activity.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.setAdapter(null);
            viewPager.removeAllViews();
            viewPager = null;

            if (adapter != null) {
                adapter = null;
            }

        }
        finish();
    }

    /**
     * Selects the new dot, clears the previous one and stores the position for the next change.
     */
    public void onPageSelected(int position) {
        imgs.get(position).setSelected(true);

        imgs.get(curPage).setSelected(false);
        curPage = position;
        Animation animation = new TranslateAnimation(curPage, position, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(100);
    }

    public void onPageScrollStateChanged(int state) {
        this.curState = state;
    }

    /**
     * Serves the prebuilt pages list: instantiateItem adds the existing view and returns it as the
     * key, destroyItem removes it, and isViewFromObject compares the view to that key by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View v, int position) {
            ((ViewPager) v).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(View v, int position, Object arg2) {
            ((ViewPager) v).removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }
}
