package me.andpay.apos.cmview.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.GestureUtil;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * The touch layer over the nine points: a finger passing over points selects them in order and a
 * line joins them; lifting the finger hands the code (the points' numbers "1"-"9" in order) on.
 * In verify mode the code is checked against the stored gesture password.
 */
public class GestureDrawline extends View {

	/**
	 * The gesture's progress.
	 */
	public interface GestureCallBack {

		void onStartGestureLine();

		/**
		 * 设置模式下绘制完成
		 */
		void onGestureCodeInput(String inputCode);

		/**
		 * 验证模式下密码正确
		 */
		void checkedSuccess();

		/**
		 * 验证模式下密码错误
		 */
		void checkedFail();
	}

	private final List<GesturePointView> points;

	private final int[][] centers;

	private final int radius;

	private final boolean isVerify;

	private final GestureCallBack callBack;

	private final List<Integer> selected = new ArrayList<Integer>();

	private final Paint paint = new Paint();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private float lastX;

	private float lastY;

	private boolean drawing = false;

	/**
	 * centers holds each point's center (x, y) within this view, radius its touch radius.
	 */
	public GestureDrawline(Context context, List<GesturePointView> points, int[][] centers, int radius,
			boolean isVerify, GestureCallBack callBack) {
		super(context);
		this.points = points;
		this.centers = centers;
		this.radius = radius;
		this.isVerify = isVerify;
		this.callBack = callBack;
		paint.setAntiAlias(true);
		paint.setStrokeWidth(6.0f);
		paint.setColor(context.getResources().getColor(R.color.common_background_1_50per));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handler.removeCallbacksAndMessages(null);
			resetPoints();
			drawing = true;
			callBack.onStartGestureLine();
			select(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (drawing) {
				select(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (drawing) {
				drawing = false;
				finishGesture();
			}
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	private void select(float x, float y) {
		for (int i = 0; i < centers.length; i++) {
			if (selected.contains(i)) {
				continue;
			}
			float dx = x - centers[i][0];
			float dy = y - centers[i][1];
			if (dx * dx + dy * dy <= radius * radius) {
				selected.add(i);
				points.get(i).setPointState(1);
				points.get(i).invalidate();
			}
		}
	}

	private void finishGesture() {
		if (selected.isEmpty()) {
			return;
		}
		StringBuilder code = new StringBuilder();
		for (Integer index : selected) {
			code.append(index + 1);
		}
		if (!isVerify) {
			callBack.onGestureCodeInput(code.toString());
			return;
		}
		if (verify(code.toString())) {
			callBack.checkedSuccess();
		} else {
			for (Integer index : selected) {
				points.get(index).setPointState(2);
				points.get(index).invalidate();
			}
			callBack.checkedFail();
		}
	}

	private boolean verify(String code) {
		AposContext aposContext = RoboGuiceUtil.getInjectObject(AposContext.class, getContext());
		try {
			return GestureUtil.verifyPassword(getContext(), aposContext.getAppConfig(),
					aposContext.getAppContext(), code);
		} catch (Exception e) {
			LogUtil.e(GestureDrawline.class.getName(), "verify gesture error", e);
			return false;
		}
	}

	/**
	 * Clears the points and the line after delayTime milliseconds.
	 */
	public void clearDrawlineState(long delayTime) {
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				resetPoints();
				invalidate();
			}
		}, delayTime);
	}

	private void resetPoints() {
		selected.clear();
		for (GesturePointView point : points) {
			point.setPointState(0);
			point.invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isVerify && !showLine()) {
			return;
		}
		for (int i = 1; i < selected.size(); i++) {
			int[] from = centers[selected.get(i - 1)];
			int[] to = centers[selected.get(i)];
			canvas.drawLine(from[0], from[1], to[0], to[1], paint);
		}
		if (drawing && !selected.isEmpty()) {
			int[] from = centers[selected.get(selected.size() - 1)];
			canvas.drawLine(from[0], from[1], lastX, lastY, paint);
		}
	}

	private boolean showLine() {
		AposContext aposContext = RoboGuiceUtil.getInjectObject(AposContext.class, getContext());
		return GestureUtil.showGestureLine(aposContext.getAppConfig());
	}
}
