package me.andpay.apos.cmview.lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import me.andpay.apos.cmview.lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import me.andpay.apos.cmview.lecho.lib.hellocharts.model.PieChartData;
import me.andpay.apos.cmview.lecho.lib.hellocharts.model.SliceValue;

/**
 * Draws the slices clockwise from the top, each as large as its share of the total, with the
 * centre texts over a centre circle; a touch on a slice selects it.
 */
public class PieChartView extends View {

	private final Paint paint = new Paint();

	private PieChartData data;

	private PieChartOnValueSelectListener onValueTouchListener;

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
	}

	public void setPieChartData(PieChartData data) {
		this.data = data;
		invalidate();
	}

	public void setOnValueTouchListener(PieChartOnValueSelectListener listener) {
		this.onValueTouchListener = listener;
	}

	private float total() {
		float total = 0;
		for (SliceValue value : data.getValues()) {
			total += value.getValue();
		}
		return total;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.getValues() == null || data.getValues().isEmpty()) {
			return;
		}
		float size = Math.min(getWidth(), getHeight());
		RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2,
				(getHeight() + size) / 2);
		float total = total();
		float start = -90;
		paint.setStyle(Paint.Style.FILL);
		for (SliceValue value : data.getValues()) {
			float sweep = total == 0 ? 0 : value.getValue() / total * 360;
			paint.setColor(value.getColor());
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
		}
		if (data.hasCenterCircle()) {
			paint.setColor(Color.WHITE);
			canvas.drawCircle(oval.centerX(), oval.centerY(), size / 4, paint);
		}
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		if (data.getCenterText1() != null) {
			paint.setTextSize(data.getCenterText1FontSize() * getResources().getDisplayMetrics().scaledDensity);
			canvas.drawText(data.getCenterText1(), oval.centerX(), oval.centerY(), paint);
		}
		if (data.getCenterText2() != null) {
			paint.setTextSize(data.getCenterText2FontSize() * getResources().getDisplayMetrics().scaledDensity);
			canvas.drawText(data.getCenterText2(), oval.centerX(), oval.centerY() + paint.getTextSize(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP || data == null || onValueTouchListener == null) {
			return true;
		}
		float size = Math.min(getWidth(), getHeight());
		double distance = Math.hypot(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
		if (distance > size / 2 || (data.hasCenterCircle() && distance < size / 4)) {
			onValueTouchListener.onValueDeselected();
			return true;
		}
		double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) + 90;
		if (angle < 0) {
			angle += 360;
		}
		List<SliceValue> values = data.getValues();
		float total = total();
		float start = 0;
		for (int i = 0; i < values.size(); i++) {
			float sweep = total == 0 ? 0 : values.get(i).getValue() / total * 360;
			if (angle >= start && angle < start + sweep) {
				onValueTouchListener.onValueSelected(i, values.get(i));
				invalidate();
				return true;
			}
			start += sweep;
		}
		onValueTouchListener.onValueDeselected();
		return true;
	}
}
