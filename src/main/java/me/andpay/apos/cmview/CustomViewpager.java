/*
 * A ViewPager whose height follows the page registered for the current index. onMeasure measures
 * that page at its natural height and adds 50dp. resetHeight records the index and copies the
 * height into the layout params. setScrollble(false) stops swipes by consuming touch events.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.fln.model.CardViewModel;

/** 自定义ViewPager高度*/
public class CustomViewpager extends ViewPager {
	
	private int height = 0;
	
	/**
	 * Filled by setObjectForPosition, keyed by pager position, and read only for the entry at
	 * current.
	 */
	private HashMap<Integer, CardViewModel> mChildrenViews = new LinkedHashMap<Integer, CardViewModel>();

	private Context context;
	private int current;
	private boolean scrollble = true;
	
	public CustomViewpager(Context context) {
		this(context, null);
	}

	public CustomViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = mChildrenViews.size();
		if (size > current) {
			// Measuring the page with an UNSPECIFIED height yields its full content height, to
			// which 50dp is added below.
			View currentView = mChildrenViews.get(current).getView();//得到频繁切换的view
			mChildrenViews.get(current).getCardItem();
			/**
			 * widthMeasureSpec宽度的参数。
			 * heightMeasureSpec高度参数
			 */
			currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = currentView.getMeasuredHeight();
			height += DensityUtil.dip2px(context, 50);
		}
		// The pager is forced to exactly that height. When size is not above current, the height
		// from the previous pass is reused, which is 0 before any page is registered.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
	}

	//设置高度
	public void resetHeight(int current) {
		this.current = current;
		if (mChildrenViews.size() > current) {
			// The cast needs a LinearLayout parent. height here comes from the last measure pass;
			// setLayoutParams asks for a new layout, so onMeasure then runs for the new current
			// index.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();//能对布局位置和边界进行精确的控制
			if(params == null){
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			}else{
				params.height = height;
			}
			setLayoutParams(params);
		}
	}

	public void setObjectForPosition(CardViewModel view, int position) {
		mChildrenViews.put(position, view);
	}
	
	@Override   
	public boolean onTouchEvent(MotionEvent event) {   
	    // Returning true consumes the event without paging.
	    if (!scrollble) return true;   
	    return super.onTouchEvent(event);   
	} 


	public boolean isScrollble() {
		return scrollble;
	}


	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}
	
}
