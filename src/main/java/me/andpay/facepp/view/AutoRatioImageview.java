/*
 * Sizes an ImageView from one measured side, chosen by prefer. With a ratio attribute, the other
 * side is that side times the ratio, or divided by it. Without one, the other side follows the
 * drawable's intrinsic aspect.
 */
package me.andpay.facepp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.andpay.facepp.R;

/**
 * 带有比例属性的ImageView，能够根据比例自动适应View的大小
 */
public class AutoRatioImageview extends ImageView {
	/**
	 * -1 means no ratio was given; a ratio is read as height divided by width.
	 */
	private float mRatio = -1;
	private int mPrefer = 0; // 0: 宽度不变，1：高度不变

	public AutoRatioImageview(Context context) {
		super(context);
	}

	public AutoRatioImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AutoRatioImageView);
		if (a != null) {
			mRatio = a.getFloat(R.styleable.AutoRatioImageView_ratio, -1);
			mPrefer = a.getInt(R.styleable.AutoRatioImageView_prefer, 0);
			a.recycle();
		}
	}

	public AutoRatioImageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Without a ratio or a drawable, the view measures as a plain ImageView.
		if (mRatio < 0) {
			if (getDrawable() == null) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			} else {
				final int drawableWidth = getDrawable().getIntrinsicWidth();
				final int drawableHeight = getDrawable().getIntrinsicHeight();

				// Width is kept: a view 300 wide showing a 200x100 drawable measures 300 by 150,
				// using integer division.
				if (mPrefer == 0) {
					setMeasuredDimension(widthSize, drawableHeight * widthSize
							/ drawableWidth);
				} else {
					setMeasuredDimension(drawableWidth * heightSize
							/ drawableHeight, heightSize);
				}

			}
		} else {
			if (mPrefer == 0) {
				// A width of 400 with ratio 0.75 gives a height of 300; with prefer 1, a height of
				// 300 and ratio 0.75 give a width of 400.
				setMeasuredDimension(widthSize, (int) (widthSize * mRatio));
			} else {
				setMeasuredDimension((int) (heightSize / mRatio), heightSize);
			}
		}
	}

}
