/*
 * Fragment that shows a banner carousel of image URLs loaded with Fresco, with one indicator dot
 * per image. setData builds one view per non-blank URL. In loop mode it wraps the list with a copy
 * of the last image in front and a copy of the first at the end. onPageSelected, together with the
 * idle jump in onPageScrollStateChanged, moves the pager from a copy onto the real page. Auto-play
 * is a ping-pong between ruunable and mHandler, each step re-posted after time ms. onCreateView
 * must run before setData and before the setters that touch rootView or indicator_ll.
 */
package me.andpay.apos.cmview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.ti.util.StringUtil;

@SuppressLint("NewApi")
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener{
	private List<ImageView> imageViews;//滚动的图片视图
	private boolean isCycle = false;//是否循环
	private int currentPosition = 0;//当前显示的位置
	private boolean isScroll;//是否正在滚动
	private List<ImageView> indicator = new ArrayList<ImageView>();//小圆点列表
	private ImageCycleViewListener listener;
	private View rootView;
	private LinearLayout indicator_ll;//轮播图控制点视图
	private BaseViewPager viewPager;
	private ViewPagerAdapter adapter;
	private boolean isWheel = false;//是否开启定时器轮训图片
	private int time = 2000;//每次轮训的时间（单位：ms）
	/**
	 * Time of the last auto-advance or of the end of a user scroll. The runnable compares against
	 * it so that auto-play waits after a manual swipe.
	 */
	private long lasttime;
	private final int WHEEL = 100;
	private final int WHEEL_WAIT = 101;

	/** 驱动器，主要用于开启轮询任务与暂停轮询任务*/
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// WHEEL moves one page on, skipped while the user is dragging. With 3 real images in
			// loop mode there are 5 pages, so from page 3 it goes to page 4, the copy of the
			// first, which onPageSelected maps back to 1. The runnable is re-posted after removing
			// any pending copy, so duplicate posts collapse into one chain; the wait branch
			// re-posts only when images exist.
			if (msg.what == WHEEL) { //收到自动滚动到下一个图片的消息
				if (!isScroll &&  imageViews != null && imageViews.size()!=0)
					// 滚动到下一页
					viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
				// 更新加载数据的时间
				lasttime = System.currentTimeMillis();
				mHandler.removeCallbacks(ruunable);
	            mHandler.postDelayed(ruunable, time);
			 
			} else if (imageViews != null && imageViews.size()!=0){
				//这里是暂停轮询任务，稍后再次检查
				mHandler.removeCallbacks(ruunable);
				mHandler.postDelayed(ruunable, time);
			}
		}

	};
	/** * 轮播任务，用于不断往该页面（ViewPager）发送显示下一个页面的消息*/
	private Runnable ruunable = new Runnable() {
		
		@SuppressLint("NewApi")
		@Override
		public void run() {
			// The chain ends here when the activity is gone or finishing, or isWheel was turned
			// off, since nothing is sent and so nothing is re-posted.
			if (getActivity() != null && isWheel && !getActivity().isFinishing() ) {
				// With the default 2000 ms, a step advances only if more than 1500 ms have passed
				// since lasttime; otherwise WHEEL_WAIT waits another full interval.
				if (System.currentTimeMillis() - lasttime > time - 500) {
					mHandler.sendEmptyMessage(WHEEL);
				} else {
					//暂停滚动
					mHandler.sendEmptyMessage(WHEEL_WAIT);
				}
			}
		}	
	};


	/** 滚动的图片数据接口*/
	public interface ImageCycleViewListener {

		/** 单击图片事件 @param position*/
		public void onImageClick(int position);

	}
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the container argument is not used.
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_contet, null);
		viewPager = (BaseViewPager) rootView.findViewById(R.id.viewPager);
		indicator_ll = (LinearLayout)rootView.findViewById(R.id.layout_viewpager_indicator);
		viewPager.setOnTouchListener(new  View.OnTouchListener(){

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				//只允许viewPager进行滑动
				 view.getParent().requestDisallowInterceptTouchEvent(true); 
				// Returning false lets the pager still handle the touch after it has asked its
				// parent not to intercept.
				return false;
			}
			
		}); 
		return rootView;
	}
	
	/**设置资源 
	 * @param imageUrlList   图片链接
	 * @param imageCycleViewListener    事件监听
	 */
	@SuppressLint("NewApi")
	public void setData(List<String> imageUrlList, ImageCycleViewListener imageCycleViewListener){
		// Null or empty input hides the whole banner and leaves the earlier pages untouched.
		if(imageUrlList == null || imageUrlList.size() == 0){
			rootView.setVisibility(View.GONE);
			return;
		}
		rootView.setVisibility(View.VISIBLE);
		
		this.listener = imageCycleViewListener;
		imageViews = new ArrayList<ImageView>();
		
		// The caller's list is changed in place and must be mutable. In loop mode it grows by two
		// entries on each call, e.g. [A,B,C] becomes [C,A,B,C,A].
		if (isCycle) {
			String firstImageUrl = imageUrlList.get(0);
			String lastImageUrl = imageUrlList.get(imageUrlList.size() - 1);
			imageUrlList.add(0, lastImageUrl);
			imageUrlList.add(imageUrlList.size(), firstImageUrl);
		}
		
		for (int i = 0; i < imageUrlList.size(); i++) {
			// Blank URLs get no page, and neither does any URL when the fragment has no activity.
			if(isAddImageView(imageUrlList.get(i))){
				ImageView imageView = getImageView(imageUrlList.get(i));
				imageViews.add(imageView);
			}
		}

		int length = imageViews.size();
		// The two edge copies get no dot, so n real images give n dots.
		if(isCycle){
			length = length-2;
		}
		indicator.clear();
		indicator_ll.removeAllViews();
		
		for (int i = 0; i < length; i++) {
			FragmentActivity ac = getActivity();
			if(ac != null){
				View itemView = LayoutInflater.from(ac).inflate(R.layout.view_cycle_viewpager_indicator, null);
				ImageView imageView = (ImageView)itemView.findViewById(R.id.image_indicator);
				indicator.add(imageView);
				indicator_ll.addView(itemView);
			}
		}
		
		adapter = new ViewPagerAdapter(imageViews);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(adapter);
		// Loop mode starts on page 1, the first real image, since page 0 is the copy of the last.
		if (isCycle) {
			currentPosition = 1;
		}else{
			currentPosition = 0;
		}
		viewPager.setCurrentItem(currentPosition);
		setIndicator(currentPosition);
	}
	
	/** 是否循环轮播*/
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}
	
	/** 是否显示根布局*/
	public void setRootViewVisiable(boolean flag){
		if(flag){
			rootView.setVisibility(View.VISIBLE);
		}else{
			rootView.setVisibility(View.GONE);
		}
	}
	
	/** 是否显示指示点*/
	public void setIndicatorVisiable(boolean flag){
		if(flag){
			indicator_ll.setVisibility(View.VISIBLE);
		}else{
			indicator_ll.setVisibility(View.GONE);
		}
	}
	
	/** 设置指示点位置*/
	public void setIndicatorPosition(int result){
		// result is a RelativeLayout rule such as CENTER_HORIZONTAL. The cast needs indicator_ll
		// to sit in a RelativeLayout, and addRule keeps rules added earlier.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator_ll.getLayoutParams();
		layoutParams.addRule(result);
		indicator_ll.setLayoutParams(layoutParams);
	}
	
	/** 开启轮询*/
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Turning auto-play on forces loop mode, which setData applies only if this is called
		// first. Each call with true posts another runnable. Turning it off removes nothing; the
		// next run simply stops the chain.
		if (isWheel) {//开启轮询
			isCycle = true;
			mHandler.postDelayed(ruunable, time);
		}
	}

	/** 轮询间隔时间*/
	public void setTime(int time) {
		// Read on every re-post, so a new value applies from the next step.
		this.time = time;
	}
	
	/** 图标点击效果 */
	private class ViewPagerAdapter extends PagerAdapter {
		private List<ImageView> imageViews;

		public ViewPagerAdapter(List<ImageView> imageViews) {
			this.imageViews = imageViews;
		}
		
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Views stay in the list and are re-added by instantiateItem, so removal here only
			// detaches them.
			container.removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = imageViews.get(position);
			if (listener != null) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports currentPosition, not the position of this item. In loop mode
						// real page p reports p-1.
						if (isCycle) {
							if (currentPosition >= 1) {
								listener.onImageClick(currentPosition - 1);
							} else {
								listener.onImageClick(currentPosition);
							}
						} else {
							listener.onImageClick(currentPosition);
						}
					}
				});
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	
	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) { 
		// Repeats the request on every scroll frame so that a parent does not take over the swipe.
		viewPager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 1 and 0 are ViewPager's dragging and idle states. The settling state falls to the else
		// branch and only clears isScroll.
		if (state == 1) {// viewPager在滚动
			isScroll = true;
		} else {
			if (state == 0) {//viewPager滚动结束
				// 更新加载数据的时间
				lasttime = System.currentTimeMillis();
				// Jumps without animation to the page onPageSelected chose, turning a stop on a
				// copy page into the real one without a visible move.
				viewPager.setCurrentItem(currentPosition, false);
			}
			isScroll = false;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// length is the index of the last page. With 3 real images it is 4, so page 0 maps to 3,
		// the real last image, and page 4 maps to 1.
		int length = imageViews.size()-1;
		currentPosition = position;
		if (isCycle) {
			if (position == 0) {
				currentPosition = length-1;
			} else if (position == length) {
				currentPosition = 1;
			}
		}
		setIndicator(currentPosition);
		
	}
	
	//指示点
	private void setIndicator(int selectedPosition) {
		int length = indicator.size();
		// All dots are reset to grey first, so at most one stays blue.
		for (int i = 0; i < length; i++) {
            ImageView ivNaviImg = indicator.get(i);
            ivNaviImg.setImageResource(R.drawable.com_carousel_gray);
        }
		
		// In loop mode dots are counted from page 1, so position p lights dot p-1; otherwise position p lights dot p.
		int dotIndex = isCycle ? selectedPosition - 1 : selectedPosition;
		if (dotIndex >= 0 && dotIndex < length) {
            ImageView ivNaviImg = indicator.get(dotIndex);
            ivNaviImg.setImageResource(R.drawable.com_carousel_blue);
        }
	}
	
	
	/** 创建ImageView*/
	private ImageView getImageView(String imageUrl) {
		ImageView imageView ;
		FragmentActivity ac = getActivity();
		// Returns null when there is no activity or the URL is blank; setData checks the same
		// conditions before calling.
		if(ac != null && StringUtil.isNotBlank(imageUrl)){
			SimpleDraweeView draweeView = (SimpleDraweeView) LayoutInflater.from(ac).inflate(R.layout.view_banner, null);
			imageView = draweeView;
			Uri uri = Uri.parse(imageUrl);
			try {
				// setAutoPlayAnimations makes animated images play once loaded. If building the
				// controller throws, the view falls back to setImageURI.
				draweeView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build());
			}catch (Exception e){
				draweeView.setImageURI(uri);
			}
		}else{
			return null;
		}
		return imageView;
	}
	
	private boolean isAddImageView(String imageUrl) {
		FragmentActivity ac = getActivity();
		if(ac != null && StringUtil.isNotBlank(imageUrl)){
			return true;
		}
		return false;
	}
	
	/** 设置轮播图背景 */
	public void setBannerBackground(int bgRes){
		// Does nothing before onCreateView has set rootView.
		if(rootView != null){
			rootView.findViewById(R.id.banner_container).setBackgroundResource(bgRes);
		}
	}

}
