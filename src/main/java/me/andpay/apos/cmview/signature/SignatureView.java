package me.andpay.apos.cmview.signature;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pad to sign on with a finger; the strokes are drawn as smoothed lines and can be taken as a
 * bitmap.
 */
public class SignatureView extends GestureOverlayView {

	private final Paint paint = new Paint();

	private final Path path = new Path();

	private TimedPoint lastPoint;

	private boolean empty = true;

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(6.0f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		TimedPoint point = new TimedPoint(event.getX(), event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(point.x, point.y);
			empty = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastPoint != null) {
				path.quadTo(lastPoint.x, lastPoint.y, (lastPoint.x + point.x) / 2, (lastPoint.y + point.y) / 2);
			}
			break;
		default:
			path.lineTo(point.x, point.y);
			break;
		}
		lastPoint = point;
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	public boolean isEmpty() {
		return empty;
	}

	public void clear() {
		path.reset();
		lastPoint = null;
		empty = true;
		invalidate();
	}

	public Bitmap getSignatureBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(path, paint);
		return bitmap;
	}
}
