package me.andpay.apos.cmview.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import me.andpay.apos.R;

/**
 * A small 3 x 3 grid that shows which points the first drawn gesture used.
 */
public class LockIndicator extends View {

	private final Paint paint = new Paint();

	private String path = "";

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2.0f);
	}

	/**
	 * path is the gesture code, the points' numbers "1"-"9".
	 */
	public void setPath(String path) {
		this.path = path == null ? "" : path;
		invalidate();
	}

	public String getPath() {
		return path;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int cell = Math.min(getWidth(), getHeight()) / 3;
		int r = cell / 3;
		for (int i = 0; i < 9; i++) {
			boolean used = path.indexOf(String.valueOf(i + 1)) >= 0;
			paint.setStyle(used ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(getResources().getColor(used ? R.color.common_background_1 : R.color.common_text_1_60per));
			canvas.drawCircle(cell * (i % 3) + cell / 2, cell * (i / 3) + cell / 2, r, paint);
		}
	}
}
