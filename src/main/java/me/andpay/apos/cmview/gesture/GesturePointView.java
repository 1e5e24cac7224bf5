/*
 * Draws one dot of a gesture-pattern grid as a circle chosen by an integer state: 1 selected, 2
 * error, anything else normal. In verify mode, when the app config hides the gesture line,
 * selected and error dots look normal. Outside that mode an error dot looks the same as a selected
 * one.
 */
package me.andpay.apos.cmview.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.GestureUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 九宫格点view
 *
 */
public class GesturePointView extends View {
	
	//画笔
	private final Paint paint;

	private final Context context;

	private int pointState;

	private boolean isVerify;

	/**
	 * Only this constructor sets verify mode. Views inflated from XML keep it false.
	 */
	public GesturePointView(Context context, boolean isVerify) {
		this(context, null);
		this.isVerify = isVerify;
	}

	public GesturePointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);//抗锯齿
		paint.setStyle(Paint.Style.STROKE);//空心
		pointState = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 1: selected, 2: error, anything else: normal
		switch (pointState) {
		case 1: {
			drawSelectState(canvas);
			break;
		}
		case 2: {
			drawErrorState(canvas);
			break;
		}
		default: {
			drawNormalState(canvas);
			break;
		}
		}
		super.onDraw(canvas);
	}

	//设置当前点的状态
	public void setPointState(int pointState) {
		this.pointState = pointState;
	}

	private void drawNormalState(Canvas canvas) {
		// Resets the shared paint to stroke, because the selected path leaves it set to fill.
		paint.setStyle(Paint.Style.STROKE);
		// The width alone sets both the center and the radius, so the view is expected to be
		// square.
		int r = getWidth() / 2;
		paint.setColor(context.getResources().getColor(R.color.common_text_1_60per));
		paint.setStrokeWidth(3.0f);
		canvas.drawCircle(r, r, r - 1, paint);
	}

	private void drawSelectState(Canvas canvas) {
		AposContext ctx = RoboGuiceUtil.getInjectObject(AposContext.class, context);
		if(isVerify && !GestureUtil.showGestureLine(ctx.getAppConfig())){
			drawNormalState(canvas);
		}else{
			paint.setStyle(Paint.Style.FILL);
			int r = getWidth() / 2;
			paint.setColor(context.getResources().getColor(R.color.common_background_1));
			// Example: a width of 80 gives r 40. That draws a filled dot of radius 11, then a
			// filled circle of radius 40 over it in the second color.
			canvas.drawCircle(r, r, r / 4 + 1, paint);
			paint.setColor(context.getResources().getColor(R.color.common_background_1_50per));
			canvas.drawCircle(r, r, r, paint);
		}
		
	}

	private void drawErrorState(Canvas canvas) {
		AposContext ctx = RoboGuiceUtil.getInjectObject(AposContext.class, context);
		if(isVerify && !GestureUtil.showGestureLine(ctx.getAppConfig())){
			drawNormalState(canvas);
		}else{
			drawSelectState(canvas);
		}
	}
}
