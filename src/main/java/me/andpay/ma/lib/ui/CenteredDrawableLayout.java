/*
 * Centres a single TextView inside this RelativeLayout, so the text and its compound drawables sit
 * together as one block in the middle of the layout instead of against its edges. Each constructor
 * runs initializeView, which reads the styled attributes (text, colours, size, style, four
 * drawables with optional pixel sizes, and drawable padding), builds the child TextView and adds
 * it. The per-side size fields are filled before any drawable is applied, because
 * setCompoundDrawablesWithIntrinsicBounds reads them to size each drawable. Callers can later
 * replace the drawables through that same method or reach the child through getTextView.
 */
package me.andpay.ma.lib.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CenteredDrawableLayout extends RelativeLayout {
	private TextView textView;
	/**
	 * Drawable sizes in pixels read from the layout attributes; 0, the value when an attribute is
	 * unset, makes the matching drawable fall back to its own dimensions.
	 */
	private int drawableLeftWidth;
	private int drawableLeftHeight;
	private int drawableTopWidth;
	private int drawableTopHeight;
	private int drawableBottomWidth;
	private int drawableBottomHeight;
	private int drawableRightWidth;
	private int drawableRightHeight;
	
	private CenteredDrawableLayout(Context context) {
        super(context);
        initializeView(context, null, 0);
    }
	
	public CenteredDrawableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context, attrs, 0);
    }
	
	public CenteredDrawableLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initializeView(context, attrs, defStyle);
	}
	
	private void initializeView(Context context, AttributeSet attrs, int defStyle) {
		// defStyle is used as the default style attribute, and the TypedArray is recycled only
		// after every value has been read, at the end of this method.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenteredDrawableLayout, defStyle, 0);
		
		drawableTopWidth = a.getDimensionPixelSize(R.styleable.CenteredDrawableLayout_drawableTopWidth, 0);
		drawableTopHeight = a.getDimensionPixelSize(R.styleable.CenteredDrawableLayout_drawableTopHeight, 0);
		drawableBottomWidth = a.getDimensionPixelSize(R.styleable.CenteredDrawableLayout_drawableBottomWidth, 0);
		drawableBottomHeight = a.getDimensionPixelSize(R.styleable.CenteredDrawableLayout_drawableBottomHeight, 0);
		drawableLeftWidth = a.getDimensionPixelSize(R.styleable.CenteredDrawableLayout_drawableLeftWidth, 0);
		drawableLeftHeight = a.getDimensionPixelSize(R.styleable.CenteredDrawableLayout_drawableLeftHeight, 0);
		drawableRightWidth = a.getDimensionPixelSize(R.styleable.CenteredDrawableLayout_drawableRightWidth, 0);
		drawableRightHeight = a.getDimensionPixelSize(R.styleable.CenteredDrawableLayout_drawableRightHeight, 0);
		
		Drawable drawableLeft = a.getDrawable(R.styleable.CenteredDrawableLayout_drawableLeft);
		Drawable drawableRight = a.getDrawable(R.styleable.CenteredDrawableLayout_drawableRight);
		Drawable drawableTop = a.getDrawable(R.styleable.CenteredDrawableLayout_drawableTop);
		Drawable drawableBottom = a.getDrawable(R.styleable.CenteredDrawableLayout_drawableBottom);
		int drawablePadding = a.getDimensionPixelSize(R.styleable.CenteredDrawableLayout_drawablePadding, 0);
		CharSequence text = a.getText(R.styleable.CenteredDrawableLayout_text);
		int textColor = a.getColor(R.styleable.CenteredDrawableLayout_textColor, -1);
		ColorStateList textColors = a.getColorStateList(R.styleable.CenteredDrawableLayout_textColor);
		int textSize = a.getDimensionPixelSize(R.styleable.CenteredDrawableLayout_textSize, 0);
		int textStyle = a.getInt(R.styleable.CenteredDrawableLayout_textStyle, 0);
		
		// The child gets the same AttributeSet, mirrors this layout's pressed and selected state,
		// and is non-clickable so clicks are handled by the layout.
		textView = new TextView(context, attrs);
		textView.setDuplicateParentStateEnabled(true);
		textView.setClickable(false);
		
		textView.setText(text);
		textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		if (textColor >= 0) {
			textView.setTextColor(textColor);
		}
		// A ColorStateList, when present, is applied after the single colour and therefore
		// replaces it.
		if (textColors != null) {
			textView.setTextColor(textColors);
		}
		if (textSize > 0) {
			// Pixels, which matches getDimensionPixelSize.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		// Has to run after textView exists and after the size fields are set, since it uses both.
		setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
		textView.setCompoundDrawablePadding(drawablePadding);
		Typeface tf = Typeface.defaultFromStyle(textStyle);
		textView.setTypeface(tf);
		
		// WRAP_CONTENT together with CENTER_IN_PARENT keeps the text and its drawables as one
		// tight block centred in the layout.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		
		addView(textView);
		
		a.recycle();
	}
	
	/**
	 * Sets each drawable's bounds before attaching it, so the configured sizes are used. A side
	 * whose width or height is 0 or less falls back to the drawable's intrinsic width and minimum
	 * height. For example, drawableLeftWidth 24px with no height gives bounds (0, 0, 24,
	 * getMinimumHeight()). A null drawable is passed through and clears that side.
	 */
	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		if (left != null) {
			int realDrawableLeftWidth = drawableLeftWidth <= 0 ? left.getIntrinsicWidth() : drawableLeftWidth;
			int realDrawableLeftHeight = drawableLeftHeight <= 0 ? left.getMinimumHeight() : drawableLeftHeight;
			left.setBounds(0, 0, realDrawableLeftWidth, realDrawableLeftHeight);
		}
		
		if (right != null) {
			int realDrawableRightWidth = drawableRightWidth <= 0 ? right.getIntrinsicWidth() : drawableRightWidth;
			int realDrawableRightHeight = drawableRightHeight <= 0 ? right.getMinimumHeight() : drawableRightHeight;
			right.setBounds(0, 0, realDrawableRightWidth, realDrawableRightHeight);
		}
		
		if (top != null) {
			int realDrawableTopWidth = drawableTopWidth <= 0 ? top.getIntrinsicWidth() : drawableTopWidth;
			int realDrawableTopHeight = drawableTopHeight <= 0 ? top.getMinimumHeight() : drawableTopHeight;
			top.setBounds(0, 0, realDrawableTopWidth, realDrawableTopHeight);
		}
		
		if (bottom != null) {
			int realDrawablebottomWidth = drawableBottomWidth <= 0 ? bottom.getIntrinsicWidth() : drawableBottomWidth;
			int realDrawableBottomHeight = drawableBottomHeight <= 0 ? bottom.getMinimumHeight() : drawableBottomHeight;
			bottom.setBounds(0, 0, realDrawablebottomWidth, realDrawableBottomHeight);
		}
		
		textView.setCompoundDrawables(left, top, right, bottom);
	}
	
	/**
	 * Gives callers the inner TextView so they can change its text or styling after inflation.
	 */
	public TextView getTextView() {
		return textView;
	}
	
}
