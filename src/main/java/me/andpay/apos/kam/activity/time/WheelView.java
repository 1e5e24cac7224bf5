package me.andpay.apos.kam.activity.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮: shows the current item of its adapter in the middle with the items around it; dragging
 * up or down moves the current item.
 */
public class WheelView extends View {

	/**
	 * Text size of the items in pixels; 0 takes a size from the view's height.
	 */
	public int TEXT_SIZE = 0;

	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;

	private int currentItem;

	private boolean cyclic;

	private String label;

	private int itemTextColor = Color.GRAY;

	private int valueTextColor = Color.BLACK;

	private boolean itemTextBold;

	private boolean valueTextBold = true;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private float lastY;

	private float dragged;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indexes wrap round on a cyclic wheel and are ignored on others.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setItemTextColor(String color) {
		this.itemTextColor = Color.parseColor(color);
	}

	public void setValueTextColor(String color) {
		this.valueTextColor = Color.parseColor(color);
	}

	public void setItemTextBold(boolean bold) {
		this.itemTextBold = bold;
	}

	public void setValueTextBold(boolean bold) {
		this.valueTextBold = bold;
	}

	private int itemHeight() {
		int height = getHeight() > 0 ? getHeight() : getSuggestedMinimumHeight();
		return Math.max(1, height / VISIBLE_ITEMS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec)
				: (int) (VISIBLE_ITEMS * 36 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = itemHeight();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TEXT_SIZE > 0 ? TEXT_SIZE : itemHeight * 0.6f);
		int count = adapter.getItemsCount();
		for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
			int index = currentItem + offset;
			if (cyclic) {
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			boolean value = offset == 0;
			paint.setColor(value ? valueTextColor : itemTextColor);
			paint.setFakeBoldText(value ? valueTextBold : itemTextBold);
			if (value && label != null) {
				text = text + label;
			}
			float y = (offset + VISIBLE_ITEMS / 2) * itemHeight + itemHeight * 0.75f;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			dragged += lastY - event.getY();
			lastY = event.getY();
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
