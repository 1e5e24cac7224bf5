package me.andpay.apos.cmview.gesture;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.common.util.DensityUtil;

/**
 * The nine gesture points in a 3 x 3 grid with the touch layer (GestureDrawline) over them. Its
 * side is three quarters of the screen width.
 */
public class GestureContentView extends FrameLayout {

	private final GestureDrawline drawline;

	private final int side;

	public GestureContentView(Context context, boolean isVerify, GestureDrawline.GestureCallBack callBack) {
		super(context);
		side = DensityUtil.getDisplayWidth(context) * 3 / 4;
		int cell = side / 3;
		int pointSize = cell / 2;
		List<GesturePointView> points = new ArrayList<GesturePointView>();
		int[][] centers = new int[9][];
		for (int i = 0; i < 9; i++) {
			int cx = cell * (i % 3) + cell / 2;
			int cy = cell * (i / 3) + cell / 2;
			centers[i] = new int[] { cx, cy };
			GesturePointView point = new GesturePointView(context, isVerify);
			LayoutParams params = new LayoutParams(pointSize, pointSize);
			params.leftMargin = cx - pointSize / 2;
			params.topMargin = cy - pointSize / 2;
			addView(point, params);
			points.add(point);
		}
		drawline = new GestureDrawline(context, points, centers, pointSize / 2, isVerify, callBack);
		addView(drawline, new LayoutParams(side, side));
	}

	/**
	 * Places the gesture grid into the given layout.
	 */
	public void setParentView(ViewGroup parent) {
		parent.addView(this, new ViewGroup.LayoutParams(side, side));
	}

	public void clearDrawlineState(long delayTime) {
		drawline.clearDrawlineState(delayTime);
	}
}
