package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Two pages side by side (the first two children, each as wide as this layout): a horizontal
 * swipe or scrollToLeftLayout / scrollToRightLayout shows one of them, and the listener learns
 * which (true for the left page).
 */
public class SlidingLayout extends LinearLayout {

	public interface OnSliderListener {
		void slideToleft(boolean isLeft);
	}

	private OnSliderListener onSliderListener;

	private float downX;

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(width * i, 0, width * (i + 1), child.getMeasuredHeight());
		}
	}

	public void setOnSliderListener(OnSliderListener onSliderListener) {
		this.onSliderListener = onSliderListener;
	}

	/**
	 * Lets a horizontal swipe on the given view (a list inside a page) switch the pages too.
	 */
	public void setScrollEvent(View view) {
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				handleSwipe(event);
				return false;
			}
		});
	}

	public void scrollToLeftLayout() {
		scrollTo(0, 0);
		if (onSliderListener != null) {
			onSliderListener.slideToleft(true);
		}
	}

	public void scrollToRightLayout() {
		scrollTo(getWidth(), 0);
		if (onSliderListener != null) {
			onSliderListener.slideToleft(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleSwipe(event);
		return true;
	}

	private void handleSwipe(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			if (dx < -getWidth() / 4f) {
				scrollToRightLayout();
			} else if (dx > getWidth() / 4f) {
				scrollToLeftLayout();
			}
			break;
		default:
			break;
		}
	}
}
