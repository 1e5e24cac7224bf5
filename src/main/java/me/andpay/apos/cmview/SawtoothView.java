/*
 * Draws a filled band whose top and bottom edges are rows of triangular teeth, stretched so a
 * whole number of teeth spans the measured width. init reads sizes and colors once, and onMeasure
 * stores the measured size that draw depends on. drawableStateChanged swaps the paint between the
 * default and the pressed-or-focused color and then invalidates. The path runs left to right along
 * the top teeth, down the right edge, right to left along the bottom teeth, then back to the left
 * edge, where it closes.
 */
package me.andpay.apos.cmview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import me.andpay.apos.R;

public class SawtoothView extends View {

	/**
	 * 锯齿默认色值
	 */
	private int defaultColor = 0xff0092D9;
	/**
	 * 锯齿选中色值
	 */
	private int clickColor = 0xff0092D9;
	
	/**
	 * 锯齿宽度
	 */
	private float toothWidth;
	/**
	 * 锯齿高度
	 */
	private float toothHeight;
	
	/**
	 * 默认锯齿宽度
	 */
	private static final float TOOTH_WIDTH = 1.0f;
	/**
	 * 默认锯齿高度
	 */
	private static final float TOOTH_HEIGHT = 0.7f;
	
	/**
	 * 测量宽度
	 */
	private int measuredWidth;
	/**
	 * 测量高度
	 */
	private int measuredHeight;
	
	/**
	 * 画笔
	 */
	private Paint mTrianglePaint;
	
	/**
	 * 画三角形路径
	 */
	private Path mTrianglePath;
	
	/**
	 * 密度
	 */
	private float density;
	
	private PointF cursorPoint;
	private PointF peakPoint;
	private PointF endPoint;
	
	public SawtoothView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public SawtoothView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public SawtoothView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context content, AttributeSet attrs, int defStyleAttr) {
		
		this.density = content.getResources().getDisplayMetrics().density;
		
		cursorPoint = new PointF();
		peakPoint = new PointF();
		endPoint = new PointF();
		
		mTrianglePath = new Path();

		TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.SawtoothView, defStyleAttr, 0);

		// Index 3 is read as tooth width, 2 as height, 0 and 1 as colors. The fallback sizes are
		// raw pixels not scaled by density, and the pressed color falls back to the default color
		// that was just read.
		this.toothWidth = mTypedArray.getDimension(3, TOOTH_WIDTH);
		this.toothHeight = mTypedArray.getDimension(2, TOOTH_HEIGHT);
		this.defaultColor = mTypedArray.getColor(0, defaultColor);
		this.clickColor = mTypedArray.getColor(1, defaultColor);
		mTypedArray.recycle();

		mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTrianglePaint.setStyle(Paint.Style.FILL);
		mTrianglePaint.setColor(defaultColor);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		int[] states = getDrawableState();
		// The first pressed or focused state wins and returns at once. Any other non-empty state
		// set leaves the paint on the default color.
		for (int i : states) {
			if (i == android.R.attr.state_pressed
					|| i == android.R.attr.state_focused) {
				// 选中
				mTrianglePaint.setColor(clickColor);
				invalidate();
				return;

			} else {
				// 默认
				mTrianglePaint.setColor(defaultColor);
			}

		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// getDefaultSize returns the spec size for EXACTLY and AT_MOST, so the view takes all the
		// space it is offered.
		measuredHeight = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		measuredWidth = getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * 画三角形,然后填充颜色
	 */
	@Override
	public void draw(Canvas canvas) {

		if (measuredHeight <= 0 || measuredWidth <= 0) {
			return;
		}

		getDrawableState();

		// Whole teeth that fit, then widened to fill the width exactly, e.g. width 100 with tooth
		// 30 gives 3 teeth of 33.33. The stretched width is kept locally, so every draw starts
		// from the configured width.
		int count = (int) (measuredWidth / (toothWidth));
		float toothWidth = ((float)measuredWidth) / count;

		cursorPoint.x = 0;
		// Top teeth sit above this baseline: with top padding 4 and height 10, the base is at y 14
		// and each peak at y 4.
		cursorPoint.y = toothHeight + getPaddingTop();

		mTrianglePath.reset();
		// 设置起始顶点:0
		mTrianglePath.moveTo(cursorPoint.x, cursorPoint.y);

		// 连接顶点
		for (int i = 0; i < count; i++) {

			peakPoint.x = cursorPoint.x + toothWidth / 2;
			peakPoint.y = (cursorPoint.y - toothHeight);

			mTrianglePath.lineTo(peakPoint.x, peakPoint.y);

			endPoint.x = cursorPoint.x + toothWidth;
			endPoint.y = cursorPoint.y;

			mTrianglePath.lineTo(endPoint.x, endPoint.y);

			cursorPoint.x = endPoint.x;
		}

		// 连接顶点
		cursorPoint.y = measuredHeight - getPaddingBottom() - toothHeight;
		
		mTrianglePath.lineTo(cursorPoint.x, cursorPoint.y);

		// 连接顶点
		for (int i = 0; i < count; i++) {

			peakPoint.x = (cursorPoint.x - toothWidth / 2);
			peakPoint.y = (cursorPoint.y + toothHeight);
			mTrianglePath.lineTo(peakPoint.x, peakPoint.y);

			endPoint.x = (cursorPoint.x - toothWidth);
			endPoint.y = cursorPoint.y;
			mTrianglePath.lineTo(endPoint.x, endPoint.y);

			
			cursorPoint.x = endPoint.x;

		}

		cursorPoint.x = 0;
		cursorPoint.y = getPaddingBottom() + toothHeight;

		mTrianglePath.lineTo(cursorPoint.x, cursorPoint.y);

		// 闭合
		mTrianglePath.close();

		canvas.drawPath(mTrianglePath, mTrianglePaint);

		// View.draw runs after the path, so a background set on the view is painted over the
		// teeth.
		super.draw(canvas);
	}
}
