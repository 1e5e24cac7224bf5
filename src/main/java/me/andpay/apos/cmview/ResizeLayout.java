/*
 * RelativeLayout that holds on to its first layout. Size changes after the first are not passed
 * on, and children are laid out again only while the bottom edge matches the first nonzero bottom
 * recorded in oldB.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {

	public int oldB = 0;
	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if(oldw !=0 )
		{
			return;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if(oldB == 0)
		{
			oldB = bottom;
		}
		// For example, with oldB 1800 and a new bottom of 1100, the children keep their old
		// positions.
		if(bottom == oldB)
		{
			super.onLayout(changed, left, top, right, bottom);
		}
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

}
