package me.andpay.apos.cmview.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing progress (0-100) in the finished colour over the unfinished colour; startCircle
 * keeps the ring turning (waiting) until stopCircle.
 */
public class DonutProgress extends View {

	private static final int MAX = 100;

	private final Paint paint = new Paint();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private int progress = 0;

	private int finishedStrokeColor = Color.rgb(66, 145, 241);

	private int unfinishedStrokeColor = Color.rgb(204, 204, 204);

	private float startAngle = -90;

	private boolean circling = false;

	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			startAngle = (startAngle + 10) % 360;
			invalidate();
			if (circling) {
				handler.postDelayed(this, 30);
			}
		}
	};

	public DonutProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	public void setFinishedStrokeColor(int color) {
		this.finishedStrokeColor = color;
		invalidate();
	}

	public void setUnfinishedStrokeColor(int color) {
		this.unfinishedStrokeColor = color;
		invalidate();
	}

	public void startCircle() {
		if (!circling) {
			circling = true;
			handler.post(turn);
		}
	}

	public void stopCircle() {
		circling = false;
		handler.removeCallbacks(turn);
		startAngle = -90;
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (circling) {
			handler.removeCallbacks(turn);
			handler.post(turn);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(turn);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(stroke);
		RectF oval = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(unfinishedStrokeColor);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(finishedStrokeColor);
		canvas.drawArc(oval, startAngle, circling ? 90 : progress * 360f / MAX, false, paint);
	}
}
