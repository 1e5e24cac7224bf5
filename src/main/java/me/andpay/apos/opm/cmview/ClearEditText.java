/*
 * Provides an EditText that shows a clear icon in its right drawable slot only while focused and
 * not empty. Tapping the icon empties the text. Focus changes and text changes both update the
 * icon. Every text change also notifies an optional listener so another view, such as a button,
 * can update.
 */
package me.andpay.apos.opm.cmview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.R;

public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher {
	/**
	 * Called on every text change, whatever the focus, so callers can enable or disable buttons.
	 */
	public static interface TextChangeListener {
		void changeButton();
	}

	private TextChangeListener listener;

	public void setListener(TextChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 删除按钮的引用
	 */

	private Drawable mClearDrawable;

	/**
	 * 控件是否有焦点
	 */

	private boolean hasFoucs;

	public ClearEditText(Context context) {

		this(context, null);

	}

	public ClearEditText(Context context, AttributeSet attrs) {

		//这里构造方法也很重要，不加这个很多属性不能在XML里面定义

		this(context, attrs, android.R.attr.editTextStyle);

	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		init();

	}

	/**
	 * Runs once from the three-argument constructor, which the other two constructors delegate to.
	 */
	private void init() {

		//获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）

		mClearDrawable = getCompoundDrawables()[2];

		if (mClearDrawable == null) {

			mClearDrawable = getResources().getDrawable(R.drawable.com_icon_clear_img);

		}

		// setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set to
		// the intrinsic size first or the icon may not appear.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());

		//默认设置隐藏图标

		setClearIconVisible(false);

		//设置焦点改变的监听

		setOnFocusChangeListener(this);

		//设置输入框里面内容发生改变的监听

		addTextChangedListener(this);

	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
	 * 当我们抬起的位置水平方向在 EditText的宽度 - 图标到控件右边的间距 - 图标的宽度~
	 * EditText的宽度 - 图标到控件右边的间距之间，且竖直方向在图标的高度范围内，我们就算点击了图标
	 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only the release of a touch is checked, so the clear happens on lift.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The slot is null while the icon is hidden, so taps there do nothing unless the icon
			// is showing.
			if (getCompoundDrawables()[2] != null) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				int iconHeight = getCompoundDrawables()[2].getBounds().height();
				// The icon is taken as centred vertically. For a height of 120 and an icon of 48,
				// the offset is 36, and y must fall between 36 and 84.
				int offset = (getHeight() - iconHeight) / 2;
				boolean inCheckX = false;
				boolean isInnerHeight = false;

				// getTotalPaddingRight includes the icon and its padding, so this range covers the
				// icon area up to the plain right padding.
				inCheckX = ((x > ((getWidth() - getTotalPaddingRight())))
						&& (x < ((getWidth() - getPaddingRight()))));

				isInnerHeight = y>offset && y<offset+iconHeight;

				boolean isInnerWidth = inCheckX;

				if (isInnerWidth && isInnerHeight) {

					// Emptying the text fires onTextChanged, which hides the icon and notifies the
					// listener.
					this.setText("");

				}
			}

		}

		// The event still reaches EditText, so cursor placement and focus work as usual.
		return super.onTouchEvent(event);

	}

	/**
	 * 当ClearEditText焦点发生变化的时候，
	 * 输入长度为零，隐藏删除图标，
	 * 否则，显示删除图标
	 */

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Saved so that text changes only show the icon while the field has focus.
		this.hasFoucs = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 *
	 * @param visible
	 */

	protected void setClearIconVisible(boolean visible) {

		// The left, top and bottom drawables are put back as they were, and only the right one
		// changes.
		Drawable right = visible ? mClearDrawable : null;
        /*
        setCompoundDrawables为EditText绘制上去(左上右下)
        */
		this.setCompoundDrawables(
				getCompoundDrawables()[0], getCompoundDrawables()[1],
				right,
				getCompoundDrawables()[3]);

	}

	/**
	 * 当输入内容变化时判断是否显示清除图标
	 */

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (hasFoucs) {
			setClearIconVisible(s.length() > 0);
		}
		//对按钮进行操作
		if (listener != null) {
			listener.changeButton();
		}
	}

	/**
	 * Both methods are needed by TextWatcher, and all the work is done in onTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
